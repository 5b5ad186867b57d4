/*
 * Text-change callback that writes each new value into the shared complaint text state.
 */
package com.zalmeza.app

import androidx.compose.runtime.MutableState

internal class ComplaintTextChange(
    private val complaintText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        complaintText.value = text
    }
}
