/*
 * Renders a single-line text field inside a clickable TV surface, where a click turns on an
 * isEditing flag, and a LaunchedEffect reacting to that flag pulls focus into the text field and
 * shows the keyboard. Editing ends when the text field loses focus or the IME Done or Next action
 * fires; both actions call the same onDone callback before hiding the keyboard. The text itself is
 * owned by the caller through value and onValueChange, while only the editing flag lives here.
 */
package com.sysalin.tv.ui.screens.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * TV-friendly input field that requires explicit click to edit.
 * Normal D-pad navigation passes through; selecting the field
 * activates keyboard input, and leaving the field or pressing
 * Done/Next deactivates it so navigation can continue.
 */
@Composable
fun InputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    onDone: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition; it is attached to the
    // BasicTextField and lets the effect move focus from the surface into the field.
    val focusRequester = remember { FocusRequester() }
    // Can be null, so every show and hide call uses a safe call and is skipped when no controller
    // is available.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts false, so the field is inert and D-pad navigation passes over it until the surface is
    // clicked.
    var isEditing by remember { mutableStateOf(false) }

    // Keyed on isEditing, so it reruns each time the flag flips; only the true branch acts, while
    // turning editing off is handled by the focus and IME callbacks.
    LaunchedEffect(isEditing) {
        if (isEditing) {
            // Focus moves into the field first, then the keyboard is shown.
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // The surface gets D-pad focus and clicks. Container colours match for focused and unfocused
    // and focused scale is 1, so focus shows only through the border swap.
    Surface(
        onClick = { isEditing = true },
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(SysalinTheme.radii.md)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.backgroundCard
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(SysalinTheme.spacing.hairline, SysalinTheme.colors.border),
                shape = RoundedCornerShape(SysalinTheme.radii.md)
            ),
            focusedBorder = Border(
                border = SysalinTheme.focusRing.border(0.dp),
                shape = RoundedCornerShape(SysalinTheme.radii.md)
            )
        )
    ) {
        // The field keeps no copy of the text; value and onValueChange pass straight through to
        // the caller.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SysalinTheme.spacing.lg, vertical = 14.dp)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (!focusState.isFocused && isEditing) {
                        // Checking isEditing keeps focus changes outside editing from hiding the
                        // keyboard. Resetting the flag means the next click flips it to true again
                        // and restarts the effect.
                        isEditing = false
                        keyboardController?.hide()
                    }
                },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions(
                onDone = {
                    onDone()
                    isEditing = false
                    keyboardController?.hide()
                },
                onNext = {
                    onDone()
                    isEditing = false
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = SysalinTheme.colors.textPrimary,
                textDirection = TextDirection.Content
            ),
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            cursorBrush = SolidColor(if (isEditing) SysalinTheme.colors.secondary else Color.Transparent),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // Drawn only while value is empty, and under the inner field so the cursor
                    // still appears; it is a separate Text, so it is not masked even when
                    // isPassword is true.
                    Text(
                        text = placeholder,
                        color = SysalinTheme.colors.textTertiary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                innerTextField()
            }
        )
    }
}
