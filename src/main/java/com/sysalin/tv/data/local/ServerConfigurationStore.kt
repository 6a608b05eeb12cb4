package com.sysalin.tv.data.local

import android.content.Context
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration

/**
 * The account server the app uses: the built-in one or a server the user set.
 */
class ServerConfigurationStore(private val context: Context) {

    /**
     * The user's own server when one is set with a URL and at least one way to sign in; else the
     * built-in server, whose address is hidden in this build (blank).
     */
    fun loadActive(): ServerConfiguration {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        if (preferences.getBoolean(KEY_CUSTOM_ENABLED, false)) {
            val backendUrl = preferences.getString(KEY_BACKEND_URL, null)?.trim()?.trimEnd('/').orEmpty()
            val emailPasswordAuth = preferences.getBoolean(KEY_EMAIL_PASSWORD_AUTH, false)
            val tvLogin = preferences.getBoolean(KEY_TV_LOGIN, false)
            val watchParty = preferences.getBoolean(KEY_WATCH_PARTY, false)
            if (backendUrl.isNotBlank() && (emailPasswordAuth || tvLogin)) {
                return ServerConfiguration(
                    backendUrl = backendUrl,
                    capabilities = ServerCapabilities(emailPasswordAuth = emailPasswordAuth, tvLogin = tvLogin, watchParty = watchParty),
                    isCustom = true
                )
            }
        }
        return ServerConfiguration(
            backendUrl = BUILT_IN_BACKEND_URL,
            capabilities = ServerCapabilities(emailPasswordAuth = false, tvLogin = true),
            isCustom = false
        )
    }

    private companion object {
        const val BUILT_IN_BACKEND_URL = ""
        const val PREFERENCES_NAME = "server_configuration"
        const val KEY_CUSTOM_ENABLED = "custom_enabled"
        const val KEY_BACKEND_URL = "backend_url"
        const val KEY_EMAIL_PASSWORD_AUTH = "email_password_auth"
        const val KEY_TV_LOGIN = "tv_login"
        const val KEY_WATCH_PARTY = "watch_party"
    }
}
