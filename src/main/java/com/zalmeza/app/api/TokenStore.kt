/*
 * Keeps the API token in a private SharedPreferences file, writing synchronously with commit.
 * getToken returns null until a token is saved and again after clear.
 */
package com.zalmeza.app.api

import android.content.Context
import android.content.SharedPreferences

class TokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("zalmeza_prefs", Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).commit()
    }

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun clear() {
        prefs.edit().remove(KEY_TOKEN).commit()
    }

    companion object {
        private const val KEY_TOKEN = "api_token"
    }
}
