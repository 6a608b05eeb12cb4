/*
 * Enumerates three values, Supporters, Sponsors and Contributors, in that declared order.
 */
package com.sysalin.tv.ui.screens.settings

enum class SupportersContributorsTab {
    Supporters,
    Sponsors,
    Contributors,
}
