package com.zalmeza.app

/**
 * A complaint may still be withdrawn while it waits to be handled: the server's "Menunggu" status
 * (or "Pending"); once in progress, finished or cancelled it may not.
 */
internal fun isComplaintCancelable(status: String): Boolean =
    status.trim().lowercase() in setOf("menunggu", "pending")
