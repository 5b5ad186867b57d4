package com.zalmeza.app

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the payload's URL in whatever app handles ACTION_VIEW; a failed launch is ignored.
 */
internal fun openChatPayloadExternally(context: Context, payload: ChatPayload) {
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.url))) }
}
