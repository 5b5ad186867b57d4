/*
 * Shows the WiFi status and devices, and sends edited SSID settings. The remembered selection
 * states are passed both to each PortalDeviceCardContent and to the modal's
 * PortalMyWifiCardContent, so the modal works from the same states the device cards were given.
 * While the modal is open, it replaces the whole list. After a save, the tab reloads whether or
 * not the save succeeded.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.WifiData
import com.zalmeza.app.model.WifiSaveBody
import com.zalmeza.app.ui.theme.PrimaryBlue
import kotlinx.coroutines.launch

/**
 * MYWIFI: the connection status, the saved setting and each device with its SSIDs from
 * wifi_status.php. An SSID's edit button fills the shared states and opens the edit modal, which
 * shows in place of the list; its save sends wifi_save.php, toasts the answer and reloads.
 */
@Composable
internal fun MyWifiTab(session: PortalSession) {
    val scope = rememberCoroutineScope()
    val wifi = remember { mutableStateOf<WifiData?>(null) }
    val modalOpen = remember { mutableStateOf(false) }
    val ssid = remember { mutableStateOf("") }
    val wifiPassword = remember { mutableStateOf("") }
    val selectedServerId = remember { mutableStateOf<Int?>(null) }
    val selectedSerial = remember { mutableStateOf("") }
    val selectedSsidPath = remember { mutableStateOf("") }
    val selectedPassPath = remember { mutableStateOf("") }
    val selectedEnablePath = remember { mutableStateOf("") }
    val selectedEnableValue = remember { mutableStateOf("") }

    suspend fun load() {
        // On failure the previous data is kept, so a failed reload after a save leaves the old
        // list visible instead of blanking it.
        wifi.value = session.call("Gagal memuat data WiFi") { wifiStatus(it) }?.data ?: wifi.value
    }
    LaunchedEffect(Unit) { load() }

    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // With the modal open, only the modal card is drawn; return@Column skips the status card
        // and the device list.
        if (modalOpen.value) {
            PortalCard {
                PortalMyWifiCardContent(
                    modalOpen = modalOpen,
                    ssid = ssid,
                    wifiPassword = wifiPassword,
                    selectedEnableValue = selectedEnableValue,
                    onSave = { name, pass, serverId, serial, ssidPath, passPath, enablePath, enableValue ->
                        scope.launch {
                            session.call("Gagal menyimpan WiFi") {
                                wifiSave(it, WifiSaveBody(name, pass, serverId, serial, ssidPath, passPath, enablePath, enableValue))
                            }?.let { toast(session.context, it.message) }
                            load()
                        }
                    },
                    selectedServerId = selectedServerId,
                    selectedSerial = selectedSerial,
                    selectedSsidPath = selectedSsidPath,
                    selectedPassPath = selectedPassPath,
                    selectedEnablePath = selectedEnablePath,
                )()
            }
            return@Column
        }
        // Before the first successful load, nothing is drawn outside the modal.
        val data = wifi.value ?: return@Column
        PortalCard {
            Text("Status Koneksi", color = PrimaryBlue, fontWeight = FontWeight.Bold)
            // A null status or a blank label both show "-".
            PortalInfoRow("Status", data.connectionStatus?.label?.ifBlank { null } ?: "-")
            PortalInfoRow("SSID tersimpan", data.savedSetting.ssid.ifBlank { "-" })
            PortalInfoRow("Diperbarui", data.savedSetting.updatedAt.ifBlank { "-" })
        }
        // Each device gets its own card, built with the same shared states.
        data.devices.forEach { device ->
            PortalCard {
                PortalDeviceCardContent(
                    device, ssid, wifiPassword, selectedServerId, selectedSerial, selectedSsidPath,
                    selectedPassPath, selectedEnablePath, selectedEnableValue, modalOpen
                )
            }
        }
    }
}
