// Stand-in for the mPaaS RPC failure.
package com.alipay.mobile.common.rpc

class RpcException : RuntimeException()
