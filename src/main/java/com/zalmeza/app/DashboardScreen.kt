/*
 * Hosts the signed-in dashboard: the selected tab, the chat message list and a shared rupiah
 * formatter, all remembered here. While the dashboard is composed, a loop calls refreshChat at
 * intervals. The same lambda is passed to ChatTab, so the polling and the chat tab's own reloads
 * update one message list and one set of notification states. Tab contents are chosen by a when
 * over DashboardTab.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.ChatMessageItem
import com.zalmeza.app.ui.theme.DangerRed
import com.zalmeza.app.ui.theme.PrimaryBlue
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * The wait comes after each refresh finishes, so the time between two refresh starts is the
 * refresh's own duration plus 5 seconds.
 */
private const val CHAT_REFRESH_MILLIS = 5_000L

/**
 * The signed-in area: the customer's name with the log-out control, the six tabs and the chosen
 * tab's content. While it shows, the chat is refreshed now and then, so new incoming messages are
 * notified whatever the tab.
 */
@Composable
internal fun DashboardScreen(
    session: PortalSession,
    chatNotifyReady: MutableState<Boolean>,
    lastIncomingChatId: MutableState<Int?>,
    chatRefreshInProgress: MutableState<Boolean>,
    chatChannelId: String,
    onLogout: () -> Unit,
) {
    val tab = remember { mutableStateOf(DashboardTab.HOME) }
    // Kept here rather than in ChatTab so that polled messages survive tab switches and are ready
    // when CHAT opens.
    val messages = remember { mutableStateOf<List<ChatMessageItem>>(emptyList()) }
    val formatter = remember {
        // Indonesian currency format with no fraction digits, so amounts show as whole rupiah.
        NumberFormat.getCurrencyInstance(Locale("id", "ID")).apply { maximumFractionDigits = 0 }
    }
    val refreshChat: suspend () -> Unit = {
        refreshChat(session, messages, chatNotifyReady, lastIncomingChatId, chatRefreshInProgress, chatChannelId)
    }
    // The loop never ends by itself; it stops when the effect is cancelled at delay once the
    // dashboard leaves composition, for example after logging out.
    LaunchedEffect(Unit) {
        while (true) {
            refreshChat()
            delay(CHAT_REFRESH_MILLIS)
        }
    }
    Column {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            // While customer is null, the name shows as an empty string.
            Text(session.customer.value?.nama.orEmpty(), color = PrimaryBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onLogout) { Text("Keluar", color = DangerRed) }
        }
        // The selected index comes from ordinal and the tabs come from entries, which are in the
        // same order, so the highlighted tab matches tab.value.
        ScrollableTabRow(selectedTabIndex = tab.value.ordinal, edgePadding = 0.dp) {
            DashboardTab.entries.forEach { t ->
                Tab(selected = tab.value == t, onClick = { tab.value = t }, text = { Text(tabLabel(t)) })
            }
        }
        Spacer(Modifier.height(12.dp))
        Box(Modifier.weight(1f)) {
            // The when is exhaustive over DashboardTab, so a new entry needs a branch here and in
            // tabLabel.
            when (tab.value) {
                DashboardTab.HOME -> HomeTab(session, formatter)
                DashboardTab.PAYMENT -> PaymentTab(session, formatter)
                DashboardTab.CHAT -> ChatTab(session, messages, refreshChat)
                DashboardTab.MYWIFI -> MyWifiTab(session)
                DashboardTab.PROFILE -> ProfileTab(session)
                DashboardTab.HISTORY -> HistoryTab(session, formatter)
            }
        }
    }
}

private fun tabLabel(tab: DashboardTab) = when (tab) {
    DashboardTab.HOME -> "Beranda"
    DashboardTab.PAYMENT -> "Pembayaran"
    DashboardTab.CHAT -> "Chat"
    DashboardTab.MYWIFI -> "WiFi Saya"
    DashboardTab.PROFILE -> "Profil"
    DashboardTab.HISTORY -> "Riwayat"
}
