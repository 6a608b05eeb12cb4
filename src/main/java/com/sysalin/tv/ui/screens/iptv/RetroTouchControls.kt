/*
 * Draws the on-screen gamepad over the emulator and a settings panel that edits the same
 * RetroTouchPrefs values. RetroTouchControls reads the prefs once when it enters composition. It
 * builds its shoulder and face buttons from the platform defaults, with any stored per-platform
 * mapping laid over them. Each press goes out as a (button id, pressed) pair and each stick move
 * as an (axis, value) pair. RetroTouchSettings writes the same keys ("face$i", "l$i", "r$i", shown
 * groups, scale, opacity) and calls onChanged after each write. Movable stores a drag offset per
 * group key. All touch handling uses awaitEachGesture loops rather than clickable.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.ui.screens.mobile.ThinSeekBar
import com.vellenix.plus.mobile.NativeRetroCore
import kotlin.math.roundToInt

/** Button ids that a control can be mapped to, with their display names. */
val mappableButtons: List<Pair<String, Int>> = listOf(
    "B" to NativeRetroCore.BTN_B,
    "A" to NativeRetroCore.BTN_A,
    "Y" to NativeRetroCore.BTN_Y,
    "X" to NativeRetroCore.BTN_X,
    "L" to NativeRetroCore.BTN_L,
    "R" to NativeRetroCore.BTN_R,
    "L2" to NativeRetroCore.BTN_L2,
    "R2" to NativeRetroCore.BTN_R2,
    "START" to NativeRetroCore.BTN_START,
    "SELECT" to NativeRetroCore.BTN_SELECT
)

/**
 * Touch controls drawn over the emulator. In edit mode the button groups can be dragged
 * and SALVAR ends editing.
 */
