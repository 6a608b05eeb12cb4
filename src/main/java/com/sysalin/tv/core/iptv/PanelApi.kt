/*
 * Wraps the app's HTTPS panel API. It reads the panel address and token from the bundled app.json,
 * loads and caches the login configuration, and logs the device in. It also revalidates the stored
 * IptvSession against both the panel and the Xtream provider. Panel requests go through call with
 * a route name, and the JSONObject replies are read with optString and flag. Config loads are
 * serialized by configMutex and reused for five minutes, and the logo URL is also kept in
 * SharedPreferences so liveLogo can show it before any reply arrives. In revalidate, every change
 * to the stored session happens only while the store still holds the session the check started
 * from.
 */
package com.sysalin.tv.core.iptv

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import com.txnuvio.srv.TxSrv
import java.io.IOException
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val ACCOUNT_RETRY_MS = 60_000L

private const val CONFIG_TTL_MS = 5 * 60 * 1000L

private const val KEY_ACTIVATION = "activation_licence"

private const val KEY_LOGO_URL = "logo_url"

private const val KEY_ACCOUNT_SIG = "panel_account_sig"

internal val ACTIVATION_BOOTSTRAP = setOf("check_mac", "auth", "get_dns", "get_config")

/**
 * The context supplies preferences, assets and the TxSrv.init call. sessionStore owns the current
 * IptvSession and the device id sent as mac. xtream confirms accounts with the provider and owns
 * the catalog cache that is cleared after session changes.
 */
