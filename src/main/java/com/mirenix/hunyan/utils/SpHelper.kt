/*
 * Exposes the default MMKV instance as one shared key-value store. Values are written through a
 * single type-dispatching encode and read back with typed getters that substitute defaults for
 * missing keys.
 */
package com.mirenix.hunyan.utils

import com.tencent.mmkv.MMKV

object SpHelper {
    private var mmkv : MMKV = MMKV.defaultMMKV()

    /**
     * Types outside the listed ones are stored as their toString text, so they can only be read
     * back with decodeString.
     */
    fun encode(key: String?, value: Any) {
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    /**
     * Returns 0 when the key is absent; the boolean and string getters likewise fall back to false
     * and an empty string.
     */
    fun decodeInt(key: String?): Int {
        return mmkv.decodeInt(key, 0)
    }

    fun decodeBoolean(key: String?): Boolean {
        return mmkv.decodeBool(key, false)
    }

    fun decodeString(key: String?): String {
        return mmkv.decodeString(key, "")
    }

    fun clearAll() {
        mmkv.clearAll()
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
