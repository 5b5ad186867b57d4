/*
 * Stateless switcher: the caller owns the current mode and decides what happens when onSwitchMode
 * is called. A click on the mode that is already active still calls it.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalmeza.app.ui.theme.AccentOrange

/**
 * Two-way switch between the code and the password sign-in; the active mode is filled orange.
 */
@Composable
internal fun LoginModeSwitcher(mode: LoginMode, onSwitchMode: (LoginMode) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // The list order sets the layout, with OTP on the left and password on the right; each
        // button gets an equal share of the width through weight(1f).
        listOf(LoginMode.OTP to "Login OTP", LoginMode.PASSWORD to "Login Password").forEach { (m, label) ->
            Button(
                onClick = { onSwitchMode(m) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (mode == m) AccentOrange else Color.Transparent,
                    contentColor = if (mode == m) Color.White else Color(0xFF64748B),
                ),
            ) { Text(label) }
        }
    }
}
