/*
 * Renders one supporter row of a lazy list as a SupporterCard through the raw Composer API. It
 * looks up the supporter at the index, takes its FocusRequester from the shared map by key or
 * creates and stores one, and gives the upward focus target only to the first supporter in
 * uiState. It also remembers an ItemClick bound to that supporter, and when the change bits mark
 * scope and index as unchanged it skips to the group end.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.repository.SupporterMember

class SupportersTabItemContent(
    private val items: List<SupporterMember>,
    private val uiState: SupportersContributorsUiState,
    private val leftFocusRequester: FocusRequester,
    private val upFocusRequester: FocusRequester,
    private val onSupporterClick: (SupporterMember) -> Unit,
    private val supporterFocusRequesters: MutableMap<String, FocusRequester>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Collect which arguments changed so the item can be skipped when none did
        var dirty = changed
        // When the caller supplied no bits for scope or index, the composer is asked, adding 4 or
        // 32 on change and 2 or 16 otherwise.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // For example, dirty 18 from changed = 0 masks to 18, not 146, so the card is still
        // composed.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val supporter = items[index]
            composer.startReplaceGroup(-1727638212)
            val key = supporter.key
            val keyChanged = composer.changed(key)
            var rememberedRequester = composer.rememberedValue()
            // Reusing the map entry keeps one requester per supporter key, so other code holding
            // the map can focus that card.
            if (keyChanged || rememberedRequester === Composer.Empty) {
                rememberedRequester = (supporterFocusRequesters[key] ?: FocusRequester()
                    .also { supporterFocusRequesters[key] = it })
                composer.updateRememberedValue(rememberedRequester)
            }
            val focusRequester = rememberedRequester as FocusRequester
            // Only the first supporter links upwards
            val isFirst = supporter.key ==
                uiState.supporters
                    .firstOrNull()
                    ?.key
            // The remembered handler is replaced only when the callback or supporter differs from
            // the last composition.
            val clickChanged = composer.changed(onSupporterClick) or composer.changed(supporter)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
                onClick = ItemClick(onSupporterClick, supporter)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            SupporterCard(
                supporter,
                focusRequester,
                leftFocusRequester,
                if (isFirst) {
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
        // When skipped, the previously emitted card is kept unchanged.
        composer.skipToGroupEnd()
    }
}
