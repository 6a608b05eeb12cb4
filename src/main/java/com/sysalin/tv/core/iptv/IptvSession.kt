package com.sysalin.tv.core.iptv

import org.json.JSONArray
import org.json.JSONObject

/**
 * A sessão IPTV em uso: os servidores da conta, o ativo, o que o login libera e os vencimentos.
 *
 * [panelExpiresAtSeconds] é o vencimento informado pelo painel; [expiresAtSeconds] é o vencimento
 * efetivo (o mais cedo entre o do painel e o da conta no servidor Xtream). Zero = sem vencimento.
 */
data class IptvSession(
    val servers: List<IptvServer>,
    val activeServerKey: String,
    val access: IptvAccess = IptvAccess(),
    val panelManaged: Boolean = false,
    val loginMode: String = "normal",
    val panelExpiresAtSeconds: Long = 0L,
    val customerName: String? = null,
    val expiresAtSeconds: Long = panelExpiresAtSeconds,
    val account: XtreamAccount? = null,
) {
    val activeServer: IptvServer? get() = servers.firstOrNull { it.key == activeServerKey }

    val isExpired: Boolean get() = isExpired(System.currentTimeMillis() / 1000)

    /** Vencida pelo vencimento efetivo ou pela conta no servidor (ambos no relógio do servidor, quando há conta). */
    fun isExpired(nowSeconds: Long = System.currentTimeMillis() / 1000): Boolean =
        (expiresAtSeconds > 0L && (account?.serverNowSeconds(nowSeconds) ?: nowSeconds) >= expiresAtSeconds) ||
            account?.isExpired(nowSeconds) == true

    /**
     * Aplica a conta lida do servidor Xtream; o vencimento efetivo passa a ser o mais cedo. Uma leitura igual à conta
     * guardada (que a sessão salva mantém) dá a ela o momento desta leitura.
     */
    fun withAccount(account: XtreamAccount): IptvSession = copy(
        account = account.also { this.account?.takeIf { held -> held == it }?.readAt = it.readAt },
        expiresAtSeconds = listOf(panelExpiresAtSeconds, account.expiresAtSeconds).filter { it > 0L }.minOrNull() ?: 0L,
    )

    fun toJson(): JSONObject = JSONObject()
        .put("servers", JSONArray().apply {
            servers.forEach {
                put(JSONObject().put("key", it.key).put("name", it.name).put("base_url", it.baseUrl)
                    .put("username", it.username).put("password", it.password).put("source", it.source))
            }
        })
        .put("active", activeServerKey)
        .put("access", JSONObject().put("live", access.live).put("movies", access.movies).put("series", access.series)
            .put("tv", access.tv).put("games", access.games).put("youtube", access.youtube)
            .put("spotify", access.spotify).put("football", access.football))
        .put("panel", panelManaged)
        .put("login_mode", loginMode)
        .put("panel_expires", panelExpiresAtSeconds)
        .put("customer", customerName)
        .put("expires", expiresAtSeconds)
        .put("account", account?.toJson())

    companion object {
        fun fromJson(json: JSONObject): IptvSession {
            val array = json.optJSONArray("servers") ?: JSONArray()
            val servers = (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map {
                IptvServer(it.optString("key"), it.optString("name"), it.optString("base_url"),
                    it.optString("username"), it.optString("password"), it.optString("source"))
            }
            val a = json.optJSONObject("access") ?: JSONObject()
            return IptvSession(
                servers = servers,
                activeServerKey = json.optString("active"),
                access = IptvAccess(a.flag("live", true), a.flag("movies", true), a.flag("series", true), a.flag("tv", true),
                    a.flag("games", true), a.flag("youtube", true), a.flag("spotify", true), a.flag("football", true)),
                panelManaged = json.flag("panel"),
                loginMode = json.optString("login_mode", "normal"),
                panelExpiresAtSeconds = json.optLong("panel_expires"),
                customerName = json.optString("customer").takeIf { it.isNotBlank() && it != "null" },
                expiresAtSeconds = json.optLong("expires"),
                account = json.optJSONObject("account")?.let(XtreamAccount::fromStored),
            )
        }
    }
}
