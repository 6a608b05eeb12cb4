package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.focus.FocusRequester

public final class DebridSettingsScreenKtExternalSyntheticLambda22(
    val focusRequester: FocusRequester,
    val classId: Int
) : Function0<Any?> {
    /**
     * Ids 0 to 3 are explicit; 4 and anything higher run playbackAutoPlayLambda.
     */
    override fun invoke(): Any? =
        when (classId) {
            0 -> debridLambda15(this.focusRequester)
            1 -> animeSkipLambda(this.focusRequester)
            2 -> debridLambda16(this.focusRequester)
            3 -> mdbListLambda(this.focusRequester)
            else -> playbackAutoPlayLambda(this.focusRequester)
        }
}
