/*
 * Draws the maintenance card body: a bold title, a gray message, a progress bar and a full-width
 * button, stacked in one column. The two outage states passed in are used only by the button,
 * which passes them to clearApiOutage when pressed.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.OutageCardContent(
    apiOutageVisible: MutableState<Boolean>,
    apiOutageDetail: MutableState<String>,
) {
    // Fills the card width with 18dp inner padding, stacking children from the top and aligning
    // them to the start edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Aplikasi Dalam Pemeliharaan",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Aplikasi dalam pemeliharaan, mohon coba lagi beberapa saat.",
            color = Color.Gray
        )
        Spacer(modifier = Modifier.height(14.dp))
        // No progress value is given, so the bar animates indeterminately instead of showing a
        // fraction.
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(14.dp))
        // Pressing it makes the same clearApiOutage call the OTP flow makes after a successful
        // login.
        Button(
            onClick = { clearApiOutage(apiOutageVisible, apiOutageDetail) },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Mohon menunggu") }
    }
}
