/*
 * Binds a single cast member to a click callback, giving the card a no-argument handler that
 * reports that member.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.MetaCastMember

internal class CastMemberClickHandler(
    private val onCastMemberClick: (MetaCastMember) -> Unit,
    private val member: MetaCastMember,
) : () -> Unit {
    override fun invoke() = onCastMemberClick(member)
}
