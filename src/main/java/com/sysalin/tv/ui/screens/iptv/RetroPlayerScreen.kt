/*
 * Runs one game session as a Compose screen whose remembered states are shared by a launch
 * routine, two emulator views and the overlays above them. The launch effect is handed the phase,
 * game, server, gate, modal and GL request states and the handle, and fills them in. A GL request
 * builds the GL view at once, and that view reports its own handle and Running. Without one, the
 * software view waits for Running with a nonzero handle. One paused flag is pushed into whichever
 * view exists and also decides whether the touch controls or the pause menu show.
 */
package com.sysalin.tv.ui.screens.iptv

import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.RetroDiscs
import com.sysalin.tv.core.iptv.RetroDownloadState
import com.sysalin.tv.core.iptv.RetroGame
import com.vellenix.plus.mobile.NativeRetroCore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Player of a retro game (a catalog slug) or a PC game ("pc:<id>"): [retroPlayerLaunch] fetches the
 * core and the ROM (or installs the PC game) through the [PlayerPhase]s, then the software
 * ([RetroEmulatorView]) or GL ([RetroGlEmulatorView]) view runs it. On a TV without a gamepad the
 * phone web controller's QR modal gates the start; phones get the touch controls. Back (or the
 * menu hotkey) pauses and opens the menu: continue, save/load state, restart, web controller, exit
 * (the battery save is written first).
 */
