package com.zalmeza.app

import androidx.compose.runtime.MutableState
import java.io.IOException
import retrofit2.HttpException

/**
 * Shows the outage notice when the failure means the API can't be reached: no connection, a
 * timeout (both IOException) or a 5xx answer. A refused request, such as a wrong code or password,
 * is no outage and leaves the notice as it is. Returns whether it was an outage.
 */
internal fun showApiOutageIfNeeded(
    apiOutageDetail: MutableState<String>,
    apiOutageVisible: MutableState<Boolean>,
    e: Exception,
    fallbackDetail: String,
): Boolean {
    val outage = e is IOException || (e is HttpException && e.code() >= 500)
    if (outage) {
        apiOutageDetail.value = e.message ?: fallbackDetail
        apiOutageVisible.value = true
    }
    return outage
}
