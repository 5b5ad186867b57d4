package com.zalmeza.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalmeza.app.api.TokenStore
import com.zalmeza.app.model.Customer
import com.zalmeza.app.model.LoginData

/**
 * Starts a session from a successful login: stores the token, sets token and customer, resets the
 * chat-notification state so the first chat load only marks what is there, makes sure the chat
 * notification channel exists and opens the dashboard.
 */
internal fun applyLogin(
    tokenStore: TokenStore,
    token: MutableState<String?>,
    customer: MutableState<Customer?>,
    chatNotifyReady: MutableState<Boolean>,
    lastIncomingChatId: MutableState<Int?>,
    context: Context,
    chatChannelId: String,
    authScreen: MutableState<AuthScreen>,
    data: LoginData,
) {
    tokenStore.saveToken(data.token)
    token.value = data.token
    customer.value = data.customer
    chatNotifyReady.value = false
    lastIncomingChatId.value = null
    val manager = context.getSystemService(NotificationManager::class.java)!!
    if (manager.getNotificationChannel(chatChannelId) == null) {
        manager.createNotificationChannel(NotificationChannel(chatChannelId, "Chat", NotificationManager.IMPORTANCE_DEFAULT))
    }
    authScreen.value = AuthScreen.DASHBOARD
}
