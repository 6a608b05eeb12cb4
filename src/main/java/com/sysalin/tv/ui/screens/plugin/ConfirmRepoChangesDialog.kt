/*
 * Shows the confirmation dialog for a repository change sent from the phone. It draws a dimmed
 * full-screen layer with a centred card that lists the manifest URLs to add and the names of
 * repositories to remove, followed by Reject and Confirm buttons. ConfirmRepoChangesDialog owns
 * the scroll state and focus requester and passes both to PendingRepoChangeDialogBody, which lays
 * out the card. pendingRepoChangeDialogContent runs that same body inside a scope and composer
 * handed to it. The body attaches the requester to the Confirm surface, and the effect that later
 * moves focus to Confirm depends on that.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/** Asks the user to confirm or reject the repository change sent from the phone; confirm has focus first. */
@Composable
fun ConfirmRepoChangesDialog(change: PendingRepoChangeInfo, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Keeps the change list's scroll position across recompositions, so the list does not jump
    // back to the top.
    val scrollState = rememberScrollState()
    // Remembered so the Confirm surface and the effect below share one requester. A new requester
    // made on each recomposition would never be attached.
    val confirmFocusRequester = remember { FocusRequester() }
    // The 70% black backdrop fills the screen, and the card is centred over whatever lies behind
    // it.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.Center,
    ) {
        PendingRepoChangeDialogBody(change, scrollState, onConfirm, confirmFocusRequester, onDismiss)
    }
    // Keyed on change, so a newly arrived change moves focus back to Confirm. runCatching absorbs
    // the exception requestFocus throws when the requester is not yet attached to a focusable
    // node.
    LaunchedEffect(change) { runCatching { confirmFocusRequester.requestFocus() } }
}

/**
 * Lays out the card: the title, a change list capped in height, and then the two buttons. Only
 * Confirm carries confirmFocusRequester.
 */
@Composable
private fun BoxScope.PendingRepoChangeDialogBody(
    change: PendingRepoChangeInfo,
    scrollState: ScrollState,
    onConfirm: () -> Unit,
    confirmFocusRequester: FocusRequester,
    onDismiss: () -> Unit,
) {
    val colors = SysalinTheme.colors
    // Both buttons use one shape, so Reject and Confirm differ only in their colours.
    val shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(SysalinTheme.radii.sm))
    // The card is never wider than 560 dp and can be narrower when its content is short.
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .widthIn(max = 560.dp)
            .background(colors.backgroundCard, RoundedCornerShape(SysalinTheme.radii.md))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.plugin_confirm_title), color = colors.textPrimary, style = MaterialTheme.typography.titleLarge)
        // Only the list scrolls once its rows pass 280 dp, so the title and buttons stay visible
        // however long the change is.
        Column(
            modifier = Modifier.heightIn(max = 280.dp).verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Added URLs are listed first in primary text, then removed repositories in the error
            // colour. Removed repositories are shown by name; their ids, the map keys, are not
            // shown.
            change.addedUrls.forEach { Text(stringResource(R.string.plugin_confirm_added, it), color = colors.textPrimary) }
            change.removed.values.forEach { Text(stringResource(R.string.plugin_confirm_removed, it), color = colors.error) }
        }
        // Reject comes first in the row and Confirm second, but D-pad focus starts on Confirm
        // through the requester.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A scale of 1 and no borders mean focus shows only as the change of container colour.
            Surface(
                onClick = onDismiss,
                shape = shape,
                colors = ClickableSurfaceDefaults.colors(containerColor = colors.backgroundElevated, focusedContainerColor = colors.focusBackground),
                scale = ClickableSurfaceDefaults.scale(1f),
                border = ClickableSurfaceDefaults.border(Border.None, Border.None),
                content = ComposableSingletonsPluginScreen.rejectButtonContent,
            )
            Surface(
                onClick = onConfirm,
                modifier = Modifier.focusRequester(confirmFocusRequester),
                shape = shape,
                colors = ClickableSurfaceDefaults.colors(containerColor = colors.secondary, focusedContainerColor = colors.secondaryVariant),
                scale = ClickableSurfaceDefaults.scale(1f),
                border = ClickableSurfaceDefaults.border(Border.None, Border.None),
                content = ComposableSingletonsPluginScreen.confirmButtonContent,
            )
        }
    }
}

/** The dialog body with an explicit composer, for the lambda class that holds it (IptvLoginScreenLambda3). */
internal fun pendingRepoChangeDialogContent(
    change: PendingRepoChangeInfo,
    scrollState: ScrollState,
    onConfirm: Function0<*>,
    confirmFocusRequester: FocusRequester,
    onDismiss: Function0<*>,
    scope: BoxScope,
    composer: Composer,
    changed: Int,
) {
    // Runs the body inside the given BoxScope so its align(Center) modifier resolves. It also
    // wraps the untyped callbacks as plain Unit lambdas.
    val content: @Composable () -> Unit = {
        with(scope) {
            PendingRepoChangeDialogBody(change, scrollState, { onConfirm() }, confirmFocusRequester, { onDismiss() })
        }
    }
    // Runs the body with the composer and changed flags passed in by the caller.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}
