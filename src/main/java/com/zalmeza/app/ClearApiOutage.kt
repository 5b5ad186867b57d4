package com.zalmeza.app

import androidx.compose.runtime.MutableState

/**
 * Hides the outage notice and forgets its detail.
 */
internal fun clearApiOutage(apiOutageVisible: MutableState<Boolean>, apiOutageDetail: MutableState<String>) {
    apiOutageVisible.value = false
    apiOutageDetail.value = ""
}
