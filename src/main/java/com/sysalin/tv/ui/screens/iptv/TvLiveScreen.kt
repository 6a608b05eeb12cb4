package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.theme.SysalinTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Helpers of the live TV screen: channel group loading, starting playback, the pill button
// and small state accessors.

private val hourFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR"))

private fun autoQualityEnabled(state: State<Boolean>): Boolean = state.value

private typealias ProgrammesState = MutableState<List<IptvProgramme>>
private fun programmesOf(state: ProgrammesState) = state.value
private fun setProgrammes(state: ProgrammesState, list: List<IptvProgramme>) { state.value = list }

internal fun playbackPosition(state: MutableLongState) = state.longValue
private fun setPlaybackPosition(state: MutableLongState, l: Long) { state.longValue = l }

internal typealias SelectedGroupKeyState = MutableState<String?>
internal fun selectedGroupKey(state: SelectedGroupKeyState) = state.value
internal fun setSelectedGroupKey(state: SelectedGroupKeyState, s: String?) { state.value = s }

private fun selectedTab(state: MutableState<Int>) = state.value

internal typealias FocusedIndexState = MutableState<Int>
internal fun focusedIndex(state: FocusedIndexState) = state.value
internal fun setFocusedIndex(state: FocusedIndexState, i: Int) { state.value = i }

internal typealias VisibleCountState = MutableState<Int>
internal fun visibleCount(state: VisibleCountState) = state.value
internal fun setVisibleCount(state: VisibleCountState, i: Int) { state.value = i }

/** Carrega e agrupa os canais ao vivo de uma categoria, com cache por categoria. */
private suspend fun loadGroups(
    cache: SnapshotStateMap<String, List<LiveChannelGroup>>,
    repository: XtreamRepository,
    countCache: SnapshotStateMap<String, Int>,
    groupingState: State<Boolean>,
    categoryId: String,
): List<LiveChannelGroup> {
    // A cached category returns at once, even when the grouping flag changed after it was loaded;
    // only a new entry reflects the current flag.
    cache[categoryId]?.let { return it }
    val loaded = groupLiveChannels(repository.items(IptvKind.LIVE, categoryId, false), groupingState.value)
    cache[categoryId] = loaded
    // The count is written after the list, so a count exists only for categories whose groups are
    // in the cache.
    countCache[categoryId] = loaded.size
    return loaded
}

/**
 * Abre o player em tela cheia para a variante selecionada.
 *
 * Sem erro no preview, entrega o player que já está tocando via [LivePlayerHandoff]
 * e marca `fullscreenOpening`; com erro, apenas para o preview.
 */
private fun openFullscreen(
    group: LiveChannelGroup?,
    fullscreenOpening: BooleanArray,
    livePreviewPlayer: ExoPlayer,
    onBrowseItemClick: (IptvItem, String) -> Unit,
    currentPlaying: MutableState<TvPlaying?>,
    selectedVariantId: MutableState<String?>,
    playbackError: MutableState<String?>,
) {
    // Nothing is playing, so there is nothing to open; the click is ignored.
    val playing = currentPlaying.value ?: return
    // With no explicit variant chosen, this falls back to the id stored in currentPlaying, which
    // playGroup sets to the group's preferred id.
    val variantId = selectedVariantId.value ?: playing.id
    // If the selected variant is not in the group, or there is no group, a minimal item is built
    // from the playing channel, so navigation still gets an item with the right id.
    val item = group?.variants?.firstOrNull { it.id == variantId } ?: IptvItem(
        variantId, playing.name, playing.image,
        null, null, emptySet(),
    )
    val categoryId = playing.categoryId

    val error = playbackError.value
    if (error == null) {
        // Sem erro: entrega o player do preview ao fullscreen.
        fullscreenOpening[0] = true
        LivePlayerHandoff.offer(livePreviewPlayer, variantId, categoryId, false)
    } else {
        // When the preview has failed, nothing is handed off; the player is stopped here and the
        // fullscreen screen starts its own. A throw from stop is swallowed so navigation still
        // happens.
        runCatching { livePreviewPlayer.stop() }
    }
    onBrowseItemClick(item, categoryId)
}

