/*
 * Draws one imported stream-filter badge, either as a remote image or as a text tag whose fill,
 * text and border colours come from the badge's own colour strings. Each colour falls back to the
 * theme's when parseColorOrNull returns null. The image case returns early, so tag colours are
 * worked out only for badges without an image URL.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.ui.theme.SysalinTheme
import java.util.Locale

/**
 * One badge of an imported stream filter: its image when it has one, otherwise its name as a
 * small tag in the filter's colours. A tag style naming "outline" draws the border only, with no
 * fill. Colours that are blank or unreadable use the theme's.
 */
@Composable
fun StreamImportedBadgeChip(
    badge: StreamBadge,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(SysalinTheme.radii.xs)
    // Any non-blank URL wins, even when the badge also has colours or a tag style; the image keeps
    // its aspect ratio at a fixed 20 dp height.
    if (badge.imageURL.isNotBlank()) {
        AsyncImage(
            model = badge.imageURL,
            contentDescription = badge.name,
            contentScale = ContentScale.Fit,
            modifier = modifier.height(20.dp),
        )
        return
    }
    // A substring match after lowercasing, so "Outline" and "outlined" both count.
    val outlined = badge.tagStyle.lowercase(Locale.ROOT).contains("outline")
    val themeFill = SysalinTheme.colors.backgroundCard
    val themeText = SysalinTheme.colors.textPrimary
    // Keyed on its inputs so parsing reruns only when they change; an outlined tag is transparent
    // whatever its tag colour.
    val fill = remember(badge.tagColor, outlined, themeFill) {
        if (outlined) Color.Transparent else parseColorOrNull(badge.tagColor) ?: themeFill
    }
    val textColor = remember(badge.textColor, themeText) { parseColorOrNull(badge.textColor) ?: themeText }
    // An explicit border colour wins; an outlined tag with none borrows its tag colour so the
    // outline stays visible; otherwise null means no border at all.
    val borderColor = remember(badge.borderColor, badge.tagColor, outlined) {
        parseColorOrNull(badge.borderColor) ?: if (outlined) parseColorOrNull(badge.tagColor) else null
    }
    Box(
        modifier = modifier
            .heightIn(min = 20.dp)
            .background(fill, shape)
            .then(if (borderColor != null) Modifier.border(1.dp, borderColor, shape) else Modifier)
            .padding(horizontal = SysalinTheme.spacing.xs, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = badge.name,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.SemiBold,
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** A "#RRGGBB" / "#AARRGGBB" (or named) colour, or null when blank or unreadable. */
internal fun parseColorOrNull(value: String): Color? {
    // Trimming first lets " #80FF0000 " parse as half-transparent red; parseColor throws on
    // anything unreadable, which runCatching turns into null.
    val text = value.trim()
    if (text.isEmpty()) return null
    return runCatching { Color(android.graphics.Color.parseColor(text)) }.getOrNull()
}
