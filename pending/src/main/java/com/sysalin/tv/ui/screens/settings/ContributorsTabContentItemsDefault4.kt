/*
 * Renders the contributor card at a lazy-list index by the Compose restart protocol. It folds
 * whether scope and index changed into a dirty mask, and skips the body when nothing relevant
 * changed. When the body runs, it looks up or creates the card's FocusRequester in the shared map
 * by contributor id. Only the first contributor gets an up requester. A click action bound to that
 * contributor is cached between runs.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.repository.GitHubContributor

class ContributorsTabContentItemsDefault4(
    private val items: List<GitHubContributor>,
    private val uiState: SupportersContributorsUiState,
    private val leftFocusRequester: FocusRequester,
    private val upFocusRequester: FocusRequester,
    private val onContributorClick: (GitHubContributor) -> Unit,
    private val contributorFocusRequesters: MutableMap<String, FocusRequester>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 6 carry the scope's change state: if the caller left them unset, 4 marks changed
        // and 2 marks unchanged; bits 0x30 do the same for index with 32 and 16.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked bits to equal 146: scope unchanged (2), index unchanged (16),
        // bit 128 set and bit 0 clear.
        val parametersChanged = (dirty and 0x93) != 146
        if (composer.shouldExecute(parametersChanged, dirty and 1)) {
            val contributor = items[index]
            composer.startReplaceGroup(-777952565)
            val idChanged = composer.changed(contributor.id)
            var remembered = composer.rememberedValue()
            if (idChanged || remembered == Composer.Empty) {
                val id = contributor.id
                // The map keeps requesters by id, so a contributor seen again receives the same
                // FocusRequester rather than a new one.
                remembered = contributorFocusRequesters.getOrPut(id) { FocusRequester() }
                composer.updateRememberedValue(remembered)
            }
            val focusRequester = remembered as FocusRequester
            val firstContributor = uiState.contributors.firstOrNull()
            val isFirst = contributor.id == firstContributor?.id
            val leftRequester = leftFocusRequester
            // With an empty contributor list, firstOrNull gives null and no card gets the up
            // requester.
            val upRequester = if (isFirst) upFocusRequester else null
            val clickChanged = composer.changed(onContributorClick) or composer.changed(contributor)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick == Composer.Empty) {
                onClick = ContributorsTabContentClickAction(onContributorClick, contributor)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ContributorCard(contributor, focusRequester, leftRequester, upRequester, onClick as () -> Unit,
                composer, 0)
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
