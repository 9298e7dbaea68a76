/*
 * Checks the ShareLinks link builders against exact strings. Each assertion pins down trimming,
 * percent-encoding and which parameters remain.
 */
package ru.velvirex.app.share

import org.junit.Assert.assertEquals
import org.junit.Test

class ShareLinksTest {

    @Test
    fun telegramUriPrefersUrlAndEncodesSpaces() {
        // The padded url wins over the text, so msg_url is used. The space becomes %20, and the
        // blank text still leaves an empty text parameter.
        assertEquals("tg://msg_url?url=x.ru%2Fa%20b&text=", ShareLinks.telegramUri(" x.ru/a b ", " "))
        assertEquals("tg://msg?text=a%20b", ShareLinks.telegramUri("", "a b"))
    }

    @Test
    fun vkWebUrlDropsBlankParameters() {
        assertEquals("https://vk.com/share.php?url=x.ru&comment=c", ShareLinks.vkWebUrl("x.ru", " ", "c"))
        assertEquals("https://vk.com/share.php", ShareLinks.vkWebUrl("", " ", ""))
    }

    @Test
    fun textWithUrlKeepsTextHoldingUrl() {
        assertEquals("see x.ru", ShareLinks.textWithUrl(" see x.ru", "x.ru"))
    }
}
