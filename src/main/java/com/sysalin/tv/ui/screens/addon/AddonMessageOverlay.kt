/*
 * Draws an optional status message as a rounded pill centred near the bottom of the screen. It
 * fades in when a message arrives and fades out when the message is cleared. The caller supplies
 * both the text and whether it is an error.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** A short message at the bottom of the screen, in the error colour when [isError]; none while null. */
@Composable
fun AddonMessageOverlay(message: String?, isError: Boolean) {
    // Fills the screen so that bottom-centre alignment places the pill 32 dp above the lower edge,
    // whatever size the parent has.
    Box(modifier = Modifier.fillMaxSize().padding(bottom = 32.dp), contentAlignment = Alignment.BottomCenter) {
        AnimatedVisibility(visible = message != null, enter = fadeIn(), exit = fadeOut()) {
            // The content is still composed during the fade-out, when message is already null, so
            // an empty string stands in there.
            Text(
                text = message ?: "",
                color = if (isError) SysalinTheme.colors.error else SysalinTheme.colors.textPrimary,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .background(SysalinTheme.colors.backgroundElevated, RoundedCornerShape(SysalinTheme.radii.md))
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            )
        }
    }
}
