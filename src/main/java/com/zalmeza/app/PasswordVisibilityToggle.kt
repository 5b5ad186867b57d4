/*
 * Flips the shared passwordVisible state on each tap. The icon and label describe the action the
 * next tap will take.
 */
package com.zalmeza.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Eye icon that flips the shared passwordVisible state between shown and masked.
 */
@Composable
internal fun PasswordVisibilityToggle(passwordVisible: MutableState<Boolean>) {
    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
        // While visible, it shows VisibilityOff with "Sembunyikan password"; while hidden, it
        // shows Visibility with "Tampilkan password".
        Icon(
            if (passwordVisible.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
            contentDescription = if (passwordVisible.value) "Sembunyikan password" else "Tampilkan password",
        )
    }
}
