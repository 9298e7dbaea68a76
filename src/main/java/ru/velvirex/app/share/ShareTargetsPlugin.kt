package ru.velvirex.app.share

import android.content.Intent
import android.net.Uri

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Шаринг в конкретный мессенджер.
 *
 * Интенты пробуются по очереди в try/catch; если ни один не открылся,
 * вызов резолвится с opened = false, а не отклоняется.
 */
@CapacitorPlugin(name = "ShareTargets")
class ShareTargetsPlugin : Plugin() {

    /**
     * { url, text } → { opened: boolean }.
     */
    @PluginMethod
    fun telegram(call: PluginCall) {
        val uri = ShareLinks.telegramUri(call.getString("url") ?: "", call.getString("text") ?: "")
        if (uri == null) {
            // telegramUri returns null only when url and text are both blank after trimming.
            call.reject("Нужны url или text", "BAD_ARGS")
            return
        }
        open(call, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    /**
     * { title, url, text } → { opened }. Сначала SEND в приложение VK,
     * при неудаче — веб-ссылка share.php.
     */
    @PluginMethod
    fun vk(call: PluginCall) {
        val url = call.getString("url") ?: ""
        val title = call.getString("title") ?: ""
        val body = call.getString("text") ?: ""
        // The app intent gets the merged text, while the web fallback receives url and the raw
        // text as separate parameters.
        val text = ShareLinks.textWithUrl(body, url)
        if (text.isEmpty()) {
            call.reject("Нужны url или text", "BAD_ARGS")
            return
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .setPackage(ShareLinks.VK_PACKAGE)
            .putExtra(Intent.EXTRA_TEXT, text)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(ShareLinks.vkWebUrl(url, title, body)))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Order matters: the installed VK app is tried before the browser.
        open(call, send, view)
    }

    /**
     * { text } → { opened }. Пакет SMS-приложения не задаётся.
     */
    @PluginMethod
    fun sms(call: PluginCall) {
        val text = (call.getString("text") ?: "").trim()
        if (text.isEmpty()) {
            call.reject("Нужен text", "BAD_ARGS")
            return
        }
        // No recipient follows "smsto:", so the user picks one; the body travels in the sms_body
        // extra.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(ShareLinks.SMS_URI))
            .putExtra(ShareLinks.SMS_BODY_EXTRA, text)
        open(call, intent)
    }

    /**
     * Пробует интенты по порядку на UI-потоке; первый открывшийся побеждает,
     * остальные не запускаются.
     */
    private fun open(call: PluginCall, vararg intents: Intent) {
        val activity = getActivity()
        if (activity == null) {
            call.reject("Нет активности", "NO_ACTIVITY")
            return
        }
        // The call is resolved only inside this block, so it stays pending until the UI thread
        // runs it.
        activity.runOnUiThread {
            var opened = false
            for (intent in intents) {
                try {
                    // Throws, e.g. ActivityNotFoundException when nothing handles the intent,
                    // which moves on to the next one.
                    activity.startActivity(intent)
                    opened = true
                    break
                } catch (e: Exception) {
                    // Переходим к следующему интенту.
                }
            }
            call.resolve(JSObject().put("opened", opened))
        }
    }
}
