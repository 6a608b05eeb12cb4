/*
 * Renders one cast member of a lazy row as a focusable card and wires the focus requesters that
 * restoreCastFocus later looks up. The item at index 0 uses the shared first-item requester. Every
 * other item takes its requester from the shared map under a key built the same way
 * restoreCastFocus builds leading keys, so both resolve to the same object. The focus and click
 * callbacks are wrapped in remembered objects, so they are rebuilt only when their inputs change.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.ui.theme.SysalinTheme

internal class CastItemContent(
    private val items: List<MetaCastMember>,
    private val leadingCast: List<MetaCastMember>,
    private val cast: List<MetaCastMember>,
    private val standardGap: Dp,
    private val restorePersonId: Int?,
    private val firstItemFocusRequester: FocusRequester,
    private val restoreItemModifier: Modifier,
    private val itemFocusRequesters: MutableMap<String, FocusRequester>,
    private val itemFocusPropertiesModifier: Modifier,
    private val itemWidth: Dp,
    private val cardSize: Dp,
    private val onLastFocusedPersonKeyChange: (String?) -> Unit,
    private val onCastMemberFocused: (MetaCastMember) -> Unit,
    private val restoreFocusToken: Int,
    private val onCastMemberClick: (MetaCastMember) -> Unit,
    private val restorePending: MutableState<Boolean>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val person = items[index]
        val trailingSpacing =
            if (person == leadingCast.last() && cast.isNotEmpty()) SysalinTheme.spacing.none else standardGap
        // This is also true when both restorePersonId and the member's tmdbId are null.
        val isRestoreTarget = person.tmdbId == restorePersonId
        // The id is used when present and the name otherwise, and a null character becomes empty;
        // for example tmdbId 42 with no character gives "leading:42:".
        val focusRequesterKey = "leading:${person.tmdbId ?: person.name}:${person.character.orEmpty()}"
        val castItemFocusRequester = if (index == 0) {
            firstItemFocusRequester
        } else {
            // getOrPut stores the requester in the shared map, so restoreCastFocus can find this
            // exact instance; remember keeps it stable across recompositions while the key stays
            // the same.
            remember(focusRequesterKey) {
                itemFocusRequesters.getOrPut(focusRequesterKey) { FocusRequester() }
            }
        }
        Box(
            modifier = restoreItemModifier
                .padding(end = trailingSpacing),
            contentAlignment = Alignment.TopStart
        ) {
            CastMemberItem(
                person,
                Modifier
                    .focusRequester(castItemFocusRequester)
                    .then(itemFocusPropertiesModifier),
                itemWidth,
                cardSize,
                remember(
                    onLastFocusedPersonKeyChange,
                    focusRequesterKey,
                    onCastMemberFocused,
                    person,
                    isRestoreTarget,
                    restoreFocusToken
                ) {
                    CastMemberFocusAction(
                        onLastFocusedPersonKeyChange,
                        focusRequesterKey,
                        onCastMemberFocused,
                        person,
                        isRestoreTarget,
                        restoreFocusToken,
                        restorePending
                    )
                },
                remember(onCastMemberClick, person) {
                    CastMemberClickHandler(onCastMemberClick, person)
                }
            )
        }
    }
}
