/*
 * Renders one entry of a lazy cast row for a given index. It picks a focus requester for the
 * member, emits a padded Box layout node, and hands drawing to CastMemberItem with cached focus
 * and click callbacks. Only the first item, and only when leadingCast is empty, uses the shared
 * firstItemFocusRequester. Other items use a requester stored in itemFocusRequesters under a
 * person key, so a person keeps the same requester across recompositions. On focus it reports the
 * key and the member, and it clears restorePendingDelegate if the member matches restorePersonId.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.cache
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.domain.model.MetaCastMember
import kotlin.jvm.functions.Function4

/**
 * itemFocusRequesters is mutated here through getOrPut, so the requesters it holds outlive a
 * single invocation.
 */
class CastItemsItemContent(
    private val items: List<MetaCastMember>,
    private val restorePersonId: Int?,
    private val leadingCast: List<MetaCastMember>,
    private val firstItemFocusRequester: FocusRequester,
    private val restoreItemModifier: Modifier,
    private val standardGap: Float,
    private val itemFocusRequesters: MutableMap<String, FocusRequester>,
    private val itemFocusPropertiesModifier: Modifier,
    private val itemWidth: Float,
    private val cardSize: Float,
    private val onLastFocusedPersonKeyChange: (String) -> Unit,
    private val onCastMemberFocused: (MetaCastMember) -> Unit,
    private val restoreFocusToken: Int,
    private val onCastMemberClick: (MetaCastMember) -> Unit,
    private val restorePendingDelegate: MutableState<Boolean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // If the caller's bits under 0x6 are zero, scope is compared here, adding 0x4 when it
        // changed and 0x2 when it did not; the next step does the same for index under 0x30,
        // adding 0x20 or 0x10.
        if (changed and 0x6 == 0) dirty = changed or (if (composer.changed(scope)) 0x4 else 0x2)
        if (changed and 0x30 == 0) dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        // The body is skipped only when dirty masked with 0x93 equals exactly 0x92; any other
        // combination recomposes the item.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            val member = items[index]
            composer.startReplaceGroup(-690448102)
            // Kotlin equality treats null as equal to null, so a null restorePersonId also matches
            // every member whose tmdbId is null.
            val isFocused = member.tmdbId == restorePersonId
            val shouldRequestFirstFocus = index == 0 && leadingCast.isEmpty()
            // Falls back to name when tmdbId is null; for example, tmdbId 42 with character
            // "Pilot" gives "cast:42:Pilot", and a null character gives "cast:42:".
            val personKey = "cast:${member.tmdbId ?: member.name}:${member.character.orEmpty()}"
            val currentRequester = if (shouldRequestFirstFocus) {
                composer.startReplaceGroup(-690203296)
                composer.endReplaceGroup()
                firstItemFocusRequester
            } else {
                composer.startReplaceGroup(-690133019)
                val requesterKey = personKey
                // Recomputed only when the key changes; two items with the same key get one shared
                // requester from the map.
                val requester = composer.cache(composer.changed(requesterKey)) {
                    itemFocusRequesters.getOrPut(requesterKey) { FocusRequester() }
                }
                composer.endReplaceGroup()
                requester
            }

            // Box(modifier = restoreItemModifier.padding(end = standardGap)) emitted as a layout node
            val boxModifier = restoreItemModifier.padding(end = Dp(standardGap))
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(boxModifier)
            composer.startReusableNode()
            // A node is created on first insertion, and the existing one is reused on
            // recomposition; the updaters that follow push the measure policy, locals, key hash
            // and modifier onto it.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)

            val itemModifier = Modifier
                .focusRequester(currentRequester)
                .then(itemFocusPropertiesModifier)
            // restoreFocusToken is not read inside the lambda, but a change to it still builds a
            // fresh one.
            val onFocused = composer.cache(
                composer.changed(onLastFocusedPersonKeyChange) or composer.changed(personKey) or
                    composer.changed(onCastMemberFocused) or composer.changed(member) or
                    composer.changed(isFocused) or composer.changed(restoreFocusToken)
            ) {
                {
                    onLastFocusedPersonKeyChange(personKey)
                    onCastMemberFocused(member)
                    // The pending restore is cleared only when focus reaches the member being
                    // restored.
                    if (isFocused) restorePendingDelegate.value = false
                }
            }
            val onClick = composer.cache(composer.changed(onCastMemberClick) or composer.changed(member)) {
                { onCastMemberClick(member) }
            }
            CastMemberItem(
                member,
                itemModifier,
                Dp(itemWidth),
                Dp(cardSize),
                onFocused,
                onClick,
                composer,
                3456,
                0
            )
            // Closes the Box node only after its child has been emitted, then closes this member's
            // group.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            // Scope and index are unchanged, so the previous content is kept.
            composer.skipToGroupEnd()
        }
    }
}
