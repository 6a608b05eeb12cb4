/*
 * Holds one sponsor and, when invoked, passes it to the stored click handler.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.repository.DevelopmentSponsor

internal class SponsorsTabContentClickAction(
    private val onSponsorClick: (DevelopmentSponsor) -> Unit,
    private val sponsor: DevelopmentSponsor
) : () -> Unit {

    override fun invoke() {
        onSponsorClick(sponsor)
    }
}
