/*
 * Renders one addon row of a lazy list. It picks the addon at the given index and works out
 * whether the addon can move up or down. It builds remembered callbacks and hands them to
 * AddonCard. The primary and secondary actions get the same bring-into-view requester that is
 * attached to the card's modifier, so these actions can scroll this row into view. The delete
 * callback gets the shared pending-deletion state holder.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.CoroutineScope

private class AddonItemContent(
    private val items: List<Addon>,
    private val viewModel: AddonManagerViewModel,
    private val addonListScope: CoroutineScope,
    private val isEssential: Boolean,
    private val firstAddonToggleFocusRequester: FocusRequester,
    private val uiStateDelegate: State<AddonManagerUiState>,
    private val addonUrlPendingDeletionDelegate: MutableState<String?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
    ) {
        val addon = items[index]
        val itemBringIntoViewRequester = remember { BringIntoViewRequester() }
        val canMoveUp = index > 0
        // The lower bound comes from the UI state's installed list, not from items; with three
        // installed addons lastIndex is 2, so only rows 0 and 1 can move down.
        val canMoveDown = index < uiStateDelegate.value.installedAddons.lastIndex
        // Remembering with these keys keeps the same callback object across recompositions and
        // builds a new one only when the view model, addon, scope or requester changes.
        val primaryAction = remember(viewModel, addon, addonListScope, itemBringIntoViewRequester) {
            AddonCardPrimaryAction(viewModel, addon, addonListScope, itemBringIntoViewRequester)
        }
        val secondaryAction = remember(viewModel, addon, addonListScope, itemBringIntoViewRequester) {
            AddonCardSecondaryAction(viewModel, addon, addonListScope, itemBringIntoViewRequester)
        }
        val onRequestDelete = remember(addon) { AddonCardDeleteRequest(addon, addonUrlPendingDeletionDelegate) }
        val onCopyUrl = remember(viewModel, addon) { AddonCardUrlAction(viewModel, addon) }

        AddonCard(
            modifier = Modifier.bringIntoViewRequester(itemBringIntoViewRequester),
            addon = addon,
            canMoveUp = canMoveUp,
            canMoveDown = canMoveDown,
            onPrimaryAction = primaryAction,
            onSecondaryAction = secondaryAction,
            onRequestDelete = onRequestDelete,
            onCopyUrl = onCopyUrl,
            isReadOnly = viewModel.isReadOnly,
            allowReorder = !isEssential,
            firstToggleFocusRequester = if (index == 0) firstAddonToggleFocusRequester else null,
        )
    }
}
