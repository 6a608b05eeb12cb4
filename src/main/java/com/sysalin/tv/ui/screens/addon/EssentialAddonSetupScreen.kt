/*
 * Renders the addon setup screen, which offers three choices: install an addon from a typed URL,
 * manage addons from a phone through a QR code, or skip. All values shown come from the view
 * model's uiState, and every user action is sent back to the view model as a method call. QR mode
 * is started by the phone card's button and stopped in three ways: the Close action, the back key
 * inside its popup, or the screen leaving composition. A pending-change confirmation popup can sit
 * over the QR popup, and while it is present the QR overlay is told it is obscured.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.server.AddonWebConfigMode
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The model defaults to hiltViewModel(), so callers normally pass only onSkip, while a caller can
 * still supply its own instance.
 */
@Composable
fun EssentialAddonSetupScreen(
    onSkip: () -> Unit,
    model: AddonManagerViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each uiState emission, so every field read below
    // comes from the latest snapshot.
    val state by model.uiState.collectAsState()
    // The controller can be null, which is why each hide call below uses a safe call.
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on Unit, the effect is set up once per entry into composition, and onDispose calls
    // stopQrMode when the screen leaves. For example, after onSkip navigates away, QR mode is not
    // left active.
    DisposableEffect(Unit) {
        onDispose { model.stopQrMode() }
    }

    // The Box stacks its children in order: the main column first, then the popups and the message
    // overlay, which are drawn after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 58.dp, vertical = 42.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.essential_addon_setup_title),
                color = SysalinTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.essential_addon_setup_subtitle),
                color = SysalinTheme.colors.textSecondary,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(28.dp))

            // Each card takes weight(1f), so the two cards split the row width equally after the
            // 18dp gap, and both have the same fixed 220dp height.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This card holds the URL install path: a text field, an install button and the
                // error line.
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .height(220.dp),
                    shape = RoundedCornerShape(SysalinTheme.radii.md),
                    colors = CardDefaults.cardColors(containerColor = SysalinTheme.colors.backgroundCard)
                ) {
                    Column(
                        modifier = Modifier.padding(22.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.addon_install_title),
                            color = SysalinTheme.colors.textPrimary,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        // The field is controlled. It shows state.installUrl, and each edit goes
                        // to onInstallUrlChange, so the text only changes once the model emits the
                        // new value.
                        BasicTextField(
                            value = state.installUrl,
                            onValueChange = model::onInstallUrlChange,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(SysalinTheme.spacing.xxxl),
                            singleLine = true,
                            textStyle = MaterialTheme.typography.bodyMedium.copy(color = SysalinTheme.colors.textPrimary),
                            cursorBrush = SolidColor(SysalinTheme.colors.primary),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Uri,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                model.installAddon()
                                keyboard?.hide()
                            }),
                            decorationBox = { innerTextField ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(horizontal = 14.dp, vertical = SysalinTheme.spacing.md)
                                ) {
                                    // The placeholder is drawn only while the URL is empty, in the
                                    // same Box as innerTextField, so the cursor and typed text
                                    // appear over it.
                                    if (state.installUrl.isEmpty()) {
                                        Text(
                                            text = stringResource(R.string.addon_install_placeholder),
                                            color = SysalinTheme.colors.textTertiary,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        )
                        // The button calls the same two steps as the keyboard Done action: install
                        // first, then hide the keyboard. It is disabled while isInstalling is
                        // true, so it cannot be pressed again during an install.
                        Button(
                            onClick = {
                                model.installAddon()
                                keyboard?.hide()
                            },
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = SysalinTheme.colors.secondary,
                                contentColor = SysalinTheme.colors.onSecondary,
                                focusedContainerColor = SysalinTheme.colors.secondaryVariant
                            ),
                            enabled = !state.isInstalling
                        ) {
                            // The label follows isInstalling and switches back to the install text
                            // once the model clears the flag.
                            Text(
                                if (state.isInstalling) stringResource(R.string.addon_installing)
                                else stringResource(R.string.addon_install_btn)
                            )
                        }
                        // The visibility condition is error != null, but Text needs a non-null
                        // string, hence the fallback below. During the exit animation, error may
                        // already be null, so an empty string is shown as the line fades out.
                        AnimatedVisibility(visible = state.error != null) {
                            Text(
                                text = state.error ?: "",
                                color = SysalinTheme.colors.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }

                // This card holds the phone path. Unlike the install card, it has no state-driven
                // content of its own: only an icon, two fixed texts and the QR button.
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .height(220.dp),
                    shape = RoundedCornerShape(SysalinTheme.radii.md),
                    colors = CardDefaults.cardColors(containerColor = SysalinTheme.colors.backgroundCard)
                ) {
                    Column(
                        modifier = Modifier.padding(22.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.PhoneAndroid,
                            contentDescription = null,
                            tint = SysalinTheme.colors.primary
                        )
                        Text(
                            stringResource(R.string.addon_manage_from_phone_title),
                            color = SysalinTheme.colors.textPrimary,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            stringResource(R.string.addon_manage_addons_only_from_phone_subtitle),
                            color = SysalinTheme.colors.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The button asks the model to start QR mode with ADDONS_ONLY. The popup
                        // further down appears once state.isQrModeActive is true.
                        Button(
                            onClick = { model.startQrMode(AddonWebConfigMode.ADDONS_ONLY) },
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = SysalinTheme.colors.backgroundElevated,
                                contentColor = SysalinTheme.colors.textPrimary,
                                focusedContainerColor = SysalinTheme.colors.focusBackground,
                                focusedContentColor = SysalinTheme.colors.primary
                            ),
                            content = showQrButtonContent
                        )
                    }
                }
            }

            // The skip button sits under both cards, centred by the column's horizontal alignment.
            Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))
            // This button calls only the caller's onSkip and does not touch the model. QR mode is
            // still stopped by the onDispose above if the screen then leaves composition.
            Button(
                onClick = onSkip,
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = SysalinTheme.colors.backgroundCard,
                    contentColor = SysalinTheme.colors.textPrimary,
                    focusedContainerColor = SysalinTheme.colors.focusBackground,
                    focusedContentColor = SysalinTheme.colors.primary
                ),
                content = continueForNowButtonContent
            )
        }

        if (state.isQrModeActive) {
            // A focusable popup takes D-pad and back-key focus away from the cards underneath.
            // Without it the remote would keep moving focus through the hidden buttons.
            // Back closes it as Close does (the focusable popup takes the key).
            Popup(onDismissRequest = model::stopQrMode, properties = PopupProperties(focusable = true)) {
                // The bitmap and serverUrl are passed straight from state. The subtitle is fixed
                // to the addons-only instruction, which matches the ADDONS_ONLY mode started by
                // the button. obscured is true whenever a pending change exists, since its popup
                // can then cover this overlay.
                QrCodeOverlay(
                    bitmap = state.qrCodeBitmap,
                    serverUrl = state.serverUrl,
                    onDismiss = model::stopQrMode,
                    subtitle = stringResource(R.string.addon_qr_addons_only_scan_instruction),
                    obscured = state.pendingChange != null
                )
            }
        }
        // This popup is declared after the QR popup, so when both conditions hold it is composed
        // second. Both its back key and its Reject action call rejectPendingChange.
        if (state.pendingChange != null) {
            // Back rejects the list as Reject does.
            Popup(onDismissRequest = model::rejectPendingChange, properties = PopupProperties(focusable = true)) {
                // state.pendingChange cannot be smart-cast from the outer check, so let provides a
                // non-null value. If it has become null, the popup stays empty until the outer
                // condition removes it.
                state.pendingChange?.let { change ->
                    ConfirmAddonChangesDialog(
                        change = change,
                        onConfirm = model::confirmPendingChange,
                        onDismiss = model::rejectPendingChange
                    )
                }
            }
        }
        // The overlay is composed on every pass, whatever the QR or pending-change state. It
        // receives transientMessage and the error flag directly from state, with no condition at
        // this level.
        AddonMessageOverlay(
            message = state.transientMessage,
            isError = state.transientMessageIsError
        )
    }
}
