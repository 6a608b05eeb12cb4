/*
 * Shows a dialog that either signs the user in to YouTube by device code or signs them out. While
 * signed out, an effect asks for a code, shows its link, code and QR, and then polls; a shared
 * cancel flag makes both callbacks stop writing once the effect is disposed. The signedIn, code
 * and status states choose what is drawn.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.vellenix.plus.YoutubeAccount
import kotlin.jvm.internal.Ref

/**
 * Sign-in to YouTube by device code: signed out, it asks Google for a code and shows it with a QR
 * of the link, polling until the user confirms; signed in, it names the account and offers to
 * sign out. [onDismiss] runs when the dialog closes, after either outcome.
 */
@Composable
fun YoutubeAccountDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Read once when the dialog enters; after that it changes only through this dialog's sign-in
    // and sign-out paths.
    val signedIn = remember { mutableStateOf(YoutubeAccount.isSignedIn(context)) }
    val code = remember { mutableStateOf<YoutubeAccount.DeviceCode?>(null) }
    val status = remember { mutableStateOf("") }
    val primaryFocus = remember { FocusRequester() }
    // Keyed on Unit, the effect asks for one code per entry into the signed-out branch; becoming
    // signed in disposes it, and signing out would start a new request.
    if (!signedIn.value) {
        DisposableEffect(Unit) {
            val cancelled = Ref.BooleanRef()
            status.value = "Gerando código..."
            // A callback arriving after disposal returns at once, so no state of a closed dialog
            // is written.
            YoutubeAccount.requestDeviceCode(context) { device ->
                if (cancelled.element) return@requestDeviceCode
                code.value = device
                if (device == null) {
                    status.value = "Não foi possível gerar o código. Verifique a conexão."
                } else {
                    status.value = "Aguardando confirmação..."
                    // The poll is handed a reader of the same flag, so it can check whether the
                    // dialog was closed.
                    YoutubeAccount.pollToken(context, device, { cancelled.element }) { ok ->
                        if (ok) {
                            signedIn.value = true
                            // Success closes the dialog itself; failure keeps it open with the
                            // message and the code still shown.
                            onDismiss()
                        } else {
                            status.value = "O código expirou ou foi recusado."
                        }
                    }
                }
            }
            // The disposal result is built around the same flag both callbacks read.
            YoutubeAccountDialogOnDispose(cancelled)
        }
    }
    // Runs again whenever the state or the code changes, since the button carrying primaryFocus
    // changes with them.
    LaunchedEffect(signedIn.value, code.value) { primaryFocus.requestPrimaryFocus() }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.width(460.dp).background(Color(0xFF1F1F1F), RoundedCornerShape(16.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Conta do YouTube", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            if (signedIn.value) {
                Text("Conectado como ${YoutubeAccount.accountName(context).ifBlank { "sua conta" }}", color = Color.White, fontSize = 16.sp)
                // Sign-out then closes; if the caller kept the dialog shown, the false value would
                // re-enter the code request branch.
                Button(
                    onClick = { YoutubeAccount.signOut(context); signedIn.value = false; onDismiss() },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF0033)),
                    modifier = Modifier.focusRequester(primaryFocus),
                ) { Text("Sair da conta") }
            } else {
                val device = code.value
                if (device == null) {
                    // The spinner shows only while the first status is set; a failed request
                    // leaves code null with the error text and no spinner.
                    if (status.value.startsWith("Gerando")) CircularProgressIndicator(color = Color(0xFFFF0033))
                } else {
                    Text("Acesse ${device.verificationUrl} e digite o código:", color = Color(0xFFAAAAAA), fontSize = 14.sp)
                    Text(device.userCode, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
                    // Remembered per device so the bitmap is built once per code; when qrBitmap
                    // gives null, only the typed code is shown.
                    val qr = remember(device) { YoutubeAccount.qrBitmap(device.qrUrl, 360) }
                    if (qr != null) Image(qr.asImageBitmap(), contentDescription = null, modifier = Modifier.size(180.dp))
                }
                Text(status.value, color = Color(0xFFAAAAAA), fontSize = 13.sp)
            }
            // Fechar takes primaryFocus only when signed out; signed in, the Sair da conta button
            // holds it, so one button has it in each state.
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF272727)),
                modifier = if (signedIn.value) Modifier else Modifier.focusRequester(primaryFocus),
            ) { Text("Fechar") }
        }
    }
}
