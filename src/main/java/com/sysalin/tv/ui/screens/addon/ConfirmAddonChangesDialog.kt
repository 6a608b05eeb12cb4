/*
 * Shows a modal card for a pending addon change over a dimmed screen. The card lists one line per
 * added addon, one per removed addon in the error colour, and a note when the order changed, with
 * reject and confirm buttons below. ConfirmAddonChangesDialog owns the scroll state and the
 * confirm button's focus requester and hands both to PendingChangeDialogBody.
 * pendingChangeDialogContent runs that same body under a composer and change flags it is given.
 */
package com.sysalin.tv.ui.screens.addon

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
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/** Asks the user to confirm or reject the addon change sent from the phone; confirm has focus first. */
@Composable
fun ConfirmAddonChangesDialog(change: PendingChangeInfo, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val scrollState = rememberScrollState()
    val confirmFocusRequester = remember { FocusRequester() }
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.Center,
    ) {
        PendingChangeDialogBody(change, scrollState, onConfirm, confirmFocusRequester, onDismiss)
    }
    // Keyed on change, so the focus goes back to confirm whenever a different change is shown.
    // runCatching absorbs the exception requestFocus throws if the requester is not yet attached
    // to the button.
    LaunchedEffect(change) { runCatching { confirmFocusRequester.requestFocus() } }
}

@Composable
private fun BoxScope.PendingChangeDialogBody(
    change: PendingChangeInfo,
    scrollState: ScrollState,
    onConfirm: () -> Unit,
    confirmFocusRequester: FocusRequester,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .widthIn(max = 560.dp)
            .background(SysalinTheme.colors.backgroundCard, RoundedCornerShape(SysalinTheme.radii.md))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.addon_confirm_title),
            color = SysalinTheme.colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        // Caps the change list at 280 dp and lets it scroll, so a long list of addons cannot push
        // the buttons off the card.
        Column(
            modifier = Modifier.heightIn(max = 280.dp).verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Only the names, which are the map values, are displayed; the URL keys are not. The
            // lines follow each map's iteration order, with all added entries before any removed
            // ones.
            change.added.values.forEach { name ->
                Text(stringResource(R.string.addon_confirm_added, name), color = SysalinTheme.colors.textPrimary)
            }
            change.removed.values.forEach { name ->
                Text(stringResource(R.string.addon_confirm_removed, name), color = SysalinTheme.colors.error)
            }
            if (change.orderChanged) {
                Text(stringResource(R.string.addon_confirm_reordered), color = SysalinTheme.colors.textSecondary)
            }
        }
        // Reject comes first in the row, but confirm holds the focus requester, so confirm is the
        // button focused when the dialog opens.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = onDismiss) { Text(stringResource(R.string.addon_confirm_reject)) }
            Button(onClick = onConfirm, modifier = Modifier.focusRequester(confirmFocusRequester)) {
                Text(stringResource(R.string.addon_confirm_confirm))
            }
        }
    }
}

/** The dialog body with an explicit composer, for the lambda class that holds it (IptvLoginScreenLambda3). */
internal fun pendingChangeDialogContent(
    change: PendingChangeInfo,
    scrollState: ScrollState,
    onConfirm: Function0<*>,
    confirmFocusRequester: FocusRequester,
    onDismiss: Function0<*>,
    scope: BoxScope,
    composer: Composer,
    changed: Int,
) {
    // Wraps the body in a composable lambda so it can be invoked with the caller's composer. Each
    // Function0 callback is adapted to () -> Unit by calling it and dropping its result.
    val content: @Composable () -> Unit = {
        with(scope) {
            PendingChangeDialogBody(change, scrollState, { onConfirm() }, confirmFocusRequester, { onDismiss() })
        }
    }
    // The lambda is invoked directly with the given composer and change bits instead of being
    // called from a composable context.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}
