/*
 * Robolectric tests run the app's Application, launcher activity, SpHelper, LogHelper and
 * MyPushService against the mPaaS and MMKV stubs. Results are read back through shadows:
 * notifications from the NotificationManager shadow, log lines from ShadowLog and gateway bindings
 * from MPPush.bindings. StartExample drives the same path once from system properties and prints
 * what it finds.
 */
package com.mirenix.hunyan

import android.app.Notification
import android.app.NotificationManager
import com.alipay.pushsdk.data.MPPushMsg
import com.mirenix.hunyan.push.MyPushService
import com.mirenix.hunyan.utils.LogHelper
import com.mirenix.hunyan.utils.SpHelper
import com.mpaas.mps.adapter.api.MPPush
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    /**
     * JUnit makes a new instance per test, so each test gets a freshly created service.
     */
    private val service = Robolectric.buildService(MyPushService::class.java).create().get()

    /**
     * Title of the notification with id 1, or null when none was posted.
     */
    private fun title() = shadowOf(manager).getNotification(1)?.extras?.getString(Notification.EXTRA_TITLE)

    @Test
    fun startsMyApplicationThenMainActivity() {
        assertTrue(app is MyApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }

    @Test
    fun spHelperStoresReadsAndRemoves() {
        SpHelper.encode("i", 7)
        SpHelper.encode("b", true)
        // A StringBuilder goes in and a String comes back.
        SpHelper.encode("u", StringBuilder("y"))
        assertEquals("y", SpHelper.decodeString("u"))
        SpHelper.remove("u")
        // A removed key reads back as the empty string.
        assertEquals("", SpHelper.decodeString("u"))
        assertEquals(7, SpHelper.decodeInt("i"))
        assertTrue(SpHelper.decodeBoolean("b"))
        SpHelper.clearAll()
        // After clearAll, keys fall back to 0 and false.
        assertEquals(0, SpHelper.decodeInt("i"))
        assertFalse(SpHelper.decodeBoolean("b"))
    }

    @Test
    fun logHelperWritesUnderTui() {
        LogHelper.i("info")
        LogHelper.e("error")
        assertEquals(listOf("info", "error"), ShadowLog.getLogsForTag("tui").map { it.msg })
    }

    @Test
    fun tokenIsCachedAndBound() {
        // Stored first so the token received next can be bound to u1.
        SpHelper.encode("userid", "u1")
        service.onTokenReceive("t1")
        assertEquals("t1", MyApplication.pushToken)
        assertEquals("t1", SpHelper.decodeString("pushtoken"))
        assertEquals("t1", MPPush.bindings["u1"])
    }

    @Test
    fun emptyTokenNoUserOrNullMessageChangeNothing() {
        // With no userid stored, t2 is expected to be cached but not bound.
        service.onTokenReceive("t2")
        service.onTokenReceive(null)
        service.onTokenReceive("")
        // Neither null nor an empty token may replace t2.
        assertEquals("t2", MyApplication.pushToken)
        assertEquals("t2", SpHelper.decodeString("pushtoken"))
        assertFalse("t2" in MPPush.bindings.values)
        // A null message counts as handled but posts nothing.
        assertTrue(service.onMessageReceive(null))
        assertNull(title())
    }

    @Test
    fun messageShowsNotificationThatOpensMainActivity() {
        service.onMessageReceive(MPPushMsg("old", "old"))
        assertTrue(service.onMessageReceive(MPPushMsg("title", "content", true)))
        // single() shows the second message replaced the first under the same id, even with
        // isSilent true.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("title", title())
        assertEquals("content", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Notification.GROUP_ALERT_SUMMARY, shown.groupAlertBehavior)
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("channelId").importance)
        // savedIntent is the Intent inside the notification's PendingIntent.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("isNotifica", false))
    }

    @Test
    fun channelMessageClickShowsNotification() {
        // Expected to post under id 1 like onMessageReceive.
        assertTrue(service.onChannelMessageClick(MPPushMsg("click", "body")))
        assertEquals("click", title())
    }
}

/** The app's start (README.md), not in the plain test run: Robolectric plays Android. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        println("started ${app.javaClass.simpleName}, launched " +
            Robolectric.buildActivity(MainActivity::class.java, launch).setup().get().javaClass.simpleName)
        // Routes log output to stdout so the app's log lines print with the results.
        ShadowLog.stream = System.out
        // An unset userid property stores the empty string, so no binding is expected.
        SpHelper.encode("userid", System.getProperty("userid", ""))
        val service = Robolectric.buildService(MyPushService::class.java).create().get()
        // token has no default, so an unset property passes null.
        service.onTokenReceive(System.getProperty("token"))
        println("token: ${MyApplication.pushToken}, gateway: ${MPPush.bindings}")
        service.onMessageReceive(MPPushMsg(System.getProperty("title", ""), System.getProperty("content", "")))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        val text = shown.extras.getString(Notification.EXTRA_TITLE) + " / " + shown.extras.getString(Notification.EXTRA_TEXT)
        val tap = shadowOf(shown.contentIntent).savedIntent
        println("shown: $text on ${shown.channelId}, tap opens ${tap.component?.className} ${tap.extras}")
    }
}
