/*
 * Lets phones on the local network act as gamepads for the game. A LAN web controller server,
 * obtained through RetroWebControllerSession, reports connections, axes and buttons through the
 * Listener callbacks, and every callback re-posts its work to the main thread, where all player
 * state is kept. A connected player 1 or 2 gets a virtual SDL joystick only after SDL_READY_MS has
 * passed and no pre-game modal is open; its buttons and axes then reach SDLControllerManager as
 * pad keys or joystick axes. When there is no physical controller, a dialog shows each player's QR
 * code and manual address, and input device changes close or reopen it.
 */
package com.sysalin.tv.ui.screens.iptv

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.hardware.input.InputManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.InputDevice
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.re3.game.GameActivity
import com.re3.game.TouchControlsView
import org.libsdl.app.SDLControllerManager

/**
 * Ponte GTA RP → controle web: pad virtual SDL + servidor LAN de controle web.
 */
class GtaGameActivity : GameActivity(), RetroWebControllerServer.Listener {

    /**
     * All listener callbacks post here, so the sets, arrays and dialog below are only touched on
     * the main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    private var server: RetroWebControllerServer? = null
    /**
     * Web players currently connected, limited to 1 and 2 by onConnected.
     */
    private val players = mutableSetOf<Int>()
    /**
     * Players whose virtual SDL joystick is registered; a player can be in players but not here
     * while the SDL wait or the pre-game modal holds the attach.
     */
    private val attached = mutableSetOf<Int>()
    /**
     * Last known pressed state per player and button, indexed by player number, so row 0 stays
     * unused; it lets applyButton drop repeated states.
     */
    private val buttons = Array(3) { BooleanArray(16) }
    /**
     * Start of the SDL wait in scheduleAttach; it is reset when the pre-game modal closes, so the
     * wait counts again from that moment.
     */
    private var sdlStartAt = 0L
    private var dialog: Dialog? = null
    /**
     * True while the open modal was shown before play; scheduleAttach returns early for as long as
     * this holds.
     */
    private var dialogBeforeStart = false
    /**
     * Views of the modal currently built, rebuilt on each showControllerModal so that
     * updateQrStatus edits only those views.
     */
    private val qrStatus = HashMap<Int, TextView>()
    private val qrImages = HashMap<Int, ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate may already have finished the activity; nothing here should run in that
        // case.
        if (isFinishing) return
        sdlStartAt = SystemClock.uptimeMillis()
        // On phones the method returns before registering the device listener or showing the QR
        // modal.
        if (PhoneUiPolicy.isPhone(this)) return
        (getSystemService(Context.INPUT_SERVICE) as? InputManager)?.registerInputDeviceListener(inputListener, main)
        // Sem controle físico: mostra o modal de QR antes de entrar no jogo
        if (!temControleFisico()) {
            // Shown as pre-game, so no web pad is attached until this dialog is dismissed.
            showControllerModal(beforeStart = true)
        }
    }

    override fun onDestroy() {
        (getSystemService(Context.INPUT_SERVICE) as? InputManager)?.unregisterInputDeviceListener(inputListener)
        // Clearing pending callbacks first stops delayed attaches and modal reopenings from
        // running after teardown.
        main.removeCallbacksAndMessages(null); players.clear()
        dialog?.dismiss()
        dialog = null
        // Iterates a copy because detachPad removes entries from attached.
        attached.toList().forEach(::detachPad)
        RetroWebControllerSession.detach(this)
        RetroWebControllerSession.stop()
        super.onDestroy()
    }

    /** true quando o jogo está em menu (contexto 0 ou 4) ou o contexto não pôde ser lido. */
    private fun menuContext(): Boolean = runCatching {
        // A missing method gives null, which falls to 0 and so counts as menu; an exception from
        // invoke also yields true through getOrElse.
        when (gameContextMethod?.invoke(null) as? Int ?: 0) { 0, 4 -> true; else -> false }
    }.getOrElse { true }

    override fun onConnected(player: Int) {
        main.post {
            // The buttons array and the modal only cover players 1 and 2.
            if (player !in 1..2) return@post
            players += player
            updateQrStatus()
            scheduleAttach(player)
            // Player 1 connecting closes the modal after 900 ms, which is long enough to show the
            // connected status first; that dismissal also starts the attach when the modal was
            // pre-game.
            if (player == 1) main.postDelayed({ dialog?.dismiss() }, 900)
        }
    }

    override fun onDisconnected(player: Int) {
        main.post {
            players -= player
            // detachPad does nothing for a player without a pad, so this is safe while the attach
            // is still pending.
            detachPad(player)
            updateQrStatus()
        }
    }

    override fun onAxis(player: Int, axis: Int, value: Float) {
        main.post {
            // Only axes 0 to 3 come from the web pad; axes 4 and 5 are the triggers, driven by
            // buttons 12 and 13 in applyButton.
            if (player !in attached || axis !in 0..3) return@post
            runCatching { SDLControllerManager.onNativeJoy(deviceId(player), axis, value.coerceIn(-1f, 1f)) }
        }
    }

    override fun onButton(player: Int, button: Int, pressed: Boolean, eventAtMs: Long) {
        main.post {
            applyButton(player, button, pressed)
        }
    }

    override fun onMenu(player: Int) {
        main.post {
            // Menu is sent as a short tap of button 6: press now, release 80 ms later.
            applyButton(player, 6, true)
            main.postDelayed({ applyButton(player, 6, false) }, 80)
        }
    }

    private fun ensureServer(): RetroWebControllerServer? {
        // Reuses the cached server while it is ready; otherwise it acquires one and caches the
        // result, even when that result is null.
        server?.takeIf { it.isReady() }?.let { return it }
        return RetroWebControllerSession.acquire(this, "GTA RP", CORE, this)?.takeIf { it.isReady() }.also { server = it }
    }

    private fun scheduleAttach(player: Int) {
        if (dialogBeforeStart) return
        // Example: SDL started at 10000 ms and it is now 11200 ms, so wait = 10000 + 3000 - 11200
        // = 1800 and the call is reposted 1800 ms later.
        val wait = sdlStartAt + SDL_READY_MS - SystemClock.uptimeMillis()
        if (wait > 0) { main.postDelayed({ scheduleAttach(player) }, wait); return }
        // Checked after the wait, so a player who left in the meantime is not attached.
        if (player !in players) return
        // debug: nopad -> remove todos os joysticks SDL do sistema
        if (PhoneUiPolicy.debugProp("debug.sysalin.nopad") == "1") {
            for (id in InputDevice.getDeviceIds()) {
                runCatching { SDLControllerManager.nativeRemoveJoystick(id) }
            }
        }
        // Removes any earlier pad of this player so the add below never registers a duplicate.
        detachPad(player)
        val added = runCatching {
            SDLControllerManager.nativeAddJoystick(
                deviceId(player), "Controle Web $player", "sysalin-web-pad-$player",
                0, 0, false, BUTTON_MASK, 6, AXIS_MASK, 0, 0,
            )
        }
        // The player is only marked attached when registration succeeded; otherwise later button
        // and axis events are ignored.
        if (added.isSuccess) {
            attached += player
            runCatching {
                // Both trigger axes start at -1, the released position used by applyButton for
                // buttons 12 and 13.
                SDLControllerManager.onNativeJoy(deviceId(player), 4, -1f)
                SDLControllerManager.onNativeJoy(deviceId(player), 5, -1f)
            }
            Log.i(TAG, "controle web $player ligado ao jogo")
        }
    }

    internal fun showControllerModal(beforeStart: Boolean) {
        // At most one modal at a time; a repeated request while one is showing does nothing.
        if (dialog?.isShowing == true) return
        // Without a ready server there is no URL to encode, so no modal is shown.
        val ctrl = ensureServer() ?: run { Log.w(TAG, "controle web indisponível (sem rede local)"); return }
        dialogBeforeStart = beforeStart
        qrStatus.clear(); qrImages.clear()

        // Tamanho responsivo: ~17% da largura da tela, entre 140dp e 210dp
        val qrSdp = (resources.displayMetrics.widthPixels * 0.17f).toInt().coerceIn(dp(140), dp(210))

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(26), dp(22), dp(26), dp(20))
            background = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0xF2101830.toInt(), 0xF2070B18.toInt())).apply {
                cornerRadius = dp(22).toFloat()
                setStroke(dp(1), 0x597C8CFF)
            }
        }
        root.addView(text("Nenhum controle conectado", 19f, Color.WHITE, true))
        root.addView(text("Use o celular como controle: escaneie o QR com a câmera. A TV e o celular precisam estar na mesma rede Wi-Fi.", 12.5f, 0xFFB9C7E5.toInt()), lp(6))

        val row = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_HORIZONTAL
        }
        for (player in 1..2) {
            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dp(10), dp(10), dp(10), dp(10))
                background = GradientDrawable().apply {
                    setColor(0xFF14203A.toInt()); cornerRadius = dp(16).toFloat(); setStroke(dp(1), 0x4D7C8CFF)
                }
            }
            card.addView(text("PLAYER $player", 11f, 0xFF8B7CFF.toInt(), true).apply { letterSpacing = 0.1f })
            // QR do controle web deste jogador
            val img = ImageView(this).apply {
                setBackgroundColor(Color.WHITE); setPadding(dp(10), dp(10), dp(10), dp(10))
                background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = dp(14).toFloat() }
            }
            // If QR generation fails the image stays empty, but the manual address below still
            // works.
            runCatching { img.setImageBitmap(QrCodeHelper.createBlackWhiteQr(ctrl.controllerUrl(player), 420)) }
            qrImages[player] = img
            card.addView(img, LinearLayout.LayoutParams(qrSdp, qrSdp).apply { topMargin = dp(8) })

            val status = text("", 11f, 0xFFCBD5E1.toInt()).apply { gravity = Gravity.CENTER }
            qrStatus[player] = status; card.addView(status, LinearLayout.LayoutParams(qrSdp, LinearLayout.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(7) })
            // Endereço manual: se a câmera não ler, pode digitar no navegador do celular
            val manual = ctrl.manualAddress(player)
            // The address card is added only when the server supplies a non-blank address.
            if (manual.isNotBlank()) {
                card.addView(text(manual, 12f, Color.WHITE, true).apply {
                    gravity = Gravity.CENTER; maxLines = 1; setPadding(0, dp(4), 0, dp(4))
                    background = GradientDrawable().apply { setColor(0x22FFFFFF); cornerRadius = dp(8).toFloat() }
                }, LinearLayout.LayoutParams(qrSdp, LinearLayout.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(5) })
            }
            row.addView(card, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { if (player == 2) marginStart = dp(14) })
        }
        root.addView(row, lp(16))
        root.addView(text("Sem câmera? Abra o navegador do celular e digite o endereço embaixo do QR (IP da TV: ${ctrl.lanAddress}). Voltar fecha e joga sem o celular.", 12f, 0xFFB9C7E5.toInt()), lp(12))
        updateQrStatus()

        val d = Dialog(this)
        // Sem barra de título: janela transparente
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        d.setContentView(root)
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setCancelable(true)
        // Voltar fecha o modal
        d.setOnKeyListener { _, code, event ->
            if (code == android.view.KeyEvent.KEYCODE_BACK && event.action ==
                android.view.KeyEvent.ACTION_UP) { d.dismiss(); true } else false
        }
        // The identity check keeps a newer dialog reference from being cleared by an older
        // dialog's dismissal.
        d.setOnDismissListener {
            if (dialog === d) dialog = null
            if (dialogBeforeStart) {
                dialogBeforeStart = false
                sdlStartAt = SystemClock.uptimeMillis() // recomeça a espera do SDL
                // Attaches every player who connected while the pre-game modal was open; each one
                // waits the SDL delay again.
                for (player in players) scheduleAttach(player)
            }
        }
        d.show(); dialog = d
    }

    private fun updateQrStatus() {
        qrStatus.forEach { (player, view) ->
            val on = player in players
            view.text = if (on) "✓ Conectado" else "Escaneie para conectar"
            view.setTextColor(if (on) 0xFF86EFAC.toInt() else 0xFFCBD5E1.toInt())
            // A faded QR marks the slot as taken.
            qrImages[player]?.alpha = if (on) 0.3f else 1f // esmaece o QR do jogador já conectado
        }
    }

    /**
     * Offsets the fixed base by the player number, giving each web pad its own id.
     */
    private fun deviceId(player: Int) = DEVICE_BASE + player
    private fun detachPad(player: Int) {
        if (player !in attached) return
        // Clearing the stored states lets the next press after reattaching go through instead of
        // being dropped as a repeat.
        attached -= player; for (i in 0 until 16) buttons[player][i] = false
        runCatching { SDLControllerManager.nativeRemoveJoystick(deviceId(player)) }
    }
    private fun applyButton(player: Int, button: Int, pressed: Boolean) {
        // Unattached players, out-of-range buttons and repeats of the current state are dropped.
        if (player !in attached || button !in 0 until 16 || buttons[player][button] == pressed) return
        buttons[player][button] = pressed; val id = deviceId(player)
        if (button in 0..3) {
            // D-pad só vale em menu; fora dele o press é descartado
            if (pressed && !menuContext()) { buttons[player][button] = false; return }
            padKey(id, DPAD[button], pressed); return
        }
        // Gatilhos -> eixos do controlador virtual (L2=4, R2=5)
        when (button) {
            12 -> runCatching { SDLControllerManager.onNativeJoy(id, 4, if (pressed) 1f else -1f) }
            13 -> runCatching { SDLControllerManager.onNativeJoy(id, 5, if (pressed) 1f else -1f) }
            else -> KEYS[button]?.let { padKey(id, it, pressed) } // demais botões -> teclas de gamepad
        }
    }
    private fun padKey(id: Int, key: Int, pressed: Boolean) = runCatching {
        if (pressed) SDLControllerManager.onNativePadDown(id, key) else SDLControllerManager.onNativePadUp(id, key)
    }
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
    private fun lp(top: Int) = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
    ).apply { topMargin = dp(top) }
    private fun text(value: String, sp: Float, color: Int, bold: Boolean = false) = TextView(this).apply {
        text = value; textSize = sp; setTextColor(color); if (bold) typeface = Typeface.DEFAULT_BOLD
    }

    private val inputListener = object : InputManager.InputDeviceListener {
        // Controle físico conectado: fecha o modal, exceto o de pré-jogo
        override fun onInputDeviceAdded(deviceId: Int) {
            if (temControleFisico()) {
                main.post {
                    // The pre-game modal stays open, because its dismissal is what starts the
                    // attaches.
                    if (!dialogBeforeStart) dialog?.dismiss()
                }
            }
        }
        override fun onInputDeviceChanged(deviceId: Int) = Unit
        // Sem controle físico nem web conectado: volta a oferecer o QR
        override fun onInputDeviceRemoved(deviceId: Int) {
            // The 600 ms delay lets device state settle before checking again; showControllerModal
            // does nothing if a modal is already open.
            main.postDelayed({
                if (!isFinishing && players.isEmpty() && !temControleFisico()) showControllerModal(false)
            }, 600)
        }
    }

    private companion object {
        const val TAG = "GtaWebPad"; const val CORE = "gta"
        const val SDL_READY_MS = 3_000L; const val DEVICE_BASE = 0x4e5600
        /**
         * Six low bits set, 63, matching the six axes passed to nativeAddJoystick.
         */
        const val AXIS_MASK = (1 shl 6) - 1
        const val BUTTON_MASK = 32735
        val DPAD = intArrayOf(19, 20, 21, 22)
        val KEYS = mapOf(
            4 to 96, 5 to 97, 6 to 108, 7 to 109, 8 to 99, 9 to 100, 10 to 102,
            11 to 103, 14 to 106, 15 to 107,
        )
        // Contexto do jogo via método nativo, acessado por reflexão
        val gameContextMethod by lazy {
            // Null when the method cannot be found, which menuContext treats as being in a menu.
            runCatching {
                TouchControlsView::class.java.getDeclaredMethod("nativeGetGameContext")
                    .apply { isAccessible = true }
            }.getOrNull()
        }
    }
}
