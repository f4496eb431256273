/*
 * Receives callbacks from the mPaaS push SDK and acts on them. When a device token arrives, it is
 * cached in MyApplication and in MMKV storage, then bound to the user id stored under "userid" if
 * there is one. Incoming or clicked messages become a local notification that opens MainActivity.
 * Binding here depends on something having stored "userid" through SpHelper before the token
 * callback fires.
 */
package com.mirenix.hunyan.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alipay.mobile.common.rpc.RpcException
import com.alipay.pushsdk.content.MPPushMsgServiceAdapter
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.alipay.pushsdk.rpc.net.ResultBean
import com.mirenix.hunyan.MainActivity
import com.mirenix.hunyan.MyApplication
import com.mirenix.hunyan.R
import com.mirenix.hunyan.utils.LogHelper
import com.mirenix.hunyan.utils.SpHelper
import com.mpaas.mps.adapter.api.MPPush

class MyPushService : MPPushMsgServiceAdapter() {
    override fun onTokenReceive(token: String?) {
        super.onTokenReceive(token)
        LogHelper.i("onTokenReceive------$token")
        // A missing key yields an empty string, which skips the binding below.
        val userId = SpHelper.decodeString("userid")
        // Null or empty tokens are not cached, but a stored user id still leads to the bind call
        // with this same token.
        if(!token.isNullOrEmpty()) {
            MyApplication.setPushToken(token)
            SpHelper.encode("pushtoken", token)
        }
        LogHelper.i("userId------$userId")
        if(userId.isNotEmpty()) {
            try {
                // Binding is attempted on every token callback; an RpcException from the call is
                // logged and swallowed, so the callback returns normally.
                val bindResult = MPPush.bind(applicationContext, userId, token)
                LogHelper.i("bindResult------" + bindResult.success + " " + bindResult.code)
            } catch (e: RpcException) {
                LogHelper.e("bindFailed------$e")
            }
        }
    }

    /**
     * Channel-token callbacks only defer to the base adapter; no state is kept here.
     */
    override fun onChannelTokenReceive(channelToken: String?, osType: PushOsType) {
        super.onChannelTokenReceive(channelToken, osType)
    }

    override fun onChannelTokenReport(result: ResultBean?) {
        super.onChannelTokenReport(result)
    }

    /**
     * A null message is ignored, yet true is still returned.
     */
    override fun onMessageReceive(message: MPPushMsg?): Boolean {
        LogHelper.i("onMessageReceive------$message")
        message?.let {
            createNotification(it.title, it.content, it.isSilent)
        }
        return true
    }

    /**
     * A clicked channel message is posted again as a local notification with the same title,
     * content and silent flag.
     */
    override fun onChannelMessageClick(message: MPPushMsg?): Boolean {
        LogHelper.i("onChannelMessageClick------$message")
        message?.let {
            createNotification(it.title, it.content, it.isSilent)
        }
        return true
    }

    /**
     * Because the id is fixed at 1, each call replaces the previous notification instead of
     * stacking a new one.
     */
    fun createNotification(title: String, content: String, isSilent: Boolean) {
        val channelId = "channelId"
        val channelName = "channelName"
        val notificationId = 1
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //创建渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again does not change its importance, so
            // IMPORTANCE_LOW from the first creation stays in force.
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
            //设置描述
            channel.description = "描述"
            //设置显示标志
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isNotifica", true)
        // Android 12 and later require an explicit mutability flag. Older versions use
        // FLAG_UPDATE_CURRENT, so the single request code 0 keeps one PendingIntent and refreshes
        // its extras.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // Priority only matters before Android 8, where channels do not exist. setSilent
        // suppresses sound and vibration when the push is marked silent.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
                .setContentTitle(title) //设置标题
                .setContentText(content) //设置通知内容
                .setSilent(isSilent)
                .setSmallIcon(R.mipmap.ic_launcher) //设置通知图标
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true) //自动移除
        val notification: Notification = builder.build()
        //创建通知
        notificationManager.notify(notificationId, notification)
    }
}
