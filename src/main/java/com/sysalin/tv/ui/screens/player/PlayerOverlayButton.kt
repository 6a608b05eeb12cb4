/*
 * Wraps one TV Material Button around one Text, with the colours and shape fixed here and only the
 * label's padding chosen by the caller.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * A text button of the player's overlays: white on focus, translucent otherwise. [compact] is the
 * tighter padding of a primary choice next to a wider secondary one.
 */
@Composable
fun PlayerOverlayButton(
    text: String,
    onClick: () -> Unit,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Only the horizontal padding differs, 20 dp against 28 dp, so a compact button is 16 dp
    // narrower in all; the vertical padding is 8 dp either way.
    val padding = if (compact) PaddingValues(horizontal = 20.dp, vertical = 8.dp) else PaddingValues(horizontal = 28.dp, vertical = 8.dp)
    // The unfocused container is white at 14% opacity, and the rounded 24 dp shape is passed once
    // as the button's shape.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDefaults.shape(RoundedCornerShape(24.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.14f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        // The padding sits on the Text, not the Button, so it adds to whatever content padding the
        // Button itself applies around its label.
        Text(
            text = text,
            modifier = Modifier.padding(padding),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}
