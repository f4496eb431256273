/*
 * Sets up MMKV storage when the process starts and keeps the latest push token in a shared static
 * field.
 */
package com.mirenix.hunyan

import android.app.Application
import com.tencent.mmkv.MMKV

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
    }

    companion object {
        var pushToken: String? = null
            private set

        fun setPushToken(token: String) { pushToken = token }
    }
}
