package engine.app.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.core.server.data.ResponseParser
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.engine.SplashActivityV3
import com.google.gson.JsonObject
import engine.app.ui.MapperActivity
import engine.server.EngineServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAlarmTest : AppTest() {
    private lateinit var server: EngineServer

    @Before
    fun startServer() {
        server = EngineServer(app)
    }

    @After
    fun stopServer() {
        server.close()
    }

    /**
     * The reply carries the payload as a string under "data": envelope("") gives {"data":""}.
     */
    private fun envelope(payload: String) = JsonObject().apply { addProperty("data", payload) }.toString()

    private val push = """{"status":"0","data":{"title":"Night mode","message":"Try the candle colour",""" +
        """"click_type":"deeplink","click_value":"DL_Dash_Color_Filter"}}"""

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Fires the alarm that the engine's start set for this receiver; waits for the reply to be handled. */
    private fun fireAlarm(receiver: Class<*>) {
        // single() fails if the engine set no alarm, or more than one, for this receiver.
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component!!.className == receiver.name }.operation!!.send()
        // Once a request has reached the server, up to 200 more rounds (about 2 s) are allowed for
        // a notification, and the whole wait is capped at 10 s. A case that expects no
        // notification always waits out those rounds.
        var settle = 200
        val deadline = System.currentTimeMillis() + 10_000
        while (notifications().isEmpty() && settle > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.requests.isNotEmpty()) settle--
            Thread.sleep(10)
        }
    }

    @Test
    fun thePushAlarmShowsTheServersNotificationWhichOpensTheSplash() {
        server.reply("/push", 200, envelope(push))
        fireAlarm(FirebaseAlarmReceiver::class.java)
        // The request sends an empty JSON object, as a string, under "data".
        assertEquals("POST /push {\"data\":\"{}\"}", server.requests.single())
        val shown = notifications().single()
        assertEquals("Night mode", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try the candle colour", shown.extras.getString(Notification.EXTRA_TEXT))

        shown.contentIntent.send()
        val click = shadowOf(app).nextStartedActivity
        assertEquals(MapperActivity::class.java.name, click.component!!.className)
        Robolectric.buildActivity(MapperActivity::class.java, click).setup()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivityV3::class.java.name, splash.component!!.className)
        assertEquals("DL_Dash_Color_Filter", splash.getStringExtra("click_value"))
    }

    @Test
    fun theTopicAlarmShowsTheServersNotification() {
        // An empty payload must show nothing. The requests are then cleared so the second alarm's
        // request is counted alone.
        server.reply("/topic", 200, envelope(""))
        fireAlarm(TopicAlarmReceiver::class.java)
        assertTrue(notifications().isEmpty())
        server.requests.clear()
        server.reply("/topic", 200, envelope(push))
        fireAlarm(TopicAlarmReceiver::class.java)
        assertEquals("POST /topic {\"data\":\"{}\"}", server.requests.single())
        assertEquals("Night mode", notifications().single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun anErrorAnotherStatusOrNoDataShowsNoNotification() {
        // A 500 reply, status "1", a payload without data, an empty payload and one without status
        // each show nothing. Each still makes exactly one request.
        for ((status, body) in listOf(
            500 to envelope(push),
            200 to envelope(push.replace("\"status\":\"0\"", "\"status\":\"1\"")),
            200 to envelope("""{"status":"0"}"""),
            200 to envelope(""),
            200 to envelope("""{"data":{"title":"Night mode"}}"""),
        )) {
            server.requests.clear()
            server.reply("/push", status, body)
            fireAlarm(FirebaseAlarmReceiver::class.java)
            assertEquals(1, server.requests.size)
            assertTrue(notifications().isEmpty())
        }
    }

    @Test
    fun theParserHandsOnNullForAReplyThatIsNoEnvelope() {
        val parsed = mutableListOf<String?>()
        // Only a JSON object whose "data" is a string counts as an envelope. Non-JSON, an empty
        // reply, an object without data, data as an object and an array each give null.
        for (reply in listOf("not json", "", "{}", """{"data":{"status":"0"}}""", "[1]", envelope("payload"))) {
            ResponseParser().parse(reply) { parsed.add(it) }
        }
        assertEquals(listOf(null, null, null, null, null, "payload"), parsed)
    }
}
