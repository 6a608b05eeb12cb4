/*
 * Renders one settings section as a rounded row card in a lazy list. It looks up the section spec
 * at the given index and draws an accent-tinted icon badge, the title and a trailing arrow. A
 * click is handed to MobileSettingsSectionClick, which is built from the spec, the QR sign-in
 * callback and both shared mutable states. This class only reads the spec and never writes those
 * states itself.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.ui.util.rememberRawSvgPainter

internal class MobileSettingsContentItem(
    private val items: List<SettingsSectionSpec>,
    private val onNavigateToAuthQrSignIn: () -> Unit,
    private val openNameDelegate: MutableState<String?>,
    private val integrationSectionDelegate: MutableState<*>,
    private val accent: Color,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws when the index is out of range, so the caller must take indices from
        // this same list.
        val spec = items[index]
        // clip comes before background and clickable, so both the dark fill and the click ripple
        // follow the 18dp rounded corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color(0xFF16181E))
                .clickable(onClick = MobileSettingsSectionClick(spec, onNavigateToAuthQrSignIn, integrationSectionDelegate, openNameDelegate))
                .padding(horizontal = 16.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is a fixed 38dp badge: the accent at 16% alpha sits behind a 20dp glyph drawn
            // in the full accent colour.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(accent.copy(alpha = 0.16f)),
                contentAlignment = Alignment.Center,
            ) {
                // A vector icon takes precedence when both are set. The raw SVG resource is used
                // only when icon is null, and with neither set the badge stays empty.
                when {
                    spec.icon != null -> Icon(
                        imageVector = spec.icon,
                        contentDescription = null,
                        tint = accent,
                        modifier = Modifier.size(20.dp),
                    )

                    spec.rawIconRes != null -> {
                        // The ColorFilter tint below repaints the SVG in the accent colour, so its
                        // own colours do not show.
                        val painter = rememberRawSvgPainter(spec.rawIconRes, 20.dp)
                        Image(
                            painter = painter,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(accent),
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives the title whatever width the badge, spacer and arrow leave, so a
            // long title is cut with an ellipsis on one line instead of pushing the arrow out.
            Text(
                text = spec.title,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // Like the badge glyph, this chevron has no content description, so accessibility
            // services announce only the title.
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = null,
                tint = Color(0xFF8A8F99),
            )
        }
    }
}
