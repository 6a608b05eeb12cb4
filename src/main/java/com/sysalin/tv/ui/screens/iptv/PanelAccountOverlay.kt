/*
 * Shows panel-supplied notices on IPTV screens as one modal dialog at a time, and drives the app
 * self-update. PanelAccountOverlay keeps three JSONObject slots (update, message, expiry), fills
 * them from a 30-second polling effect, renders the first non-null slot in that order, and clears
 * it through closeDialog. A download starts only when downloadRequest is incremented, which
 * relaunches the effect that calls runStartDownload. A second effect waits for the install
 * permission and increments the counter again once it is granted. installPanelUpdate fetches the
 * APK over HTTPS into a .part file in the cache, renames it, checks its package name and version
 * code, then hands it to the installer. It reports progress on the main thread and throws
 * exceptions carrying user-facing messages.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.EventBusy
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import com.sysalin.tv.core.iptv.DeviceCompat
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PanelNotices
import com.txnuvio.srv.TxSrv
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Panel-driven notices for IPTV screens: app update, remote service message and
 * subscription expiry. Nothing is polled unless the panel is configured and the
 * session is panel-managed.
 */
@Composable
fun PanelAccountOverlay(
    panel: PanelApi,
    session: IptvSession,
    isHome: Boolean,
    hidden: Boolean = false,
    onRenew: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val isPhone = LocalIsPhone.current
    val scope = rememberCoroutineScope()
    // These three slots are not keyed, so a dialog that is already filled in stays on screen
    // across a server switch until it is closed.
    val messageState = remember { mutableStateOf<JSONObject?>(null) }
    val expiryState = remember { mutableStateOf<JSONObject?>(null) }
    val updateState = remember { mutableStateOf<JSONObject?>(null) }
    // Keyed on the active server: switching servers resets these two flags and the dismissed
    // token, so the update check and the expiry notice run again, and a message dismissed for the
    // old server can reappear.
    val expirySeenForServer = remember(session.activeServerKey) { mutableStateOf(false) }
    val updateSeenForServer = remember(session.activeServerKey) { mutableStateOf(false) }
    val dismissedRemoteToken = remember(session.activeServerKey) { mutableStateOf("") }

    val downloadInProgress = remember { mutableStateOf(false) }
    // -1 means "size unknown". It selects the indeterminate bar and the label without a
    // percentage, and closeDialog puts it back to -1.
    val downloadProgress = remember { mutableFloatStateOf(-1f) }
    val updateError = remember { mutableStateOf<String?>(null) }
    // Install permission was denied and we sent the user to the system settings;
    // the 700 ms poll below resumes as soon as they return after granting it.
    val unknownSourcesPending = remember { mutableStateOf(false) }
    // Bumped to (re)launch the shared download effect; see runStartDownload.
    val downloadRequest = remember { mutableStateOf(0) }

    // Polls the panel every 30 s for a remote message and, on Home, once per
    // server for an app update and the expiry notice. On phones, messages and
    // expiry notices become notifications instead of this dialog.
    LaunchedEffect(session.activeServerKey, isHome) {
        // Returning ends only this launch. The effect runs again whenever the server key or isHome
        // changes, so configuration is re-checked at that point.
        if (!panel.configured || !session.panelManaged) return@LaunchedEffect
        while (true) {
            try {
                val message = panel.remoteMessage()
                val token = message.optString("message_token")
                // A message is considered only while the panel flags it as shown and its token
                // differs from the last one dismissed, acknowledged or posted for this server.
                if (message.optBoolean("show_message") && token != dismissedRemoteToken.value) {
                    // This skips a message whose token is already on screen. Writing a fresh
                    // JSONObject for the same message on every pass would change the auto-close
                    // effect's key and restart its timer.
                    if (token != messageState.value?.optString("message_token")) {
                        if (isPhone) {
                            // Acknowledged only when posted; the token is marked either way.
                            val posted = PanelNotices.postMessage(context, message)
                            if (posted) panel.acknowledgeRemoteMessage(message)
                            // Marking the token keeps the next 30-second pass from posting the
                            // same notification again, even when posting failed.
                            dismissedRemoteToken.value = token
                        } else {
                            messageState.value = message
                        }
                    }
                }
                if (isHome) {
                    if (!updateSeenForServer.value) {
                        // The flag is set before the request, so a request that throws is not
                        // repeated for this server. Only the message part of the loop is retried
                        // on later passes.
                        updateSeenForServer.value = true
                        val update = panel.appUpdate()
                        // Three conditions must all hold: the panel marks the update active, its
                        // version_code exceeds the value from TxSrv.vc(), and it gives an APK URL.
                        // For example, with the panel announcing 57 and TxSrv.vc() returning 56,
                        // the dialog is filled.
                        if (update.optBoolean("active") &&
                            update.optInt("version_code") > TxSrv.vc() &&
                            update.optString("apk_url").isNotBlank()
                        ) {
                            updateState.value = update
                            // An earlier interrupted download of this version left its
                            // code in resume_code: restart it if installing is allowed.
                            val prefs = context.getSharedPreferences("panel_update", 0)
                            // getInt defaults to 0, so only a stored code equal to the announced
                            // version_code triggers the resume. A stale code for another version
                            // is left in place.
                            if (prefs.getInt("resume_code", 0) == update.optInt("version_code")) {
                                // The key is removed before the restart, so a resume is attempted
                                // at most once per stored code.
                                prefs.edit().remove("resume_code").apply()
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                                    context.packageManager.canRequestPackageInstalls()
                                ) {
                                    // Incrementing the counter changes the key of the download
                                    // effect below, which relaunches it and calls
                                    // runStartDownload.
                                    downloadRequest.value++
                                }
                            }
                        }
                    }
                    if (!expirySeenForServer.value) {
                        expirySeenForServer.value = true
                        val expiry = panel.expirationNotice()
                        // Expiry is fetched once per server. When show_modal is false nothing is
                        // stored, and the notice is not asked for again until the server changes.
                        if (expiry.optBoolean("show_modal")) {
                            if (isPhone) PanelNotices.postExpiry(context, expiry)
                            else expiryState.value = expiry
                        }
                    }
                }
            } catch (cancelled: CancellationException) {
                // Cancellation must escape. It arrives when the keys change or the overlay leaves
                // composition, and the generic catch below would otherwise swallow it and keep the
                // loop alive.
                throw cancelled
            } catch (_: Exception) {
                // Errors are ignored; the next pass retries.
            }
            // The first pass runs as soon as the effect starts, and each later pass follows 30 s
            // after the previous one ended.
            delay(30_000L)
        }
    }

    // While waiting for install permission, poll every 700 ms and restart the
    // download once it has been granted.
    LaunchedEffect(unknownSourcesPending.value) {
        // This effect is keyed on the flag itself. Setting it to false below relaunches the
        // effect, which then stops here.
        if (!unknownSourcesPending.value) return@LaunchedEffect
        // The first check waits 700 ms, so the flag being raised and the permission being checked
        // do not happen in the same instant.
        delay(700L)
        while (true) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                context.packageManager.canRequestPackageInstalls()
            ) {
                // Clearing the flag ends the wait. The counter increment re-runs the download, and
                // clearing the old error removes the permission hint from the dialog.
                unknownSourcesPending.value = false
                updateError.value = null
                downloadRequest.value++
            }
            // The loop stops once the flag is false, whether it was cleared just above or by other
            // code while this loop was waiting.
            if (!unknownSourcesPending.value) break
            delay(700L)
        }
    }

    // Runs the download each time downloadRequest is bumped.
    LaunchedEffect(downloadRequest.value) {
        // The key changes on every increment, so each increment produces exactly one new call. A
        // call still running is cancelled when the key changes.
        runStartDownload(
            context = context, updateState = updateState, downloadRequest = downloadRequest,
            downloadInProgress = downloadInProgress, unknownSourcesPending = unknownSourcesPending,
            updateError = updateError, downloadProgress = downloadProgress,
        )
    }

    // While hidden, the effects above keep running but no dialog is shown.
    if (hidden) return
    // The priority is update, then message, then expiry. When a message and an expiry notice are
    // both pending, the message is shown first; closing it clears its slot, and the next
    // recomposition shows the expiry notice.
    val dialog = updateState.value ?: messageState.value ?: expiryState.value ?: return
    // The chosen object is compared against the slots in the same order as the elvis chain above,
    // so the first match gives the kind that was picked.
    val kind = when (dialog) {
        updateState.value -> PanelDialogKind.UPDATE
        messageState.value -> PanelDialogKind.MESSAGE
        else -> PanelDialogKind.EXPIRY
    }
    // An update with force=true must not be dismissable without installing.
    val forceUpdate = kind == PanelDialogKind.UPDATE && dialog.optBoolean("force", false)
    // A value of 0 means no auto-close. Updates never close by themselves.
    val autoCloseSeconds = when (kind) {
        PanelDialogKind.UPDATE -> 0
        // The auto_close_seconds key wins, and tempo is the fallback when it is absent. For
        // example, {"tempo":8} closes after 8 s, while neither key gives 0.
        PanelDialogKind.MESSAGE -> dialog.optInt("auto_close_seconds", dialog.optInt("tempo", 0))
        PanelDialogKind.EXPIRY -> dialog.optInt("auto_close_seconds", 0)
    }
    // Auto-dismiss the currently shown dialog after N seconds.
    if (autoCloseSeconds > 0) {
        // Keyed on the dialog object, so the timer restarts when a different notice takes its
        // place. A 10-second value waits 10,000 ms.
        LaunchedEffect(dialog) {
            delay(autoCloseSeconds * 1000L)
            closeDialog(kind, dialog, scope, updateState, dismissedRemoteToken, panel, messageState, expiryState, updateError, downloadProgress)
        }
    }

    // Icon, accent colour and header title per kind.
    val (icon, accent, headerTitle) = when (kind) {
        // Updates read their title from titulo, with a fixed Portuguese fallback when it is blank.
        PanelDialogKind.UPDATE -> Triple(Icons.Outlined.SystemUpdate, Color(0xFF3B82F6), dialog.optString("titulo").ifBlank { "Atualização disponível" })
        // Messages try title first, then titulo, then a fixed fallback.
        PanelDialogKind.MESSAGE -> Triple(Icons.Outlined.Campaign, Color(0xFFA855F7),
            dialog.optString("title").ifBlank { dialog.optString("titulo").ifBlank { "Mensagem do servidor" } })
        // The accent is red once the panel reports expired, and amber while the subscription is
        // still running.
        PanelDialogKind.EXPIRY -> Triple(Icons.Outlined.EventBusy,
            Color(if (dialog.optBoolean("expired")) 0xFFEF4444 else 0xFFF59E0B),
            dialog.optString("titulo").ifBlank { "Sua assinatura" })
    }
    // Body text per kind.
    val message = when (kind) {
        PanelDialogKind.UPDATE -> dialog.optString("mensagem")
        // Messages prefer the message key and fall back to mensagem. The other two kinds read only
        // mensagem.
        PanelDialogKind.MESSAGE -> dialog.optString("message").ifBlank { dialog.optString("mensagem") }
        PanelDialogKind.EXPIRY -> dialog.optString("mensagem")
    }

    // This value is computed on each composition and feeds the back-press and outside-click flags.
    // The dismiss callback re-checks the live state, because a download may start after these
    // properties were set.
    val dismissable = !forceUpdate && !downloadInProgress.value
    Dialog(
        onDismissRequest = {
            if (forceUpdate || downloadInProgress.value) return@Dialog
            closeDialog(kind, dialog, scope, updateState, dismissedRemoteToken, panel, messageState, expiryState, updateError, downloadProgress)
        },
        properties = DialogProperties(
            dismissOnBackPress = dismissable,
            dismissOnClickOutside = dismissable,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The card is centred by the Dialog. It is narrower on Home (max 480 dp) than elsewhere
        // (max 560 dp), and the platform default width is turned off so this cap applies.
        Column(
            modifier = Modifier
                // On Home: side inset and a narrower card.
                .padding(horizontal = if (isHome) 18.dp else 0.dp)
                .widthIn(max = if (isHome) 480.dp else 560.dp)
                .fillMaxWidth()
                .background(Color(0xFF12151D), RoundedCornerShape(28.dp))
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(28.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Accent header band with the tinted icon badge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isHome) 96.dp else 88.dp)
                    .background(
                        Brush.verticalGradient(listOf(accent.copy(alpha = 0.28f), Color.Transparent)),
                        RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The badge is a 58 dp circle using the accent at 20 % fill and 50 % outline,
                // placed in the middle of the gradient band.
                Box(
                    modifier = Modifier
                        .size(58.dp)
                        .background(accent.copy(alpha = 0.2f), CircleShape)
                        .border(1.dp, accent.copy(alpha = 0.5f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(icon, contentDescription = null, modifier = Modifier.size(30.dp), tint = accent)
                }
            }

        // Scrollable content, so a long body never pushes the buttons off the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 22.dp)
                .heightIn(max = if (isHome) 520.dp else 420.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

        // Every kind shows the resolved header title first, centred.
        Text(headerTitle, color = Color.White, fontSize = 21.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

        // Version label under the title.
        if (kind == PanelDialogKind.UPDATE) {
            // When version_name is blank, the numeric code is shown instead. For example,
            // version_code 57 gives "57", appended to TxSrv.vlabel().
            val versionText = dialog.optString("version_name").ifBlank { dialog.optInt("version_code").toString() }
            Text(
                TxSrv.vlabel() + versionText,
                color = accent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
            )
        }

        // Optional image of a remote message.
        if (kind == PanelDialogKind.MESSAGE) {
            // Coil loads the image asynchronously. It scales to fit within 200 dp of height and is
            // skipped when the URL is blank.
            val imageUrl = dialog.optString("image_url")
            if (imageUrl.isNotBlank()) {
                AsyncImage(
                    model = imageUrl, contentDescription = null,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp), contentScale = ContentScale.Fit,
                )
            }
        }

        // Body text, if any.
        if (message.isNotBlank()) {
            // A blank body is left out entirely, so no empty gap sits between the title and the
            // actions.
            Text(message, color = Color(0xFFD4D9E3), fontSize = 15.sp, textAlign = TextAlign.Center, lineHeight = 21.sp)
        }

        // Expiry only: due date and optional renewal QR code.
        if (kind == PanelDialogKind.EXPIRY) {
            // The due date appears as a pill tinted with the expiry accent, and is left out when
            // the panel sends no text.
            val vencText = dialog.optString("vencimento_text")
            if (vencText.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .background(accent.copy(alpha = 0.14f), RoundedCornerShape(999.dp))
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text("Vencimento: $vencText", color = accent, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            // The QR code appears only when the panel enables it and also supplies an image URL.
            if (dialog.optBoolean("mostrar_qrcode")) {
                val qrUrl = dialog.optString("qrcode_image_url")
                if (qrUrl.isNotBlank()) {
                    AsyncImage(
                        model = qrUrl,
                        contentDescription = "QR code para renovação",
                        modifier = Modifier.size(if (isHome) 150.dp else 170.dp),
                    )
                }
            }
        }

        // Download progress: bar plus percentage label.
        if (kind == PanelDialogKind.UPDATE && downloadInProgress.value) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Determinate once the progress is known, indeterminate before.
                val trackColor = Color.White.copy(alpha = 0.12f)
                // A value at or above zero is treated as a fraction from 0 to 1.
                if (downloadProgress.floatValue >= 0f) {
                    LinearProgressIndicator(
                        progress = { downloadProgress.floatValue },
                        modifier = Modifier.fillMaxWidth().height(6.dp),
                        color = accent, trackColor = trackColor,
                    )
                } else {
                    // Without a progress value, the bar animates until the first report arrives.
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth().height(6.dp),
                        color = accent, trackColor = trackColor,
                    )
                }
                // The fraction becomes a whole percentage. For example, 0.257 gives 25.7, which
                // toInt truncates to 25, giving "Baixando… 25%".
                val progressLabel =
                    if (downloadProgress.floatValue >= 0f) "Baixando… ${(downloadProgress.floatValue * 100).toInt()}%"
                    else "Baixando…"
                // The label sits under the bar in a muted grey, centred within the left-aligned
                // column.
                Text(progressLabel, color = Color(0xFF9AA3B2), fontSize = 13.sp, modifier = Modifier.align(Alignment.CenterHorizontally))
            }
        }

        // Download or install error, if any.
        updateError.value?.let { error ->
            Text(
                error,
                color = Color(0xFFFF8A80), fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }

        // Actions; the dismiss action is hidden while downloading and for a forced update.
        // Focus the primary action (first button) when the dialog opens.
        val primaryFocus = remember { FocusRequester() }
        // Build the labelled actions per kind; the dismiss action comes last.
        val actions = mutableListOf<Pair<String, () -> Unit>>()
        // The list order sets the roles: index 0 is the primary, focused button, and the dismiss
        // action is appended last.
        when (kind) {
            // While a download runs, the update dialog has no buttons at all. Together with the
            // non-dismissable flags, this keeps the user on the progress view.
            PanelDialogKind.UPDATE -> if (!downloadInProgress.value) {
                // After a failure the same action is relabelled as a retry. Both labels increment
                // the same counter.
                val updateLabel = if (updateError.value != null) "Tentar de novo" else "Atualizar agora"
                // Only the counter changes here. The download effect sees the new key and starts
                // runStartDownload.
                actions += updateLabel to { downloadRequest.value++ }
            }
            PanelDialogKind.MESSAGE -> Unit // dismiss button is appended below
            // renew_button_enabled defaults to true when the panel omits it.
            PanelDialogKind.EXPIRY -> if (dialog.optBoolean("renew_button_enabled", true)) {
                if (onRenew != null) {
                    // The dialog is closed before onRenew runs, so the renewal screen is not
                    // covered by the notice.
                    actions += "Renovar agora" to {
                        closeDialog(kind, dialog, scope, updateState, dismissedRemoteToken, panel, messageState, expiryState, updateError, downloadProgress)
                        onRenew()
                    }
                } else {
                    // Without an in-app renewal flow, offer the panel's payment link if it sent one.
                    val payload = dialog.optString("qrcode_payload")
                    // When no renew callback is given, the button opens the payload in the
                    // browser, and only when it looks like a web link. Otherwise the expiry dialog
                    // offers only the dismiss action.
                    if (payload.startsWith("http")) actions += "Renovar" to { DeviceCompat.openUrl(context, payload) }
                }
            }
        }
        // A forced update, or one that is downloading, gets no dismiss button. This matches the
        // blocked back press and outside click.
        if (!forceUpdate && !downloadInProgress.value) {
            // Messages are confirmed with "Entendi". Updates and expiry notices are postponed with
            // "Agora não".
            val dismiss = if (kind == PanelDialogKind.MESSAGE) "Entendi" else "Agora não"
            actions += dismiss to {
                closeDialog(kind, dialog, scope, updateState, dismissedRemoteToken, panel, messageState, expiryState, updateError, downloadProgress)
            }
        }
        // With no actions there is nothing to focus, so no focus request is made.
        if (actions.isNotEmpty()) {
            // Keyed on the action count as well, so focus is requested again when the buttons
            // return after a download ends.
            LaunchedEffect(dialog, actions.size) {
                requestInitialFocus(isHome = isHome, primaryFocus = primaryFocus)
            }
            // On Home the buttons stack vertically at full width. Elsewhere they sit in a row.
            if (isHome) {
                // Home: vertical stack, primary first, full width.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only the first button gets the FocusRequester and the primary fill.
                    actions.forEachIndexed { index, (label, onClick) ->
                        DialogButton(
                            label = label, primary = index == 0, accent = accent, onClick = onClick,
                            modifier = Modifier.fillMaxWidth().then(if (index == 0) Modifier.focusRequester(primaryFocus) else Modifier),
                        )
                    }
                }
            } else {
                // Elsewhere: buttons side by side, the primary filled with the accent.
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // In the row, each button is at least 150 dp wide, and the first one again
                    // takes the focus requester.
                    actions.forEachIndexed { index, (label, onClick) ->
                        DialogButton(
                            label = label, primary = index == 0, accent = accent, onClick = onClick,
                            modifier = Modifier
                                .widthIn(min = 150.dp)
                                .then(if (index == 0) Modifier.focusRequester(primaryFocus) else Modifier),
                        )
                    }
                }
            }
        }
        }
        }
    }
}

