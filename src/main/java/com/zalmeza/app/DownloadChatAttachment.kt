package com.zalmeza.app

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/**
 * Hands the attachment to Android's DownloadManager, saved under Downloads with its file name.
 */
internal fun downloadChatAttachment(context: Context, url: String, fileName: String) {
    val name = fileName.ifBlank { Uri.parse(url).lastPathSegment ?: "lampiran" }
    val request = DownloadManager.Request(Uri.parse(url))
        .setTitle(name)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    context.getSystemService(DownloadManager::class.java)!!.enqueue(request)
    toast(context, "Mengunduh $name")
}

/**
 * Downloads the payload's attachment under its own file name.
 */
internal fun downloadChatAttachment(context: Context, payload: ChatPayload) =
    downloadChatAttachment(context, payload.url, payload.fileName)
