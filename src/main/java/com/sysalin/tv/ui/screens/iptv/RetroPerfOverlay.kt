/*
 * Polls the native core once a second for a performance stats array and a quality label, and draws
 * them as a four-line monospace HUD. The overlay draws nothing until the first successful poll
 * returns an array whose first entry is positive.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.vellenix.plus.mobile.NativeRetroCore
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.ranges.coerceAtLeast

/**
 * HUD de performance (FPS do jogo, velocidade, carga, latências, CPU/RAM/temperatura,
 * qualidade e perfil do dispositivo). A cor da primeira linha segue a carga.
 */
@Composable
fun RetroPerfOverlay(
    handle: Long,
    modifier: Modifier = Modifier,
) {
    // Keyed on handle, so a new handle resets to null and hides the HUD until its first poll.
    var stats by remember(handle) { mutableStateOf<FloatArray?>(null) }
    var quality by remember(handle) { mutableStateOf("") }
    // Read once and not keyed on handle; any exception leaves it empty.
    val deviceProfile = remember { runCatching { NativeRetroCore.nativeGetDeviceProfile() }.getOrDefault("") }

    // Restarts when handle changes. A zero handle skips the loop, so stats stays null and nothing
    // renders.
    LaunchedEffect(handle) {
        while (handle != 0L) {
            // A failing native call yields null, which hides the overlay on the next
            // recomposition.
            stats = runCatching { NativeRetroCore.nativeGetPerfStats(handle) }.getOrNull()
            quality = runCatching { NativeRetroCore.nativeGetQualityLabel(handle) }.getOrDefault("")
            delay(1000)
        }
    }

    val s = stats ?: return
    if (s[0] <= 0f) return
    val load = s[5]
    // Load thresholds: 65 is green, 85 is yellow, and 95 or higher is red.
    val tint = when {
        load < 70f -> Color(0xFF86EFAC)
        load < 90f -> Color(0xFFFDE047)
        else -> Color(0xFFFF8A80)
    }
    val tempC = s[8]
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xB3000000))
            .padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        // Speed is s[0] divided by s[13] (floored at 1 to avoid dividing by zero), times 100. For
        // example, 30 / 60 gives 50%.
        Text(
            text = "jogo ${s[14].f1()} fps  ·  velocidade ${(s[0] / s[13].coerceAtLeast(1f) * 100f).f0()}%  ·  carga ${load.f0()}%",
            color = tint,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
        )
        Text(
            text = "emulação ${s[1].f1()} ms (máx ${s[2].f1()})  apresentação ${s[3].f1()} ms  pior ${s[4].f0()} ms",
            color = Color.White,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
        )
        // A negative temperature drops the °C segment entirely.
        Text(
            text = "CPU ${s[6].f0()}%  ${s[7].f0()} MHz" +
                (if (tempC >= 0f) "  ${tempC.f0()} °C" else "") +
                "  RAM livre ${s[9].f0()} MB  app ${s[10].f0()} MB",
            color = Color.White,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
        )
        Text(
            text = "$quality  ·  $deviceProfile",
            color = Color(0xFFB9C7E5),
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
        )
    }
}

/**
 * Locale.ROOT keeps a dot as the decimal separator whatever the device locale.
 */
private fun Float.f1(): String = "%.1f".format(Locale.ROOT, this)
private fun Float.f0(): String = "%.0f".format(Locale.ROOT, this)