/**
 * Dismiss the notice currently shown; shared by the buttons, the dialog's dismiss
 * request and auto-close. A remote message is also acknowledged in the background.
 */
private fun closeDialog(
    kind: PanelDialogKind,
    dialog: JSONObject,
    scope: CoroutineScope,
    updateState: MutableState<JSONObject?>,
    dismissedRemoteToken: MutableState<String>,
    api: PanelApi,
    messageState: MutableState<JSONObject?>,
    expiryState: MutableState<JSONObject?>,
    updateError: MutableState<String?>,
    downloadProgress: MutableFloatState,
) {
    // Only the slot of the given kind is cleared. Any other pending notice then becomes the dialog
    // on the next recomposition.
    when (kind) {
        PanelDialogKind.MESSAGE -> {
            // Storing the token keeps the 30-second poll from showing this message again while the
            // same server is active.
            dismissedRemoteToken.value = dialog.optString("message_token")
            // The acknowledgement runs in the composition's scope, and runCatching drops any
            // failure, so closing never waits on the network.
            scope.launch { runCatching { api.acknowledgeRemoteMessage(dialog) } }
            messageState.value = null
        }
        PanelDialogKind.EXPIRY -> expiryState.value = null
        PanelDialogKind.UPDATE -> updateState.value = null
    }
    // The shared error and progress are reset for every kind, so a later update dialog starts
    // without a stale error or bar.
    updateError.value = null
    downloadProgress.floatValue = -1f
}

