package com.sysalin.tv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A profile's round avatar: its picture when [imageUrl] is set, otherwise the first letter of
 * [name] on the profile colour ([avatarColorHex], "#RRGGBB"; an unreadable colour falls back to
 * the theme's card colour).
 */
@Composable
fun ProfileAvatarCircle(
    name: String,
    avatarColorHex: String,
    imageUrl: String?,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    val fallbackColor = SysalinTheme.colors.backgroundCard
    val background = remember(avatarColorHex, fallbackColor) { parseColorOrNull(avatarColorHex) ?: fallbackColor }
    Box(
        modifier = modifier.size(size).clip(CircleShape).background(background, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(size),
            )
        } else {
            // The first code point whole: an emoji is two chars, and its first half alone draws no glyph.
            val initial = name.trim().takeIf { it.isNotEmpty() }?.let { String(Character.toChars(Character.toUpperCase(it.codePointAt(0)))) }.orEmpty()
            Text(
                text = initial,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                // The letter takes about 40% of the circle, whatever its size.
                fontSize = (size.value * 0.4f).coerceAtLeast(8f).sp,
            )
        }
    }
}
