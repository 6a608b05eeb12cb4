/*
 * Keeps a backspace-shaped vector and two composable lambdas in one singleton object, so callers
 * pass the same lambda instances on every composition. The vector is built lazily. The first read
 * of backspace runs the builder and stores the result, and every later read returns that stored
 * instance, including each time deleteKeyIcon composes. deleteKeyIcon draws that vector as a
 * described icon. joinActionLabel is a separate localized text that shares no state with the icon.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.R

object ComposableSingletonsPartyCode {
    // Built on first use and reused afterwards
    private var backspaceVector: ImageVector? = null

    /**
     * The elvis operator runs the ImageVector.Builder chain only while the cache is null, and also
     * writes the built vector back before returning it. The 24 by 24 viewport matches the 24dp
     * default size, so one path unit is one dp at that size. autoMirror makes the renderer flip
     * the drawing horizontally under right-to-left layout direction.
     */
    private val backspace: ImageVector
        get() =
            backspaceVector
                ?: ImageVector.Builder(
                        name = "AutoMirrored.Rounded.Backspace",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24.0f,
                        viewportHeight = 24.0f,
                        autoMirror = true,
                    )
                    .apply {
                        // The black fill only marks which area is covered, because the Icon that
                        // draws this vector recolours it with its tint. The path holds two closed
                        // subpaths: an outline and an X inside it.
                        path(
                            fill = SolidColor(Color.Black),
                        ) {
                            moveTo(x = 22.0f, y = 3.0f)
                            lineTo(x = 7.0f, y = 3.0f)
                            curveToRelative(
                                dx1 = -0.69f,
                                dy1 = 0.0f,
                                dx2 = -1.23f,
                                dy2 = 0.35f,
                                dx3 = -1.59f,
                                dy3 = 0.88f,
                            )
                            // The left tip of the outline works like this. The first curve ends at
                            // (5.41,3.88), and the diagonal reaches (0.37,11.45). The next curve
                            // rounds the tip to (0.37,12.56), and the relative line of (5.04,7.56)
                            // runs back out to (5.41,20.12), mirroring the upper diagonal.
                            lineTo(x = 0.37f, y = 11.45f)
                            curveToRelative(
                                dx1 = -0.22f,
                                dy1 = 0.34f,
                                dx2 = -0.22f,
                                dy2 = 0.77f,
                                dx3 = 0.0f,
                                dy3 = 1.11f,
                            )
                            lineToRelative(dx = 5.04f, dy = 7.56f)
                            curveToRelative(
                                dx1 = 0.36f,
                                dy1 = 0.52f,
                                dx2 = 0.9f,
                                dy2 = 0.88f,
                                dx3 = 1.59f,
                                dy3 = 0.88f,
                            )
                            // The bottom edge runs from (7,21) to (22,21). The curves then round
                            // the right corners with radius 2: first to (24,19), then up the line
                            // to (24,5), and back to the start point (22,3).
                            horizontalLineToRelative(dx = 15.0f)
                            curveToRelative(
                                dx1 = 1.1f,
                                dy1 = 0.0f,
                                dx2 = 2.0f,
                                dy2 = -0.9f,
                                dx3 = 2.0f,
                                dy3 = -2.0f,
                            )
                            lineTo(x = 24.0f, y = 5.0f)
                            curveToRelative(
                                dx1 = 0.0f,
                                dy1 = -1.1f,
                                dx2 = -0.9f,
                                dy2 = -2.0f,
                                dx3 = -2.0f,
                                dy3 = -2.0f,
                            )
                            close()
                            // This second subpath draws the X. Its four inner corners sit at
                            // (14,13.41), (12.59,12), (14,10.59) and (15.41,12), each 1.41 from
                            // the centre (14,12). Each arm tip is rounded by a pair of curves with
                            // offsets 0.39 and 1.02.
                            moveTo(x = 18.3f, y = 16.3f)
                            curveToRelative(
                                dx1 = -0.39f,
                                dy1 = 0.39f,
                                dx2 = -1.02f,
                                dy2 = 0.39f,
                                dx3 = -1.41f,
                                dy3 = 0.0f,
                            )
                            lineTo(x = 14.0f, y = 13.41f)
                            lineToRelative(dx = -2.89f, dy = 2.89f)
                            curveToRelative(
                                dx1 = -0.39f,
                                dy1 = 0.39f,
                                dx2 = -1.02f,
                                dy2 = 0.39f,
                                dx3 = -1.41f,
                                dy3 = 0.0f,
                            )
                            curveToRelative(
                                dx1 = -0.39f,
                                dy1 = -0.39f,
                                dx2 = -0.39f,
                                dy2 = -1.02f,
                                dx3 = 0.0f,
                                dy3 = -1.41f,
                            )
                            lineTo(x = 12.59f, y = 12.0f)
                            lineTo(x = 9.7f, y = 9.11f)
                            curveToRelative(
                                dx1 = -0.39f,
                                dy1 = -0.39f,
                                dx2 = -0.39f,
                                dy2 = -1.02f,
                                dx3 = 0.0f,
                                dy3 = -1.41f,
                            )
                            curveToRelative(
                                dx1 = 0.39f,
                                dy1 = -0.39f,
                                dx2 = 1.02f,
                                dy2 = -0.39f,
                                dx3 = 1.41f,
                                dy3 = 0.0f,
                            )
                            lineTo(x = 14.0f, y = 10.59f)
                            lineToRelative(dx = 2.89f, dy = -2.89f)
                            curveToRelative(
                                dx1 = 0.39f,
                                dy1 = -0.39f,
                                dx2 = 1.02f,
                                dy2 = -0.39f,
                                dx3 = 1.41f,
                                dy3 = 0.0f,
                            )
                            curveToRelative(
                                dx1 = 0.39f,
                                dy1 = 0.39f,
                                dx2 = 0.39f,
                                dy2 = 1.02f,
                                dx3 = 0.0f,
                                dy3 = 1.41f,
                            )
                            lineTo(x = 15.41f, y = 12.0f)
                            lineToRelative(dx = 2.89f, dy = 2.89f)
                            curveToRelative(
                                dx1 = 0.38f,
                                dy1 = 0.38f,
                                dx2 = 0.38f,
                                dy2 = 1.02f,
                                dx3 = 0.0f,
                                dy3 = 1.41f,
                            )
                            close()
                        }
                    }
                    .build()
                    .also { backspaceVector = it }

    /**
     * Composing this lambda reads backspace, so the first composition triggers the one-time build.
     * The 20dp size scales the vector down from its 24dp default, and the string resource becomes
     * the accessibility description.
     */
    internal val deleteKeyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = backspace,
            contentDescription =
                stringResource(
                    R.string.action_delete,
                ),
            modifier =
                Modifier.size(
                    20.dp,
                ),
        )
    }

    /**
     * The text is resolved from the party_join_action resource at composition time, so it follows
     * the current locale. SemiBold overrides only the weight of the titleMedium style.
     */
    internal val joinActionLabel: @Composable () -> Unit = {
        Text(
            text =
                stringResource(
                    R.string.party_join_action,
                ),
            fontWeight = FontWeight.SemiBold,
            style =
                MaterialTheme.typography
                    .titleMedium,
        )
    }
}