class PanelApi(
    @JvmField internal val context: Context,
    internal val sessionStore: IptvSessionStore,
    private val xtream: XtreamRepository,
) {
    // This is the licence last accepted by applyActivation, read from preferences on every access.
    // It is an empty string when none was ever stored.
    private val activationKey: String
        get() = configPrefs.getString("activation_licence", "") ?: ""

    // This is computed once per PanelApi instance and sent as device_type in most panel requests.
    val deviceType: String by lazy { PhoneUiPolicy.deviceType(context) }
    // This maps the device type to the panel flag that allows it. Any type other than mobile and
    // emulator reads allow_tv, for example "mobile" reads "allow_mobile" and an unknown type reads
    // "allow_tv".
    private val deviceAllowKey
        get() = when (deviceType) {
            "mobile" -> "allow_mobile"
            "emulator" -> "allow_emulator"
            else -> "allow_tv"
        }
    // This comes from the app_token entry of app.json, trimmed. It is empty when the file or the
    // entry is missing, which makes configured false.
    internal val panelToken: String
        get() = "".ifBlank { assetConfig.optString("app_token") }.trim()
    // This is derived on each access from the token_url entry of app.json, passed through a seed
    // decoder and trimmed. A decode failure yields an empty string, so configured turns false
    // instead of throwing.
    private val panelUrl: String
        get() = "".ifBlank {
            val raw = assetConfig.optString("token_url").trim()
            when {
                // semente no formato v4
                raw.startsWith("") -> decodePanelSeedV4(raw)
                // semente no formato antigo
                raw.startsWith("") -> decodePanelSeed(raw)
                else -> raw
            }
        }.trim()
    internal val protocolV4: Boolean
        get() = assetConfig.optString("token_url").trim().startsWith("")
    // This is a private preferences file. It holds the accepted licence, the last logo URL written
    // by config and refreshConfig, and the panel account signature used by revalidate.
    private val configPrefs: SharedPreferences by lazy { context.getSharedPreferences("panel_config_cache", Context.MODE_PRIVATE) }
    // revalidate invokes this with ui_settings_ts whenever the realtime_check reply contains that
    // key.
    @Volatile var onUiSettingsStamp: ((Long) -> Unit)? = null
    // This is the time of the last provider check in revalidate. Starting at zero makes the first
    // revalidate always query the provider.
    @Volatile private var lastProviderCheck = 0L
    // This stays null until a realtime_check reply carries branding_sig. The first signature seen
    // is only recorded, and later replies trigger a refresh when they differ.
    @Volatile private var lastBrandingSig: String? = null
    // This is the time of the last server refresh attempt after an account signature change. It is
    // set to zero after a success so the next change is not held back.
    @Volatile private var lastAccountRefreshMs = 0L
    // This is written by loadConfig only after a full successful build. It also supplies extra DNS
    // candidates for the login probes.
    @Volatile var cachedConfig: PanelLoginConfig? = null
        private set
    // This is stamped by config and refreshConfig after loadConfig returns. A failed load leaves
    // it untouched, so the next config call retries.
    @Volatile private var cachedConfigAtMs = 0L
    private val configMutex = Mutex() // serializa as cargas da config do painel
    // This is five minutes, the minimum gap between provider account checks in revalidate once an
    // account is known.
    private val PROVIDER_CHECK_MS = 300_000L

    private val _liveLogo = MutableStateFlow<String?>(null)
    // On the first read while empty, the flow is seeded from cachedLogoUrl. Observers therefore
    // see the persisted logo before any config load, and loadConfig later publishes newer
    // non-blank logos.
    val liveLogo: StateFlow<String?> get() {
        if (_liveLogo.value == null) {
            _liveLogo.value = cachedLogoUrl
        }
        return _liveLogo
    }
    // The in-memory config's logo wins, then the preferences copy. A blank value counts as
    // missing, so the empty string config stores when the panel sends no logo reads back as null.
    val cachedLogoUrl: String?
        get() {
            cachedConfig?.logoUrl?.takeIf { it.isNotBlank() }?.let { return it }
            return configPrefs.getString("logo_url", null)
                ?.takeIf { it.isNotBlank() }
        }
    // This is true only when both the decoded panel URL and the app token are non-blank.
    val configured: Boolean get() = panelUrl.isNotBlank() && panelToken.isNotBlank()
    // This is the host of panelUrl, or empty when it does not parse. applyActivation checks
    // licences against it.
    val panelHost: String get() = panelUrl.toHttpUrlOrNull()?.host.orEmpty()
    // app.json is parsed once. A missing or malformed file becomes an empty JSONObject, so every
    // value read from it becomes an empty string.
    private val assetConfig: JSONObject by lazy {
        runCatching { context.assets.open("app.json").bufferedReader().use { JSONObject(it.readText()) } }
            .getOrDefault(JSONObject())
    }

    val localRomToken: String get() = assetConfig.optString("rom_api_token").trim()

    // selo do dono: o nome gravado em app.json precisa bater com o do OwnerSeal íntegro
    val ownerSealValid: Boolean
        get() = OwnerSeal.intact && assetConfig.optString("owner").trim() == OwnerSeal.owner

    // The connect timeout is 12 s and the read timeout 20 s. fetchQrCodeConfig uses this client
    // directly.
    internal val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
    internal val random = SecureRandom()

    // The state stays UNKNOWN until the first successful auth reply inside loadConfig reaches
    // applyActivation.
    internal val _activation = MutableStateFlow(ActivationState.UNKNOWN)
    val activation: StateFlow<ActivationState> = _activation

    // The panel's licence is tried first and persisted only if OwnerSeal.state accepts it for this
    // host. Otherwise the stored licence is tried, and failing both gives BLOCKED. For example, a
    // rejected panel licence with a still valid stored one keeps OK without overwriting
    // preferences.
    private fun applyActivation(licenceFromPanel: String) {
        val panel = licenceFromPanel.trim()
        when {
            OwnerSeal.state(panel, panelHost) -> {
                configPrefs.edit { putString("activation_licence", panel) }
                _activation.value = ActivationState.OK
            }
            OwnerSeal.state(activationKey, panelHost) -> _activation.value = ActivationState.OK
            else -> _activation.value = ActivationState.BLOCKED
        }
    }

    // A cached config younger than 300000 ms is returned as is, otherwise it reloads and saves the
    // logo URL, storing an empty string when there is none. For example, a load at 0 min serves
    // calls at 4 min, and a call at 5 min reloads. Callers waiting on the mutex see the fresh
    // cache that the first caller left.
    suspend fun config(): PanelLoginConfig = configMutex.withLock {
        cachedConfig?.let { if (System.currentTimeMillis() - cachedConfigAtMs < 5 * 60_000L) return@withLock it }
        loadConfig().also { cachedConfigAtMs = System.currentTimeMillis(); configPrefs.edit { putString("logo_url", it.logoUrl.orEmpty()) } }
    }
    // This skips the age check but still waits on configMutex, so it never overlaps a config load.
    suspend fun refreshConfig(): PanelLoginConfig =
        configMutex.withLock { loadConfig().also { cachedConfigAtMs = System.currentTimeMillis(); configPrefs.edit { putString("logo_url", it.logoUrl.orEmpty()) } } }

    suspend fun login(
        mode: String,
        dns: String,
        username: String,
        password: String,
        activationCode: String,
    ): IptvSession {
        // The caller's DNS is passed through TxSrv.dns, and in normal mode its result is the first
        // address probed.
        val selectedDns = TxSrv.dns(dns)
        val fields = mutableMapOf("login_type" to mode, "mac" to sessionStore.deviceId, "device_type" to deviceType)
        when (mode) {
            "normal" -> {
                // a DNS cadastrada no painel pode estar desatualizada: usa a primeira que o xtream aceitar
                val dns = deviceCheckedDns(selectedDns, username, password)
                // The DNS sent to the panel may differ from the one the user picked when another
                // cached DNS accepted the credentials.
                fields += mapOf("dns_selected" to dns, "username" to username, "password" to password)
            }
            "mac" -> Unit
            "activation_code" -> fields["activation_code"] = activationCode
            else -> throw IllegalArgumentException("Modo de login inválido.")
        }
        val response = call("auth", null, fields = fields)
        val status = response.optString("status").lowercase()
        if (status != "") throw IllegalStateException(
            when (status) {
                "expired" -> "Conta expirada."
                "pending", "waiting" -> "Aguardando ativação no painel."
                "blocked", "forbidden" -> "Dispositivo ou conta bloqueados."
                else -> "Credenciais ou servidor não autorizados pelo painel."
            },
        )
        // A missing allow flag counts as allowed because the default is true.
        if (!response.flag(deviceAllowKey, true))
            throw IllegalStateException(when (deviceType) { "mobile" -> "Acesso pelo celular bloqueado no painel."; "emulator" -> "Acesso por emulador bloqueado no painel."; else -> "Acesso por TV bloqueado no painel." })
        // The first server returned becomes the active one.
        val servers = response.parseServers()
        if (servers.isEmpty()) throw IOException("O painel não retornou um servidor IPTV.")
        val activeKey = servers.first().key
        // Only these four access flags are read at login, each defaulting to true. revalidate
        // later applies the remaining ones.
        val providerAccess = IptvAccess(
            live = response.flag("allow_live", true),
            movies = response.flag("allow_movies", true),
            series = response.flag("allow_series", true),
            tv = response.flag("allow_tv", true),
        )
        val base = IptvSession(servers, activeKey, providerAccess, true, response.optString("login_mode", mode), response.optString("vencimento").parseExpiry(), response.optString("nome_cliente").takeIf { it.isNotBlank() })
        val activeServer = base.activeServer ?: throw IOException("Servidor indisponível.")
        val session = try {
            // o login também valida a conta no provedor xtream
            base.withAccount(xtream.accountInfo(activeServer))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // tenta as outras DNS do painel e entra pela primeira que aceitar a conta
            val alternative = response.alternativeDnsServer(activeServer)
                ?: throw IOException("Conta não aceita pelo servidor IPTV (${error.message?.trimEnd(*charArrayOf())}). Confira usuário, senha e a DNS cadastrada no painel.", error)
            val (correctedServer, account) = alternative
            base.copy(
                servers = base.servers.map { if (it.key == activeServer.key) correctedServer else it },
                activeServerKey = correctedServer.key,
            ).withAccount(account)
        }
        // conta vencida não entra
        if (session.isExpired) throw IllegalStateException("Conta expirada.")
        // Dropping the stored signature makes the next revalidate record the new account's
        // signature instead of treating it as a change.
        configPrefs.edit { remove("panel_account_sig") }
        sessionStore.save(session)
        xtream.clearCache()
        return session
    }

    // This returns whether the session can stay in use. It logs out only if the stored session is
    // still the one read here, so a login that happened meanwhile is not undone.
    suspend fun revalidate(): Boolean {
        // With no stored session the method returns false without contacting anything.
        val session = sessionStore.session.value ?: return false
        if (!session.panelManaged) {
            // sessões fora do painel validam direto no xtream
            val valid = xtream.validateSession()
            if (!valid && sessionStore.session.value == session) {
                sessionStore.logout(false)
                xtream.clearCache()
            }
            return valid
        }
        val response = call("realtime_check", null, mapOf("mac" to sessionStore.deviceId, "device_type" to deviceType))
        // A true blocked flag or a false device allow flag makes the session inactive. A missing
        // device flag counts as allowed.
        val allowed = response.optString("status") == "" && !response.flag("blocked") && response.flag(deviceAllowKey, true)
        // The user_status values are compared in lowercase, so "Inativo" also deactivates the
        // session.
        val active = allowed && response.optString("user_status").lowercase() !in setOf("blocked", "bloqueado", "inativo")
        // painel recusou: encerra a sessão
        if (!active) {
            if (sessionStore.session.value == session) { sessionStore.logout(false); xtream.clearCache() }
            return false
        }
        if (response.has("ui_settings_ts")) onUiSettingsStamp?.invoke(response.optLong("ui_settings_ts"))
        // mudou a assinatura de branding: recarrega a config
        val sig = response.optString("branding_sig").takeIf { it.isNotBlank() }
        // For example, with last "a" and a new "b" the config is refreshed. If that fails, "a" is
        // restored so the next "b" retries.
        if (sig != null) {
            val last = lastBrandingSig
            lastBrandingSig = sig
            if (last != null && last != sig) {
                try {
                    refreshConfig()
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    lastBrandingSig = last // tenta de novo no proximo ciclo
                }
            }
        }
        // mudou a assinatura da conta: busca os servidores de novo no painel
        val accountSig = response.optString("account_sig").takeIf { it.isNotBlank() }
        // Two different stored and received signatures trigger a server refresh at most once per
        // 60000 ms. The new signature is persisted only after a successful refresh, so failures
        // retry on later cycles. A success returns early and skips the flag updates below.
        if (accountSig != null) {
            val stored = configPrefs.getString("panel_account_sig", null)
            if (stored == null) {
                configPrefs.edit { putString("panel_account_sig", accountSig) }
            } else if (stored != accountSig) {
                val now = System.currentTimeMillis()
                // throttle pra nao martelar o painel; so persiste a sig quando consegue atualizar
                if (session.panelManaged && now - lastAccountRefreshMs > 60_000L) {
                    lastAccountRefreshMs = now
                    if (refreshServersFromPanel(session)) {
                        lastAccountRefreshMs = 0L
                        configPrefs.edit { putString("panel_account_sig", accountSig) }
                        // The store is read again because refreshServersFromPanel saved a new
                        // session.
                        val fresh = sessionStore.session.value ?: return false
                        return !fresh.isExpired
                    }
                }
            }
        }
        // aplica flags e vencimento do painel na sessão
        val refreshedExpiry = if (response.has("vencimento")) response.optString("vencimento").parseExpiry() else session.panelExpiresAtSeconds
        // Each access flag falls back to its current value when the reply omits it, and tv follows
        // the device-specific allow flag. The existing account is then re-applied through
        // withAccount on top of the new expiry.
        var updated = session.copy(
            access = session.access.copy(
                live = response.flag("allow_live", session.access.live),
                movies = response.flag("allow_movies", session.access.movies),
                series = response.flag("allow_series", session.access.series),
                tv = response.flag(deviceAllowKey, session.access.tv),
                games = response.flag("allow_games", session.access.games),
                youtube = response.flag("allow_youtube", session.access.youtube),
                spotify = response.flag("allow_spotify", session.access.spotify),
                football = response.flag("allow_football", session.access.football),
            ),
            panelExpiresAtSeconds = refreshedExpiry,
            expiresAtSeconds = refreshedExpiry,
        ).let { current -> session.account?.let(current::withAccount) ?: current }
        val now = System.currentTimeMillis()
        // o provedor é consultado no máximo a cada PROVIDER_CHECK_MS enquanto já houver conta
        if (now - lastProviderCheck > PROVIDER_CHECK_MS || session.account == null) {
            try {
                session.activeServer?.let { updated = updated.withAccount(xtream.accountInfo(it)) }
                lastProviderCheck = now
            } catch (error: CancellationException) {
                throw error
            } catch (error: XtreamAccountRejectedException) {
                if (sessionStore.session.value == session) { sessionStore.logout(false); xtream.clearCache() }
                return false
            } catch (error: IOException) {
                // falha de rede: tenta de novo no próximo ciclo
            } catch (error: JSONException) {
                // resposta inválida: tenta de novo no próximo ciclo
            }
        }
        if (sessionStore.session.value == session && updated != session) {
            sessionStore.save(updated)
            // The cache is cleared only when servers, the active key, or the live, movies, series
            // or tv flags change. The other four flags are masked to true on both sides, so
            // toggling games alone saves without clearing.
            if (updated.servers != session.servers || updated.activeServerKey != session.activeServerKey || updated.access.copy(games = true, youtube = true, spotify = true, football = true) != session.access.copy(games = true, youtube = true, spotify = true, football = true)) xtream.clearCache()
        }
        return !updated.isExpired
    }

    // Nothing is sent unless the message has both an id and a token.
    suspend fun acknowledgeRemoteMessage(message: JSONObject) {
        val id = message.optString("message_id")
        val token = message.optString("message_token")
        if (id.isNotBlank() && token.isNotBlank())
            postRoute("ack_mac_message", mapOf("mac" to sessionStore.deviceId, "device_type" to deviceType, "message_id" to id, "message_token" to token))
    }

    suspend fun appUpdate(): JSONObject = route(
        "check_update",
        mapOf("device_type" to deviceType, "version_code" to "1074", "version_name" to "1.1.2", "mac" to sessionStore.deviceId),
    )

    // loadConfig runs this through PanelApiLoadConfigRegJob, which turns any failure into null.
    suspend fun registerDevice() = call("check_mac", null, mapOf("mac" to sessionStore.deviceId, "device_type" to deviceType))

    suspend fun remoteMessage() = route("get_mac_message", mapOf("mac" to sessionStore.deviceId, "device_type" to deviceType))

    /** Código de pareamento de 4 dígitos e a validade informada pelo painel. */
    @Throws(IOException::class)
    suspend fun accessKey(): Pair<String, Long>? {
        val r = route("pairing", mapOf("api_action" to "pairing_create", "mac" to sessionStore.deviceId, "device_type" to (if (deviceType == "mobile") "mobile" else "")))
        // Non-digits are dropped, so "12-34" becomes "1234". The result is null unless the reply
        // has no status and exactly four digits remain, and a missing expires_at gives 0.
        val code = r.optString("code").filter(Char::isDigit)
        return if (r.optString("status").isEmpty() && code.length == 4) code to r.optLong("expires_at") else null
    }

    // After the panel reports success, a mac-mode login fetches the trial account through the
    // normal auth path and saves it.
    suspend fun requestTrial(): IptvSession {
        val response = postRoute("teste", mapOf("mac" to sessionStore.deviceId, "device_type" to deviceType))
        when (response.optString("status").lowercase()) {
            "success", "ok" -> Unit
            "pending", "creating", "processing" -> throw IllegalStateException("Teste em preparação. Aguarde e consulte a ativação.")
            "blocked" -> throw IllegalStateException("Este aparelho já utilizou o teste. Consulte o suporte.")
            "disabled" -> throw IllegalStateException("Teste desativado no painel.")
            // mensagens com '_' são códigos internos: mostra a genérica
            else -> throw IOException(response.optString("message").trim().takeIf { it.isNotEmpty() && ' ' in it && '_' !in it }?.let { "Não foi possível gerar o teste: $it" } ?: "Não foi possível gerar o teste. Tente novamente em instantes.")
        }
        return login("mac", "", "", "", "")
    }

    suspend fun heartbeat(
        contentType: String,
        title: String,
        logo: String,
        contentId: String,
        playing: Boolean,
        screen: String,
    ) {
        // Heartbeats are skipped silently when the panel is not configured or the session is not
        // panel-managed.
        if (!configured) return
        val session = sessionStore.session.value
        if (session == null || !session.panelManaged) return
        postRoute(
            "heartbeat",
            mapOf(
                "mac" to sessionStore.deviceId,
                "device_type" to deviceType,
                "content_type" to contentType,
                "content_title" to title.take(120),
                "content_logo" to logo.take(500),
                "content_url" to contentId.take(200),
                "position_ms" to progressFor(contentId).first.toString(),
                "duration_ms" to progressFor(contentId).second.toString(),
                "is_playing" to if (playing) "1" else "0",
                "app_screen" to screenLabel(screen),
                "app_version" to "1.1.2",
            ),
        )
    }

    // The three helpers differ only in how they hand data to call: route passes positional params,
    // postRoute passes form fields and postJsonRoute passes a JSON body.
    suspend fun route(name: String, params: Map<String, String> = emptyMap()): JSONObject = call(name, null, params)
    suspend fun postRoute(name: String, fields: Map<String, String>) = call(name, null, fields = fields)
    suspend fun postJsonRoute(name: String, body: JSONObject) = call(name, null, jsonBody = body)
    suspend fun profile(): PanelProfile = route("get_profile", mapOf("mac" to sessionStore.deviceId)).parseProfile()

    @Throws(IOException::class)
    suspend fun updateProfile(name: String, whatsapp: String, photoJpeg: ByteArray? = null, deletePhoto: Boolean = false): PanelProfile {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("mac", sessionStore.deviceId).addFormDataPart("nome_cliente", name.trim().take(120))
            .addFormDataPart("whatsapp", whatsapp.filter(Char::isDigit).take(20))
        when {
            photoJpeg != null -> body.addFormDataPart("profile_image", "profile.jpg", photoJpeg.toRequestBody("image/jpeg".toMediaType()))
            deletePhoto -> body.addFormDataPart("delete_profile_image", "1")
        }
        val response = call("update_profile", null, multipart = body.build())
        if (response.optString("status") != "") throw IOException(when (response.optString("msg")) {
            "name_too_long" -> "Nome muito longo."
            "whatsapp_invalid" -> "WhatsApp inválido."
            "user_not_found" -> "Cadastro não encontrado no painel."
            else -> "Não foi possível salvar o perfil."
        })
        return response.parseProfile()
    }

    suspend fun expirationNotice() = route("vencimentos", mapOf("mac" to sessionStore.deviceId, "device_type" to deviceType))

    // The registration, auth, DNS, fallback and QR requests start concurrently. Because this is a
    // coroutineScope, an exception escaping any of them cancels the others and propagates out of
    // loadConfig.
    private suspend fun loadConfig(): PanelLoginConfig = coroutineScope {
        val regJob = async { PanelApiLoadConfigRegJob(this@PanelApi).run(this) }
        val authDeferred = async { authConfigDeferred() }
        val dnsDeferred = async { dnsConfigDeferred() }
        val fallbackDeferred = async { fallbackConfigDeferred() }
        val qrDeferred = async { qrConfigDeferred() }

        // o core da autenticação continua obrigatório; chamadas acessórias falham de forma isolada.
        regJob.await()
        val response = authDeferred.await()
        if (response.optString("status") != "") throw IOException("Configuração do painel indisponível.")
        // a licença devolvida pelo painel passa pelo OwnerSeal
        applyActivation(response.optString("license"))
        val dnsPayload = dnsDeferred.await()
        val fallback = fallbackDeferred.await()
        val qrPayload = qrDeferred.await()

        // The DNS list is chosen in this order: the DNS request's dns_list, the fallback's dns,
        // the auth reply's dns_list, and finally an empty array.
        val dnsArray = dnsPayload?.optJSONArray("dns_list")
            ?: fallback?.optJSONArray("dns")
            ?: response.optJSONArray("dns_list")
            ?: JSONArray()
        // qrcode: a resposta do qrcode.php tem prioridade sobre a do painel
        val qrEnabled = qrPayload?.takeIf { it.has("qrcode_app_enabled") }
            ?.flag("qrcode_app_enabled", true)
            ?: response.flag("qrcode_app_enabled", true)
        val qrImage = qrPayload?.optString("qrcode_image_url")?.takeIf { it.isNotBlank() }
            ?: response.optString("qrcode_image_url").takeIf { it.isNotBlank() }
        val qrTarget = qrPayload?.optString("qrcode_payload")?.takeIf { it.isNotBlank() }
            ?: qrPayload?.optString("qrcode_url")?.takeIf { it.isNotBlank() }
            ?: response.optString("qrcode_payload").takeIf { it.isNotBlank() }
            ?: response.optString("qrcode_url").takeIf { it.isNotBlank() }
        val whatsappDigits = (qrPayload?.optString("whatsapp")?.takeIf { it.isNotBlank() }
            ?: qrPayload?.optString("qrcode_whatsapp"))
            .orEmpty().filter(Char::isDigit)
        val whatsappWiden = when {
            !qrEnabled -> null
            whatsappDigits.length >= 8 -> "https://wa.me/$whatsappDigits"
            qrTarget != null && (qrTarget.startsWith("https://wa.me/") || qrTarget.contains("whatsapp.com/", ignoreCase = true)) -> qrTarget
            else -> null
        }
        // Any mode outside the three known ones falls back to normal.
        val activeLoginMode = response.optString("active_login_mode", "normal").lowercase().takeIf { it in setOf("normal", "mac", "activation_code") } ?: "normal"
        val dnsOptions = (0 until dnsArray.length()).map { dnsArray.optString(it) }.filter(String::isNotBlank)
        val selectedDns = dnsPayload?.optString("dns_selected")?.takeIf { it.isNotBlank() }
            ?: response.optString("dns_selected").takeIf { it.isNotBlank() }
        val tmdbApiKey = response.optString("tmdb_api_key").takeIf { it.isNotBlank() }
            ?: fallback?.optString("tmdb_api_key")?.takeIf { it.isNotBlank() }
        // testEnabled reads test_button_enabled and falls back to test_enabled. Logo and
        // background are resolved against the panel base, and the QR image and payload are nulled
        // when QR is disabled.
        PanelLoginConfig(
            activeLoginMode,
            dnsOptions,
            selectedDns,
            response.flag("mac_registered"),
            response.flag("mac_pending"),
            response.flag("test_button_enabled", response.flag("test_enabled")),
            resolvePanelAssetUrl(response.optString("logo_url")),
            resolvePanelAssetUrl(fallback?.optString("app_background_url")),
            if (qrEnabled) resolvePanelAssetUrl(qrImage) else null,
            if (qrEnabled) qrTarget else null,
            qrEnabled,
            tmdbApiKey,
            whatsappWiden,
        ).also {
            // The cache is set here, but its timestamp is set by the caller after this returns.
            cachedConfig = it
            // a chave TMDB do painel vale para o app
            PanelTmdbKey.update(context, it.tmdbApiKey)
            // publica a logo nova para quem observa liveLogo
            if (!it.logoUrl.isNullOrBlank()) _liveLogo.value = it.logoUrl
        }
    }

    // This runs on the IO dispatcher. It returns null when the panel is not configured, when the
    // base is missing or not HTTPS, and on a non-2xx reply, a blank body, a network error or
    // invalid JSON.
    internal suspend fun fetchQrCodeConfig(): JSONObject? = withContext(Dispatchers.IO) {
        if (!configured) return@withContext null
        val base = panelBaseUrl ?: return@withContext null
        val url = base.newBuilder()
            .addPathSegment("qrcode.php")
            .addQueryParameter("app_config", "1")
            .addQueryParameter("mac", sessionStore.deviceId)
            .build()
        runCatching {
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                if (response.isSuccessful) {
                    response.body?.string()?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }
                } else {
                    null
                }
            }
        }.getOrNull()
    }

    // The candidates are the reply's dns array plus the cached config DNS list, blank and
    // duplicate entries removed. Any candidate with the failed base URL, ignoring case, is
    // skipped. Each probe gets 8000 ms, and a timeout or error moves on. The first accepted server
    // keeps the failed server's display name.
    private suspend fun JSONObject.alternativeDnsServer(failed: IptvServer): Pair<IptvServer, XtreamAccount>? {
        val panelDns = optJSONArray("dns")?.let { array -> List(array.length()) { array.optString(it) } }.orEmpty()
        val candidates = (panelDns + cachedConfig?.dns.orEmpty()).filter { it.isNotBlank() }.distinct()
        for (dns in candidates) {
            val server = XtreamRepository.parseConnection(dns, failed.username, failed.password)
            if (server.baseUrl.equals(failed.baseUrl, ignoreCase = true)) continue
            val account = withTimeoutOrNull(8000L) { runCatching { xtream.accountInfo(server) }.getOrNull() } ?: continue
            Log.i("", "login: conta aceita em outra DNS do painel (${server.baseUrl})")
            return server.copy(name = failed.name) to account
        }
        return null
    }

    // Blank credentials return the selection unprobed. Otherwise the selection is probed first,
    // then the cached DNS entries. For example, "a" with cache ["b","a"] probes "a" then "b", and
    // the selection is returned if none accepts.
    private suspend fun deviceCheckedDns(selected: String, username: String, password: String): String {
        if (username.isBlank() || password.isBlank()) return selected
        val candidates = (listOf(selected) + cachedConfig?.dns.orEmpty()).filter { it.isNotBlank() }.distinct()
        for (dns in candidates) {
            val ok = withTimeoutOrNull(8000L) {
                runCatching { xtream.accountInfo(XtreamRepository.parseConnection(dns, username, password)) }.isSuccess
            }
            if (ok == true) return dns
        }
        return selected
    }

    // A mac-mode auth call fetches the current servers. The active key is kept if it still exists,
    // otherwise the first server is used, and that server's account is verified before saving. The
    // method returns true only when it saved, and it gives up if the stored session changed during
    // the calls. Any error other than cancellation is logged and gives false.
    private suspend fun refreshServersFromPanel(current: IptvSession): Boolean = try {
        val response = call("auth", null, fields = mapOf("login_type" to "mac", "mac" to sessionStore.deviceId, "device_type" to deviceType))
        if (response.optString("status").lowercase() != "") return false
        val remote = response.parseServers().takeIf { it.isNotEmpty() } ?: return false
        // mantém a chave local de cada servidor que continua com o mesmo usuário e senha
        val servers = remote.map { server ->
            val previous = current.servers.find { it.username == server.username && it.password == server.password }
            previous?.let { server.copy(key = it.key) } ?: server
        }
        val active = servers.firstOrNull { it.key == current.activeServerKey }?.key ?: servers.first().key
        val selected = servers.first { it.key == active }
        val liveAccount = xtream.accountInfo(selected)
        if (sessionStore.session.value != current) return false
        sessionStore.save(current.copy(servers = servers, activeServerKey = active).withAccount(liveAccount))
        xtream.finishCatalogRefresh()
        Log.i("PanelApi", "servidor atualizado pelo painel: ${servers.first { it.key == active }.name}")
        true
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        Log.i("PanelApi", "falha ao atualizar servidores do painel: ${error.message}")
        false
    }

    // The list is read from "servers", or "server_list" when that key is absent. Items that are
    // not objects or have a blank dns are skipped. A key or name given by the panel overrides the
    // one parseConnection derived.
    private fun JSONObject.parseServers(): List<IptvServer> {
        val array = optJSONArray("servers") ?: optJSONArray("server_list")
        val servers = buildList {
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val dns = item.optString("dns").takeIf { it.isNotBlank() } ?: continue
                    // listas dispensam usuário e senha
                    val isList = dns.lowercase().contains("") || XtreamListUrl.looksLikeList(dns)
                    val username = item.optString("username").takeIf { it.isNotBlank() || isList } ?: continue
                    val password = item.optString("password").takeIf { it.isNotBlank() || isList } ?: continue
                    val server = XtreamRepository.parseConnection(dns, username, password)
                    add(
                        server.copy(
                            key = item.optString("key").takeIf { it.isNotBlank() } ?: server.key,
                            name = item.optString("name").takeIf { it.isNotBlank() } ?: server.name,
                        ),
                    )
                }
            }
        }
        // With no usable list, the top-level dns_selected or dns is used, but only when both
        // username and password are non-blank. Otherwise the result is empty and login raises its
        // no-server error.
        if (servers.isNotEmpty()) return servers
        val dns = optString("dns_selected").takeIf { it.isNotBlank() }
            ?: optString("dns").takeIf { it.isNotBlank() }
            ?: return emptyList()
        val username = optString("username")
        val password = optString("password")
        if (username.isNotBlank() && password.isNotBlank()) {
            return listOf(XtreamRepository.parseConnection(dns, username, password))
        }
        return emptyList()
    }

    // The fields are read from a nested data object when there is one, otherwise from the root.
    // The image is kept only when it starts with "http".
    private fun JSONObject.parseProfile(): PanelProfile {
        val data = optJSONObject("data") ?: this
        val image = data.optString("profile_image_url")
        return PanelProfile(data.optString("nome_cliente"), data.optString("whatsapp"), image.takeIf { it.startsWith("http") })
    }

    // Absolute http or https URLs are returned unchanged. Relative paths are joined to the panel
    // base, and returned as given when there is no HTTPS base.
    private fun resolvePanelAssetUrl(rawUrl: String?): String? {
        val url = rawUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) return url
        val base = panelBaseUrl?.toString()?.trimEnd(*charArrayOf()) ?: return url
        return "$base/${url.trimStart(*charArrayOf())}"
    }

    // This is panelUrl without the /api/app.php suffix. It is null unless the result parses and
    // uses https.
    private val panelBaseUrl: HttpUrl?
        get() {
            val raw = panelUrl.trim().trimEnd(*charArrayOf())
                .removeSuffix("/api/app.php")
                .removeSuffix("")
                .trimEnd(*charArrayOf())
            return raw.toHttpUrlOrNull()?.takeIf { it.scheme == "https" }
        }

    // An unparseable or non-HTTPS address throws IllegalArgumentException, so no request is built.
    internal fun panelEndpoint(): HttpUrl {
        val base = panelUrl.trim().trimEnd(*charArrayOf())
        val endpoint = if (!base.endsWith("")) base + "/api/app.php" else base
        return endpoint.toHttpUrlOrNull()?.takeIf { it.scheme == "https" }
            ?: throw IllegalArgumentException("A API do painel precisa usar HTTPS.")
    }

    // A positive integer is taken as epoch seconds, so "123" gives 123. Otherwise the value is
    // parsed as "yyyy-MM-dd HH:mm:ss" in the device's time zone. Anything else, including "0",
    // gives 0.
    private fun String.parseExpiry(): Long = toLongOrNull()?.takeIf { it > 0 }
        ?: runCatching { LocalDateTime.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toEpochSecond() }.getOrDefault(0L)

    // The seed is Base64 URL-safe decoded, XORed with a mask built from each byte's position and
    // the length, and written back in reverse order. Any failure returns an empty string.
    private fun decodePanelSeed(seed: String): String = runCatching {
        val bytes = Base64.decode(seed.removePrefix(""), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val decoded = ByteArray(bytes.size)
        for (i in bytes.indices) {
            val mask = ((i * 37 + 19) xor (bytes.size * 11)) and 0xff
            // os bytes saem em ordem invertida
            decoded[bytes.size - 1 - i] = (mask xor bytes[i].toInt() xor 0xa7).toByte()
        }
        String(decoded, Charsets.UTF_8)
    }.getOrDefault("")

    // This uses the same Base64 step with a different position mask and no reversal, and it also
    // returns an empty string on failure.
    private fun decodePanelSeedV4(seed: String): String = runCatching {
        val bytes = Base64.decode(seed.removePrefix(""), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val decoded = ByteArray(bytes.size)
        for (i in bytes.indices) {
            decoded[i] = (bytes[i].toInt() xor (((i * 53 + 7) xor (bytes.size * 13) xor 0x5c) and 0xff)).toByte()
        }
        String(decoded, Charsets.UTF_8)
    }.getOrDefault("")

    // nome curto da tela atual enviado no heartbeat
    private fun screenLabel(current: String): String {
        // head is the route before the first '/' or '?'. The player prefixes are checked on the
        // full route first, and unknown routes fall back to head, or "App" when head is blank. For
        // example, "iptv_movies/12?x=1" gives "Filmes".
        val head = current.substringBefore('/').substringBefore('?')
        val label = when {
            current.startsWith("player") -> "Player"
            current.startsWith("iptv_live_player") -> ""
            head == "home" -> "Início"
            head == "" -> "Canais"
            head == "iptv_movies" -> "Filmes"
            head == "iptv_series" -> "Séries"
            head == "detail" -> "Detalhes"
            head == "search" -> "Busca"
            head.startsWith("retro") || head == "pc_games" -> "Games"
            head == "football" -> "Futebol"
            head == "youtube" -> "YouTube"
            head == "spotify" -> "Spotify"
            head == "payments" -> "Pagamentos"
            head == "settings" -> "Configurações"
            else -> head.ifBlank { "App" }
        }
        return label.take(60)
    }

    // progresso local do conteúdo, lido do continuar assistindo
    private fun progressFor(contentId: String): Pair<Long, Long> {
        // A blank id or an unreadable continue list gives (0, 0). Otherwise an entry matches by id
        // or by its videoId extra. When XtreamId.parse accepts the id, an entry also matches if
        // its id starts with the text before ":episode".
        if (contentId.isBlank()) return 0L to 0L
        val target = XtreamId.parse(contentId)
        val entry = runCatching { IptvContinueSync.from(context).entries.value }.getOrNull()
            ?.firstOrNull {
                it.id == contentId || it.extra.optString("videoId") == contentId ||
                    target != null && it.id.startsWith(contentId.substringBefore(":episode"))
            }
        return (entry?.positionMs ?: 0L) to (entry?.durationMs ?: 0L)
    }

    // This runs once per instance, after all the property initializers above it.
    init {
        TxSrv.init(this, context)
    }
}
