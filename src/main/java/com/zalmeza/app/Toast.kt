package com.zalmeza.app

import android.content.Context
import android.widget.Toast

/**
 * Shows a short Android toast with the message.
 */
internal fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
