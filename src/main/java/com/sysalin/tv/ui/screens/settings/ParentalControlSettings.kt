/*
 * Renders a parental-control settings page that stays locked behind a four-digit PIN checked by
 * ParentalControl.checkPin. While locked, only the PIN field and the "Entrar" button show; once
 * unlocked, the page shows the adult-content toggle and a form to change the PIN. The unlocked
 * flag is saveable, but typed PINs and messages are plain remembered state. During the unlock
 * switch, the page itself briefly becomes focusable, so remote focus stays on the page until the
 * unlocked branch's effect moves it to the first row. PinButton is the shared clickable button for
 * both states.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.core.iptv.ParentalControl
import kotlin.text.take

@Composable
fun ParentalControlSettingsContent() {
    // Saved with rememberSaveable, so the unlocked state survives activity recreation; nothing
    // shown here sets it back to false.
    var unlocked by rememberSaveable { mutableStateOf(false) }
    // The remote's focus on "Entrar" is held by the page while the button gives way to the unlocked page, then
    // handed to its first row (with the button gone it fell to the rail's first entry, which opened that section).
    val pageFocus = remember { FocusRequester() }
    // Read by the Column's focusProperties, so the page is a focus target only while this is true;
    // it is set in the unlock click and cleared by the unlocked branch's LaunchedEffect.
    var holdFocus by remember { mutableStateOf(false) }

    // Built once per composition and shared by all three PIN fields so they look the same.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = Color(0xFF8B5CF6),
        focusedBorderColor = Color(0xFF8B5CF6),
        unfocusedBorderColor = Color.White.copy(alpha = 0.25f),
        focusedLabelColor = Color(0xFF8B5CF6),
        unfocusedLabelColor = Color(0xFF9AA3B2)
    )

    // The Column can only hold focus while holdFocus is true; otherwise focus passes through to
    // its children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(pageFocus)
            .focusProperties { canFocus = holdFocus }
            .focusTarget()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Controle parental",
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold
        )

        // The locked branch ends with return@Column, so nothing below it is composed until the PIN
        // is accepted.
        if (!unlocked) {
            // These are remembered inside the branch, so they exist only while the locked view is
            // composed.
            var pin by remember { mutableStateOf("") }
            var error by remember { mutableStateOf<String?>(null) }

            // The default-PIN hint is added only while ParentalControl.isDefaultPin() reports
            // true.
            Text(
                text = "Digite a senha parental para continuar." +
                    if (ParentalControl.isDefaultPin()) " Senha padrão: 0000." else "",
                color = Color(0xFF9AA3B2),
                fontSize = 14.sp
            )
            // Any edit drops non-digits and keeps the first four characters, so typing "12a345"
            // leaves "1234"; it also clears a shown error.
            OutlinedTextField(
                value = pin,
                onValueChange = { value ->
                    pin = value.filter { it.isDigit() }.take(4)
                    error = null
                },
                modifier = Modifier.widthIn(max = 320.dp).fillMaxWidth(),
                singleLine = true,
                label = { Text("Senha") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                colors = fieldColors
            )
            // Shown only after a wrong attempt, until the next edit.
            error?.let { Text(text = it, color = Color(0xFFFF8A80), fontSize = 14.sp) }
            PinButton(
                text = "Entrar",
                color = Color(0xFF8B5CF6),
                onClick = {
                    if (ParentalControl.checkPin(pin)) {
                        // The page is made focusable before focus is requested, so focus has
                        // somewhere to land while the button leaves composition.
                        holdFocus = true
                        // runCatching swallows any exception from requestFocus, so a failed
                        // request still lets the unlock go through.
                        runCatching { pageFocus.requestFocus() }
                        unlocked = true
                    } else {
                        // On a wrong PIN the field is emptied and the message stays until the user
                        // types again.
                        error = "Senha incorreta."
                        pin = ""
                    }
                }
            )
            return@Column
        }

        // Collected as state, so the row redraws whenever ParentalControl changes the value,
        // whether the change came from this screen or elsewhere.
        val adultHidden by ParentalControl.adultHidden.collectAsState()
        val firstRowFocus = remember { FocusRequester() }
        // Keyed on Unit, this runs once when the unlocked branch first composes. It moves focus to
        // the first row, then turns off the page's focus hold.
        LaunchedEffect(Unit) {
            runCatching { firstRowFocus.requestFocus() }
            holdFocus = false
        }

        // Clicking the whole row writes the negation of the current value. Both this row and the
        // Switch go through setAdultHidden, and the display only follows the collected flow.
        Row(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .fillMaxWidth()
                .background(Color(0xFF16181E), shape = RoundedCornerShape(16.dp))
                .focusRequester(firstRowFocus)
                .clickable { ParentalControl.setAdultHidden(!adultHidden) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Ocultar conteúdo adulto",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The description follows the collected value rather than any local copy.
                Text(
                    text = if (adultHidden)
                        "Categorias, nomes e capas adultas não aparecem em Canais, Filmes, Séries, Continuar assistindo e Favoritos."
                    else
                        "Conteúdo adulto visível em todas as telas.",
                    color = Color(0xFF9AA3B2),
                    fontSize = 13.sp
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The Switch writes the value it is given instead of toggling, so it stays consistent
            // with the row click.
            Switch(
                checked = adultHidden,
                onCheckedChange = { value -> ParentalControl.setAdultHidden(value) },
                colors = SwitchDefaults.colors(checkedTrackColor = Color(0xFF8B5CF6))
            )
        }

        // newPin and confirmPin hold at most four digits each, because of the field filters.
        var newPin by remember { mutableStateOf("") }
        var confirmPin by remember { mutableStateOf("") }
        // Holds the message text plus a success flag; the flag picks green or red below and is
        // checked again by the save button.
        var pinChangeMsg by remember { mutableStateOf<Pair<String, Boolean>?>(null) }

        Text(text = "Trocar senha parental", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlinedTextField(
                value = newPin,
                onValueChange = { value -> newPin = value.filter { it.isDigit() }.take(4) },
                modifier = Modifier.width(150.dp),
                singleLine = true,
                label = { Text("Nova senha") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                colors = fieldColors
            )
            OutlinedTextField(
                value = confirmPin,
                onValueChange = { value -> confirmPin = value.filter { it.isDigit() }.take(4) },
                modifier = Modifier.width(150.dp),
                singleLine = true,
                label = { Text("Confirmar") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                colors = fieldColors
            )
        }
        // Destructures the pair; nothing is drawn while no save has been attempted.
        pinChangeMsg?.let { (msg, ok) ->
            Text(text = msg, color = if (ok) Color(0xFF22C55E) else Color(0xFFFF8A80), fontSize = 14.sp)
        }
        // The checks run in order. For example, "12" fails on length; "1234" with "1235" fails on
        // mismatch; "1234" with "1234" saves. Pressing with both fields empty and no earlier
        // success gives the length message.
        PinButton(
            text = "Salvar nova senha",
            color = Color(0xFF8B5CF6),
            onClick = {
                pinChangeMsg = when {
                    // Pressed again after a change (its fields emptied, nothing typed since), the change's message stays.
                    newPin.isEmpty() && confirmPin.isEmpty() && pinChangeMsg?.second == true -> pinChangeMsg
                    newPin.length != 4 -> "A senha deve ter 4 dígitos." to false
                    newPin != confirmPin -> "As senhas não conferem." to false
                    else -> {
                        // The new PIN is stored before the fields are cleared, so the value passed
                        // here is the one that was checked.
                        ParentalControl.setPin(newPin)
                        newPin = ""
                        confirmPin = ""
                        "Senha alterada." to true
                    }
                }
            }
        )
    }
}

/**
 * A coloured rounded box whose whole padded area handles the click, used by both the unlock and
 * save actions.
 */
@Composable
private fun PinButton(text: String, color: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(color, shape = RoundedCornerShape(14.dp))
            .border(0.dp, Color.Transparent, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        // White semibold label drawn on the given background colour.
        Text(text = text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}
