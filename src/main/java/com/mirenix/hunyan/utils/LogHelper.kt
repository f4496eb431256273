/*
 * Thin wrapper over android.util.Log that tags every message "tui"; DEBUG is fixed true, so
 * logging always happens.
 */
package com.mirenix.hunyan.utils

import android.util.Log

object LogHelper {

    private const val DEBUG = true

    private const val TAG = "tui"

    fun i(msg: String) {
        if (DEBUG) {
            Log.i(TAG, msg)
        }
    }

    fun e(msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }
}