@Composable
fun RetroTouchControls(
    platform: String,
    editMode: Boolean,
    onButton: (Int, Boolean) -> Unit,
    onAxis: (Int, Float) -> Unit,
    onMenu: () -> Unit,
    onSettings: () -> Unit,
    onEditDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Used to read RetroTouchPrefs here and in the child composables.
    val context = LocalContext.current
    val haptics = LocalHapticFeedback.current
    // These remember blocks have no keys, so each pref is read once while this composable stays in
    // composition; later writes from the settings panel show only after it is composed again from
    // scratch.
    val opacity = remember { RetroTouchPrefs.opacity(context) }
    val scale = remember { RetroTouchPrefs.scale(context) }
    val vibrate = remember { RetroTouchPrefs.vibrate(context) }
    // Wraps onButton so that haptic feedback plays only on the press edge, never on release. The
    // lambda is rebuilt when haptics or onButton change. vibrate is captured as read at first
    // composition.
    val press: (Int, Boolean) -> Unit = remember(haptics, onButton) {
        { id, pressed ->
            if (pressed && vibrate) haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            // Both press and release always reach onButton, whether or not vibration is on.
            onButton(id, pressed)
        }
    }
    // Chooses between the analog stick and the cross for DirectionPad.
    val analogDpad = remember { RetroTouchPrefs.analog(context) }
    // "Ocultos" in the settings hides the pads; the top buttons stay, so the settings can show them again.
    val enabled = remember { RetroTouchPrefs.enabled(context) }
    // Each group is shown only when the global switch is on and its own flag is on, so "Ocultos"
    // hides all four groups without changing their individual flags.
    val shownDpad = remember { enabled && RetroTouchPrefs.shown(context, "dpad") }
    val shownFace = remember { enabled && RetroTouchPrefs.shown(context, "face") }
    val shownShoulders = remember { enabled && RetroTouchPrefs.shown(context, "shoulders") }
    val shownSystem = remember { enabled && RetroTouchPrefs.shown(context, "system") }

    // Per-game custom mapping (falls back to defaults), keyed by the button's position in its group.
    val (leftBtns, rightBtns) = remember(platform) {
        // The defaults come from shoulders(); for example, "ps1" gives left [L1→BTN_L, L2→BTN_L2].
        val (leftS, rightS) = shoulders(platform)
        // Mapping keys use the index within each side. For "ps1", L1 is "l0" and L2 is "l1"; if
        // nothing is stored, d (the default id) is returned.
        leftS.mapIndexed { i, (n, d) -> n to RetroTouchPrefs.mapping(context, platform, "l$i", d) } to
            rightS.mapIndexed { i, (n, d) -> n to RetroTouchPrefs.mapping(context, platform, "r$i", d) }
    }
    // Same scheme for the face buttons, keyed "face0".."face3", with only the button id replaced
    // and label and color kept.
    val faceBtns = remember(platform) {
        faceButtons(platform).mapIndexed { i, f ->
            f.copy(button = RetroTouchPrefs.mapping(context, platform, "face$i", f.button))
        }
    }

    // The dispose block below is set up once, so it reads the callbacks through updated state and
    // releases through the latest onButton and onAxis, not the ones from the first composition.
    val currentOnButton by rememberUpdatedState(onButton)
    val currentOnAxis by rememberUpdatedState(onAxis)
    // The Unit key means the effect starts once and its onDispose runs only when the overlay
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // Nothing stays held once the overlay is gone.
            mappableButtons.forEach { (_, id) -> currentOnButton(id, false) }
            // Direction ids 0..3 from DirectionPad.
            (0..3).forEach { currentOnButton(it, false) }
            // Axes 0 and 1 are the X and Y that DirectionPad sends in analog mode; they are reset
            // to the centre.
            currentOnAxis(0, 0f)
            currentOnAxis(1, 0f)
        }
    }

    // In edit mode the whole overlay is drawn fully opaque, so that faint groups can still be seen
    // while they are dragged; otherwise the stored opacity applies to every child.
    Box(modifier = modifier.fillMaxSize().graphicsLayer { alpha = if (editMode) 1f else opacity }) {
        Box(modifier = Modifier.align(Alignment.TopStart).padding(12.dp)) {
            // PillButton reports true on touch down, so the menu opens on down, not on release.
            PillButton("‹", 44.dp, 44.dp, circle = true) { if (it) onMenu() }
        }
        Row(
            modifier = Modifier.align(Alignment.TopEnd).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (editMode) {
                // SALVAR takes the place of the settings and MENU buttons while editing.
                PillButton("SALVAR", 96.dp, 40.dp, primary = true) { if (it) onEditDone() }
            } else {
                // Like the menu button, this fires on touch down.
                PillButton("⚙", 44.dp, 44.dp, circle = true) { if (it) onSettings() }
                PillButton("MENU", 84.dp, 44.dp) { if (it) onMenu() }
            }
        }
        // ── Left: L buttons above the direction pad ──
        Movable("left", editMode, Modifier.align(Alignment.BottomStart).padding(start = 18.dp, bottom = 16.dp)) {
            // Shoulder row stacked above the pad, centred over it.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Platforms with no shoulder buttons (for example megadrive, where shoulders()
                // returns empty lists) skip both the row and its spacer.
                if (shownShoulders && leftBtns.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        leftBtns.forEach { (name, id) ->
                            PillButton(name, (72 * scale).dp, (34 * scale).dp) { press(id, it) }
                        }
                    }
                    // The spacer is only added when the row exists, so the pad sits flush with the
                    // bottom when there are no shoulder buttons.
                    Spacer(Modifier.height(10.dp))
                }
                // Directions go through press, so they also vibrate, but axis values go straight
                // to onAxis. With scale 1.0 the pad is 168dp.
                if (shownDpad) DirectionPad(analogDpad, (168 * scale).dp, press, onAxis)
            }
        }
        // ── Right: R buttons above the face buttons ──
        Movable("right", editMode, Modifier.align(Alignment.BottomEnd).padding(end = 18.dp, bottom = 16.dp)) {
            // Mirror of the left column: R buttons stacked over the face cluster.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                if (shownShoulders && rightBtns.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        rightBtns.forEach { (name, id) ->
                            PillButton(name, (72 * scale).dp, (34 * scale).dp) { press(id, it) }
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                }
                // Face buttons use the remapped ids from faceBtns, not the platform defaults.
                if (shownFace) FaceCluster(faceBtns, (168 * scale).dp, press)
            }
        }
        // The "system" key stores this group's drag offset separately from "left" and "right".
        Movable("system", editMode, Modifier.align(Alignment.BottomCenter).padding(bottom = 14.dp)) {
            if (shownSystem) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // SELECT is left out for megadrive and master-system; START is always drawn
                    // when the group is shown.
                    if (hasSelect(platform)) {
                        PillButton("SELECT", (78 * scale).dp, (32 * scale).dp) { press(NativeRetroCore.BTN_SELECT, it) }
                    }
                    PillButton("START", (78 * scale).dp, (32 * scale).dp) { press(NativeRetroCore.BTN_START, it) }
                }
            }
        }
        // A hint that is shown only while dragging is possible.
        if (editMode) {
            Text(
                "Arraste os grupos de botões e toque em SALVAR",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 18.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xCC000000))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/** Full-screen settings panel for the touch controls. */
