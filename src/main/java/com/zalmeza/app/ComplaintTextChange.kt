package com.zalmeza.app

import androidx.compose.runtime.MutableState

/**
 * Mirrors every edit of the complaint field into shared state.
 */
internal class ComplaintTextChange(
    private val complaintText: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        complaintText.value = it
    }
}
