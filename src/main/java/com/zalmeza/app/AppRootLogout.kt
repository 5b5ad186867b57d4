/*
 * Signs the user out locally first: it clears the token and chat notification state, wipes the
 * stored token and shows the login screen, and only then, if a token existed, asks the server to
 * log out.
 */
package com.zalmeza.app

import androidx.compose.runtime.MutableState
import com.zalmeza.app.api.ApiClient
import com.zalmeza.app.api.TokenStore

internal suspend fun appRootLogout(
    tokenStore: TokenStore,
    token: MutableState<String?>,
    chatNotifyReady: MutableState<Boolean>,
    lastIncomingChatId: MutableState<Int?>,
    chatRefreshInProgress: MutableState<Boolean>,
    authScreen: MutableState<AuthScreen>,
) {
    // Kept before clearing so the server logout can still send it as the bearer token.
    val oldToken = token.value
    token.value = null
    chatNotifyReady.value = false
    lastIncomingChatId.value = null
    chatRefreshInProgress.value = false
    tokenStore.clear()
    authScreen.value = AuthScreen.LOGIN
    if (!oldToken.isNullOrBlank()) {
        // Server-side logout is best effort; failures are ignored.
        runCatching { ApiClient.service.logout("Bearer $oldToken") }
    }
}
