/*
 * Decides whether a physical game controller is attached and, when phones are offered as
 * controllers, shows a dialog with a QR code and a typed address for each player, both taken from
 * a RetroWebControllerServer. temControleFisico scans the input devices and returns on the first
 * match. RetroControllerQrModal sizes its layout from the screen width and draws two QrColumn
 * panels, each of which builds its QR image once per URL. The caller supplies the set of connected
 * player numbers; if player 1 appears after the dialog opened, the dialog calls onPlay after a
 * short pause.
 */
package com.sysalin.tv.ui.screens.iptv

import android.view.InputDevice
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import kotlinx.coroutines.delay

/**
 * Detecção de controle físico (gamepad/joystick) conectado.
 *
 * Conta como controle qualquer dispositivo não virtual que:
 *  - seja joystick com ao menos 2 eixos analógicos; ou
 *  - seja gamepad com os botões X, Y, L1 e R1.
 */
fun temControleFisico(): Boolean {
    // Any exception from the device queries lands in the catch, and the function then reports
    // false.
    try {
        // Kill-switch de debug: com debug.sysalin.nopad = "1" trata como sem controle.
        if (PhoneUiPolicy.debugProp("debug.sysalin.nopad") == "1") return false
        for (id in InputDevice.getDeviceIds()) {
            // Ids with no device are skipped rather than ending the scan.
            val d = InputDevice.getDevice(id) ?: continue
            if (d.isVirtual) continue
            val fontesGamepad = (d.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD // 0x401
            // Counts only motion ranges whose source contains every joystick bit; this count feeds
            // the two-axis test below.
            val eixosAnalogicos = d.motionRanges.count { mr ->
                (mr.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK // 0x1000010
            }
            // Needs both the joystick source flag and at least two such axes, so a device that
            // reports the joystick source with a single axis does not count.
            val ehJoystick = (d.sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && eixosAnalogicos >= 2
            // Chaves típicas de gamepad: BUTTON_X(99), BUTTON_Y(100), BUTTON_L1(102), BUTTON_R1(103).
            val temChaveGamepad = fontesGamepad && d.hasKeys(99, 100, 102, 103).all { it }
            // The first matching device ends the scan with true; if nothing matches, the loop
            // falls through to false.
            if (ehJoystick || temChaveGamepad) return true
        }
    } catch (_: Exception) { /* InputDevice indisponível → trata como sem controle */ }
    return false
}

/** Coluna de um QR: rótulo do jogador, QR branco (escaneia com a câmera) e status. */
@Composable
private fun QrColumn(
    server: RetroWebControllerServer,
    player: Int,
    isConnected: Boolean,
    qrSize: Dp,
) {
    // Keyed on server and player, so the URL is fetched once per pair instead of on every
    // recomposition.
    val url = remember(server, player) { server.controllerUrl(player) }
    // A blank URL or a failure while generating the QR yields null, which leaves the white box
    // empty; the 420-pixel bitmap is scaled to fill the padded box.
    val qr = remember(url) {
        if (url.isBlank()) null else runCatching { QrCodeHelper.createBlackWhiteQr(url, 420).asImageBitmap() }.getOrNull()
    }
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF14203A))
            .border(1.dp, Color(0x4D7C8CFF), RoundedCornerShape(16.dp))
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Violeta suave.
        Text(
            "PLAYER $player",
            color = Color(0xFF8B7CFF),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.1.em,
        )
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .size(qrSize)
                .graphicsLayer { alpha = if (isConnected) 0.3f else 1f }
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White)
                .padding(10.dp),
        ) {
            if (qr != null) {
                Image(
                    bitmap = qr,
                    contentDescription = "QR Code Player $player",
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        Spacer(Modifier.height(7.dp))
        // The width is tied to qrSize so the status text wraps under the QR instead of widening
        // the column.
        Text(
            if (isConnected) "✓ Conectado" else "Escaneie para conectar",
            modifier = Modifier.width(qrSize),
            color = if (isConnected) Color(0xFF86EFAC) else Color(0xFFCBD5E1),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
        )
        // Endereço digitável para quem não tem câmera.
        val manual = remember(server, player) { server.manualAddress(player) }
        // The address chip is left out when the server returns a blank address; maxLines 1 keeps
        // it on a single line.
        if (manual.isNotBlank()) {
            Text(
                manual,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .width(qrSize)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x22FFFFFF))
                    .padding(vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun RetroControllerQrModal(
    server: RetroWebControllerServer,
    connected: Set<Int>,
    onClose: () -> Unit,
    onPlay: () -> Unit,
) {
    // Se o controle do P1 conectar depois de o modal abrir, chama onPlay após
    // um instante.
    val p1Inicial = remember { connected.contains(1) }
    // p1Inicial is captured only on first composition, so no auto-play happens if player 1 was
    // already connected when the dialog opened. The key is a boolean, so the effect restarts when
    // player 1 connects or disconnects; a disconnect within the 900 ms cancels the pending onPlay.
    LaunchedEffect(connected.contains(1)) {
        if (connected.contains(1) && !p1Inicial) {
            delay(900) // mostra o "conectado" um instante
            onPlay()
        }
    }

    // QR adaptativo: tamanho proporcional à largura da tela.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Example: a 960 dp wide screen gives 163.2 dp; 1920 dp gives 326.4, which is clamped to 210;
    // 600 dp gives 102, which is raised to 140.
    val qrSize = (screenWidthDp * 0.17f).coerceIn(140f, 210f)

    // Dismissing the dialog runs onPlay, so backing out starts play without a phone controller.
    // The platform default width is turned off so that the explicit width below applies.
    Dialog(
        onDismissRequest = onPlay,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The width adds two columns of qrSize plus 20 each for the column's 10 dp padding on both
        // sides, 14 dp of row spacing and 26 dp of side padding twice; at a qrSize of 210 that
        // gives 230*2+14+52 = 526 dp.
        Column(
            modifier = Modifier
                .width(((qrSize + 20f) * 2 + 14 + 26 * 2).dp)
                .clip(RoundedCornerShape(22.dp))
                .background(Brush.linearGradient(listOf(Color(0xF2101830), Color(0xF2070B18))))
                .border(1.dp, Color(0x597C8CFF), RoundedCornerShape(22.dp))
                .padding(start = 26.dp, top = 22.dp, end = 26.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Nenhum controle conectado",
                color = Color.White,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                "Use o celular como controle: escaneie o QR com a câmera. A TV e o celular precisam estar na mesma rede Wi-Fi.",
                modifier = Modifier.padding(top = 6.dp),
                color = Color(0xFFB9C7E5),
                fontSize = 12.5.sp,
            )

            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Only players 1 and 2 are shown; entries in connected with other numbers get no
                // panel.
                for (player in 1..2) {
                    QrColumn(server, player, isConnected = connected.contains(player), qrSize = qrSize.dp)
                }
            }

            // Shows server.lanAddress as the TV's IP next to the per-player addresses typed under
            // each QR.
            Text(
                "Sem câmera? Abra o navegador do celular e digite o endereço embaixo do QR " +
                    "(IP da TV: ${server.lanAddress}). Voltar fecha e joga sem o celular.",
                modifier = Modifier.padding(top = 12.dp),
                color = Color(0xFFB9C7E5),
                fontSize = 12.sp,
            )
        }
    }
}
