package com.sysalin.tv.core.iptv

private const val ACCOUNT_RETRY_MS = 60_000L

/**
 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
 */
private const val CONFIG_TTL_MS = 5 * 60 * 1000L

private const val KEY_ACTIVATION = "activation_licence"

private const val KEY_LOGO_URL = "logo_url"

private const val KEY_ACCOUNT_SIG = "panel_account_sig"

internal val ACTIVATION_BOOTSTRAP = setOf("check_mac", "auth", "get_dns", "get_config")
