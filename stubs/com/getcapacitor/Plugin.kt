package com.getcapacitor

import android.app.Activity

/** Заглушка Plugin из Capacitor: активность плагину передаёт хост. */
open class Plugin {
    private var activity: Activity? = null

    fun getActivity(): Activity? = activity

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }
}
