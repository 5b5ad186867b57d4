package com.zalmeza.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalmeza.app.ui.theme.PrimaryBlue

/**
 * Outlined button in the portal's blue, for a secondary action beside a primary one.
 */
@Composable
internal fun PortalOutlineButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, PrimaryBlue),
    ) { Text(text, color = PrimaryBlue) }
}
