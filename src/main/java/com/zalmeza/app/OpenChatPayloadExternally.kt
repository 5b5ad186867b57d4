package com.zalmeza.app

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the URL in whatever app handles ACTION_VIEW; a failed parse or launch, such as no app
 * handling the link, is ignored.
 */
internal fun openUrlExternally(context: Context, url: String) {
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
}

/**
 * Opens the payload's URL externally.
 */
internal fun openChatPayloadExternally(context: Context, payload: ChatPayload) = openUrlExternally(context, payload.url)
