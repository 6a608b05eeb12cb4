/*
 * Shows a modal peer-to-peer consent prompt on a TV with a title, a scrollable body and two
 * side-by-side cards: one calls onEnableP2p and the other calls onDismiss. The body string sets
 * both layout and text direction for the whole card, so a right-to-left body also reverses the
 * order of the two cards. When the dialog opens, focus is requested on the card that calls
 * onDismiss. D-pad up and down scroll the body while it has room, then pass through to normal
 * focus movement. The Dialog's dismiss request and AmbientDialogEffect both receive the same
 * onDismiss.
 */
package com.sysalin.tv.ui.components

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.screens.ambient.AmbientDialogEffect
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.contentLayoutDirection
import com.sysalin.tv.ui.util.contentTextDirection
import kotlinx.coroutines.launch

/**
 * Keeps no result of its own: the caller decides what enabling or dismissing does and whether to
 * stop showing the dialog, since neither callback changes any local state here.
 */
@Composable
fun P2pConsentDialog(
    onEnableP2p: () -> Unit,
    onDismiss: () -> Unit
) {
    // Created outside the Dialog content and attached only to the first card in the Row, whose
    // click calls onDismiss, so that card is the one the LaunchedEffect below focuses.
    val enableFocusRequester = remember { FocusRequester() }
    val bodyText = stringResource(R.string.p2p_consent_body)
    // Keyed on the text, so direction is recomputed only when the localized string changes, not on
    // every recomposition.
    val bodyDirection = remember(bodyText) { contentLayoutDirection(bodyText) }

    // usePlatformDefaultWidth = false lets the fixed 520 dp column set the dialog width instead of
    // the platform default width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Runs in the dialog's own composition, after its first composition has attached the
        // requester to the card there; recomposition does not re-request focus.
        LaunchedEffect(Unit) {
            enableFocusRequester.requestFocus()
        }
        // Receives the same onDismiss as the Dialog, so whatever it triggers ends the same way as
        // a dismiss request.
        AmbientDialogEffect(onDismiss = onDismiss)
        // The direction derived from the body text applies to everything inside, including Row
        // placement: under right-to-left the onDismiss card is laid out on the right.
        CompositionLocalProvider(
            LocalLayoutDirection provides bodyDirection
        ) {
            // Clipping before the background keeps the rectangular fill inside the rounded
            // corners.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(SysalinTheme.radii.xl))
                    .background(SysalinTheme.colors.backgroundCard, RectangleShape)
            ) {
                // Only the width is fixed; the height follows the content up to the dialog's
                // limit, and the weighted body below absorbs any shortfall.
                Column(
                    modifier = Modifier
                        .width(520.dp)
                        .padding(SysalinTheme.spacing.xl),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.p2p_consent_title),
                        style = MaterialTheme.typography.headlineSmall,
                        color = SysalinTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(SysalinTheme.spacing.lg))

                    val verticalScrollState = rememberScrollState()
                    val dialogScope = rememberCoroutineScope()
                    // weight(1f, fill = false) lets the body shrink when the column runs out of
                    // height, so the title and cards stay visible, without stretching a short body
                    // to fill space.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .verticalScroll(verticalScrollState)
                            // D-pad up/down scrolls the body while there is room left to scroll
                            .onPreviewKeyEvent { event ->
                                if (event.nativeKeyEvent.action == NativeKeyEvent.ACTION_DOWN) {
                                    when (event.nativeKeyEvent.keyCode) {
                                        NativeKeyEvent.KEYCODE_DPAD_DOWN -> {
                                            // maxValue is 0 when the text fits, so Down is never
                                            // consumed and focus moves straight on to the cards.
                                            val maxScroll = verticalScrollState.maxValue
                                            if (verticalScrollState.value < maxScroll) {
                                                // Launched on the composition's scope because
                                                // animateScrollBy suspends and the key handler
                                                // cannot. Each press moves 100 pixels, so a body 250
                                                // px taller than its box reaches the end after three
                                                // presses, with the last one stopped at the scroll
                                                // bound.
                                                dialogScope.launch { verticalScrollState.animateScrollBy(100f) }
                                                // Returning true consumes the event, so focus stays
                                                // on the body while it is still scrolling.
                                                true
                                            } else false
                                        }
                                        NativeKeyEvent.KEYCODE_DPAD_UP -> {
                                            // At the top, Up returns false and the event goes on
                                            // to ordinary focus handling.
                                            if (verticalScrollState.value > 0) {
                                                dialogScope.launch { verticalScrollState.animateScrollBy(-100f) }
                                                true
                                            } else false
                                        }
                                        else -> false
                                    }
                                } else false
                            }
                            .focusable()
                    ) {
                        // Text direction is set from the string itself as well as the layout
                        // direction, so bidirectional text resolves by the body's content; the end
                        // padding keeps glyphs off the scroll area's edge.
                        Text(
                            text = bodyText,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                textDirection = contentTextDirection(bodyText)
                            ),
                            color = SysalinTheme.colors.textSecondary,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(end = SysalinTheme.spacing.xs)
                        )
                    }

                    Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))

                    // spacedBy leaves a fixed gap, and each card's weight(1f) splits the remaining
                    // width equally.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Its focused container colour equals its resting colour, so focus shows
                        // only through the border and the 1.05 scale.
                        Card(
                            onClick = onDismiss,
                            shape = CardDefaults.shape(SysalinTheme.roundedMdShape),
                            colors = CardDefaults.colors(
                                containerColor = SysalinTheme.colors.backgroundElevated,
                                focusedContainerColor = SysalinTheme.colors.backgroundElevated
                            ),
                            border = CardDefaults.border(
                                focusedBorder = Border(
                                    border = SysalinTheme.focusRing.border(2.dp),
                                    shape = SysalinTheme.roundedMdShape
                                )
                            ),
                            scale = CardDefaults.scale(focusedScale = 1.05f),
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(enableFocusRequester)
                        ) {
                            // The label keeps the secondary colour on the elevated background
                            // whether or not the card is focused.
                            Text(
                                text = stringResource(R.string.p2p_consent_disable),
                                style = MaterialTheme.typography.titleMedium,
                                color = SysalinTheme.colors.secondary,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(horizontal = SysalinTheme.spacing.lg, vertical = 14.dp)
                                    .fillMaxWidth()
                            )
                        }

                        // Tracked here because the label colour must contrast with the secondary
                        // fill this card takes when focused; the value is remembered in this
                        // composition, so it resets only when the dialog content leaves
                        // composition.
                        var enableButtonFocused by remember { mutableStateOf(false) }
                        Card(
                            onClick = onEnableP2p,
                            shape = CardDefaults.shape(SysalinTheme.roundedMdShape),
                            colors = CardDefaults.colors(
                                containerColor = SysalinTheme.colors.backgroundElevated,
                                focusedContainerColor = SysalinTheme.colors.secondary
                            ),
                            border = CardDefaults.border(
                                focusedBorder = Border(
                                    border = SysalinTheme.focusRing.border(2.dp),
                                    shape = SysalinTheme.roundedMdShape
                                )
                            ),
                            scale = CardDefaults.scale(focusedScale = 1.05f),
                            modifier = Modifier
                                .weight(1f)
                                .onFocusChanged { enableButtonFocused = it.isFocused }
                        ) {
                            // Uses onSecondary while focused, against the secondary fill, and
                            // textPrimary otherwise, against backgroundElevated.
                            Text(
                                text = stringResource(R.string.p2p_consent_enable),
                                style = MaterialTheme.typography.titleMedium,
                                color = if (enableButtonFocused) SysalinTheme.colors.onSecondary else SysalinTheme.colors.textPrimary,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(horizontal = SysalinTheme.spacing.lg, vertical = 14.dp)
                                    .fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }
}
