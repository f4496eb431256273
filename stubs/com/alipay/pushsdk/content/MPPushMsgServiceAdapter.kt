// Stand-in for the mPaaS push SDK's service, whose callbacks the push gateway calls.
package com.alipay.pushsdk.content

import android.app.Service
import android.content.Intent
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.alipay.pushsdk.rpc.net.ResultBean

abstract class MPPushMsgServiceAdapter : Service() {
    override fun onBind(intent: Intent?) = null
    open fun onTokenReceive(token: String?) {}
    open fun onChannelTokenReceive(channelToken: String?, osType: PushOsType) {}
    open fun onChannelTokenReport(result: ResultBean?) {}
    open fun onMessageReceive(message: MPPushMsg?) = false
    open fun onChannelMessageClick(message: MPPushMsg?) = false
}