@Composable
fun RetroTouchSettings(
    platform: String,
    onChanged: () -> Unit,
    onMoveControls: () -> Unit,
    onClose: () -> Unit
) {
    // Local state mirrors the prefs so that the chips and sliders update at once; every change is
    // also written straight back to RetroTouchPrefs.
    val context = LocalContext.current
    var analog by remember { mutableStateOf(RetroTouchPrefs.analog(context)) }
    var scale by remember { mutableFloatStateOf(RetroTouchPrefs.scale(context)) }
    var opacity by remember { mutableFloatStateOf(RetroTouchPrefs.opacity(context)) }
    var vibrate by remember { mutableStateOf(RetroTouchPrefs.vibrate(context)) }
    var enabled by remember { mutableStateOf(RetroTouchPrefs.enabled(context)) }
    // Bumped after every prefs write so rows reading prefs directly recompose.
    var refresh by remember { mutableIntStateOf(0) }
    // These are the platform defaults only. The current mappings are read from prefs on each
    // recomposition further down.
    val faces = remember(platform) { faceButtons(platform) }
    // Unpacks the left and right shoulder lists; for platforms that have none, both are empty and
    // no L or R mapping rows are drawn.
    val (left, right) = remember(platform) { shoulders(platform) }

    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xCC000000)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(0.94f)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF15151C))
                .border(1.dp, Color(0x22FFFFFF), RoundedCornerShape(20.dp))
                .verticalScroll(rememberScrollState())
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "⚙  Controles na tela", color = Color.White, fontSize = 20.sp,
                    fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f)
                )
                // Flips the global "shown" switch; the overlay reads it through
                // RetroTouchPrefs.enabled.
                ToggleChip(if (enabled) "Visíveis" else "Ocultos", enabled) {
                    enabled = !enabled
                    RetroTouchPrefs.setEnabled(context, enabled)
                    onChanged()
                }
                Spacer(Modifier.width(8.dp))
                ActionChip("Fechar", true, onClose)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Label("Direcional")
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The two chips work as a radio pair: each one sets a fixed value instead
                        // of toggling, so tapping the chip that is already selected rewrites the
                        // same value.
                        ToggleChip("🕹  Analógico", analog) {
                            analog = true
                            RetroTouchPrefs.setAnalog(context, true)
                            onChanged()
                        }
                        ToggleChip("✚  Cruz (D-pad)", !analog) {
                            analog = false
                            RetroTouchPrefs.setAnalog(context, false)
                            onChanged()
                        }
                    }
                    // Slider positions 0..1 map to scale 0.7..1.4 and opacity 0.3..1.0.
                    Label("Tamanho  ${(scale * 100).roundToInt()}%")
                    // The slider works in 0..1, mapped to scale 0.7..1.4. For example, 0.5 gives
                    // 0.5*0.7+0.7 = 1.05, shown as "105%", and scale 1.0 sits at (1.0-0.7)/0.7 ≈
                    // 0.43. The first lambda only updates local state; the second also saves the
                    // value and notifies.
                    ThinSeekBar(
                        (scale - 0.7f) / 0.7f,
                        { scale = it * 0.7f + 0.7f },
                        {
                            // The value is worked out again from the slider position instead of
                            // trusting the local state, so the saved value matches the final
                            // position.
                            scale = it * 0.7f + 0.7f
                            RetroTouchPrefs.setScale(context, scale)
                            onChanged()
                        },
                        Modifier,
                        Color(0xFF8B7CFF)
                    )
                    Label("Transparência  ${(opacity * 100).roundToInt()}%")
                    // Same mapping with a base of 0.3: slider 0 gives 30% and slider 1 gives 100%;
                    // opacity 0.75 sits at (0.75-0.3)/0.7 ≈ 0.64.
                    ThinSeekBar(
                        (opacity - 0.3f) / 0.7f,
                        { opacity = it * 0.7f + 0.3f },
                        {
                            opacity = it * 0.7f + 0.3f
                            RetroTouchPrefs.setOpacity(context, opacity)
                            onChanged()
                        },
                        Modifier,
                        Color(0xFF8B7CFF)
                    )
                    Label("Mostrar na tela")
                    // This bare read subscribes the surrounding scope to refresh, so bumping it
                    // recomposes here and the RetroTouchPrefs.shown calls below run again.
                    refresh
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        listOf(
                            "dpad" to "Direcional",
                            "face" to "Ação",
                            "shoulders" to "L / R",
                            "system" to "Start/Select"
                        ).forEach { (key, label) ->
                            val shown = RetroTouchPrefs.shown(context, key)
                            // shown is the value read in this composition; the click writes its
                            // inverse and then forces a re-read through refresh.
                            ToggleChip(label, shown) {
                                RetroTouchPrefs.setShown(context, key, !shown)
                                refresh++
                                onChanged()
                            }
                        }
                    }
                    // The vibrate pref is read by the overlay's press wrapper when the overlay is
                    // built.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        ToggleChip(if (vibrate) "Vibração ligada" else "Vibração desligada", vibrate) {
                            vibrate = !vibrate
                            RetroTouchPrefs.setVibrate(context, vibrate)
                            onChanged()
                        }
                        // Passes no action of its own; the caller decides how to enter edit mode.
                        ActionChip("✥ Mover controles", onClick = onMoveControls)
                    }
                }
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Label("Mapear botões (toque para trocar)")
                    // Same subscription trick as above, so that the mapping rows re-read prefs
                    // after each change.
                    refresh
                    // Each row shows the current mapped id under "face$i"; a tap saves the next id
                    // in mappableButtons order.
                    faces.forEachIndexed { i, face ->
                        MapRow(
                            face.label, face.color,
                            RetroTouchPrefs.mapping(context, platform, "face$i", face.button)
                        ) { id ->
                            RetroTouchPrefs.setMapping(context, platform, "face$i", id)
                            refresh++
                            onChanged()
                        }
                    }
                    // Left shoulder rows use the same "l$i" keys that the overlay reads.
                    left.forEachIndexed { i, (name, default) ->
                        MapRow(name, Color.White, RetroTouchPrefs.mapping(context, platform, "l$i", default)) { id ->
                            RetroTouchPrefs.setMapping(context, platform, "l$i", id)
                            refresh++
                            onChanged()
                        }
                    }
                    // Right shoulder rows use the "r$i" keys.
                    right.forEachIndexed { i, (name, default) ->
                        MapRow(name, Color.White, RetroTouchPrefs.mapping(context, platform, "r$i", default)) { id ->
                            RetroTouchPrefs.setMapping(context, platform, "r$i", id)
                            refresh++
                            onChanged()
                        }
                    }
                    // Clears every pref, then sets the mirrored state directly so the controls
                    // match without reading prefs again; refresh makes the mapping and visibility
                    // rows read prefs again.
                    ActionChip("⟲ Restaurar padrão") {
                        RetroTouchPrefs.resetAll(context)
                        analog = true
                        scale = 1f
                        opacity = 0.75f
                        vibrate = true
                        enabled = true
                        refresh++
                        onChanged()
                    }
                }
            }
        }
    }
}

