/*
 * Renders an edit form for a WiFi network's name, password and enable flag, and hands the edited
 * values to a save callback. Every field is a MutableState owned by the caller, so each edit here
 * is visible to the caller at once and causes recomposition. The two text fields write straight
 * into their states, and the Aktif and Nonaktif buttons set the enable flag to "1" or "0". Save
 * passes the edited values and the selected server, serial and path states to onSave in one call,
 * then closes the modal. Tutup and Batal only close the modal, and any edits stay in the caller's
 * states.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalmeza.app.ui.theme.PrimaryBlue

internal class PortalMyWifiCardContent(
    private val modalOpen: MutableState<Boolean>,
    private val ssid: MutableState<String>,
    private val wifiPassword: MutableState<String>,
    private val selectedEnableValue: MutableState<String>,
    private val onSave: (String, String, Int?, String, String, String, String, String) -> Unit,
    private val selectedServerId: MutableState<Int?>,
    private val selectedSerial: MutableState<String>,
    private val selectedSsidPath: MutableState<String>,
    private val selectedPassPath: MutableState<String>,
    private val selectedEnablePath: MutableState<String>,
) {
    /**
     * Emits its children as siblings with no container of its own, so the caller's enclosing
     * layout decides how they stack.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "Edit WiFi", color = PrimaryBlue, fontWeight = FontWeight.Bold)
            // The lambda is remembered with no key and still stays correct, because it writes
            // through the state holder rather than a captured value.
            TextButton(onClick = remember { { modalOpen.value = false } }) {
                Text(text = "Tutup", style = MaterialTheme.typography.labelLarge)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedTextField(
            value = ssid.value,
            onValueChange = remember { { value: String -> ssid.value = value } },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = "Nama WiFi")
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = wifiPassword.value,
            onValueChange = remember { { value: String -> wifiPassword.value = value } },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = "Password WiFi")
            },
            placeholder = {
                Text(text = "Kosongkan jika tidak diubah")
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The field only displays the flag: "1" shows Enable, and any other value, including "0"
        // or an empty string, shows Disable.
        OutlinedTextField(
            value = if (selectedEnableValue.value == "1") {
                "Enable (Aktif)"
            } else {
                "Disable (Nonaktif)"
            },
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = {
                Text(text = "Status Enable (otomatis)")
            },
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // These buttons are the only way this form changes the enable flag, since the field
            // above is read-only.
            PortalOutlineButton(
                text = "Aktif",
                modifier = Modifier.weight(1.0f),
                onClick = remember { { selectedEnableValue.value = "1" } },
            )
            PortalOutlineButton(
                text = "Nonaktif",
                modifier = Modifier.weight(1.0f),
                onClick = remember { { selectedEnableValue.value = "0" } },
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Button(
                onClick = remember { { modalOpen.value = false } },
                modifier = Modifier.weight(1.0f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Gray,
                ),
            ) {
                Text(
                    text = "Batal",
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // An empty password keeps the current one; a new one needs at least 8 characters.
            val valid = ssid.value.isNotBlank() && (wifiPassword.value.isBlank() || wifiPassword.value.length >= 8)
            // With ssid "Rumah", the password "abc" (3 characters) disables Save, while an empty
            // password or "abcdefgh" (8 characters) enables it.
            Button(
                onClick = remember(onSave) {
                    {
                        // The states are read when Save is clicked, not when the lambda is
                        // remembered, so edits made after the lambda was created are still sent.
                        // The arguments follow the callback's order: ssid, password, server id,
                        // serial, the three paths, then the enable value.
                        onSave(
                            ssid.value,
                            wifiPassword.value,
                            selectedServerId.value,
                            selectedSerial.value,
                            selectedSsidPath.value,
                            selectedPassPath.value,
                            selectedEnablePath.value,
                            selectedEnableValue.value,
                        )
                        // onSave is called first, so the modal closes only after the callback
                        // returns.
                        modalOpen.value = false
                    }
                },
                modifier = Modifier.weight(1.0f),
                enabled = valid,
            ) {
                Text(text = "Simpan", style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}
