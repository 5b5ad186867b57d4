/*
 * Entry activity whose whole window content is the Compose function QuenByteApp, set during
 * onCreate.
 */
package com.zalmeza.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { QuenByteApp() }
    }
}