/** Display name of a button id (falls back to "?"). */
fun buttonName(id: Int): String =
    mappableButtons.firstOrNull { it.second == id }?.first ?: "?"

/** Whether a platform's base layout has a SELECT button. */
private fun hasSelect(platform: String): Boolean =
    platform !in setOf("megadrive", "master-system")

/**
 * Fires onClick only when the pointer is lifted, never when the gesture is cancelled. Because of
 * requireUnconsumed = false it also reacts when a child has already consumed the down. The key is
 * onClick, so a new lambda restarts the handler.
 */
private fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    this.then(Modifier.pointerInput(onClick) { awaitEachGesture { awaitFirstDown(requireUnconsumed = false); val up = waitForUpOrCancellation(); if (up != null) { up.consume(); onClick() } } })

/** The id after [current] in [mappableButtons], wrapping around. */
private fun nextMapping(current: Int): Int {
    // If current is not in the list, i is -1 and the next step wraps to index 0 ("B").
    val i = mappableButtons.indexOfFirst { it.second == current }
    // mod keeps the index in range. For example, SELECT at index 9 gives (10).mod(10) = 0, so the
    // cycle goes back to B.
    return mappableButtons[(i + 1).mod(mappableButtons.size)].second
}

/** Left and right shoulder buttons as (name, default button id). */
fun shoulders(platform: String): Pair<List<Pair<String, Int>>, List<Pair<String, Int>>> {
    // "ps1"/"playstation" get two buttons per side; "snes", "gba", "psp" and
    // "playstation-portable" get one; any other platform gets none, which hides the shoulder row.
    return when (platform) {
        "ps1", "playstation" -> listOf("L1" to NativeRetroCore.BTN_L, "L2" to NativeRetroCore.BTN_L2) to
            listOf("R1" to NativeRetroCore.BTN_R, "R2" to NativeRetroCore.BTN_R2)
        "snes", "gba", "psp", "playstation-portable" -> listOf("L" to NativeRetroCore.BTN_L) to
            listOf("R" to NativeRetroCore.BTN_R)
        else -> emptyList<Pair<String, Int>>() to emptyList()
    }
}

