package com.getcapacitor

/** Заглушка PluginCall из Capacitor: опции вызова и его итог для веб-страницы. */
class PluginCall(private val data: JSObject) {
    var result: JSObject? = null
    var errorMessage: String? = null
    var errorCode: String? = null

    /** Опция вызова; null, если её нет или она равна JSON null. */
    fun getString(name: String): String? = if (data.isNull(name)) null else data.getString(name)

    fun resolve(data: JSObject) {
        result = data
    }

    fun reject(message: String, code: String) {
        errorMessage = message
        errorCode = code
    }
}
