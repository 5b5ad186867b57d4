package com.zalmeza.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zalmeza.app.api.ApiClient
import com.zalmeza.app.api.TokenStore
import com.zalmeza.app.model.Customer
import com.zalmeza.app.model.LoginData
import com.zalmeza.app.model.LoginOtpRequestBody
import com.zalmeza.app.model.LoginPasswordBody
import com.zalmeza.app.ui.theme.LightBg
import com.zalmeza.app.ui.theme.PrimaryBlue
import com.zalmeza.app.ui.theme.ZalmeZaTheme
import kotlinx.coroutines.launch

private const val CHAT_CHANNEL_ID = "zalmeza_chat"
/** The outage detail for a failure that carries no message of its own. */
internal const val OUTAGE_FALLBACK = "Koneksi internet atau API sedang gangguan"

/**
 * The app's root: holds the sign-in state and shows the login card, the code check or the
 * dashboard, with the outage notice above them while the API can't be reached. A stored token is
 * checked with me.php at start: accepted, the dashboard opens; refused, it is cleared.
 */
@Composable
fun QuenByteApp() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val tokenStore = remember { TokenStore(context) }
    val authScreen = remember { mutableStateOf(AuthScreen.LOGIN) }
    val token = remember { mutableStateOf<String?>(null) }
    val customer = remember { mutableStateOf<Customer?>(null) }
    val loading = remember { mutableStateOf(false) }
    val loginMode = remember { mutableStateOf(LoginMode.OTP) }
    val otpPhone = remember { mutableStateOf("") }
    val otpInput = remember { mutableStateOf("") }
    val customerId = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val apiOutageVisible = remember { mutableStateOf(false) }
    val apiOutageDetail = remember { mutableStateOf("") }
    val chatNotifyReady = remember { mutableStateOf(false) }
    val lastIncomingChatId = remember { mutableStateOf<Int?>(null) }
    val chatRefreshInProgress = remember { mutableStateOf(false) }

    fun login(data: LoginData) = applyLogin(
        tokenStore, token, customer, chatNotifyReady, lastIncomingChatId, context, CHAT_CHANNEL_ID, authScreen, data
    )

    // Runs a sign-in request with the loading state; a refusal or failure toasts its message.
    fun signIn(fallback: String, request: suspend () -> Unit) {
        scope.launch {
            loading.value = true
            try {
                request()
                clearApiOutage(apiOutageVisible, apiOutageDetail)
            } catch (e: Exception) {
                showApiOutageIfNeeded(apiOutageDetail, apiOutageVisible, e, OUTAGE_FALLBACK)
                toast(context, e.message ?: fallback)
            } finally {
                loading.value = false
            }
        }
    }

    LaunchedEffect(Unit) {
        val stored = tokenStore.getToken() ?: return@LaunchedEffect
        try {
            val res = ApiClient.service.me("Bearer $stored")
            if (!res.success || res.data == null) throw Exception(res.message)
            login(LoginData(stored, "", res.data.customer))
        } catch (e: Exception) {
            if (!showApiOutageIfNeeded(apiOutageDetail, apiOutageVisible, e, OUTAGE_FALLBACK)) tokenStore.clear()
        }
    }

    ZalmeZaTheme {
        Column(Modifier.fillMaxSize().background(LightBg).padding(12.dp)) {
            if (apiOutageVisible.value) {
                PortalCard { OutageCardContent(apiOutageVisible, apiOutageDetail) }
                Spacer(Modifier.height(12.dp))
            }
            when (authScreen.value) {
                AuthScreen.LOGIN -> Column(Modifier.verticalScroll(rememberScrollState())) {
                    PortalCard {
                        with(
                            LoginCardContent(
                                mode = loginMode.value,
                                otpPhone = otpPhone.value,
                                onOtpPhoneChange = { otpPhone.value = it },
                                loading = loading.value,
                                canOtp = otpPhone.value.isNotBlank(),
                                onRequestOtp = {
                                    signIn("Permintaan OTP gagal") {
                                        val res = ApiClient.service.requestOtp(LoginOtpRequestBody(otpPhone.value))
                                        if (!res.success || res.data == null) throw Exception(res.message)
                                        val auto = res.data.loginData
                                        if (res.data.autoLogin == true && auto != null) {
                                            login(auto)
                                        } else {
                                            otpInput.value = ""
                                            authScreen.value = AuthScreen.VERIFY_OTP
                                            toast(context, res.message)
                                        }
                                    }
                                },
                                customerId = customerId.value,
                                onCustomerIdChange = { customerId.value = it },
                                password = password.value,
                                onPasswordChange = { password.value = it },
                                canPassword = customerId.value.isNotBlank() && password.value.isNotBlank(),
                                onLoginPassword = {
                                    signIn("Login gagal") {
                                        val res = ApiClient.service.loginPassword(LoginPasswordBody(customerId.value, password.value))
                                        if (!res.success || res.data == null) throw Exception(res.message)
                                        login(res.data)
                                    }
                                },
                                onSwitchMode = { loginMode.value = it },
                                passwordVisible = passwordVisible,
                            )
                        ) { Content() }
                    }
                }
                AuthScreen.VERIFY_OTP -> PortalCard {
                    Text("Verifikasi OTP", color = PrimaryBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                    Text("Kode OTP dikirim ke WhatsApp ${otpPhone.value}")
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(
                        value = otpInput.value,
                        onValueChange = { otpInput.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Kode OTP") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        singleLine = true,
                    )
                    Spacer(Modifier.height(12.dp))
                    PortalPrimaryButton("Verifikasi", Modifier.fillMaxWidth(), enabled = !loading.value && otpInput.value.isNotBlank()) {
                        scope.launch {
                            appRootVerifyOtp(
                                loading, otpPhone, otpInput, tokenStore, token, customer, chatNotifyReady,
                                lastIncomingChatId, context, CHAT_CHANNEL_ID, authScreen, apiOutageVisible, apiOutageDetail
                            )
                        }
                    }
                    TextButton(onClick = { authScreen.value = AuthScreen.LOGIN }) { Text("Kembali") }
                }
                AuthScreen.DASHBOARD -> DashboardScreen(
                    session = PortalSession(context, token, customer, apiOutageVisible, apiOutageDetail),
                    chatNotifyReady = chatNotifyReady,
                    lastIncomingChatId = lastIncomingChatId,
                    chatRefreshInProgress = chatRefreshInProgress,
                    chatChannelId = CHAT_CHANNEL_ID,
                    onLogout = {
                        scope.launch {
                            appRootLogout(tokenStore, token, chatNotifyReady, lastIncomingChatId, chatRefreshInProgress, authScreen)
                        }
                    },
                )
            }
        }
    }
}