/**
 * Focusable dialog button: filled with the accent when primary, outlined in white
 * while focused.
 */
@Composable
private fun DialogButton(
    label: String,
    primary: Boolean,
    accent: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // One interaction source is shared by clickable and focusable, so the focus state read below
    // reflects this button.
    val interactionSource = remember { MutableInteractionSource() }
    // The focus state is collected as Compose state, so the border redraws as D-pad focus moves
    // between buttons.
    val focused = interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(16.dp)
    // The ripple is turned off (indication = null). The white 2 dp border is the only focus cue,
    // and it collapses to 0 dp when the button is unfocused.
    Box(
        modifier = modifier
            .background(if (primary) accent else Color.White.copy(alpha = 0.08f), shape)
            .border(
                if (focused.value) 2.dp else 0.dp,
                if (focused.value) Color.White else Color.Transparent,
                shape,
            )
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label is white on both the accent fill and the translucent secondary fill.
        Text(label, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Downloads the panel's APK over HTTPS into the cache, checks that it is a newer
 * build of this app and opens the system installer. Failures are thrown with a
 * user-facing message.
 *
 * @param expectedVersionCode version announced by the panel; a downloaded APK
 *   below it is only logged. The APK's own versionCode must exceed the installed
 *   version and its package name must match before the installer opens.
 */
internal suspend fun installPanelUpdate(context: Context, url: String, expectedVersionCode: Int, onProgress: (Float) -> Unit) = withContext(Dispatchers.IO) {
    // Only https URLs are accepted. Anything else is rejected before any file or network work.
    if (!url.startsWith("https://", ignoreCase = true)) {
        throw IllegalArgumentException("O painel retornou um link de atualização inseguro.")
    }
    // The download is written to the .part file and renamed only after it completes, so the .apk
    // path never holds a half-written file.
    val updatesDir = File(context.cacheDir, "updates")
    val apk = File(updatesDir, "panel-update.apk")
    val partial = File(updatesDir, "panel-update.apk.part")
    // Before API 26 no per-app permission is needed. From API 26 the app must be allowed to
    // request package installs.
    val canInstall = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            context.packageManager.canRequestPackageInstalls()
    if (canInstall) {
        updatesDir.mkdirs()
        // The timeouts are 20 s to connect and 60 s between reads, so a stalled connection
        // eventually throws instead of hanging the download.
        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                // A non-2xx status fails with the HTTP code in the message. For example, 404 gives
                // "(404)".
                throw IllegalStateException("Download do APK falhou (${response.code}).")
            }
            val body = response.body ?: throw IllegalStateException("O painel retornou um arquivo vazio.")
            // contentLength is -1 when the server sends no length. In that case no progress is
            // reported and the completeness check below is skipped.
            val contentLen = body.contentLength()
            var downloaded = 0L
            // Starting at 0 makes the first chunk report progress immediately.
            var lastProgressMillis = 0L
            body.byteStream().use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        val now = System.currentTimeMillis()
                        // Progress is throttled to at most one report every 150 ms, which limits
                        // the thread switches to the main thread.
                        if (contentLen > 0 && now - lastProgressMillis > 150) {
                            lastProgressMillis = now
                            // The fraction is clamped to 0–1. For example, 3,145,728 of 12,582,912
                            // bytes gives 0.25.
                            val progressValue = (downloaded.toFloat() / contentLen).coerceIn(0f, 1f)
                            // The callback runs on the main thread, while the download itself
                            // stays on the IO dispatcher.
                            withContext(Dispatchers.Main) { onProgress(progressValue) }
                        }
                    }
                }
            }
            // With a known length, a short read fails here. For example, 8,000,000 of 12,000,000
            // bytes means the connection ended early.
            if (contentLen > 0 && downloaded != contentLen) {
                throw IllegalStateException("Download incompleto. Verifique a conexão e tente de novo.")
            }
        }
        // Any APK from an earlier run is deleted first, so the rename does not collide with an
        // existing file.
        apk.delete()
        if (!partial.renameTo(apk)) {
            throw IllegalStateException("Não foi possível salvar o APK.")
        }
        // The bar shows 100 % once the file is in place, which also covers downloads that had no
        // known length.
        withContext(Dispatchers.Main) { onProgress(1f) }
    } else {
        // The message depends on whether installerOpened returns true. Either way the call ends
        // with an exception, and no download is made.
        val opened = withContext(Dispatchers.Main) { installerOpened(context) }
        throw IllegalStateException(
            if (opened) {
                "Permita a instalação de apps para o Vistaplay e toque em \"Tentar de novo\"."
            } else {
                // This path uses the device-specific hint text from DeviceCompat.
                DeviceCompat.unknownSourcesHint(context)
            }
        )
    }

    // The downloaded APK must be this app's package and strictly newer than the
    // installed build before it is handed to the installer.
    @Suppress("DEPRECATION")
    val archive = context.packageManager.getPackageArchiveInfo(apk.path, 0)
        ?: throw IllegalStateException("O arquivo baixado não é um APK válido.")
    // An APK with a different package name is rejected, and its package name is shown in the
    // message.
    if (archive.packageName != context.packageName) {
        throw IllegalStateException(
            "O APK do painel é de outro aplicativo (${archive.packageName})."
        )
    }
    // From API 28 the long version code is read. Earlier releases only expose the int field.
    val downloadedCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        archive.longVersionCode
    } else {
        @Suppress("DEPRECATION") archive.versionCode.toLong()
    }
    // The APK's own code must exceed the value from TxSrv.vc(). For example, if vc() returns 57,
    // an APK reporting 57 or lower is refused.
    if (downloadedCode <= TxSrv.vc()) {
        throw IllegalStateException("O APK do painel não é mais novo que a versão instalada.")
    }
    // An announced code of 0 or less skips this check.
    if (expectedVersionCode > 0 && downloadedCode < expectedVersionCode) {
        // Only logged, not enforced.
        Log.w("PanelUpdate", "APK versionCode $downloadedCode below announced $expectedVersionCode")
    }

    // installerOpenedFor is called on the main thread with the renamed APK, and its result decides
    // the outcome of this call.
    val installerStarted = withContext(Dispatchers.Main) {
        installerOpenedFor(context, apk)
    }
    // If the installer does not start, the call throws a message that includes the unknown-sources
    // hint.
    if (!installerStarted) {
        throw IllegalStateException(
            "Este aparelho não abriu o instalador de apps. ${DeviceCompat.unknownSourcesHint(context)}"
        )
    }
}
