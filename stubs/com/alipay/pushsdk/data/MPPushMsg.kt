// Stand-in for the mPaaS push SDK's message.
package com.alipay.pushsdk.data

data class MPPushMsg(val title: String, val content: String, val isSilent: Boolean = false)
