// Stand-in for MMKV: values live in SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor() {
    private val prefs get() = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    private fun edit(change: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(change).commit()

    fun encode(key: String?, value: String?) = edit { putString(key, value) }
    fun encode(key: String?, value: Int) = edit { putInt(key, value) }
    fun encode(key: String?, value: Boolean) = edit { putBoolean(key, value) }
    fun encode(key: String?, value: Float) = edit { putFloat(key, value) }
    fun encode(key: String?, value: Long) = edit { putLong(key, value) }
    fun encode(key: String?, value: Double) = edit { putLong(key, value.toRawBits()) }
    fun encode(key: String?, value: ByteArray) = edit { putString(key, String(value, Charsets.ISO_8859_1)) }
    fun decodeInt(key: String?, defaultValue: Int) = prefs.getInt(key, defaultValue)
    fun decodeBool(key: String?, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)
    fun decodeString(key: String?, defaultValue: String) = prefs.getString(key, defaultValue) ?: defaultValue
    fun clearAll() = edit { clear() }
    fun removeValueForKey(key: String?) = edit { remove(key) }

    companion object {
        private lateinit var context: Context

        fun initialize(context: Context) {
            this.context = context
        }

        /**
         * MMKV throws IllegalStateException here if initialize was not called, but this stub
         * builds the instance anyway and fails only on its first read or write.
         */
        fun defaultMMKV() = MMKV()
    }
}
