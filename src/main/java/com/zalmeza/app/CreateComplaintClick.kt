/*
 * Submit callback that sends the current complaint text, then clears the text and closes the
 * modal.
 */
package com.zalmeza.app

import androidx.compose.runtime.MutableState

internal class CreateComplaintClick(
    private val onCreateComplaint: (String) -> Unit,
    private val complaintText: MutableState<String>,
    private val complaintModalOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Reads the text before the reset below, so the callback receives what the user typed.
        onCreateComplaint(complaintText.value)
        complaintText.value = ""
        complaintModalOpen.value = false
    }
}
