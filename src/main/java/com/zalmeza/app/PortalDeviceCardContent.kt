/*
 * Renders the body of one device card inside a column: a bold serial header, then server and
 * last-inform rows, then one white rounded card per SSID item, if the device has any. Each SSID
 * card's edit button copies the device's and that item's identifiers and setting paths into states
 * owned by the caller, then sets modalOpen to true. Every field is filled in the same click
 * handler before the modal flag flips.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalmeza.app.model.WifiDevice
import com.zalmeza.app.ui.theme.DarkBlue

/**
 * The MutableState parameters are only written here, never read, so the caller decides what the
 * modal does with them.
 */
@Composable
internal fun ColumnScope.PortalDeviceCardContent(
    device: WifiDevice,
    ssid: MutableState<String>,
    wifiPassword: MutableState<String>,
    selectedServerId: MutableState<Int?>,
    selectedSerial: MutableState<String>,
    selectedSsidPath: MutableState<String>,
    selectedPassPath: MutableState<String>,
    selectedEnablePath: MutableState<String>,
    selectedEnableValue: MutableState<String>,
    modalOpen: MutableState<Boolean>
) {
    Text("Perangkat ${device.serialRaw}", fontWeight = FontWeight.Bold)
    PortalInfoRow("Server", device.serverId.toString())
    PortalInfoRow("Last Inform", device.lastInform)
    // A device with no SSID items shows only the header and the two info rows, with no section
    // title.
    if (device.ssidItems.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text("SSID / Nama wifi", fontWeight = FontWeight.Medium)
        device.ssidItems.forEach { item ->
            Surface(shape = RoundedCornerShape(10.dp), color = Color.White, tonalElevation = 1.dp) {
                Column(Modifier.fillMaxWidth().padding(10.dp)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Text("SSID ${item.index}", color = DarkBlue, fontWeight = FontWeight.Bold)
                        // The password state is reset to empty rather than prefilled, and a null
                        // enableValue becomes an empty string; a non-null one is stored through
                        // toString.
                        TextButton(onClick = { selectedServerId.value = device.serverId; selectedSerial.value = device.serialRaw; ssid.value = item.name; wifiPassword.value = ""; selectedSsidPath.value = item.ssidPath; selectedPassPath.value = item.passPath; selectedEnablePath.value = item.enablePath; selectedEnableValue.value = item.enableValue?.toString() ?: ""; modalOpen.value = true }) { Icon(Icons.Rounded.Edit, "Edit") }
                    }
                    Text(item.name, color = Color.Gray)
                    // The real password is never shown; the mask is a fixed string whatever its
                    // length.
                    Text("Password: *******", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
                }
            }
            // A spacer follows every card, including the last one.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
