/*
 * Renders one sponsor row of a lazy list as a SponsorCard, written directly against the Compose
 * Composer. For the row at the given index it reuses or creates that sponsor's FocusRequester in
 * the shared map and decides whether the card gets the upward focus target. It also remembers a
 * click handler, and it skips the whole row when the change bits allow it.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.repository.DevelopmentSponsor

class SponsorsTabItemContent(
    private val items: List<DevelopmentSponsor>,
    private val uiState: SupportersContributorsUiState,
    private val leftFocusRequester: FocusRequester,
    private val upFocusRequester: FocusRequester,
    private val onSponsorClick: (DevelopmentSponsor) -> Unit,
    private val sponsorFocusRequesters: MutableMap<String, FocusRequester>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Collect which arguments changed so the item can be skipped when none did
        var dirty = changed
        // For scope and then index, when changed holds no bits for them, this asks the composer
        // and records 4 or 32 if the value changed, or 2 or 16 if not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With changed = 0 and nothing new, dirty becomes 18, which masks to 18 rather than 146,
        // so the row still runs. Skipping also needs bit 0x80 from changed.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val sponsor = items[index]
            composer.startReplaceGroup(712065589)
            val key = sponsor.id
            val keyChanged = composer.changed(key)
            var rememberedRequester = composer.rememberedValue()
            // The map holds one requester per sponsor id and is shared with the caller, so a
            // sponsor keeps its focus target across recompositions.
            if (keyChanged || rememberedRequester === Composer.Empty) {
                rememberedRequester = (sponsorFocusRequesters[key] ?: FocusRequester()
                    .also { sponsorFocusRequesters[key] = it })
                composer.updateRememberedValue(rememberedRequester)
            }
            val focusRequester = rememberedRequester as FocusRequester
            // Only the first sponsor links upwards
            val isFirst = sponsor.id ==
                uiState.sponsors
                    .firstOrNull()
                    ?.id
            // The wrapper is rebuilt only when the callback or the sponsor itself changes.
            val clickChanged = composer.changed(onSponsorClick) or composer.changed(sponsor)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
                onClick = ItemClick(onSponsorClick, sponsor)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            SponsorCard(
                sponsor,
                focusRequester,
                leftFocusRequester,
                if (isFirst) {
                    // When uiState.sponsors is empty, no row matches and none gets this target.
                    upFocusRequester
                } else {
                    null
                },
                onClick as () -> Unit,
                composer,
                0,
            )
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
