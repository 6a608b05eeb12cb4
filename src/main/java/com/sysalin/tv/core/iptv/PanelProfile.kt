package com.sysalin.tv.core.iptv

/** Cadastro do cliente no painel: nome, WhatsApp e a foto (URL http[s], se houver). */
data class PanelProfile(
    val name: String,
    val whatsapp: String,
    val photoUrl: String?,
)
