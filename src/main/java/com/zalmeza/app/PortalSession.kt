package com.zalmeza.app

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalmeza.app.api.ApiClient
import com.zalmeza.app.api.ApiService
import com.zalmeza.app.model.ApiEnvelope
import com.zalmeza.app.model.Customer
import kotlin.coroutines.cancellation.CancellationException

/**
 * What the dashboard's tabs share: the signed-in token and customer, and the outage notice.
 */
internal class PortalSession(
    val context: Context,
    val token: MutableState<String?>,
    val customer: MutableState<Customer?>,
    val apiOutageVisible: MutableState<Boolean>,
    val apiOutageDetail: MutableState<String>,
) {
    /**
     * Runs one authenticated call with the bearer header. A refused answer (success false or no
     * data) or a failure toasts its message, or fallback, and gives null; an unreachable API also
     * shows the outage notice, and an answer clears it.
     */
    suspend fun <T> call(fallback: String, request: suspend ApiService.(String) -> ApiEnvelope<T>): ApiEnvelope<T>? = try {
        val res = ApiClient.service.request("Bearer ${token.value}")
        clearApiOutage(apiOutageVisible, apiOutageDetail)
        if (!res.success || res.data == null) throw Exception(res.message)
        res
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        showApiOutageIfNeeded(apiOutageDetail, apiOutageVisible, e, OUTAGE_FALLBACK)
        toast(context, e.message?.takeIf { it.isNotBlank() } ?: fallback)
        null
    }
}
