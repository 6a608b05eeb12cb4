/*
 * Three module-internal modes, with ordinals Join 0, Joined 1 and Party 2.
 */
package com.sysalin.tv.ui.screens.party

internal enum class PartyScreenMode {
    Join,
    Joined,
    Party,
}