/**
 * Inicia um grupo "tocando": grava o continuar-assistindo com o
 * candidato que de fato vai para a reprodução e prepara o player in-house. Em modo
 * Auto começa pela primeira rung da escada; senão usa [liveManualStart].
 */
private fun playGroup(
    continueSync: IptvContinueSync,
    autoQualityState: State<Boolean>,
    currentPlaying: MutableState<TvPlaying?>,
    livePreviewPlayer: ExoPlayer,
    selectedVariantId: MutableState<String?>,
    playbackError: MutableState<String?>,
    playbackLoading: MutableState<Boolean>,
    xtreamRepository: XtreamRepository,
    group: LiveChannelGroup,
    categoryId: String,
) {
    // Grava o candidato real (em Auto = 1ª rung da escada).
    val startVariant = startVariant(autoQualityState, group)
    // currentPlaying always holds the preferred variant's id and image, even when Auto or manual
    // mode starts another variant.
    currentPlaying.value = TvPlaying(
        id = group.preferred.id,
        name = group.name,
        image = group.preferred.image,
        categoryId = categoryId,
    )
    playVariant(
        livePreviewPlayer, selectedVariantId, playbackError, playbackLoading,
        xtreamRepository, startVariant.id,
    )
    // Continue-watching stores the variant actually started, renamed to the group name, so the
    // history shows the channel and not the variant label.
    continueSync.recordLive(startVariant.copy(name = group.name), categoryId)
}

/**
 * Prepara um id de variante para o player in-house. Marca "carregando", resolve
 * a URL e dá play. Falha vira uma mensagem curta de erro.
 */
private fun playVariant(
    livePreviewPlayer: ExoPlayer,
    selectedVariantId: MutableState<String?>,
    playbackError: MutableState<String?>,
    playbackLoading: MutableState<Boolean>,
    xtreamRepository: XtreamRepository,
    variantId: String,
) {
    // The selection, cleared error and loading flag are set before resolving the URL, so the UI
    // shows loading for this variant even when resolution fails.
    selectedVariantId.value = variantId
    playbackError.value = null
    playbackLoading.value = true
    // Any exception from resolving the URL is treated the same as a null URL and ends as the short
    // unavailable message.
    val url = runCatching { xtreamRepository.playbackUrl(variantId) }.getOrNull()
    if (url == null) {
        playbackError.value = "Canal indisponível."
        // Loading is cleared only on failure here; on success it stays true until something else
        // clears it.
        playbackLoading.value = false
        return
    }

    // URLs ".m3u8": força o mime HLS para o Media3 escolher o extractor certo.
    val mediaItem = MediaItem.Builder()
        .setUri(url)
        .apply {
            // Only the path before any query string is checked, so a URL such as "x.m3u8?token=1"
            // still counts as HLS, while a query ending in ".m3u8" does not.
            if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) {
                setMimeType(MimeTypes.APPLICATION_M3U8)
            }
        }
        .build()

    livePreviewPlayer.setMediaItem(mediaItem)
    livePreviewPlayer.prepare()
    // play() right after prepare() starts playback as soon as the player is ready, with no extra
    // step.
    livePreviewPlayer.play()
}

/** Variante a tocar ao iniciar um grupo, conforme o modo de qualidade. */
private fun startVariant(autoQualityState: State<Boolean>, group: LiveChannelGroup): IptvItem =
    if (autoQualityState.value) liveQualityLadder(group).firstOrNull() ?: group.preferred
    else liveManualStart(group)

/** Botão em pílula focável, com ícone opcional; inverte as cores quando focado. */
@Composable
private fun TvPillButton(
    icon: ImageVector?,
    text: String,
    tint: Color = Color.White,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(20.dp))
            .background(if (focused) Color.White else Color(0x24FFFFFF))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 9.dp),
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (focused && tint == Color.White) Color.Black else tint,
            )
            Spacer(Modifier.width(6.dp))
        }
        Text(
            text,
            color = if (focused) Color.Black else Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun getAccent(): Color = SysalinTheme.colors.secondary

@Composable
private fun getRowPlayingBg(): Color = getAccent().copy(alpha = 0.14f)


/**
 * The input is in seconds; for example 3600 gives the date of 01:00 UTC, shown in the device time
 * zone.
 */
private fun hhmm(epochSeconds: Long): String =
    hourFormat.format(Date(epochSeconds * 1000))
