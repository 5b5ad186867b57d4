/*
 * Renders a payment picker inside a caller's column. It shows gateway buttons two per row, then
 * the active gateway's name and optional config label, then channel buttons two per row. The two
 * MutableState codes are owned by the caller and are the only state this code writes. Choosing a
 * gateway stores its code and clears the channel code. selectedGateway and gatewayMethods arrive
 * as separate parameters and are not derived here from the stored gateway code.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalmeza.app.model.PaymentGateway
import com.zalmeza.app.model.PaymentMethodOption
import com.zalmeza.app.ui.theme.DarkBlue
import com.zalmeza.app.ui.theme.PrimaryBlue

@Composable
internal fun ColumnScope.PaymentCardContent(
    gateways: List<PaymentGateway>,
    selectedGateway: PaymentGateway?,
    gatewayMethods: List<PaymentMethodOption>,
    selectedGatewayCode: MutableState<String>,
    selectedMethodCode: MutableState<String>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Pilih Metode Pembayaran", fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))

        // chunked(2) groups gateways in pairs, so five gateways give rows of 2, 2 and 1.
        gateways.chunked(2).forEach { rowGateways ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowGateways.forEach { gateway ->
                    val buttonColors = ButtonDefaults.buttonColors(
                        containerColor = if (selectedGatewayCode.value == gateway.code) PrimaryBlue else Color(0xFFE9ECEF),
                        contentColor = if (selectedGatewayCode.value == gateway.code) Color.White else Color.DarkGray
                    )
                    // When gateway.enabled is false, Compose disables the button and its onClick
                    // cannot fire.
                    Button(
                        onClick = {
                            selectedGatewayCode.value = gateway.code
                            selectedMethodCode.value = ""
                        },
                        modifier = Modifier.weight(1f),
                        enabled = gateway.enabled,
                        colors = buttonColors
                    ) {
                        Text(gateway.name)
                    }
                }
                // A lone last item gets a weighted spacer beside it, so it takes half the row like
                // its paired neighbours instead of the full width.
                if (rowGateways.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        Spacer(modifier = Modifier.height(4.dp))
        // Shows "-" when no gateway object is passed, even if a code is stored.
        Text(
            "Metode aktif: ${selectedGateway?.name ?: "-"}",
            color = DarkBlue,
            fontWeight = FontWeight.Medium
        )
        // orEmpty turns a null gateway or a null label into an empty string, and isNotBlank also
        // skips labels made only of whitespace.
        if (selectedGateway?.configLabel.orEmpty().isNotBlank()) {
            Text("(${selectedGateway?.configLabel})", color = Color.Gray)
        }

        // With no channels the whole channel section, heading included, is left out.
        if (gatewayMethods.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text("Pilih Channel Pembayaran", fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(6.dp))

            gatewayMethods.chunked(2).forEach { rowMethods ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    rowMethods.forEach { channel ->
                        val onChannelClick = remember(selectedMethodCode, channel) {
                            { selectedMethodCode.value = channel.code }
                        }
                        Button(
                            onClick = onChannelClick,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selectedMethodCode.value == channel.code) DarkBlue else Color(0xFFF1F3F5),
                                contentColor = if (selectedMethodCode.value == channel.code) Color.White else Color.DarkGray
                            )
                        ) {
                            Text(channel.name, maxLines = 1)
                        }
                    }
                    if (rowMethods.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
