package com.getcapacitor

/** Заглушка PluginMethod из Capacitor: метод для веб-приложения. */
annotation class PluginMethod
