/*
 * Shows a TV card where the user enters a numeric PIN to request a sync code from the account view
 * model, then displays that code until the user dismisses it. The composable reads
 * AccountViewModel's uiState and branches on generatedSyncCode: while it is null the PIN form is
 * shown, and once it is set the code view replaces the form. The PIN itself lives only in local
 * composable state. Calling generateSyncCode(pin) is expected to update isLoading, error and
 * generatedSyncCode, and each update recomposes the card into the matching branch.
 */
package com.sysalin.tv.ui.screens.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * onBack defaults to a no-op, so without a caller-supplied lambda neither system back nor the Done
 * button navigates anywhere. The view model defaults to the instance Hilt provides for the current
 * navigation scope.
 */
@Composable
fun SyncCodeGenerateScreen(
    onBack: () -> Unit = {},
    viewModel: AccountViewModel = hiltViewModel()
) {
    // Every branch and guard below reads this one collected snapshot, so each new uiState emission
    // recomposes the whole card.
    val uiState by viewModel.uiState.collectAsState()
    // The PIN starts empty, so the Generate button begins disabled (0 < 4). It is held with
    // remember, so it survives recomposition but not a configuration change.
    var pin by remember { mutableStateOf("") }
    // System back only calls onBack. It does not call clearGeneratedSyncCode the way the Done
    // button does.
    BackHandler { onBack() }

    // This can be null when no software keyboard controller is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The card takes half the screen width and is centred by the enclosing Box.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .background(
                    color = SysalinTheme.colors.backgroundElevated,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(SysalinTheme.spacing.xxl),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.sync_generate_title),
                style = LocalTypography.current.headlineSmall,
                color = SysalinTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(SysalinTheme.spacing.sm))

            Text(
                text = stringResource(R.string.sync_generate_subtitle),
                style = LocalTypography.current.bodyMedium,
                color = SysalinTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))

            // Once a code exists, the PIN form and its error text are no longer composed.
            if (uiState.generatedSyncCode != null) {
                Text(
                    text = stringResource(R.string.sync_generate_code_label),
                    style = LocalTypography.current.labelMedium,
                    color = SysalinTheme.colors.textSecondary
                )

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.sm))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = SysalinTheme.colors.secondary.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(SysalinTheme.radii.md)
                        )
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // uiState is a delegated local, so Kotlin cannot smart-cast generatedSyncCode
                    // after the null check above. The elvis fallback satisfies the String type
                    // even though this branch only runs when the value is non-null.
                    Text(
                        text = uiState.generatedSyncCode ?: "",
                        style = LocalTypography.current.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp
                        ),
                        color = SysalinTheme.colors.secondary,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.lg))

                Text(
                    text = stringResource(R.string.sync_generate_instruction),
                    style = LocalTypography.current.bodySmall,
                    color = SysalinTheme.colors.textTertiary,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))

                // The stored code is cleared in the view model before navigating back. The shared
                // uiState then no longer carries a generatedSyncCode.
                Button(
                    onClick = {
                        viewModel.clearGeneratedSyncCode()
                        onBack()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = ButtonDefaults.shape(RoundedCornerShape(50)),
                    colors = ButtonDefaults.colors(
                        containerColor = SysalinTheme.colors.secondary,
                        contentColor = SysalinTheme.colors.onSecondary,
                        focusedContainerColor = SysalinTheme.colors.secondaryVariant,
                        focusedContentColor = SysalinTheme.colors.onSecondaryVariant
                    )
                ) {
                    Text(
                        text = stringResource(R.string.sync_generate_done),
                        modifier = Modifier.padding(vertical = SysalinTheme.spacing.xs),
                        fontWeight = FontWeight.Medium
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.sync_generate_pin_label),
                    style = LocalTypography.current.labelMedium,
                    color = SysalinTheme.colors.textSecondary,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))

                InputField(
                    value = pin,
                    onValueChange = { newValue ->
                        if (newValue.length <= 8) pin = newValue
                    },
                    placeholder = stringResource(R.string.sync_generate_pin_placeholder),
                    keyboardType = KeyboardType.NumberPassword,
                    isPassword = true,
                    imeAction = ImeAction.Done,
                    onDone = {
                        keyboardController?.hide()
                        if (!uiState.isLoading && pin.length >= 4) viewModel.generateSyncCode(pin)
                    }
                )

                // Errors appear only in the PIN-entry branch, beneath the input field.
                if (uiState.error != null) {
                    Spacer(modifier = Modifier.height(SysalinTheme.spacing.sm))
                    Text(
                        text = uiState.error ?: "",
                        style = LocalTypography.current.bodySmall,
                        color = Color(0xFFF44336)
                    )
                }

                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xl))

                // This guard matches the one used by onDone. With "1234" and no request in flight
                // it is true; while isLoading is true it is false, so repeated presses cannot
                // start a second request.
                val generateEnabled = !uiState.isLoading && pin.length >= 4

                // The IME Done action and this button share the minimum of 4 digits, and both
                // also wait for isLoading to clear before calling generateSyncCode.
                Button(
                    onClick = { viewModel.generateSyncCode(pin) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = ButtonDefaults.shape(RoundedCornerShape(50)),
                    colors = ButtonDefaults.colors(
                        containerColor = SysalinTheme.colors.secondary,
                        contentColor = SysalinTheme.colors.onSecondary,
                        focusedContainerColor = SysalinTheme.colors.secondaryVariant,
                        focusedContentColor = SysalinTheme.colors.onSecondaryVariant
                    ),
                    enabled = generateEnabled
                ) {
                    Text(
                        text = if (uiState.isLoading) stringResource(R.string.sync_generate_generating) else stringResource(R.string.sync_generate_code_btn),
                        modifier = Modifier.padding(vertical = SysalinTheme.spacing.xs),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
