/*
 * Callback that closes the complaint modal by setting its shared open flag to false.
 */
package com.zalmeza.app

import androidx.compose.runtime.MutableState

internal class ComplaintModalClose(
    private val complaintModalOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        complaintModalOpen.value = false
    }
}
