/*
 * Lists the match filter choices, each with the Portuguese label shown for it.
 */
package com.sysalin.tv.ui.screens.iptv

internal enum class MatchFilter(val label: String) {
    ALL("Todos"),
    LIVE("Ao vivo"),
    TODAY("Hoje"),
    TOMORROW("Amanhã"),
    SCHEDULED("Agendados"),
}
