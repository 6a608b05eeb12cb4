package com.sysalin.tv.core.iptv

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * Guarda a sessão IPTV do aparelho, o identificador (MAC) com que o aparelho se apresenta ao painel
 * e a chave que cifra o cache de catálogo em disco.
 */
@Singleton
class IptvSessionStore @Inject constructor(@ApplicationContext context: Context) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences("iptv_session", Context.MODE_PRIVATE)
    private val random = SecureRandom()

    /** Identificador do aparelho no formato de um MAC ("aa:bb:cc:dd:ee:ff"), criado uma vez. */
    val deviceId: String by lazy {
        prefs.getString(KEY_DEVICE, null)?.takeIf { it.isNotBlank() } ?: ByteArray(6).also(random::nextBytes)
            .also { it[0] = ((it[0].toInt() and 0xfc) or 0x02).toByte() } // unicast, administrado localmente
            .joinToString(":") { "%02x".format(it) }
            .also { prefs.edit { putString(KEY_DEVICE, it) } }
    }

    private val _session = MutableStateFlow(load())
    val session: StateFlow<IptvSession?> = _session

    /** O usuário saiu por conta própria: o login automático pelo MAC fica parado até entrar de novo. */
    val userLoggedOut: Boolean get() = prefs.getBoolean(KEY_LOGGED_OUT, false)

    fun save(session: IptvSession) {
        prefs.edit {
            putString(KEY_SESSION, session.toJson().toString())
            putBoolean(KEY_LOGGED_OUT, false)
        }
        _session.value = session
    }

    /** Encerra a sessão; [byUser] = false quando o painel ou o servidor a derrubou. */
    fun logout(byUser: Boolean = true) {
        prefs.edit {
            remove(KEY_SESSION)
            putBoolean(KEY_LOGGED_OUT, byUser)
        }
        _session.value = null
    }

    fun getCatalogCacheDirectory(): File = File(appContext.cacheDir, "iptv_catalog").also { it.mkdirs() }

    /** AES-GCM com chave própria do aparelho; o IV de 12 bytes vai na frente do texto cifrado. */
    fun encryptCatalog(plain: String): String {
        val iv = ByteArray(12).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, catalogKey, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decryptCatalog(encrypted: String): String {
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, catalogKey, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12), Charsets.UTF_8)
    }

    private val catalogKey: SecretKeySpec by lazy {
        val stored = prefs.getString(KEY_CATALOG, null)?.let { Base64.decode(it, Base64.NO_WRAP) }?.takeIf { it.size == 32 }
        val key = stored ?: ByteArray(32).also(random::nextBytes)
            .also { prefs.edit { putString(KEY_CATALOG, Base64.encodeToString(it, Base64.NO_WRAP)) } }
        SecretKeySpec(key, "AES")
    }

    private fun load(): IptvSession? = prefs.getString(KEY_SESSION, null)
        ?.let { runCatching { IptvSession.fromJson(JSONObject(it)) }.getOrNull() }
        ?.takeIf { it.servers.isNotEmpty() }

    private companion object {
        const val KEY_SESSION = "session"
        const val KEY_DEVICE = "device_id"
        const val KEY_LOGGED_OUT = "user_logged_out"
        const val KEY_CATALOG = "catalog_key"
    }
}
