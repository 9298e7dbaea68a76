package ru.velvirex.app.share

import java.net.URLEncoder

/**
 * Построители ссылок для шаринга в мессенджеры.
 */
object ShareLinks {
    const val VK_PACKAGE = "com.vkontakte.android"
    const val SMS_URI = "smsto:"
    const val SMS_BODY_EXTRA = "sms_body"

    /** URLEncoder даёт «+» для пробелов; заменяем их на %20. */
    fun enc(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    /**
     * Telegram: tg://msg_url, если есть ссылка; tg://msg — для текста
     * без ссылки. null — передавать нечего.
     */
    fun telegramUri(url: String, text: String): String? {
        val u = url.trim()
        val t = text.trim()
        return when {
            // A non-empty url wins even when text is empty, which then yields an empty text=
            // parameter.
            u.isNotEmpty() -> "tg://msg_url?url=${enc(u)}&text=${enc(t)}"
            t.isNotEmpty() -> "tg://msg?text=${enc(t)}"
            else -> null
        }
    }

    /** Веб-ссылка VK share.php; пустые параметры отбрасываются. */
    fun vkWebUrl(url: String, title: String, comment: String): String {
        val pairs = listOf("url" to url, "title" to title, "comment" to comment)
            .map { (k, v) -> k to v.trim() }
            .filter { it.second.isNotEmpty() }
        // With every value blank, the bare endpoint is returned without a trailing "?".
        if (pairs.isEmpty()) return "https://vk.com/share.php"
        return "https://vk.com/share.php?" + pairs.joinToString("&") {
            "${it.first}=${enc(it.second)}"
        }
    }

    /** Текст со ссылкой на новой строке, если ссылки в тексте ещё нет. */
    fun textWithUrl(text: String, url: String): String {
        val t = text.trim()
        val u = url.trim()
        // The url is not appended again when the text already contains it; e.g. "Hi" and "x.ru"
        // give "Hi\nx.ru", while "see x.ru" stays as is.
        return if (u.isNotEmpty() && !t.contains(u)) {
            if (t.isNotEmpty()) "$t\n$u" else u
        } else {
            t
        }
    }
}
