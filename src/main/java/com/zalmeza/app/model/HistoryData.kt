/*
 * Pairs a HistoryItem list with a count that nothing here checks against its size.
 */
package com.zalmeza.app.model

data class HistoryData(
    val items: List<HistoryItem>,
    val count: Int
)
