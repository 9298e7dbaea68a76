/*
 * Drives ShareTargetsPlugin against a Robolectric activity. Each test checks the intent a share
 * method starts and what the call resolves or rejects with. started() reads the activity's queue
 * of started intents and removes the one it returns.
 */
package ru.velvirex.app.share

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareTargetsPluginTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, plugin and
     * intent queue.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val plugin = ShareTargetsPlugin().apply { setActivity(activity) }

    private fun call(json: String) = PluginCall(JSObject(json))

    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun telegramOpensMsgUrlLink() {
        val call = call("""{"url":"https://x.ru","text":"Hi"}""")
        plugin.telegram(call)
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Here the full URL is encoded, so ':' and '/' appear as %3A and %2F.
        assertEquals("tg://msg_url?url=https%3A%2F%2Fx.ru&text=Hi", intent.dataString)
        assertEquals("""{"opened":true}""", call.result.toString())
    }

    @Test
    fun vkSendsMergedTextToApp() {
        val call = call("""{"title":"T","url":"https://x.ru","text":"Hi"}""")
        plugin.vk(call)
        val intent = started()
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/plain", intent.type)
        assertEquals(ShareLinks.VK_PACKAGE, intent.`package`)
        // The text comes first and the url follows on a new line. The title T does not appear in
        // the extra.
        assertEquals("Hi\nhttps://x.ru", intent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("""{"opened":true}""", call.result.toString())
    }

    @Test
    fun smsPutsBodyInExtra() {
        val call = call("""{"text":" Hi "}""")
        plugin.sms(call)
        val intent = started()
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("smsto:", intent.dataString)
        // The body is trimmed before it goes into sms_body.
        assertEquals("Hi", intent.getStringExtra("sms_body"))
        assertEquals("""{"opened":true}""", call.result.toString())
    }

    @Test
    fun blankOptionsOrNoActivityAreRejected() {
        // Blank, missing or JSON-null options make each method reject with BAD_ARGS, and no intent
        // is started.
        val calls = listOf(
            call("""{"url":" ","text":null}""").also(plugin::telegram),
            call("""{"title":"T"}""").also(plugin::vk),
            call("""{"text":" "}""").also(plugin::sms),
        )
        assertEquals(listOf("BAD_ARGS", "BAD_ARGS", "BAD_ARGS"), calls.map { it.errorCode })
        assertEquals(null, started())
        // A plugin with no activity set rejects with NO_ACTIVITY, even for valid text.
        val orphan = call("""{"text":"Hi"}""").also(ShareTargetsPlugin()::sms)
        assertEquals("NO_ACTIVITY", orphan.errorCode)
    }

    @Test
    fun vkFallsBackToWebLinkOrReportsNothingOpened() {
        // checkActivities(true) makes starting an unresolvable intent fail. With nothing
        // registered, vk resolves opened false instead of starting anything.
        shadowOf(activity.application).checkActivities(true)
        val none = call("""{"url":"x.ru"}""").also(plugin::vk)
        assertEquals("""{"opened":false}""", none.result.toString())

        // Registering a resolver only for this browsable view of the web share link makes the web
        // fallback the one intent that can start.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/share.php?url=x.ru"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo())
        val call = call("""{"url":"x.ru"}""").also(plugin::vk)
        assertEquals(web.dataString, started().dataString)
        assertEquals("""{"opened":true}""", call.result.toString())
    }
}
