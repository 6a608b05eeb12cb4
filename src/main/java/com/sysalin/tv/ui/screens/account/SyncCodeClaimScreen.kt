/*
 * Lets a TV user link this device by entering a sync code and a PIN and passing them to
 * AccountViewModel.claimSyncCode. Both entries live in local remembered state, while loading,
 * error and success flags come from the view model's uiState flow, so every emission redraws the
 * card. While syncClaimSuccess is false the card shows the two fields, an optional error line and
 * a submit button. Once the flag is true, the form is replaced by a success message and a button
 * that calls clearSyncClaimSuccess before onBack.
 */
package com.sysalin.tv.ui.screens.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinPrimitives
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Screen for claiming a sync code with its PIN.
 */
@Composable
fun SyncCodeClaimScreen(
    onBack: () -> Unit = {},
    viewModel: AccountViewModel = hiltViewModel()
) {
    // System back goes straight to onBack while this screen is in composition, without touching
    // any view model state.
    BackHandler { onBack() }

    // collectAsState keeps the screen subscribed while it is composed, and every branch below
    // reads this latest snapshot, so a claim result shows up without any callback.
    val uiState by viewModel.uiState.collectAsState()

    // remember keeps the entries across recompositions only, so both start empty again whenever
    // the screen re-enters composition.
    var syncCode by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The card takes half the parent width and is centred by the Box. Background comes before
        // padding in the chain, so the rounded fill also covers the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .background(
                    color = SysalinTheme.colors.backgroundElevated,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(SysalinTheme.spacing.xxl),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.sync_claim_title),
                style = LocalTypography.current.headlineSmall,
                color = SysalinTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(SysalinTheme.spacing.sm))
            Text(
                text = stringResource(R.string.sync_claim_subtitle),
                style = LocalTypography.current.bodyMedium,
                color = SysalinTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))

            // When this is true the inputs are not composed at all, although syncCode and pin
            // still hold their last values in remembered state.
            if (uiState.syncClaimSuccess) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            SysalinPrimitives.green700.copy(alpha = 0.15f),
                            shape = RoundedCornerShape(SysalinTheme.radii.md)
                        )
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.sync_claim_success),
                        style = LocalTypography.current.bodyMedium,
                        color = SysalinPrimitives.green300,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))
                // clearSyncClaimSuccess runs before onBack, so the flag is reset in the view model
                // before navigation leaves this screen. The label reuses the title string.
                Button(
                    onClick = {
                        viewModel.clearSyncClaimSuccess()
                        onBack()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(50)),
                    colors = ButtonDefaults.colors(
                        containerColor = SysalinTheme.colors.secondary,
                        contentColor = SysalinTheme.colors.onSecondary,
                        focusedContainerColor = SysalinTheme.colors.secondaryVariant,
                        focusedContentColor = SysalinTheme.colors.onSecondaryVariant
                    )
                ) {
                    Text(
                        text = stringResource(R.string.sync_claim_title),
                        fontWeight = FontWeight.Medium
                    )
                }
            } else {
                // Sync code input
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.sync_claim_code_label),
                    style = LocalTypography.current.labelMedium,
                    color = SysalinTheme.colors.textSecondary
                )
                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))
                // Each change is upper-cased before it is stored, so typing "ab12" gives "AB12".
                // No length limit is applied to the code. The Next key is wired to move focus
                // down, toward the PIN field below.
                InputField(
                    value = syncCode,
                    onValueChange = { syncCode = it.uppercase() },
                    placeholder = stringResource(R.string.sync_claim_code_placeholder),
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                    onDone = { focusManager.moveFocus(FocusDirection.Down) }
                )

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.lg))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.sync_claim_pin_label),
                    style = LocalTypography.current.labelMedium,
                    color = SysalinTheme.colors.textSecondary
                )
                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))
                // A change that would make the PIN longer than 8 characters is dropped whole, so
                // pasting a 10-digit string leaves the previous value in place rather than cutting
                // it to 8. NumberPassword asks for a numeric keyboard, and isPassword is passed on
                // to InputField.
                InputField(
                    value = pin,
                    onValueChange = { if (it.length <= 8) pin = it },
                    placeholder = stringResource(R.string.sync_claim_pin_placeholder),
                    keyboardType = KeyboardType.NumberPassword,
                    isPassword = true,
                    imeAction = ImeAction.Done,
                    onDone = {
                        keyboardController?.hide()
                        if (!uiState.isLoading && syncCode.isNotBlank() && pin.length >= 4) {
                            // The keyboard is hidden on every Done press, even when the guard
                            // fails. With a 3-digit PIN, for example, the claim is skipped and
                            // nothing else happens.
                            viewModel.claimSyncCode(syncCode, pin)
                        }
                    }
                )

                // The spacer and the message are composed only while uiState carries an error, and
                // the view model's text is shown exactly as given.
                if (uiState.error != null) {
                    Spacer(modifier = Modifier.height(SysalinTheme.spacing.sm))
                    Text(
                        text = uiState.error ?: "",
                        style = LocalTypography.current.bodySmall,
                        color = Color(0xFFF44336)
                    )
                }

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))

                // The same rule guards the IME Done action on the PIN field, so keyboard submit
                // and button submit accept the same input, and both block while a claim is loading.
                val isButtonEnabled = !uiState.isLoading && syncCode.isNotBlank() && pin.length >= 4

                // The button is disabled by isButtonEnabled, so onClick calls claimSyncCode
                // without repeating the check.
                Button(
                    onClick = { viewModel.claimSyncCode(syncCode, pin) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(50)),
                    colors = ButtonDefaults.colors(
                        containerColor = SysalinTheme.colors.secondary,
                        contentColor = SysalinTheme.colors.onSecondary,
                        focusedContainerColor = SysalinTheme.colors.secondaryVariant,
                        focusedContentColor = SysalinTheme.colors.onSecondaryVariant
                    ),
                    enabled = isButtonEnabled
                ) {
                    // While a claim is loading, the label switches to the linking string. The
                    // button is disabled in that same state, so this label only ever appears on a
                    // button that cannot be pressed again.
                    Text(
                        text = if (uiState.isLoading) {
                            stringResource(R.string.sync_claim_linking)
                        } else {
                            stringResource(R.string.sync_claim_title)
                        },
                        modifier = Modifier.padding(vertical = SysalinTheme.spacing.xs),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
