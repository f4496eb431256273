// Stand-in for the mPaaS push gateway's answer.
package com.alipay.pushsdk.rpc.net

data class ResultBean(val success: Boolean, val code: Int = 0)
