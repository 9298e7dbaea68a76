package com.getcapacitor.annotation

/** Заглушка CapacitorPlugin из Capacitor: имя плагина для веб-приложения. */
annotation class CapacitorPlugin(val name: String)
