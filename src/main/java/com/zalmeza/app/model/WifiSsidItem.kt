package com.zalmeza.app.model

/**
 * path is a value the server supplies. It looks like the paramPath expected in WifiSaveBody.
 */
data class WifiSsidItem(val index: Int, val name: String, val path: String)
