/*
 * Renders one cell of the video results grid as a callable that a lazy grid invokes with its item
 * scope, index, composer and change flags. It reads the video at index from items, checks whether
 * the call can be skipped, remembers a click action built from openVideo, index and searchResults,
 * and draws a YoutubeVideoCard for that video.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.vellenix.plus.YoutubeInnerTube.YtVideo

@OptIn(InternalComposeApi::class)
internal class YoutubeGridItemContent(
    private val items: List<YtVideo>,
    private val resultsFocus: FocusRequester,
    private val openVideo: (List<YtVideo>, Int) -> Unit,
    private val searchResults: MutableState<List<YtVideo>>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Bits 6 describe itemScope and bits 0x30 describe index; where the caller left a field at
        // zero, the composer is asked, and 4 or 32 marks a change while 2 or 16 marks none.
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
        val video = items[index]
        composer.startReplaceGroup(236563052)
        // Only the first tile takes the results focus requester
        val modifier = if (index == 0) Modifier.fillMaxWidth().focusRequester(resultsFocus) else Modifier.fillMaxWidth()
        // Because `or` does not short-circuit, composer.changed(openVideo) runs on every pass;
        // index bits of 32 force a new action, while 16 gives 16 xor 0x30 = 32, which is not above
        // 32, so openVideo decides.
        val invalid = composer.changed(openVideo) or
            ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32)
        var onClick = composer.rememberedValue()
        // On first composition rememberedValue returns Composer.Empty, so the action is built then
        // too.
        if (invalid || onClick === Composer.Empty) {
            onClick = OpenSearchResultAction(openVideo, index, searchResults)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val card: @Composable () -> Unit = { YoutubeVideoCard(video, modifier, onClick as () -> Unit) }
        @Suppress("UNCHECKED_CAST")
        (card as (Composer, Int) -> Unit)(composer, 0)
        composer.endReplaceGroup()
    }
}
