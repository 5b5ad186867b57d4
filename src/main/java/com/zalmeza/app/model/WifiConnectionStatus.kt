/*
 * Three strings, each defaulting to empty so the type can be built with no arguments.
 */
package com.zalmeza.app.model

data class WifiConnectionStatus(
    val type: String = "",
    val label: String = "",
    val source: String = "",
)
