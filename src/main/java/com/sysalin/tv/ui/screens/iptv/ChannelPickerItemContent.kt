/*
 * Renders one channel picker row for a given index, as the composable lambda a lazy list calls for
 * each item. Each row keeps its own focus flag, which ChannelPickerFocusListener updates through
 * onFocusChanged, and that flag picks the background and text colors. Only index 0 attaches the
 * shared FocusRequester, the one ChannelPickerFocusEffect later focuses. A click hands the row's
 * group to onPick through ChannelPickerPickAction.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.ui.screens.mobile.ChannelLogo
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Linha do seletor de canal: logo, nome e, havendo mais de uma variante, o número de qualidades.
 */
class ChannelPickerItemContent(
    private val items: List<LiveChannelGroup>,
    private val first: FocusRequester,
    private val onPick: (LiveChannelGroup) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, i: Int) {
                // Throws IndexOutOfBoundsException if i falls outside items.
                val g = items[i]
                // remember ties this flag to the row's place in composition, so it survives
                // recomposition and starts false until the first focus event arrives.
                val focusedState = remember { mutableStateOf(false) }
                val focused by focusedState
                val rowModifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .then(if (i == 0) Modifier.focusRequester(first) else Modifier)
                    .onFocusChanged(ChannelPickerFocusListener(focusedState))
                    .clip(RoundedCornerShape(12.dp)).background(if (focused) Color.White else SysalinTheme.colors.backgroundCard, RectangleShape)
                    .clickable(onClick = ChannelPickerPickAction(onPick, g))
                    .padding(horizontal = 12.dp)
                Row(
                    modifier = rowModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ChannelLogo(g.preferred.image, 40.dp)
                    Spacer(Modifier.width(12.dp))
                    // The name takes all remaining width and is cut to one line with an ellipsis,
                    // which keeps the quality count visible at the right edge.
                    Text(g.name, color = if (focused) Color.Black else Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    // Appears only with two or more variants; for example, 3 variants shows "3
                    // qualidades". The dim color turns dark grey so it stays readable on the white
                    // focused background.
                    if (g.variants.size > 1) Text("${g.variants.size} qualidades", color = if (focused) Color(0xFF555555) else GuideDim, fontSize = 11.sp)
                }
            
    }
}
