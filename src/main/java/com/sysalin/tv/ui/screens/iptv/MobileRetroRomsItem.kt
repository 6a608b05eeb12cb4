/*
 * Composes one cell of the ROMs grid for the game at a given index. A pass fills in unknown change
 * flags, then either skips or opens a replace group. Inside the group it remembers a click action
 * for the game and selectedDelegate, composes the cover box and title, and closes the group.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.core.iptv.RetroGame
import kotlin.Unit

// Cell of the mobile ROMs grid: the cover image and the title of one game.
internal class MobileRetroRomsItem(
    private val items: List<RetroGame>,
    private val selectedDelegate: MutableState<RetroGame?>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changedBits: Int
    ) {
        var bits = changedBits
        // Flags left unknown (0) are filled in from the composer: 4 if scope changed, else 2.
        // Index gets 32 or 16 the same way.
        if ((changedBits and 6) == 0) {
            bits = bits or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changedBits and 0x30) == 0) {
            bits = bits or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the caller passed 0x80 and both flags read unchanged; changedBits 0 with
        // nothing changed yields 18, which never equals 146.
        if ((bits and 0x93) == 146 && (bits and 1) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Throws if index is outside items.
        val game = items[index]
        composer.startReplaceGroup(1877925947)
        // The non-short-circuit or runs both changed() checks on every pass. The click action is
        // rebuilt only on a change or on first composition.
        val changed = composer.changed(selectedDelegate) or composer.changed(game)
        var onClick = composer.rememberedValue()
        if (changed || onClick === Composer.Empty) {
            onClick = RetroScreensKtMobileRetroRomsSelect(game, selectedDelegate)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        val cell: @Composable () -> Unit = {
            Column(Modifier.fillMaxWidth().clickable(onClick = click)) {
                // Height is width/0.78, so a cell 100 dp wide is about 128 dp tall; clip keeps the
                // cropped cover inside the rounded corners.
                Box(
                    Modifier.fillMaxWidth().aspectRatio(0.78f).clip(RoundedCornerShape(10.dp))
                        .background(Color(4279374360L)),
                ) {
                    AsyncImage(game.cover, game.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                Text(game.title, Modifier.padding(top = 6.dp),
                    color = RetroText, fontSize = 12.sp,
                    lineHeight = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
        }
        // Composes the cell inline with flags 0, inside the group opened above.
        @Suppress("UNCHECKED_CAST") (cell as (Composer, Int) -> Unit)(composer, 0)
        composer.endReplaceGroup()
    }
}
