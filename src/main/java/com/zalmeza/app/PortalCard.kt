package com.zalmeza.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalmeza.app.ui.theme.PortalBorder
import com.zalmeza.app.ui.theme.PortalSurface

/**
 * White card with the portal's faint border; the content is laid out in its padded Column.
 */
@Composable
internal fun PortalCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = PortalSurface),
        border = BorderStroke(1.dp, PortalBorder),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp), content = content)
    }
}
