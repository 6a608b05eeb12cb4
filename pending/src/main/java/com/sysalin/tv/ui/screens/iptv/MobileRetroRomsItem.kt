package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.RetroGame
import io.sentry.DateUtils
import kotlin.Unit

// Cell of the mobile ROMs grid: the cover image and the title of one game.
internal class MobileRetroRomsItem(
    private val items: List<RetroGame>,
    private val selectedDelegate: MutableState<RetroGame?>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    /**
     * Draws a column holding a rounded cover box and a title of at most two lines, and the whole
     * column is clickable.
     */
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changedBits: Int
    ) {
        val gapComposer = composer as GapComposer
        var bits = changedBits
        // Bits 1 and 2 carry the change state of scope; when the caller left them unknown, they
        // are filled in from the composer.
        if ((changedBits and 6) == 0) {
            bits = bits or (if (gapComposer.changed(scope)) 4 else 2)
        }
        // Bits 4 and 5 (0x30) do the same for index: 32 means changed, 16 means unchanged.
        if ((changedBits and 0x30) == 0) {
            bits = bits or (if (gapComposer.changed(index)) 32 else 16)
        }
        // The body is skipped only when nothing is known to have changed and the composer allows
        // skipping.
        if (!gapComposer.shouldExecute(bits and 1, (bits and 0x93) != 146)) {
            gapComposer.skipToGroupEnd()
            return
        }
        val game = items[index]
        gapComposer.startReplaceGroup(1877925947)
        val fillWidth = SizeKt.fillMaxWidth(Modifier, 1f)
        // The click lambda is rebuilt when the selection state or the game changes; otherwise the
        // remembered one is reused, so the clickable modifier stays stable.
        val changed = gapComposer.changed(selectedDelegate) or gapComposer.changed(game)
        var onClick = gapComposer.rememberedValue()
        if (changed || onClick === Composer.Empty) {
            onClick = MobileRetroRomClick(game, selectedDelegate)
            gapComposer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val clickable = ClickableKt.`clickable_oSLSa3U$default`(fillWidth, false, null, onClick as () -> Unit, 15)
        val column = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start,
            composer, 0)
        val keyHash = gapComposer.compositeKeyHashCode.hashCode()
        val scope2 = gapComposer.currentCompositionLocalScope()
        val materialize = ZIndexModifierKt.materializeModifier(composer, clickable)
        val constructor = ComposeUiNode.Constructor
        // On first composition a new layout node is created; on recomposition the existing node is
        // reused.
        gapComposer.startReusableNode()
        if (gapComposer.inserting) gapComposer.createNode(constructor)
        else gapComposer.useNode()
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Stack.set_impl(composer, column, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Stack.set_impl(composer, scope2, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        Stack.set_impl(composer, keyHash, setKeyHash)
        val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
        // These setters must follow node creation and come before the modifier is applied.
        Stack.reconcile_impl(composer, deactivatedAssertion)
        val setModifier = ComposeUiNode.SetModifier
        Stack.set_impl(composer, materialize, setModifier)
        // An aspect ratio of 0.78 makes the cover taller than it is wide, for example 100 wide by
        // about 128 high.
        val cover = ClipKt.clip(OffsetKt.`aspectRatio$default`(SizeKt.fillMaxWidth(Modifier, 1f), 0.78f),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10f))
        val bg = ImageKt.background_bw27NRU(cover, ColorKt.Color(4279374360L), ColorKt.RectangleShape)
        val box = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val keyHash2 = gapComposer.compositeKeyHashCode.hashCode()
        val scope3 = gapComposer.currentCompositionLocalScope()
        val materialize2 = ZIndexModifierKt.materializeModifier(composer, bg)
        gapComposer.startReusableNode()
        if (gapComposer.inserting) gapComposer.createNode(constructor)
        else gapComposer.useNode()
        Stack.set_impl(composer, box, setMeasurePolicy)
        Stack.set_impl(composer, scope3, setLocals)
        Stack.set_impl(composer, keyHash2, setKeyHash)
        Stack.reconcile_impl(composer, deactivatedAssertion)
        Stack.set_impl(composer, materialize2, setModifier)
        // The cover fills the clipped box with Crop scaling, so edges are trimmed instead of
        // letterboxed.
        DateUtils.AsyncImage_10Xjiaw(game.cover, game.title, SizeKt.fillMaxSize(Modifier, 1f), null,
            ContentScale.Crop, 0.0f, composer, 1573248, 1976)
        // Closes the cover box node; the title then becomes the next child of the column.
        gapComposer.end(true)
        val title: @Composable () -> Unit = {
            Text(game.title, OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 6f, 0.0f, 0.0f, 13),
                color = RetroText, fontSize = coil3.size.SizeKt.getSp(12),
                lineHeight = coil3.size.SizeKt.getSp(15), overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
        @Suppress("UNCHECKED_CAST") (title as (Composer, Int) -> Unit)(composer, 0)
        // Closes the column node, then the replace group.
        gapComposer.end(true)
        gapComposer.end(false)
    }
}
