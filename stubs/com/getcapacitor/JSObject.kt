package com.getcapacitor

import org.json.JSONObject

/** Заглушка JSObject из Capacitor: JSON-объект, чей put возвращает его самого. */
class JSObject(json: String = "{}") : JSONObject(json) {
    override fun put(name: String, value: Boolean): JSObject {
        super.put(name, value)
        return this
    }
}