@Composable
fun RetroPlayerScreen(
    gameId: String,
    catalog: RetroCatalog,
    onBack: () -> Unit,
) {
    // Once it has gone back the player goes back no more: a second press of Voltar (or of Sair do jogo), taken while it
    // still shows over the screen coming back, went back from that screen too.
    val left = remember { mutableStateOf(false) }
    // Shadows the parameter, so the failure panel, Back and exit all go through this guard. The
    // flag is set before the real callback runs, so even a call made from inside that callback
    // does nothing.
    val onBack: () -> Unit = { if (!left.value) { left.value = true; onBack() } }
    val context = LocalContext.current
    val isPhone = LocalIsPhone.current
    val scope = rememberCoroutineScope()
    // Starts at Loading. The launch routine is handed it and moves it on, while the GL view's
    // onCreated and onFailed callbacks set Running or Failed themselves.
    val phase = remember { mutableStateOf<PlayerPhase>(PlayerPhase.Loading) }
    val game = remember { mutableStateOf<RetroGame?>(null) }
    val webServer = remember { mutableStateOf<RetroWebControllerServer?>(null) }
    // A deferred the launch can leave here while it waits on the controller modal.
    // closeControllerModal completes it and then clears it, so that wait is released at most once
    // per gate.
    val playGate = remember { mutableStateOf<CompletableDeferred<Unit>?>(null) }
    val showControllerModal = remember { mutableStateOf(false) }
    val glRequest = remember { mutableStateOf<RetroGlRequest?>(null) }
    // Native core handle, 0 until a core exists; the native calls made directly on this screen
    // check it against 0 before use.
    val handle = remember { mutableStateOf(0L) }
    val paused = remember { mutableStateOf(false) }
    val connected = remember { mutableStateOf<Set<Int>>(emptySet()) }
    // Slug of the disc now in play, starting at gameId. The save and load state actions and the
    // disc entries key off it, and insertDiscJob is handed it together with the new disc's slug.
    val discSlug = remember { mutableStateOf(gameId) }
    val stateMessage = remember { mutableStateOf("") }
    val emulatorView = remember { mutableStateOf<RetroEmulatorView?>(null) }
    val glView = remember { mutableStateOf<RetroGlEmulatorView?>(null) }
    var editControls by remember { mutableStateOf(false) }
    var touchSettings by remember { mutableStateOf(false) }
    // Bumped by the touch settings panel; the overlay reads its prefs once, so it is composed anew.
    var touchPrefsRev by remember { mutableIntStateOf(0) }
    val rumble = remember { RetroRumble() }
    // Built once. Its callbacks write into the connected and paused states, so a menu request from
    // the web controller pauses the game.
    val webInput = remember {
        RetroWebInput().apply {
            onConnectedChange = { connected.value = it }
            onMenuRequest = { paused.value = true }
        }
    }

    // Keyed on gameId, so a different id cancels the running launch and starts a new one; the
    // remembered states are not keyed on it.
    LaunchedEffect(gameId) {
        retroPlayerLaunch(
            gameId, catalog, context, isPhone, webInput, phase, game, webServer, playGate,
            showControllerModal, glRequest, handle,
        )
    }
    LaunchedEffect(handle.value) { webInput.handle = handle.value }
    LaunchedEffect(paused.value) {
        emulatorView.value?.setPaused(paused.value)
        glView.value?.setPaused(paused.value)
    }
    DisposableEffect(webInput) { WebInputDisposeEffect(webInput) }
    // Keyed on the handle, so moving to a new handle disposes what was set up for the old one
    // before the new effect starts.
    DisposableEffect(handle.value) { EmulatorViewDisposeEffect(handle.value, emulatorView, glRequest) }
    val running = remember { derivedStateOf { phase.value == PlayerPhase.Running } }
    val webConnected: State<Collection<*>> = connected
    DisposableEffect(Unit) {
        val inputManager = context.getSystemService(InputManager::class.java)
        val main = Handler(Looper.getMainLooper())
        val listener = RetroPlayerInputDeviceListener(
            main, isPhone, running, webConnected, context, webInput, showControllerModal, game, webServer, paused,
        )
        inputManager?.registerInputDeviceListener(listener, main)
        InputListenerDisposeEffect(inputManager, listener, main)
    }

    // Writes the battery save, then leaves. A failing write is swallowed so leaving still happens,
    // and with no core yet it leaves at once.
    fun exit() {
        scope.launch {
            val h = handle.value
            if (h != 0L) runCatching { retroPlayerSaveSramFirst(h) }
            onBack()
        }
    }

    // Precedence: the QR modal closes first, then the touch settings panel, then a failed launch
    // leaves, then a launch still under way without a GL request leaves, and otherwise Back
    // toggles pause. Example: a GL request is set but its core is not created yet, so the phase is
    // Starting and Back toggles pause.
    BackHandler {
        when {
            showControllerModal.value -> closeControllerModal(showControllerModal, playGate, paused)
            touchSettings -> touchSettings = false
            phase.value is PlayerPhase.Failed -> onBack()
            phase.value != PlayerPhase.Running && glRequest.value == null -> onBack()
            else -> paused.value = !paused.value
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        val platform = game.value?.platform.orEmpty()
        val request = glRequest.value
        // A GL request wins over the software view. The GL view is built as soon as the request
        // exists, before any handle, and hands the handle back through onCreated.
        if (request != null) {
            AndroidView(
                factory = { ctx ->
                    RetroGlEmulatorView(
                        ctx, platform, request,
                        onCreated = { h ->
                            handle.value = h
                            phase.value = PlayerPhase.Running
                        },
                        onFailed = { message -> phase.value = PlayerPhase.Failed(message) },
                        onMenu = { paused.value = true },
                    ).also {
                        glView.value = it
                        it.requestFocus()
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        } else if (phase.value == PlayerPhase.Running && handle.value != 0L) {
            // Built only once a handle exists, because its factory starts it on that handle at
            // once. AndroidView factories run once, so a later handle or platform does not reach
            // this view.
            AndroidView(
                factory = { ctx ->
                    RetroEmulatorView(
                        ctx, platform,
                        onMenu = { paused.value = true },
                        onRumble = { player, strength -> rumble.apply(player, strength, webServer.value) },
                        keepAspect = true,
                    ).also {
                        emulatorView.value = it
                        it.start(handle.value)
                        it.requestFocus()
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }

        // The performance HUD over the running game (it draws nothing until the core gives a reading).
        if (phase.value == PlayerPhase.Running) RetroPerfOverlay(handle.value, Modifier.align(Alignment.TopEnd).padding(12.dp))

        // During Starting the label is skipped once a GL request exists, leaving the GL view
        // uncovered while it brings up its core; Running draws nothing here.
        when (val p = phase.value) {
            PlayerPhase.Loading -> PhaseText(game.value?.title, "Carregando…", null)
            is PlayerPhase.Downloading -> PhaseText(game.value?.title, downloadLabel(p.state), (p.state as? RetroDownloadState.Downloading)?.fraction)
            PlayerPhase.Starting -> if (request == null) PhaseText(game.value?.title, "Iniciando…", null)
            PlayerPhase.Running -> Unit
            is PlayerPhase.Failed -> FailedPanel(p.message, onBack)
        }

        // Touch controls exist only on phones while running and unpaused. Pausing removes them
        // from the composition, which runs the disposer of the effect below.
        if (isPhone && phase.value == PlayerPhase.Running && !paused.value) {
            // Each composition stores the latest lambda in the State, so the overlay's callbacks
            // and the effect keyed on Unit call the one that reads the current handle.
            val latestButton = rememberUpdatedState<(Int, Boolean) -> Unit> { button, pressed ->
                val h = handle.value
                if (h != 0L) NativeRetroCore.nativeSetButton(h, button, pressed)
            }
            val latestAxis = rememberUpdatedState<(Int, Float) -> Unit> { axis, value ->
                val h = handle.value
                if (h != 0L) NativeRetroCore.nativeSetAxis(h, 0, axis, value)
            }
            DisposableEffect(Unit) { RetroTouchControlsDisposable(latestButton, latestAxis) }
            key(touchPrefsRev) {
                RetroTouchControls(
                    platform = platform,
                    editMode = editControls,
                    onButton = { b, pressed -> latestButton.value(b, pressed) },
                    onAxis = { axis, value -> latestAxis.value(axis, value) },
                    onMenu = { paused.value = true },
                    onSettings = { touchSettings = true },
                    onEditDone = { editControls = false },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // Drawn above the controls. Choosing to move controls closes the panel and turns on the
        // overlay's edit mode, and the overlay's done callback turns it off.
        if (touchSettings) {
            RetroTouchSettings(
                platform = game.value?.platform.orEmpty(),
                onChanged = { touchPrefsRev++ },
                onMoveControls = {
                    touchSettings = false
                    editControls = true
                },
                onClose = { touchSettings = false },
            )
        }

        // Hidden while the QR modal shows, since the modal is opened from here with paused still
        // set. Closing the modal clears paused, so the menu does not come back.
        if (paused.value && phase.value == PlayerPhase.Running && !showControllerModal.value) {
            // Restart uses the GL view's own reset when that view exists, otherwise a native reset
            // on a nonzero handle with errors swallowed, and both resume play. The web controller
            // entry is offered only off phones.
            PauseMenu(
                title = game.value?.title.orEmpty(),
                message = stateMessage.value,
                canUseWebController = !isPhone,
                onContinue = { paused.value = false },
                onSaveState = { scope.launch(block = RetroPlayerSaveStateAction(context, handle.value, discSlug, stateMessage)) },
                onLoadState = { scope.launch(block = RetroPlayerLoadStateAction(context, handle.value, discSlug, stateMessage)) },
                // The other discs of a multi-disc game go in without leaving the game.
                discEntries = RetroDiscs.discsFor(discSlug.value).filter { it.game.slug != discSlug.value }.map { disc ->
                    "Inserir disco ${disc.number}" to {
                        // Runs with the handle captured now. The entry list is rebuilt from
                        // discSlug on each composition, so once that state moves to the new disc
                        // the entries follow it.
                        scope.launch { insertDiscJob(disc.number, catalog, disc.game.slug, context, stateMessage, handle.value, discSlug, paused) }
                        // Makes the lambda's type () -> Unit, as discEntries expects, rather than
                        // a lambda returning the launched Job.
                        Unit
                    }
                },
                onRestart = {
                    val gl = glView.value
                    if (gl != null) gl.reset() else if (handle.value != 0L) runCatching { NativeRetroCore.nativeReset(handle.value) }
                    paused.value = false
                },
                onWebController = {
                    val g = game.value
                    val server = webServer.value
                        ?: g?.let { RetroWebControllerSession.acquire(context, it.title, it.platform, webInput) }?.takeIf { it.isReady() }
                    if (server != null) {
                        // Reuses an existing server, or acquires a session for the known game and
                        // keeps it only if ready. Stored here, it reaches rumble and the QR modal,
                        // and the modal then hides this menu.
                        webServer.value = server
                        showControllerModal.value = true
                    } else {
                        stateMessage.value = "Controle pelo celular indisponível."
                    }
                },
                onExit = ::exit,
            )
        }

        val server = webServer.value
        // Close and Play do the same thing: hide the modal, release any launch waiting on the gate
        // and resume.
        if (showControllerModal.value && server != null) {
            RetroControllerQrModal(
                server = server,
                connected = connected.value,
                onClose = { closeControllerModal(showControllerModal, playGate, paused) },
                onPlay = { closeControllerModal(showControllerModal, playGate, paused) },
            )
        }
    }
}

/** Closes the web controller modal, releases a launch waiting on it and resumes the game. */
private fun closeControllerModal(
    showControllerModal: MutableState<Boolean>,
    playGate: MutableState<CompletableDeferred<Unit>?>,
    paused: MutableState<Boolean>,
) {
    showControllerModal.value = false
    playGate.value?.complete(Unit)
    playGate.value = null
    paused.value = false
}

/**
 * Shows a percent only when the total is known (above 0), truncated by toInt; e.g. a fraction of
 * 0.456 gives 45.6, shown as 45%.
 */
private fun downloadLabel(state: RetroDownloadState): String = when (state) {
    RetroDownloadState.Connecting -> "Conectando…"
    is RetroDownloadState.Downloading ->
        if (state.total > 0) "Baixando… ${(state.fraction * 100).toInt()}%" else "Baixando…"
    RetroDownloadState.Extracting -> "Extraindo…"
}

/**
 * Centered title over a bar or a spinner, then the label. A null fraction picks the spinner, and a
 * null or blank title is left out.
 */
@Composable
private fun PhaseText(title: String?, label: String, fraction: Float?) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!title.isNullOrBlank()) {
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(14.dp))
        }
        if (fraction != null) {
            LinearProgressIndicator(progress = { fraction }, modifier = Modifier.width(280.dp), color = Color.White)
        } else {
            CircularProgressIndicator(Modifier.size(40.dp), color = Color.White)
        }
        Spacer(Modifier.height(12.dp))
        Text(label, color = Color(0xB3FFFFFF), fontSize = 15.sp)
    }
}

/**
 * Focus is asked for once on the Voltar button so a remote can press it straight away; a request
 * that fails is swallowed.
 */
@Composable
private fun FailedPanel(message: String, onBack: () -> Unit) {
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = Color(0xFFFF8080), fontSize = 17.sp)
        Spacer(Modifier.height(18.dp))
        Button(onClick = onBack, modifier = Modifier.focusRequester(focus)) { Text("Voltar") }
    }
}

/**
 * Entries follow a fixed order: the disc entries sit between load and restart, and the web
 * controller entry appears only when allowed. The first entry gets the initial focus, and a failed
 * request for it is swallowed.
 */
@Composable
private fun PauseMenu(
    title: String,
    message: String,
    canUseWebController: Boolean,
    onContinue: () -> Unit,
    onSaveState: () -> Unit,
    onLoadState: () -> Unit,
    discEntries: List<Pair<String, () -> Unit>>,
    onRestart: () -> Unit,
    onWebController: () -> Unit,
    onExit: () -> Unit,
) {
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    val entries = buildList {
        add("Continuar" to onContinue)
        add("Salvar estado" to onSaveState)
        add("Carregar estado" to onLoadState)
        addAll(discEntries)
        add("Reiniciar" to onRestart)
        if (canUseWebController) add("Controle pelo celular" to onWebController)
        add("Sair do jogo" to onExit)
    }
    Box(Modifier.fillMaxSize().background(Color(0xB3000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .width(320.dp)
                .background(Color(0xFF1A1A1A), RoundedCornerShape(16.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(title.ifBlank { "Pausado" }, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            if (message.isNotBlank()) Text(message, color = Color(0xB3FFFFFF), fontSize = 14.sp)
            entries.forEachIndexed { index, (label, action) ->
                Button(
                    onClick = action,
                    modifier = if (index == 0) Modifier.focusRequester(focus) else Modifier,
                ) { Text(label) }
            }
        }
    }
}
