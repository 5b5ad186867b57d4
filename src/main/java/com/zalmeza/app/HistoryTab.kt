/*
 * Shows the transaction history and the complaints and lets the user file or cancel a complaint.
 * Both lists load together through load(), which runs on first composition and again after every
 * create or cancel, whether that call succeeded or not. On success, the server's message is shown
 * as a toast. Rows are drawn by HistoryItemContent and ComplaintItemContent, which are rebuilt
 * with the current lists on each recomposition and called with the lazy item scope and the row
 * index. Whether the complaint form is open, and its text, are local states.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.ComplaintCancelBody
import com.zalmeza.app.model.ComplaintCreateBody
import com.zalmeza.app.model.ComplaintItem
import com.zalmeza.app.model.HistoryItem
import com.zalmeza.app.ui.theme.PrimaryBlue
import java.text.NumberFormat
import kotlinx.coroutines.launch

/**
 * HISTORY: the transactions and the complaints, with the modal that files a new complaint and the
 * cancel of one that may still be cancelled; each change reloads both lists.
 */
@Composable
internal fun HistoryTab(session: PortalSession, formatter: NumberFormat) {
    val scope = rememberCoroutineScope()
    val history = remember { mutableStateOf<List<HistoryItem>>(emptyList()) }
    val complaints = remember { mutableStateOf<List<ComplaintItem>>(emptyList()) }
    val complaintModalOpen = remember { mutableStateOf(false) }
    val complaintText = remember { mutableStateOf("") }

    // The two calls run one after the other and do not depend on each other: a null result or a
    // null data field leaves that list as it was, while the other list still loads.
    suspend fun load() {
        session.call("Gagal memuat riwayat") { history(it) }?.data?.let { history.value = it.items }
        session.call("Gagal memuat pengaduan") { complaintHistory(it) }?.data?.let { complaints.value = it.items }
    }
    LaunchedEffect(Unit) { load() }

    // Takes the complaint text and sends it; the toast appears only for a non-null result.
    val onCreateComplaint: (String) -> Unit = { keluhan ->
        scope.launch {
            session.call("Pengaduan gagal dikirim") { complaintCreate(it, ComplaintCreateBody(keluhan)) }
                ?.let { toast(session.context, it.message) }
            // The reload runs even after a failure, so the list always shows the server's current
            // state.
            load()
        }
    }
    // Cancels by the complaint's id and then reloads, just like a create.
    val onCancelComplaint: (ComplaintItem) -> Unit = { item ->
        scope.launch {
            session.call("Pengaduan gagal dibatalkan") { complaintCancel(it, ComplaintCancelBody(item.id)) }
                ?.let { toast(session.context, it.message) }
            load()
        }
    }
    val historyContent = HistoryItemContent(history.value, formatter)
    val complaintContent = ComplaintItemContent(complaints.value, onCancelComplaint)

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Riwayat Transaksi", color = PrimaryBlue, fontWeight = FontWeight.Bold) }
        // Rows are created by count and index, so the content object must be built from the same
        // history.value that gives the count.
        items(history.value.size) { historyContent(this, it) }
        item {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Text("Pengaduan", color = PrimaryBlue, fontWeight = FontWeight.Bold)
                PortalPrimaryButton("Buat Pengaduan") { complaintModalOpen.value = true }
            }
        }
        // The form is placed as a lazy item between the complaints header and the complaint rows,
        // and only while complaintModalOpen is true.
        if (complaintModalOpen.value) {
            item {
                PortalCard {
                    OutlinedTextField(
                        value = complaintText.value,
                        onValueChange = ComplaintTextChange(complaintText),
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Keluhan") },
                        minLines = 3,
                    )
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        PortalOutlineButton("Tutup", Modifier.weight(1f), onClick = ComplaintModalClose(complaintModalOpen))
                        PortalPrimaryButton("Kirim", Modifier.weight(1f), onClick = CreateComplaintClick(onCreateComplaint, complaintText, complaintModalOpen))
                    }
                }
            }
        }
        items(complaints.value.size) { complaintContent(this, it) }
    }
}