/** Face buttons with their default button ids. Order matters for the pad layout. */
fun faceButtons(platform: String): List<FaceButton> = when (platform) {
    "ps1", "playstation", "psp", "playstation-portable" -> listOf(
        FaceButton("△", NativeRetroCore.BTN_X, Color(0xFF14D47E)),
        FaceButton("□", NativeRetroCore.BTN_Y, Color(0xFFFF4FA3)),
        FaceButton("○", NativeRetroCore.BTN_A, Color(0xFFFF4B55)),
        FaceButton("✕", NativeRetroCore.BTN_B, Color(0xFF4BB3FF))
    )
    "megadrive" -> listOf(
        FaceButton("A", NativeRetroCore.BTN_Y, Color(0xFFE0E0E0)),
        FaceButton("B", NativeRetroCore.BTN_B, Color(0xFFE0E0E0)),
        FaceButton("C", NativeRetroCore.BTN_A, Color(0xFFE0E0E0))
    )
    "master-system" -> listOf(
        FaceButton("1", NativeRetroCore.BTN_B, Color(0xFFE0E0E0)),
        FaceButton("2", NativeRetroCore.BTN_A, Color(0xFFE0E0E0))
    )
    "snes" -> listOf(
        FaceButton("X", NativeRetroCore.BTN_X, Color(0xFF5B7CFA)),
        FaceButton("Y", NativeRetroCore.BTN_Y, Color(0xFF2EBD59)),
        FaceButton("A", NativeRetroCore.BTN_A, Color(0xFFE53935)),
        FaceButton("B", NativeRetroCore.BTN_B, Color(0xFFF9C80E))
    )
    else -> listOf(
        FaceButton("B", NativeRetroCore.BTN_B, Color(0xFFB0B4C0)),
        FaceButton("A", NativeRetroCore.BTN_A, Color(0xFFB0B4C0))
    )
}

/**
 * Wraps a group of controls. In edit mode the group gets a backplate that can be dragged;
 * otherwise it is a plain layout node.
 */
