/*
 * Draws one shelf of a scrolling list as a bold white title above a horizontal LazyRow of that
 * shelf's videos. The lazy list calls the object with an item scope, index, composer and change
 * flags. The index picks a title and video list from items, and the skip check runs before
 * anything is drawn. The remembered row content is rebuilt only when the video list or openVideo
 * changes, so otherwise the LazyRow keeps the same content lambda between recompositions.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.vellenix.plus.YoutubeInnerTube.YtVideo

@OptIn(InternalComposeApi::class)
internal class YoutubeShelfContent(
    private val items: List<Pair<String, List<YtVideo>>>,
    private val openVideo: (List<YtVideo>, Int) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Same flag scheme as the grid cell: bits 6 describe itemScope, bits 0x30 describe index,
        // and fields left at zero are filled from composer.changed.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        val (title, videos) = items[index]
        composer.startReplaceGroup(1544307964)
        val shelf: @Composable () -> Unit = { Column {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 10.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            val spacing = Arrangement.spacedBy(14.dp)
            val padding = PaddingValues(end = 20.dp)
            // Both checks run because `or` does not short-circuit; on first composition
            // rememberedValue returns Composer.Empty, which also builds a VideoRowContent.
            val invalid = composer.changed(videos) or composer.changed(openVideo)
            var rowContent = composer.rememberedValue()
            if (invalid || rowContent === Composer.Empty) {
                rowContent = VideoRowContent(videos, openVideo)
                composer.updateRememberedValue(rowContent)
            }
            @Suppress("UNCHECKED_CAST")
            LazyRow(
                contentPadding = padding,
                horizontalArrangement = spacing,
                content = rowContent as LazyListScope.() -> Unit,
            )
        } }
        @Suppress("UNCHECKED_CAST")
        (shelf as (Composer, Int) -> Unit)(composer, 0)
        composer.endReplaceGroup()
    }
}
