/*
 * Renders one row of a lazy list of IPTV categories, showing the category name and its optional
 * count inside a clickable, focusable rounded row. The row's look comes from three inputs: a
 * remembered per-row focus flag, whether the category's id matches the selected one, and the
 * shared counts map. Focus, key and click handling are passed to listener objects built from the
 * same shared mutable states, so this row and its listeners read and write one set of screen
 * state. The composer must see the start/end calls in matched order, as the replace groups and the
 * row node are opened and closed around the children.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRestorerKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.text.font.FontWeight
import com.sysalin.tv.core.iptv.IptvCategory

@Suppress("UNCHECKED_CAST")
internal class CategoryItemContent(private val items: List<IptvCategory>, private val categoryFocus: FocusRequester, private val selectedDelegate: MutableState<IptvCategory?>, private val showCategoriesDelegate: MutableState<Boolean>, private val playingDelegate: MutableState<IptvPlaying?>, private val focusChannelIdDelegate: MutableState<Long?>, private val focusRequestsDelegate: MutableState<Int>, private val counts: SnapshotStateMap<Long, Int>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    composer as GapComposer
    // Dirty flags: bits 1-3 track the item scope, bits 4-6 the index
    var dirty = changed
    if (changed and 0x6 == 0) dirty = changed or (if (composer.changed(scope))
         4
       else
         2)
    if (changed and 0x30 == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
    // The second argument is false only when dirty masked with 0x93 equals 0x92, meaning scope and
    // index were both reported unchanged (2 and 16) and bit 1 is clear; in that case the composer
    // may skip the body and keep the earlier output.
    if (composer.shouldExecute(dirty and 0x1, dirty and 0x93 != 0x92)) {
      val category: IptvCategory = items[index]
      composer.startReplaceGroup(1877421185)
      val empty = `Composer$Companion`.Empty
      // The focus flag is remembered once per item slot, so it survives recomposition and is
      // shared with the focus listener below.
      var rememberedIsRowFocused = composer.rememberedValue()
      if (rememberedIsRowFocused === empty) {
        rememberedIsRowFocused = Stack.`mutableStateOf$default`(false)
        composer.updateRememberedValue(rememberedIsRowFocused)
      }
      val rowFocusState = rememberedIsRowFocused as MutableState<Boolean>
      val selected: Boolean = category.id == selectedCategoryId(selectedDelegate)
      val companion: Modifier = `Modifier$Companion`.`$$INSTANCE`
      // Only the selected row carries categoryFocus, so requesting that focus lands on the current
      // selection; at most one visible row uses it if ids are unique.
      val base: Modifier = SizeKt.fillMaxWidth(companion, 1f)
        .then(if (selected) FocusRestorerKt.focusRequester(companion, categoryFocus) else companion)
      // Built once, because the remembered focus state it writes to keeps the same identity.
      var focusListener = composer.rememberedValue()
      if (focusListener === empty) {
        focusListener = CategoryFocusListener(rowFocusState)
        composer.updateRememberedValue(focusListener)
      }
      val focusAware: Modifier = FocusRestorerKt.onFocusChanged(base, focusListener as Function1<Any?, Unit>)
      // The key listener is rebuilt when the selected state, the category or the show-categories
      // state changes; otherwise the earlier instance is reused.
      val keyListenerChanged = composer.changed(selectedDelegate) or composer.changed(category) or composer.changed(showCategoriesDelegate)
      var keyListener = composer.rememberedValue()
      if (keyListenerChanged || keyListener === empty) {
        keyListener = CategoryKeyListener(category, selectedDelegate, showCategoriesDelegate, playingDelegate, focusChannelIdDelegate, focusRequestsDelegate)
        composer.updateRememberedValue(keyListener)
      }
      val keyAware: Modifier = Key_androidKt.onPreviewKeyEvent(focusAware, keyListener as Function1<Any?, Boolean>)
      val cornerRadius = 10f
      val clip: Modifier = ClipKt.clip(keyAware, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(cornerRadius))
      val rowBg: Long
      // Focus takes priority over selection: a focused row uses RowFocusBg even when selected, and
      // an unfocused, unselected row is transparent. Each branch opens its own replace group, so
      // switching branches replaces that group.
      if (isRowFocused(rowFocusState)) {
        composer.startReplaceGroup(476239295)
        composer.end(false)
        rowBg = RowFocusBg
      } else if (selected) {
        composer.startReplaceGroup(476240193)
        rowBg = getRowPlayingBg(composer, 0)
        composer.end(false)
      } else {
        composer.startReplaceGroup(476240960)
        composer.end(false)
        rowBg = Color.Transparent
      }
      // The border is 2 wide and white only while focused; otherwise it is width 0 and
      // transparent.
      val bordered: Modifier = ImageKt.border_xT4_qwU(
        ImageKt.background_bw27NRU(clip, rowBg, ColorKt.RectangleShape),
        if (isRowFocused(rowFocusState)) 2f else 0f,
        if (isRowFocused(rowFocusState)) Color.White else Color.Transparent,
        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(cornerRadius),
      )
      val clickListenerChanged = composer.changed(selectedDelegate) or composer.changed(category) or composer.changed(showCategoriesDelegate)
      var clickListener = composer.rememberedValue()
      if (clickListenerChanged || clickListener === empty) {
        clickListener = CategoryClickListener(category, selectedDelegate, showCategoriesDelegate, playingDelegate, focusChannelIdDelegate, focusRequestsDelegate)
        composer.updateRememberedValue(clickListener)
      }
      // The padding is applied inside the clickable area, 12 horizontally, with the corner radius
      // value 10 reused as vertical padding.
      val modifier: Modifier = OffsetKt.padding_VpY3zN4(ClickableKt.`clickable_oSLSa3U$default`(bordered, false, null, clickListener as Function0<Unit>, 15), 12f, cornerRadius)
      val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, `Alignment$Companion`.CenterVertically, composer, 0x30)
      val compositeKeyHash: Int = java.lang.Long.hashCode(composer.compositeKeyHashCode)
      val localMap = composer.currentCompositionLocalScope()
      val materialized: Modifier = ZIndexModifierKt.materializeModifier(composer, modifier)
      val constructor = `ComposeUiNode$Companion`.Constructor_2
      // The node is created on first composition and reused afterwards, then its measure policy,
      // locals, key hash and modifier are set.
      composer.startReusableNode()
      if (composer.inserting) composer.createNode(constructor) else composer.useNode()
      Stack.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
      Stack.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
      Stack.set_impl(composer, compositeKeyHash, `ComposeUiNode$Companion`.SetCompositeKeyHash)
      Stack.reconcile_impl(composer, `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion)
      Stack.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
      // Text is white when the row is focused or selected; otherwise it uses a dimmer color.
      val textColor: Long = if (!isRowFocused(rowFocusState) && !selected) ColorKt.Color(3439329279L) else Color.White
      val fontSize: Long = coil3.size.SizeKt.getSp(14)
      val fontWeight: FontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
      // The weight is the constant 1f, so this check always passes.
      if (!(1.0f > 0.0)) {
        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
      }
      // Weight 1f with fill set lets the name take the width left over, which pushes the count to
      // the row's end.
      TextKt.Text_Nvy7gAk(
        category.name,
        LayoutWeightElement(1f.coerceAtMost(Float.MAX_VALUE), true),
        textColor,
        fontSize,
        fontWeight,
        0L,
        null,
        0L,
        2,
        false,
        1,
        0,
        null,
        composer,
        24576,
        24960,
        241576,
      )
      // A category absent from counts shows an empty string: if counts holds {5 → 12}, id 5 shows
      // "12" and id 7 shows nothing.
      val count: Int? = counts[category.id]
      val countText: String = count?.toString() ?: ""
      val countColor: Long
      // The selected row's count uses the accent color; all others use TextDim.
      if (selected) {
        composer.startReplaceGroup(449682559)
        countColor = getAccent(composer, 0)
        composer.end(false)
      } else {
        composer.startReplaceGroup(449682944)
        composer.end(false)
        countColor = TextDim
      }
      TextKt.Text_Nvy7gAk(
        countText,
        null,
        countColor,
        coil3.size.SizeKt.getSp(12),
        null,
        0L,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        composer,
        24576,
        0,
        262122,
      )
      // end(true) closes the row node and end(false) closes the replace group opened before the
      // remembered values.
      composer.end(true)
      composer.end(false)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
