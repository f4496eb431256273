// Stand-in for the mPaaS push gateway: keeps the user id to token bindings it is given.
package com.mpaas.mps.adapter.api

import android.content.Context
import com.alipay.pushsdk.rpc.net.ResultBean

object MPPush {
    val bindings = mutableMapOf<String, String>()

    fun bind(context: Context, userId: String?, token: String?): ResultBean {
        if (userId.isNullOrEmpty()) return ResultBean(false, 3012)
        if (token.isNullOrEmpty()) return ResultBean(false, 3001)
        bindings[userId] = token
        return ResultBean(true)
    }
}
