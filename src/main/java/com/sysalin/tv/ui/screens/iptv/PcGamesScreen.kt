/*
 * Compose UI for the PC games hub: an entry card that opens it, the screen with one card per game,
 * and a dialog for choosing where games are kept. The screen builds a GTA card that installs
 * through its PcGameInstaller and then starts an activity for the game folder, plus PES 6 and NFS
 * cards that only pass a "pc:"-prefixed id to the retro player callback. Each card holds its own
 * install job, progress state and error message, and re-reads its installed flag whenever
 * GameStorage.changes yields a new value. Phones get a scrolling column with a back chevron; other
 * devices get the session header and three equal cards in a row.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.core.iptv.GameStorage
import com.sysalin.tv.core.iptv.GameStorageLocation
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.PcGameInstaller
import com.sysalin.tv.core.iptv.PcGames
import com.sysalin.tv.core.iptv.PcInstallState
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberRawSvgPainter
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Muted text, card body and page background colours, shared by the screen, the cards and the
 * storage dialog.
 */
private val PcMuted = Color(0xFFA9A9B3)
private val PcCard = Color(0xFF17171D)
private val PcBg = Color(0xFF0B0B0F)

@Composable
fun PcGamesScreen(
    store: IptvSessionStore,
    onLogout: () -> Unit,
    onPlayInRetroPlayer: (String) -> Unit,
) {
    // Once it has opened a game's player the screen opens nothing more: a second press, taken while it still shows under
    // the player coming in, stacked a second player of it.
    val left = remember { mutableStateOf(false) }
    // Shadows the parameter, so every card below gets the guarded version. The same flag also
    // blocks the phone back chevron, so leaving one way stops the other. It is plain remember, so
    // it starts false again whenever the screen re-enters the composition.
    val onPlayInRetroPlayer: (String) -> Unit = { id -> if (!left.value) { left.value = true; onPlayInRetroPlayer(id) } }
    val firstCardFocus = remember { FocusRequester() }
    val context = LocalContext.current
    val isPhone = LocalIsPhone.current
    // Remembered, so the low-RAM check runs once while the screen stays composed; it disables the
    // PES 6 and NFS cards and changes their labels.
    val isLowRamDevice = remember { com.sysalin.tv.ui.screens.iptv.isLowRamDevice(context) }

    // The card last focused, saved while a game's player shows (this screen then leaves the composition): back from it
    // that card takes the focus again, not the first one.
    val lastFocusedCard = rememberSaveable { mutableStateOf<String?>(null) }
    val lastFocusedRequester = remember { FocusRequester() }

    // Focus the first card on entry (back from a game's player, the card last focused).
    LaunchedEffect(Unit) {
        // Gives the cards time to compose and attach their requesters before focus is asked for.
        delay(80)
        // runCatching swallows the exception Compose throws when a requester is not attached. On
        // phones no card gets lastFocusedRequester, but lastFocusedCard is never set there either,
        // so the first card is used.
        runCatching { (if (lastFocusedCard.value != null) lastFocusedRequester else firstCardFocus).requestFocus() }
    }

    // The GTA card is the only one given firstCardFocus. Instead of onLaunch it gets
    // onCatalogReady, which receives the installed folder and starts the launch intent from
    // PcGames.
    val topBar = @Composable { m: Modifier ->
        PcGameCard(
            installer = PcGames.gta,
            tagline = "Liberty City em mundo aberto com servidor online: personagem, carro, casa, amigos, futebol e corridas.",
            sizeLabel = "Download de ~580 MB na primeira vez",
            modifier = m,
            focusRequester = firstCardFocus,
            onCatalogReady = { ctx, dir -> ctx.startActivity(PcGames.gtaLaunchIntent(ctx, dir)) },
        )
    }
    // The two retro card bodies, shared by the phone & TV layouts.
    val sectionContent = listOf<@Composable (Modifier) -> Unit>(
        { m ->
            PcGameCard(
                installer = PcGames.pes6,
                tagline = "Pro Evolution Soccer 6: Liga Master, copas e amistosos." +
                    if (isPhone) " Jogue com os controles na tela ou com controle." else " Jogue com controle ou com o celular.",
                sizeLabel = if (isLowRamDevice) "Em breve neste aparelho" else "Baixado na primeira vez",
                modifier = m,
                focusRequester = null,
                enabled = !isLowRamDevice,
                onLaunch = { onPlayInRetroPlayer("pc:" + PcGames.pes6.id) },
            )
        },
        { m ->
            PcGameCard(
                installer = PcGames.nfsur,
                tagline = "Need for Speed: Underground Rivals. Rachas de rua, drift e arrancada com carros tunados." +
                    if (isPhone) " Controles na tela ou controle." else " Jogue com controle ou com o celular.",
                sizeLabel = if (isLowRamDevice) "Em breve neste aparelho" else "Baixado na primeira vez",
                modifier = m,
                focusRequester = null,
                enabled = !isLowRamDevice,
                onLaunch = { onPlayInRetroPlayer("pc:" + PcGames.nfsur.id) },
            )
        },
    )

    // Both branches draw the same card lambdas. Only the TV row wraps them with lastFocused,
    // passing each game's id, the saved id and the shared requester.
    if (isPhone) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(PcBg)
                // Cards stack vertically and scroll on phones.
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = MobileBottomBarSpace),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Phone adds a back chevron (far left) to leave the PC Games screen.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Back chevron: a 42dp round tap target, half its size as corner radius.
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(21.dp))
                        // Gone back (or to a game) it goes back no more: a second tap, taken while the page still shows over
                        // the hub coming back, went back from the hub too.
                        .clickable {
                            // Sends back through the activity's back dispatcher, so the usual back
                            // handling runs. If the context is not a ComponentActivity nothing
                            // happens, but the flag is still set.
                            if (!left.value) { left.value = true; (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = "‹", color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
                }
                // weight(1f) takes the spare width, which pushes the storage icon to the far
                // right.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = "Jogos PC", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    Text(text = "Jogos completos no seu celular", color = PcMuted, fontSize = 13.sp)
                }
                GameStorageIcon()
            }
            // On phones each card fills the width and they stack, with 14dp between them from the
            // column's spacing.
            topBar(Modifier.fillMaxWidth())
            sectionContent.forEach { content ->
                content(Modifier.fillMaxWidth())
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(PcBg)
                .padding(start = 32.dp, end = 28.dp, top = 14.dp),
        ) {
            // With no session the expiry passed is 0. Refresh does nothing here, and the trailing
            // content places the storage icon in the header.
            IptvHeader(title = "Jogos PC", expiresAtSeconds = store.session.value?.expiresAtSeconds ?: 0L,
                onRefresh = {}, onLogout = onLogout) {
                GameStorageIcon()
            }
            Text(
                text = "Jogos completos adaptados para a TV",
                color = PcMuted,
                fontSize = 15.sp,
            )
            // Gap between the subtitle and the row of cards.
            Spacer(Modifier.height(18.dp))
            // The three game cards side by side.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // weight(1f) on each gives three equal columns. The ids passed match the
                // installers the cards are built from.
                topBar.invoke(Modifier.weight(1f).lastFocused(PcGames.gta.id, lastFocusedCard, lastFocusedRequester))
                sectionContent[0].invoke(Modifier.weight(1f).lastFocused(PcGames.pes6.id, lastFocusedCard, lastFocusedRequester))
                sectionContent[1].invoke(Modifier.weight(1f).lastFocused(PcGames.nfsur.id, lastFocusedCard, lastFocusedRequester))
            }
            Spacer(Modifier.height(14.dp))
            // Control hint shown only on the TV layout.
            Text(
                text = "Recomendado: controle USB/Bluetooth.  VOLTAR abre o menu do jogo.",
                color = PcMuted,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * A game card. Shows install state and adapts the action:
 * not installed -> download + install; installed -> play.
 */
@Composable
private fun PcGameCard(
    installer: PcGameInstaller,
    tagline: String,
    sizeLabel: String,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    enabled: Boolean = true,
    onLaunch: (() -> Unit)? = null,
    // Receives the context and the game folder once the game is ready to play.
    onCatalogReady: (Context, File) -> Unit = { _, _ -> },
) {
    // The context is used for installer checks, for the install itself, and for starting the GTA
    // activity.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The running install, if any. The button reads it to choose between cancelling and starting.
    var job by remember { mutableStateOf<Job?>(null) }
    // Null while idle; set by the installer's progress callback and cleared when the install ends
    // or is cancelled.
    var state by remember { mutableStateOf<PcInstallState?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Read during the first composition; the effect below keeps it current afterwards.
    var installed by remember { mutableStateOf(installer.isInstalled(context)) }

    // Re-read the installed flag whenever the game storage changes.
    val sizeTick by GameStorage.changes.collectAsState()
    // Keyed on the tick, so it runs once on entry and again for each new value from
    // GameStorage.changes.
    LaunchedEffect(sizeTick) { installed = installer.isInstalled(context) }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(PcCard),
    ) {
        // 20:9 banner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(20f / 9f)
                .background(Color.Black),
        ) {
            // Layers from bottom to top: the cover, a gradient darkening toward the bottom, then
            // the title on that darker edge.
            PcCover(installer, Modifier.fillMaxSize())
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC000000)))),
            )
            Text(
                text = installer.title,
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
            )
        }

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 14.dp)) {
            Text(text = tagline, color = PcMuted, fontSize = 13.sp, maxLines = 3)
            Spacer(Modifier.height(6.dp))
            // A disabled card keeps showing its size label even if the game is installed. A null
            // parent folder leaves the text as "Instalado em " with nothing after it.
            val installedLocation = if (installed && enabled) {
                val root = installer.dir(context).parentFile
                val loc = root?.let { storageLabel(it) } ?: ""
                "Instalado em $loc"
            } else sizeLabel
            Text(text = installedLocation, color = PcMuted, fontSize = 12.sp)
            Spacer(Modifier.height(10.dp))

            // Only Downloading and Checking draw anything; every other state, and null, falls
            // through to nothing.
            when (val s = state) {
                is PcInstallState.Downloading -> {
                    // The percentage is truncated, so a fraction of 0.207 shows 20%. Sizes use
                    // formatMb, e.g. 608174080 bytes as "580 MB".
                    Text(
                        text = "Baixando ${formatMb(s.bytes)} de ${formatMb(s.total)}  •  ${(s.fraction * 100).toInt()}%",
                        color = Color.White, fontSize = 13.sp,
                    )
                    Spacer(Modifier.height(6.dp))
                    PcProgress(fraction = s.fraction)
                    Spacer(Modifier.height(10.dp))
                }
                PcInstallState.Checking -> {
                    Text(text = "Verificando arquivos do jogo…", color = Color.White, fontSize = 13.sp)
                    Spacer(Modifier.height(10.dp))
                }
                else -> Unit
            }
            // The error stays on screen until the next install attempt clears it.
            error?.let {
                Text(text = it, color = Color(0xFFFF8A80), fontSize = 12.sp, maxLines = 2)
                Spacer(Modifier.height(8.dp))
            }

            // Order decides the label. Disabled beats unsupported, and a running install shows
            // "Cancelar" even when the game is already installed.
            val action = when {
                !enabled -> "Em breve"
                !installer.supported -> "Indisponível neste aparelho"
                state != null -> "Cancelar"
                installed -> "Jogar"
                else -> "Baixar e jogar"
            }
            // Only the GTA card attaches a requester to its button; the others pass null.
            PcButton(
                text = action,
                modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                    .fillMaxWidth(),
                available = enabled,
                onClick = {
                    if (installer.supported) {
                        // Disabled cards still take clicks, because PcButton stays clickable
                        // whatever its available flag says; this branch ignores them.
                        if (!enabled) {
                            // "Em breve" card — ignore taps.
                        } else if (onLaunch != null) {
                            // Cards with onLaunch never run the installer here, so their state
                            // stays null and no progress is shown on the card.
                            onLaunch()
                        } else if (job?.isActive == true) {
                            // State is cleared here because cancelling ends the coroutine by
                            // rethrowing the CancellationException, so its own clean-up below
                            // never runs.
                            job?.cancel()
                            state = null
                        } else {
                            // Both "Jogar" and "Baixar e jogar" reach this branch. Each runs
                            // install and then, on success, onCatalogReady.
                            error = null
                            // Launched in the composition's scope, so the job is also cancelled if
                            // the card leaves the composition.
                            job = scope.launch {
                                // CancellationException is rethrown rather than turned into a
                                // message, so a cancel is never shown as an install error. Other
                                // failures show their message, or a fixed text when the message is
                                // null.
                                val err = try { installer.install(context) { state = it }; null } catch (e: Exception) { if (e is kotlinx.coroutines.CancellationException) throw e; e.message ?: "Não foi possível instalar." }
                                state = null
                                if (err != null) error = err
                                else {
                                    // Re-read after install so the label switches to "Jogar"
                                    // before the game folder is handed on.
                                    installed = installer.isInstalled(context)
                                    onCatalogReady(context, installer.dir(context))
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}

/**
 * Progress bar: a faint 8dp track with a green fill whose width is the fraction, so 0.25 fills a
 * quarter of it.
 */
@Composable
private fun PcProgress(fraction: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color(0x33FFFFFF)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction)
                .background(Color(0xFF66BB6A)),
        )
    }
}

/**
 * Clickable box with a label. It turns white with black text while focused, and is green when
 * available, dim otherwise.
 */
@Composable
private fun PcButton(
    text: String,
    modifier: Modifier = Modifier,
    available: Boolean = false,
    onClick: () -> Unit,
) {
    // Despite its name, this is set from focus changes, not from presses.
    val pressed = remember { mutableStateOf(false) }
    // The caller's modifier, which may hold a focusRequester, comes before clickable, so the
    // requester and onFocusChanged act on the clickable's own focus target.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (pressed.value) Color.White else if (available) Color(0xFF2E7D32) else Color(0x22FFFFFF))
            .border(1.dp, if (pressed.value) Color.White else Color(0x33FFFFFF), RoundedCornerShape(10.dp))
            .onFocusChanged { pressed.value = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (pressed.value) Color.Black else Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** Cover art of a game, loaded from its cover URL. */
@Composable
private fun PcCover(installer: PcGameInstaller, modifier: Modifier, imageAlpha: Float = 1f) {
    // Recomputed only when a different installer is passed.
    val coverUrl = remember(installer) { installer.coverUrl() }
    // Bundled NFS cover, shown while loading or when the remote image fails.
    val placeholder = if (installer.id == PcGames.nfsur.id) painterResource(R.drawable.pc_cover_nfsur) else null
    // With no cover URL, nothing is drawn and the black banner behind shows through.
    if (coverUrl != null) {
        // imageAlpha is applied through graphicsLayer, letting the entry card dim the art without
        // changing the image.
        AsyncImage(
            model = coverUrl,
            contentDescription = installer.title,
            modifier = modifier.graphicsLayer { alpha = imageAlpha },
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * GTA cover with an optional alpha, used as the entry card's backdrop.
 */
@Composable
private fun GtaCover(modifier: Modifier, imageAlpha: Float = 1f) {
    PcCover(PcGames.gta, modifier, imageAlpha)
}

/** Entry card that opens the PC games screen. */
@Composable
fun PcGamesCard(modifier: Modifier, onClick: () -> Unit) {
    // Drives both the 5% zoom and the thicker white border while the card has focus.
    val focused = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (focused.value) 1.05f else 1f,
        animationSpec = tween(160),
        label = "pcScale",
    )
    val shape = RoundedCornerShape(18.dp)
    // graphicsLayer comes before clip and border, so the zoom scales the rounded shape and its
    // border together.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(32f / 17f)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .clip(shape)
            .background(Brush.linearGradient(listOf(Color(0xFF1B5E20), Color(0xFF07160A))))
            .border(
                width = if (focused.value) 3.dp else 1.dp,
                color = if (focused.value) Color.White else Color(0x33FFFFFF),
                shape = shape,
            )
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(onClick = onClick),
    ) {
        // GTA art as the watermark backdrop.
        GtaCover(Modifier.fillMaxSize(), imageAlpha = 0.55f)
        // Darkens the bottom edge so the title over the cover art stays readable.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xE0000000)))),
        )
        // Faint large "PC" mark in the top-right corner.
        Text(
            text = "PC",
            color = Color.White.copy(alpha = 0.18f),
            fontSize = 64.sp,
            fontWeight = FontWeight.Black,
            modifier = Modifier.align(Alignment.TopEnd).padding(20.dp),
        )
        // Title and game list pinned to the bottom-left corner, over the darkened edge.
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(20.dp)) {
            Text(text = "Jogos PC", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(2.dp))
            Text(text = "GTA RP  •  PES 6  •  NFS", color = Color.White.copy(alpha = 0.75f), fontSize = 13.sp)
        }
    }
}

/** Storage button; opens the dialog to choose where games are kept. */
@Composable
fun GameStorageIcon(modifier: Modifier = Modifier) {
    // Shown until the dialog reports either a dismiss or a selection; both just close it.
    var showDialog by remember { mutableStateOf(false) }
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.14f else 1f,
        animationSpec = tween(120),
        label = "storageIconScale",
    )
    // onFocusChanged comes before clickable, so it sees the focus of the clickable's own focus
    // target; focus enlarges the icon by 14%.
    Box(
        modifier = modifier
            .size(42.dp)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .onFocusChanged { focused = it.isFocused }
            .clickable { showDialog = true },
        contentAlignment = Alignment.Center,
    ) {
        // Focus also switches the tint from the secondary to the primary text colour.
        Icon(
            painter = rememberRawSvgPainter(R.raw.ic_top_storage),
            contentDescription = "Armazenamento",
            modifier = Modifier.size(26.dp),
            tint = if (focused) SysalinTheme.colors.textPrimary else SysalinTheme.colors.textSecondary,
        )
    }
    if (showDialog) {
        GameStorageDialog(
            onDismiss = { showDialog = false },
            onSelected = { showDialog = false },
        )
    }
}

/** Lists the storage locations with their free space and lets the user pick one. */
@Composable
fun GameStorageDialog(onDismiss: () -> Unit, onSelected: () -> Unit) {
    // Reads all locations off the main thread, marks the current one, and saves the choice on a
    // click.
    val context = LocalContext.current
    // Each location paired with the bytes its games use. It stays empty until the background read
    // finishes.
    var locations by remember { mutableStateOf<List<Pair<GameStorageLocation, Long>>>(emptyList()) }
    // Read once when the dialog opens; it decides the check mark and the green border.
    val currentPath = remember { GameStorage.root(context).absolutePath }
    val firstFocus = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        // Runs on Dispatchers.IO because reading volumes and sizes touches the disk.
        locations = withContext(Dispatchers.IO) { loadGameStorageLocations(context) }
        // Focus is requested only after the list exists, since the first row attaches the
        // requester only once it is composed.
        delay(80)
        // With an empty list no row holds the requester, and runCatching swallows the resulting
        // exception.
        runCatching { firstFocus.requestFocus() }
    }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(560.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF1C1C24))
                .padding(24.dp),
        ) {
            Text(text = "Armazenamento dos jogos", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text(
                text = "Onde as ROMs e os jogos de PC são salvos e de onde são abertos. Jogos já baixados em outro local continuam lá.",
                color = PcMuted,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(16.dp))
            // Shown only until the locations arrive.
            if (locations.isEmpty()) {
                Text(text = "Lendo armazenamentos…", color = PcMuted, fontSize = 14.sp)
            }
            locations.forEachIndexed { index, (location, usedBytes) ->
                val current = location.path == currentPath
                // Remembered by position in the loop, so each row keeps its own focus flag.
                var itemFocused by remember { mutableStateOf(false) }
                val shape = RoundedCornerShape(10.dp)
                // The bottom padding comes before clip and background, so the gap between rows
                // stays outside each row's fill.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                        .then(if (index == 0) Modifier.focusRequester(firstFocus) else Modifier)
                        .clip(shape)
                        .background(if (itemFocused) Color.White else Color(0x14FFFFFF))
                        .border(
                            if (current) 2.dp else 1.dp,
                            if (current) Color(0xFF66BB6A) else Color(0x33FFFFFF),
                            shape,
                        )
                        .onFocusChanged { itemFocused = it.isFocused }
                        .clickable {
                            // Saves the chosen path through GameStorage; the dialog then closes
                            // through onSelected.
                            GameStorage.select(context, location.path)
                            onSelected()
                        }
                        .padding(14.dp),
                ) {
                    // The current location gets a check mark after its label.
                    Text(
                        text = location.label + (if (current) "  ✓" else ""),
                        color = if (itemFocused) Color.Black else Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Free and total come from the location; used is the byte count read alongside
                    // it.
                    val free = formatGb(location.freeBytes)
                    val total = formatGb(location.totalBytes)
                    val used = formatGb(usedBytes)
                    Text(
                        text = "Livre $free de $total  •  jogos $used",
                        color = if (itemFocused) Color.DarkGray else PcMuted,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

/**
 * Uses GB from 1 GiB upward, so 1610612736 bytes gives "1.5 GB" and 524288000 gives "500 MB".
 * Locale.ROOT keeps a dot as the decimal separator on every device locale.
 */
private fun formatGb(bytes: Long): String {
    if (bytes >= 1073741824L) {
        return String.format(Locale.ROOT, "%.1f GB", bytes / 1073741824.0)
    }
    return String.format(Locale.ROOT, "%.0f MB", bytes / 1048576.0)
}

/**
 * Always in MB, rounded to whole numbers.
 */
private fun formatMb(bytes: Long): String = String.format(Locale.ROOT, "%.0f MB", bytes / 1048576.0)

/** Each storage location paired with the bytes its games use. */
internal fun loadLocations(context: Context): List<Pair<GameStorageLocation, Long>> =
    GameStorage.locations(context).map { it to GameStorage.usedBytes(it.path) }

/**
 * The order of checks matters. A path with /Android/data/ outside /storage/emulated is called
 * USB/SD, so /storage/emulated/0/Android/data/… is called device storage. Any other path, such as
 * the app's private data folder, is called the app's internal memory.
 */
private fun storageLabel(dir: File): String {
    if (dir.path.contains("/Android/data/") && !dir.path.startsWith("/storage/emulated")) {
        return "USB / cartão SD"
    }
    if (dir.path.contains("/Android/data/")) {
        return "armazenamento do aparelho"
    }
    return "memória interna do app"
}