@Composable
private fun Movable(
    key: String,
    editMode: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // Each group keeps its own offset under its key in prefs.
    val context = LocalContext.current
    // Read once while the group stays in composition; during a drag the value changes only in
    // memory until the gesture ends.
    var offset by remember { mutableStateOf(RetroTouchPrefs.offset(context, key)) }
    // The lambda form of offset reads the state during layout, so drag updates move the group
    // without recomposing it.
    val offsetModifier = modifier.offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
    // Outside edit mode there is no drag handler, so touches reach the buttons inside.
    val base = if (!editMode) {
        Modifier
    } else {
        // Translucent white group backplate the user drags.
        Modifier
            .border(2.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(18.dp))
            .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(18.dp))
            .pointerInput(key) {
                // Only the first finger is tracked. The loop ends when that finger lifts or no
                // longer appears in an event.
                awaitEachGesture {
                    // requireUnconsumed = false lets a drag start on top of a child button that
                    // has already consumed the down.
                    val first = awaitFirstDown(requireUnconsumed = false)
                    first.consume()
                    while (true) {
                        // Events from other fingers are ignored; if the tracked pointer is
                        // missing, the drag ends.
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == first.id } ?: break
                        if (!change.pressed) break
                        // Adds the movement since the last event, so the offset builds up in
                        // pixels from where it started.
                        offset += change.positionChange()
                        change.consume()
                    }
                    // The offset is saved once per gesture, after the finger lifts, not on every
                    // move.
                    RetroTouchPrefs.setOffset(context, key, offset)
                }
            }
            .padding(6.dp)
    }
    // The offset comes first in the chain, so the backplate, border and padding all move with the
    // content.
    Box(modifier = offsetModifier.then(base), contentAlignment = Alignment.TopStart) { content() }
}

/**
 * Grey caption style shared by the settings sections.
 */
@Composable private fun Label(text: String) {
    Text(text, color = Color(0xFFA9A9B3), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * The primary chip is white with black text; the others are dark with white text.
 */
@Composable
private fun ActionChip(label: String, primary: Boolean = false, onClick: () -> Unit) {
    val bg = if (primary) Color.White else Color(0xFF262630)
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(bg)
            .clickableNoRipple(onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (primary) Color.Black else Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold
    )
}

/**
 * The selected state uses the accent fill and dark text; it is only visual, since onClick decides
 * what happens.
 */
@Composable
private fun ToggleChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(if (selected) 0xFF8B7CFF else 0xFF262630))
            .clickableNoRipple(onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = if (selected) Color.Black else Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold
    )
}

/**
 * index is the button id currently mapped, not a position in a list; a tap reports the id that
 * follows it in mappableButtons.
 */
@Composable
private fun MapRow(label: String, color: Color, index: Int, onMap: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1F1F28))
            .clickableNoRipple { onMap(nextMapping(index)) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(30.dp).clip(CircleShape).border(2.dp, color, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(label, color = color, fontSize = 13.sp, fontWeight = FontWeight.Black)
        }
        Text("  →  ", color = Color(0xFFA9A9B3), fontSize = 14.sp)
        // Shows "?" for an id that is not in mappableButtons.
        Text(buttonName(index), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Text("trocar", color = Color(0xFF8B7CFF), fontSize = 12.sp)
    }
}

/**
 * A press-and-hold button: onState gets true on touch down and false on release or cancel.
 */
