// Stand-in for the mPaaS push SDK's vendor channels.
package com.alipay.pushsdk.data

enum class PushOsType { HUAWEI, XIAOMI, OPPO, VIVO }
