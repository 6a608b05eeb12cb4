/*
 * Draws one card in a lazy grid of mood and genre categories. invoke looks up the category by
 * index and keeps its focus state in remembered state. It draws a fixed-height rounded card that
 * has a white border only while focused. The card's background fades horizontally from the
 * category's stripe color to the card color. Clicking calls onCategoryClick with that category.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vellenix.plus.music.data.model.MoodGenre

class SpotifyExploreItemContent(private val items: List<MoodGenre>, private val onCategoryClick: (MoodGenre) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the lookup throws. When stripeColor is null, the
        // literal fallback below is used instead; toInt keeps only its low 32 bits.
        val cat = items[index]
        // Remembered per card, so focus survives recomposition; it is only written by
        // onFocusChanged and only read for the border.
        val isFocused = remember { mutableStateOf(false) }
        // The stripe color's alpha channel is always forced to fully opaque.
        val baseStripeColor = Color((cat.stripeColor ?: 0xFF1DB954L).toInt() or 0xFF000000.toInt())
        // The same shape is passed to the Surface, so its clip and focus border follow these
        // corners.
        val cardShape = RoundedCornerShape(14.dp)

        // onFocusChanged comes before the focusable modifiers so it sees their focus changes. The
        // click lambda is remembered against both onCategoryClick and cat, so it is rebuilt only
        // when either changes.
        Surface(
            modifier = Modifier
                .height(86.dp)
                .onFocusChanged {
                    // Writing this state recomposes the card, which switches the border between
                    // 2.5dp white and none.
                    isFocused.value = it.isFocused
                }
                .clickable(
                    onClick = remember(onCategoryClick, cat) { { onCategoryClick(cat) } }
                )
                .focusable(),
            shape = cardShape,
            color = SpotifyCardBg,
            border = if (isFocused.value) BorderStroke(2.5.dp, Color.White) else null,
        ) {
            // The gradient starts at 85% opacity of the stripe color on the left and ends at
            // SpotifyCardBg, so the right edge merges into the card.
            var boxModifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            baseStripeColor.copy(alpha = 0.85f),
                            SpotifyCardBg
                        )
                    )
                )
            // Padding is added after the background, so the gradient fills the whole card and only
            // the title is inset.
            boxModifier = boxModifier.padding(16.dp)

            Box(
                modifier = boxModifier,
                contentAlignment = Alignment.CenterStart
            ) {
                // Height 86dp minus 16dp padding top and bottom leaves 54dp for the title, which
                // is cut to two lines with an ellipsis.
                Text(
                    text = cat.title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
