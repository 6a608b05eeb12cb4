/*
 * A focusable card, sized from the PosterCardStyle so it lines up with the grid's poster cards,
 * showing only a centred label. Callers can move focus to it through focusRequester, are told
 * through onFocused when it gains focus, and get onClick when it is pressed. When focused it grows
 * by the style's scale and takes the focus colour and ring.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.theme.SysalinTheme

/** The poster-sized card closing a catalog in the grid home layout; opens the catalog's see-all screen. */
@Composable
internal fun SeeAllGridCard(
    onClick: () -> Unit,
    posterCardStyle: PosterCardStyle,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // The shape is remembered per corner radius and used for both the card and its focus border,
    // so the ring follows the card's corners.
    val shape = remember(posterCardStyle.cornerRadius) { RoundedCornerShape(posterCardStyle.cornerRadius) }
    // onFocusChanged fires on every focus change, but onFocused is called only when the card gains
    // focus, not when it loses it.
    Card(
        onClick = onClick,
        modifier = modifier
            .width(posterCardStyle.width)
            .height(posterCardStyle.height)
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) onFocused() },
        shape = CardDefaults.shape(shape = shape),
        colors = CardDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.focusBackground,
        ),
        scale = CardDefaults.scale(focusedScale = posterCardStyle.focusedScale),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = SysalinTheme.focusRing.border(posterCardStyle.focusedBorderWidth),
                shape = shape,
            ),
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = label,
                style = MaterialTheme.typography.titleMedium,
                color = SysalinTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
        }
    }
}
