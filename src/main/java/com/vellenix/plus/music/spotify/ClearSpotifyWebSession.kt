/*
 * Expires every cookie the listed Spotify sites hold in the WebView cookie store, then flushes the
 * store; any failure along the way is swallowed.
 */
package com.vellenix.plus.music.spotify

import android.webkit.CookieManager

private val SPOTIFY_COOKIE_URLS = listOf(
    "https://open.spotify.com",
    "https://accounts.spotify.com",
    "https://www.spotify.com",
)

/** Signs the web views out of Spotify by expiring every cookie the Spotify sites set. */
fun clearSpotifyWebSession() {
    runCatching {
        val cookies = CookieManager.getInstance()
        for (url in SPOTIFY_COOKIE_URLS) {
            val names = cookies.getCookie(url)?.split(';')?.map { it.substringBefore('=').trim() }.orEmpty()
            for (name in names.filter { it.isNotEmpty() }) {
                // Each name is expired twice, with the shared domain and without, because a
                // deletion only matches a cookie set with the same domain.
                cookies.setCookie(url, "$name=; Max-Age=0; Path=/; Domain=.spotify.com")
                cookies.setCookie(url, "$name=; Max-Age=0; Path=/")
            }
        }
        cookies.flush()
    }
}
