package com.sysalin.tv

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The application's in-memory cookie jar for extension requests. A cookie received again (same
 * name, domain and path) replaces the stored one; expired cookies are dropped.
 */
object ExtensionCookieJar : CookieJar {
    private val stored = mutableListOf<Cookie>()

    /** True when [existing] is the same cookie as [incoming] (name, domain and path). */
    @JvmStatic
    fun isSameCookie(incoming: Cookie, existing: Cookie): Boolean =
        existing.name == incoming.name && existing.domain == incoming.domain && existing.path == incoming.path

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(stored) {
            for (cookie in cookies) {
                stored.removeAll { TouchOrCookiePredicate(cookie, 1).invoke(it) as Boolean }
                if (cookie.expiresAt > System.currentTimeMillis()) stored.add(cookie)
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        synchronized(stored) {
            stored.removeAll { it.expiresAt <= now }
            return stored.filter { it.matches(url) }
        }
    }
}
