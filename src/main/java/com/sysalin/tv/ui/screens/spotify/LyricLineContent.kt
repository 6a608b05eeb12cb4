/*
 * Draws one lyric line: the line at activeLyricIndex is larger, extra bold and green, all others
 * dimmed white, and clicking any line passes its timeMs to onSeekTo.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vellenix.plus.music.spotify.LyricLineItem

class LyricLineContent(
    private val items: List<LyricLineItem>,
    private val activeLyricIndex: Int,
    private val onSeekTo: (Long) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // Only one index can match; an activeLyricIndex that is negative or past the list leaves
        // every line dimmed.
        val isActive = index == activeLyricIndex
        Text(
            text = item.text,
            color = if (isActive) SpotifyGreen else Color.White.copy(alpha = 0.55f),
            fontSize = if (isActive) 20.sp else 16.sp,
            fontWeight = if (isActive) FontWeight.ExtraBold else FontWeight.Medium,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The target is this row's own item, so clicking the third line seeks to
                    // items[2].timeMs whichever line is active.
                    onSeekTo(item.timeMs)
                }
                .padding(vertical = 2.dp)
        )
    }
}
