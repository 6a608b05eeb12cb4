/*
 * Shows a themed modal dialog with a size-capped rounded surface, an optional title and subtitle,
 * and caller-supplied content. A Compose Dialog hosts a Box, and the Box's modifier chain sets the
 * width, caps the height, clips, paints the background and border, and filters keys before any
 * child sees them. The `isReady` flag is shared between recomposition and that key filter. Select
 * and menu keys stay blocked until the gate opens, while every other key passes through. Inside
 * the Box, `header` is drawn first and the padded Column comes after it.
 */
package com.sysalin.tv.ui.components

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.screens.ambient.AmbientDialogEffect
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.contentTextDirection

@Composable
fun SysalinDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: Dp = 520.dp,
    titleAlign: TextAlign = TextAlign.Start,
    awaitKeyDown: Boolean = true,
    usePlatformDefaultWidth: Boolean = true,
    brush: Brush? = null,
    color: Color? = null,
    borderWidth: Dp = SysalinTheme.spacing.hairline,
    cornerRadius: Dp = SysalinTheme.radii.xl,
    contentPadding: Dp = SysalinTheme.spacing.xl,
    itemSpacing: Dp = SysalinTheme.spacing.lg,
    header: @Composable BoxScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // When awaitKeyDown is true, select/menu key events are consumed until a fresh
    // ACTION_DOWN (repeat count 0) of one of those keys arrives, so a key release left
    // over from opening the dialog does not trigger anything inside it.
    var isReady by remember { mutableStateOf(!awaitKeyDown) }

    // The height cap is the screen height minus the xxxl spacing token, but never less than 320dp,
    // so a very short screen still gets a 320dp limit.
    val configuration = LocalConfiguration.current
    val maxHeight = (configuration.screenHeightDp.dp - SysalinTheme.spacing.xxxl)
        .coerceAtLeast(320.dp)
    val shape = RoundedCornerShape(cornerRadius)
    // When a brush is given, it replaces the elevated background color. The `color` parameter
    // never fills the surface and is only used for the border.
    val surfaceModifier = if (brush != null) {
        Modifier.background(brush, shape)
    } else {
        Modifier.background(SysalinTheme.colors.backgroundElevated, shape)
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = usePlatformDefaultWidth)
    ) {
        // Receives the same dismiss callback the Dialog uses for its dismiss requests.
        AmbientDialogEffect(onDismiss)

        // Clipping comes before the background and border, so the fill, the outline and every
        // child are cut to the same rounded shape.
        Box(
            modifier = Modifier.width(width)
                .heightIn(max = maxHeight)
                .clip(shape)
                .then(surfaceModifier)
                .border(borderWidth, color ?: SysalinTheme.colors.border, shape)
                .onPreviewKeyEvent { event ->
                    val nativeEvent = event.nativeKeyEvent
                    // Only keys accepted by isSelectKey, plus MENU, are gated here. D-pad and all
                    // other keys skip this branch.
                    if (isSelectKey(nativeEvent.keyCode) || nativeEvent.keyCode == KeyEvent.KEYCODE_MENU) {
                        // Held-key repeats (repeatCount above 0) and ACTION_UP events cannot open
                        // the gate. Once a fresh press opens it, that same press passes the check
                        // below and reaches the content.
                        if (nativeEvent.action == KeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0) {
                            isReady = true
                        }
                        if (!isReady) {
                            return@onPreviewKeyEvent true
                        }
                    }
                    // Returning false leaves the event unconsumed, so it continues to the focused
                    // child.
                    false
                }
        ) {
            // Because the Box stacks its children in order, anything drawn by `header` lies
            // underneath the Column drawn next.
            header()
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                // A blank title adds no Text, so `spacedBy` inserts no gap for it. A long title is
                // cut to one line with an ellipsis.
                if (title.isNotBlank()) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleLarge
                            .copy(textDirection = contentTextDirection(title)),
                        color = SysalinTheme.colors.textPrimary,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = titleAlign
                    )
                }
                // A null subtitle adds nothing. An empty string still adds a Text and its spacing
                // gap.
                subtitle?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = SysalinTheme.colors.textSecondary
                    )
                }
                content()
            }
        }
    }
}
