@file:JvmName("AmbientDialogEffectKt")

package com.sysalin.tv.ui.screens.ambient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

/**
 * CompositionLocal providing the [AmbientIdleController] to dialogs.
 * When null, [AmbientDialogEffect] does nothing.
 */
internal val LocalAmbientIdleController = staticCompositionLocalOf<AmbientIdleController?> { null }

/**
 * Installs [AmbientDialogWindowCallback] on the hosting dialog's window so that
 * key events are forwarded to the idle controller via `onInteraction()`, and
 * calls [onDismiss] whenever the controller reports that ambient mode is showing.
 *
 * When [LocalAmbientIdleController] is null nothing is installed.
 *
 * @param onDismiss  Called when the dialog must dismiss because ambient mode started.
 */
@Composable
fun AmbientDialogEffect(onDismiss: () -> Unit) {
    val controller = LocalAmbientIdleController.current ?: return
    // Lets the collector call the latest onDismiss without restarting the flow collection on
    // recomposition.
    val currentOnDismiss by rememberUpdatedState(onDismiss)

    // Install window callback wrapper so key events reach onInteraction().
    val view = LocalView.current
    // Null when the view is not hosted in a dialog window, and then no callback is installed.
    val dialogWindow = (view.parent as? DialogWindowProvider)?.window
    DisposableEffect(dialogWindow, controller) {
        // Kept so dispose restores exactly this callback instead of leaving the wrapper behind.
        val original = dialogWindow?.callback
        if (dialogWindow != null && original != null) {
            dialogWindow.callback = AmbientDialogWindowCallback(original, controller)
        }
        onDispose {
            if (dialogWindow != null && original != null) {
                dialogWindow.callback = original
            }
        }
    }

    // Dismiss the dialog whenever the ambient screen starts showing.
    LaunchedEffect(controller) {
        // Fires on every true emission, so onDismiss may be called more than once.
        controller.isShowing.collect { showing ->
            if (showing) {
                currentOnDismiss()
            }
        }
    }
}
