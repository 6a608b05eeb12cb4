package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaCastMember

/**
 * What focusing one cast card does: records its focus key as the row's last focused person,
 * reports the person, and, on the card a return-focus restore aimed at, ends the pending restore.
 * [restoreFocusToken] ties the action to the restore request it was made for.
 */
internal class CastMemberFocusAction(
    private val onLastFocusedPersonKeyChange: (String?) -> Unit,
    private val focusRequesterKey: String,
    private val onCastMemberFocused: (MetaCastMember) -> Unit,
    private val person: MetaCastMember,
    private val isRestoreTarget: Boolean,
    private val restoreFocusToken: Int,
    private val restorePending: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onLastFocusedPersonKeyChange(focusRequesterKey)
        onCastMemberFocused(person)
        if (isRestoreTarget) restorePending.value = false
    }
}
