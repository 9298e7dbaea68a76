/*
 * Calls one plugin method by hand, the way the Capacitor bridge would. It then prints every intent
 * the activity started and the call's outcome. Options come from system properties, so one test
 * run covers any method.
 */
package ru.velvirex.app.share

import android.app.Activity
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Пример: делает то, что делает мост Capacitor, — вызывает метод плагина
 * по имени (-Dmethod) с опциями (-Dcall) и печатает запущенные интенты и итог.
 */
@RunWith(RobolectricTestRunner::class)
class ShareTargetsExample {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plugin = ShareTargetsPlugin().apply { setActivity(activity) }
        // When -Dcall is missing, the options fall back to an empty object.
        val call = PluginCall(JSObject(System.getProperty("call") ?: "{}"))
        // single throws unless exactly one public annotated method has the -Dmethod name, so a
        // wrong or absent name fails the run.
        plugin.javaClass.methods
            .single { it.name == System.getProperty("method") && it.isAnnotationPresent(PluginMethod::class.java) }
            .invoke(plugin, call)
        while (true) {
            // nextStartedActivity removes the intent it returns. The loop therefore ends with null
            // after the last intent.
            val intent = shadowOf(activity).nextStartedActivity ?: break
            val extras = intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } }
            println("intent: action=${intent.action} data=${intent.dataString} type=${intent.type} " +
                "package=${intent.`package`} categories=${intent.categories} extras=$extras")
        }
        // A null result means the method rejected or never resolved. In that case the error code
        // and message are printed instead.
        println(call.result ?: "rejected: ${call.errorCode} ${call.errorMessage}")
    }
}
