/*
 * Renders one logo card in the company row and decides which focus requester it gets and how its
 * bring-into-view requests reach the parents. When a card gains focus, it reports its id and a
 * scroll offset. If the card is the restore target, it also clears the pending flag and reports
 * that the restore is handled. The placed-focus flag is shared with the caller, so once it is set,
 * no later placement requests focus.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onPlaced
import com.sysalin.tv.domain.model.MetaCompany

// Item content of the company row in CompanyLogosSection
@OptIn(ExperimentalFoundationApi::class)
public class CompanyLogosSectionItemContent(
    private val items: List<MetaCompany>,
    private val restoreFocusToken: Int,
    private val restoreCompanyId: Int?,
    private val restoreFocusRequester: FocusRequester,
    private val firstItemFocusRequester: FocusRequester,
    private val suppressRestoreScroll: Boolean,
    private val restoreNoScrollResponder: CompanyLogosSectionRestoreNoScrollResponder,
    private val stayVerticalResponder: CompanyLogosSectionStayVerticalResponder,
    private val placedFocusedState: MutableState<Boolean>,
    private val itemFocusRequesters: MutableMap<Int, FocusRequester>,
    private val upFocusRequester: FocusRequester,
    private val onLastFocusedCompanyIdChange: (Int) -> Unit,
    private val onCompanyFocused: (Float) -> Unit,
    private val restorePendingState: MutableState<Boolean>,
    private val onRestoreFocusHandled: () -> Unit,
    private val onCompanyClick: (MetaCompany) -> Unit,
    private val revealOverflowPxState: MutableFloatState
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope, index: Int) {
        val company = items[index]
        val companyId = company.tmdbId
        // This is true only while the token is positive and the ids match. With token 0, a
        // matching id still gives false.
        val isRestoreTarget = restoreFocusToken > 0 && companyId != null && companyId == restoreCompanyId
        // The order of the cases matters. Item 0 that is also the restore target gets the restore
        // requester. Items after 0 with a null id get no requester.
        val itemFocusRequester = when {
            isRestoreTarget -> restoreFocusRequester
            index == 0 -> firstItemFocusRequester
            // The requester is kept in the caller's map, keyed by id, so the same company reuses
            // one requester across recompositions.
            companyId != null -> remember(companyId) { itemFocusRequesters.getOrPut(companyId) { FocusRequester() } }
            else -> null
        }

        // The restore target takes focus once it is placed when restore scrolling is suppressed
        val restoreAlignmentModifier = if (isRestoreTarget && suppressRestoreScroll) {
            Modifier.onPlaced {
                // onPlaced runs on every placement, so this flag limits the focus request to the
                // first one.
                if (!placedFocusedState.value) {
                    placedFocusedState.value = true
                    // Any exception from the request is swallowed, so a failed request does not
                    // break placement.
                    runCatching { itemFocusRequester?.requestFocus() }
                }
            }
        } else {
            Modifier
        }
        // Suppressed restore uses the responder that never lets parents scroll. Otherwise,
        // vertical scrolling is left to the page rule.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.bringIntoViewResponder(
                if (suppressRestoreScroll) restoreNoScrollResponder else stayVerticalResponder
            ).then(restoreAlignmentModifier)
        ) {
            CompanyLogoCard(
                company,
                itemFocusRequester,
                upFocusRequester,
                {
                    if (companyId != null) {
                        onLastFocusedCompanyIdChange(companyId)
                    }
                    // Suppressed restore reports an offset of 0. Otherwise, it reports the current
                    // reveal overflow, for example 24f.
                    onCompanyFocused(if (suppressRestoreScroll) 0f else revealOverflowPxState.floatValue)
                    // This runs on every focus of the target while the token stays positive.
                    if (isRestoreTarget) {
                        restorePendingState.value = false
                        onRestoreFocusHandled()
                    }
                },
                {
                    onCompanyClick(company)
                }
            )
        }
    }
}
