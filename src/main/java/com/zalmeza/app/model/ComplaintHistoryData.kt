/*
 * Holds complaint items with a count and a string naming their source.
 */
package com.zalmeza.app.model

data class ComplaintHistoryData(
    val items: List<ComplaintItem>,
    val count: Int,
    val source: String
)