@Composable
private fun PillButton(
    label: String,
    width: Dp,
    height: Dp,
    circle: Boolean = false,
    primary: Boolean = false,
    onState: (Boolean) -> Unit
) {
    var pressed by remember { mutableStateOf(false) }
    // pointerInput(Unit) is never restarted, so the gesture loop calls the latest onState through
    // this updated state.
    val latest by rememberUpdatedState(onState)
    // A corner radius of half the height gives fully rounded ends.
    val shape = if (circle) CircleShape else RoundedCornerShape(height / 2)
    // Primary buttons keep their white fill and show no pressed highlight.
    val bg = when {
        primary -> Color.White
        pressed -> Color.White.copy(alpha = 0.55f)
        else -> Color(0x99101018)
    }
    Box(
        modifier = Modifier
            .size(width, height)
            .clip(shape)
            .background(bg)
            .border(1.5.dp, Color.White.copy(alpha = 0.55f), shape)
            .pointerInput(Unit) {
                awaitEachGesture {
                    // The down is consumed so that no parent acts on this touch as a click.
                    awaitFirstDown(requireUnconsumed = false).consume()
                    pressed = true
                    latest(true)
                    // The result is not checked, so a cancelled gesture still sends the release
                    // below and no button is left held.
                    waitForUpOrCancellation()
                    pressed = false
                    latest(false)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = if (primary) Color.Black else Color.White,
            fontSize = if (circle) 24.sp else 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Handles one finger on a square pad and turns its position into axis values (analog mode only)
 * and four digital directions (both modes).
 */
@Composable
private fun DirectionPad(
    analog: Boolean,
    size: Dp,
    onState: (Int, Boolean) -> Unit,
    onAxis: (Int, Float) -> Unit
) {
    // x and y run from -1 to 1; they drive the stick knob and the lit arms.
    var x by remember { mutableFloatStateOf(0f) }
    var y by remember { mutableFloatStateOf(0f) }
    // Holds the last direction state sent for up, down, left and right, so only changes are
    // reported.
    val digitalDown = remember { BooleanArray(4) }
    val currentOnState = rememberUpdatedState(onState)
    val currentOnAxis = rememberUpdatedState(onAxis)

    // Shared by the touch loop and the release step; every direction change goes through here.
    fun apply(newX: Float, newY: Float) {
        x = newX
        y = newY
        // In cross mode no axis events are sent; only the direction buttons below.
        if (analog) {
            currentOnAxis.value(0, newX)
            currentOnAxis.value(1, newY)
        }
        // Up, down, left, right.
        val dirs = booleanArrayOf(newY < -0.38f, newY > 0.38f, newX < -0.38f, newX > 0.38f)
        // Same order as dirs: index 0 up, 1 down, 2 left, 3 right.
        val ids = intArrayOf(NativeRetroCore.BTN_UP, NativeRetroCore.BTN_DOWN, NativeRetroCore.BTN_LEFT, NativeRetroCore.BTN_RIGHT)
        // A button event is sent only when a direction changes, so holding still does not repeat
        // presses.
        for (i in 0 until 4) {
            if (dirs[i] != digitalDown[i]) {
                digitalDown[i] = dirs[i]
                currentOnState.value(ids[i], dirs[i])
            }
        }
    }

    Box(
        modifier = Modifier
            .size(size)
            .pointerInput(Unit) {
                awaitEachGesture {
                    val first = awaitFirstDown(requireUnconsumed = false)
                    // Half the width is used for both axes because the pad is square. For example,
                    // with a width of 168px, half is 84, so a touch at x = 126 gives (126-84)/84 =
                    // 0.5.
                    val half = this.size.width / 2f
                    // Position relative to the pad center, scaled to -1..1 per axis.
                    fun track(position: Offset) {
                        apply(
                            ((position.x - half) / half).coerceIn(-1f, 1f),
                            ((position.y - half) / half).coerceIn(-1f, 1f)
                        )
                    }
                    // Consuming the down keeps parents from treating the touch as a click; the
                    // first position is applied at once so a tap registers.
                    first.consume()
                    track(first.position)
                    while (true) {
                        // Other fingers are ignored; the loop ends when the first pointer lifts or
                        // is no longer reported.
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == first.id } ?: break
                        if (!change.pressed) break
                        change.consume()
                        track(change.position)
                    }
                    // Centring again releases any held direction and, in analog mode, sends zero
                    // axes.
                    apply(0f, 0f)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The smaller side sets the radius, so the drawing stays round.
            val radius = this.size.minDimension / 2f
            val center = Offset(radius, radius)
            if (analog) {
                drawCircle(Color(0x99101018), radius, center)
                drawCircle(Color.White.copy(alpha = 0.50f), radius - 1.5.dp.toPx(), center, style = Stroke(1.5.dp.toPx()))
                // The knob moves at most 0.55 of the radius from the centre and is 0.38 of the
                // radius in size.
                drawCircle(
                    Color.White.copy(alpha = 0.85f),
                    radius * 0.38f,
                    Offset(x * radius * 0.55f + center.x, y * radius * 0.55f + center.y)
                )
            } else {
                // arm is half the width of each cross bar.
                val arm = radius * 0.36f
                val fill = Color(0x99101018)
                val stroke = Color.White.copy(alpha = 0.5f)
                val corner = CornerRadius(arm * 0.4f)
                drawRoundRect(fill, Offset(center.x - arm, 0f), Size(arm * 2, radius * 2), corner)
                drawRoundRect(fill, Offset(0f, center.y - arm), Size(radius * 2, arm * 2), corner)
                drawRoundRect(stroke, Offset(center.x - arm, 0f), Size(arm * 2, radius * 2), corner, style = Stroke(1.5.dp.toPx()))
                drawRoundRect(stroke, Offset(0f, center.y - arm), Size(radius * 2, arm * 2), corner, style = Stroke(1.5.dp.toPx()))
                val active = Color.White.copy(alpha = 0.6f)
                // The lit arms use the same 0.38 threshold as the input, so what lights up matches
                // what was sent.
                if (y < -0.38f) drawRect(active, Offset(center.x - arm, 0f), Size(arm * 2, radius - arm))
                if (y > 0.38f) drawRect(active, Offset(center.x - arm, center.y + arm), Size(arm * 2, radius - arm))
                if (x < -0.38f) drawRect(active, Offset(0f, center.y - arm), Size(radius - arm, arm * 2))
                if (x > 0.38f) drawRect(active, Offset(center.x + arm, center.y - arm), Size(radius - arm, arm * 2))
            }
        }
    }
}

/**
 * Lays out the face buttons by how many there are; each one reports its own mapped id through
 * onState.
 */
@Composable
private fun FaceCluster(
    buttons: List<FaceButton>,
    size: Dp,
    onState: (Int, Boolean) -> Unit
) {
    // Button diameter relative to the cluster size.
    val key = size * 0.36f
    Box(modifier = Modifier.size(size)) {
        // A count of 3 gives a row; 4 gives a diamond; any other count uses the two-button
        // diagonal.
        when (buttons.size) {
            3 -> {
                // 3 in a row: first/last raised above the middle one.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // The middle key (i == 1) stays down while the outer two move up by 14dp.
                    buttons.forEachIndexed { i, b ->
                        FaceKey(b, key * 0.92f, Modifier.offset(y = if (i == 1) 0.dp else (-14).dp), onState)
                    }
                }
            }
            // Diamond order is top, left, right, bottom, so for "ps1" △ is at the top and ✕ at the
            // bottom, and for "snes" X is at the top and B at the bottom.
            4 -> {
                FaceKey(buttons[0], key, Modifier.align(Alignment.TopCenter), onState)
                FaceKey(buttons[1], key, Modifier.align(Alignment.CenterStart), onState)
                FaceKey(buttons[2], key, Modifier.align(Alignment.CenterEnd), onState)
                FaceKey(buttons[3], key, Modifier.align(Alignment.BottomCenter), onState)
            }
            else -> {
                // 2: diagonal, bottom-left to top-right.
                val k = key * 1.1f
                // The keys are 10% larger than the base diameter. Padding of 12% of the cluster
                // pulls them in from the bottom-left and top-right corners.
                FaceKey(buttons[0], k, Modifier.align(Alignment.BottomStart).padding(bottom = size * 0.12f), onState)
                FaceKey(buttons[1], k, Modifier.align(Alignment.TopEnd).padding(top = size * 0.12f), onState)
            }
        }
    }
}

/**
 * A round key that reports face.button as pressed on down and as released on up or cancel.
 */
@Composable
private fun FaceKey(
    face: FaceButton,
    diameter: Dp,
    modifier: Modifier,
    onState: (Int, Boolean) -> Unit
) {
    var pressed by remember { mutableStateOf(false) }
    // Updated state lets the gesture loop call the current onState without a restart.
    val latest by rememberUpdatedState(onState)
    Box(
        modifier = modifier
            .size(diameter)
            .clip(CircleShape)
            .background(if (pressed) face.color.copy(alpha = 0.55f) else Color(0x99101018))
            .border(2.dp, face.color.copy(alpha = 0.9f), CircleShape)
            .pointerInput(face.button) {
                // pointerInput is keyed on face.button, so a remap restarts this loop with the new
                // id.
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false).consume()
                    pressed = true
                    latest(face.button, true)
                    // The result is not checked, so a cancelled gesture still sends the release.
                    waitForUpOrCancellation()
                    pressed = false
                    latest(face.button, false)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The label scales with the key. For example, a 168dp cluster gives a key of 60.48dp and a
        // font of about 25.4sp.
        Text(face.label, color = face.color, fontSize = (diameter.value * 0.42f).sp, fontWeight = FontWeight.Black)
    }
}
