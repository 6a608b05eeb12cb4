/*
 * Holds parental-control state: a 4-digit PIN kept only as a salted SHA-256 hex hash, and an
 * "adult content hidden" flag, both in private SharedPreferences. init must run first to capture
 * the application context. Until then prefs() is null, so reads fall back to defaults and writes
 * are silently dropped. The flag is mirrored in a StateFlow so observers see changes.
 */
package com.sysalin.tv.core.iptv

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Controle parental: PIN de 4 dígitos (SHA-256, padrão '0000') + conteúdo adulto oculto. */
object ParentalControl {

    private const val PREFS = "parental_control"

    private const val DEFAULT_PIN = "0000"

    @Volatile
    private var appContext: Context? = null

    // Nomes/categorias de conteúdo adulto.
    private val ADULT = Regex("""(?i)(\bxxx\b|\[xxx\]|\+ ?18|18 ?\+|\badult[oa]s?\b|\badults?\b|porn|\bsexy?\b|er[oó]tic|\bhot\b|playboy|brazzers|hentai|\bnsfw\b|privê|prive\b|sexo)""")

    /**
     * Narrower than ADULT: XXX must be uppercase, and words like hot, sexy or adult don't count,
     * so "Hot Movies" matches ADULT but not this.
     */
    private val ADULT_TITLE = Regex("""(?i)((?-i:\bXXX\b)|\[xxx\]|\+ ?18\b|\b18 ?\+|porn|er[oó]tic|playboy|brazzers|hentai|\bnsfw\b)""")

    /** true = conteúdo adulto deve ficar oculto. */
    private val _adultHidden = MutableStateFlow(true)
    val adultHidden: StateFlow<Boolean> = _adultHidden

    fun init(context: Context) {
        appContext = context.applicationContext
        // A missing key means hidden.
        _adultHidden.value = prefs()?.getBoolean("hidden", true) ?: true
    }

    private fun prefs(): SharedPreferences? =
        appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The fixed "sysalin-parental|" prefix is part of every stored hash; changing it invalidates
     * every saved PIN.
     */
    private fun hash(pin: String): String {
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest("sysalin-parental|$pin".toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, giving 64 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Stays true until setPin stores a hash; after that "0000" no longer passes checkPin.
     */
    fun isDefaultPin(): Boolean = prefs()?.getString("pin_hash", null) == null

    fun checkPin(pin: String): Boolean {
        val saved = prefs()?.getString("pin_hash", null) ?: hash(DEFAULT_PIN)
        return hash(pin) == saved
    }

    fun setPin(newPin: String) {
        // Input such as "123" or "12a4" throws IllegalArgumentException.
        require(newPin.length == 4 && newPin.all { it.isDigit() })
        prefs()?.edit()?.putString("pin_hash", hash(newPin))?.apply()
    }

    fun setAdultHidden(hidden: Boolean) {
        prefs()?.edit()?.putBoolean("hidden", hidden)?.apply()
        // The flow updates even when prefs is null, so the change is lost on restart.
        _adultHidden.value = hidden
    }

    /**
     * Null or blank text is never adult.
     */
    fun isAdultText(text: String?): Boolean =
        !text.isNullOrBlank() && ADULT.containsMatchIn(text)

    fun isAdultTitle(text: String?): Boolean =
        !text.isNullOrBlank() && ADULT_TITLE.containsMatchIn(text)

    /** Deve ocultar? (parental ativo + texto adulto). */
    fun blocks(text: String?): Boolean = _adultHidden.value && isAdultTitle(text)
}
