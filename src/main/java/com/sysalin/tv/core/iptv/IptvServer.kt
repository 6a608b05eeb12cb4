package com.sysalin.tv.core.iptv

/**
 * Uma conexão salva de servidor IPTV, com as credenciais para que o
 * usuário não precise redigitá-las.
 */
data class IptvServer(
    val key: String,
    val name: String,
    val baseUrl: String,
    val username: String,
    val password: String,
    val source: String = "",
)
