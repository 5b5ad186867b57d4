/*
 * Sends the phone number and OTP the user entered for verification. A successful response with
 * data goes to applyLogin, then clears any outage banner and shows a success toast. Any exception,
 * including an unsuccessful response, goes to showApiOutageIfNeeded and a failure toast, and the
 * loading flag is reset either way.
 */
package com.zalmeza.app

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalmeza.app.api.ApiClient
import com.zalmeza.app.api.TokenStore
import com.zalmeza.app.model.Customer
import com.zalmeza.app.model.VerifyOtpBody

internal suspend fun appRootVerifyOtp(
    loading: MutableState<Boolean>,
    otpPhone: MutableState<String>,
    otpInput: MutableState<String>,
    tokenStore: TokenStore,
    token: MutableState<String?>,
    customer: MutableState<Customer?>,
    chatNotifyReady: MutableState<Boolean>,
    lastIncomingChatId: MutableState<Int?>,
    context: Context,
    chatChannelId: String,
    authScreen: MutableState<AuthScreen>,
    apiOutageVisible: MutableState<Boolean>,
    apiOutageDetail: MutableState<String>,
) {
    loading.value = true
    try {
        val res = ApiClient.service.verifyOtp(
            VerifyOtpBody(
                phone = otpPhone.value,
                otp = otpInput.value
            )
        )
        // A success flag without data also counts as failure; the server message becomes the toast
        // text, and the generic text is used only when that message is null.
        if (!res.success || res.data == null) throw Exception(res.message)
        applyLogin(
            tokenStore,
            token,
            customer,
            chatNotifyReady,
            lastIncomingChatId,
            context,
            chatChannelId,
            authScreen,
            res.data
        )
        clearApiOutage(apiOutageVisible, apiOutageDetail)
        toast(context, "Login OTP berhasil")
    } catch (e: Exception) {
        showApiOutageIfNeeded(
            apiOutageDetail,
            apiOutageVisible,
            e,
            OUTAGE_FALLBACK
        )
        toast(context, e.message ?: "Verifikasi OTP gagal")
    } finally {
        loading.value = false
    }
}
