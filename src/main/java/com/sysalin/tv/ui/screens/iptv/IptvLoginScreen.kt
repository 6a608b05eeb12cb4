/*
 * Builds the IPTV login screen in Compose, along with the suspend helpers it launches. On entry,
 * three effects keyed on panel.configured start. One loads the panel config under a time limit and
 * then lifts the startup splash. One keeps registering the device until a session exists and can
 * trigger an automatic login. One keeps polling an access key, with a delay derived from the key's
 * expiry. All state lives in remembered MutableState values that the helpers write into, so the
 * helpers must receive the same instances the layout reads, and both layouts submit through one
 * lambda guarded by busy.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PanelLoginConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.R
import com.sysalin.tv.core.iptv.DeviceCompat
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.core.iptv.XtreamListUrl
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.flag
import com.sysalin.tv.ui.components.StartupSplashScreen
import com.txnuvio.srv.TxSrv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import androidx.compose.ui.graphics.asImageBitmap
import com.sysalin.tv.core.qr.QrCodeGenerator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

// Busca a config do painel e pré-carrega as imagens dela (qr/logo/fundo) com o TMDB key.
// O aquecimento dos pôsteres roda em paralelo e é sempre aguardado no fim.
private suspend fun loadPanelConfig(
    panel: PanelApi,
    context: Context,
    configState: MutableState<PanelLoginConfig?>,
    selectedDnsIndex: MutableState<Int>,
    configError: MutableState<String?>
) = coroutineScope {
    // Aquece os pôsteres em paralelo com a consulta à config.
    val slowWarmup = async { PosterWarmup(context, configState) }
    // With no panel configured, the config request is skipped and only the poster warmup runs, so
    // config stays at its cached value, which is null when nothing was cached.
    if (panel.configured) {
        // Any exception from config() lands in onFailure rather than propagating, and the screen
        // keeps whatever config it already had.
        runCatching { panel.config() }
            .onSuccess { c ->
                configState.value = c
                // indexOf returns -1 when selectedDns is not one of the listed entries, and the
                // coercion makes the first entry the default. Example: dns = [a, b] with
                // selectedDns = b gives 1, while selectedDns = c gives -1 and then 0.
                selectedDnsIndex.value = c.dns.indexOf(c.selectedDns).coerceAtLeast(0)
                // Pré-carrega as imagens servidas pelo painel usando o TMDB key dele.
                LoginPosterCache.preload(
                    context,
                    c.tmdbApiKey,
                    listOfNotNull(c.qrCodeUrl, c.logoUrl, c.backgroundUrl)
                )
            }
            .onFailure {
                // A failure only sets configError and leaves config unchanged, so a cached config
                // stays on screen while this message appears in the hint color beneath the form.
                Log.w("PanelConfig", "config failed", it)
                configError.value = "Não foi possível consultar o painel. Verifique a conexão."
            }
    }
    // Espera o aquecimento dos pôsteres terminar e devolve o resultado dele.
    slowWarmup.await()
}

/**
 * Asks the panel for a trial account when the trial button is pressed. The caller sets busy to
 * true before launching this, and this function is the one that clears it. Errors become text in
 * errorState, and a call that returns normally leaves errorState untouched.
 */
private suspend fun requestTrialFromPanel(
    panel: PanelApi,
    errorState: MutableState<String?>,
    busy: MutableState<Boolean>
) {
    // Libera o busy em qualquer saída, inclusive CancellationException.
    try {
        // Only the request is issued here; nothing in this function reads its result.
        panel.requestTrial()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the launching coroutine still stops, and the finally block
        // below runs on this path too.
        throw e
    } catch (e: Exception) {
        errorState.value = e.message?.substringBefore("http") ?: "Não foi possível gerar o teste."
    } finally {
        busy.value = false
    }
}

/**
 * These colors are shared by text, hints, the primary button and the status line; LoginAccentWarn
 * is used only when errorText has a value.
 */
private val LoginText = Color(0xFFFFFFFF)
private val LoginHint = Color(0xFFB3B3B3)
private val NetflixRed = Color(0xFFEAA400)
private val LoginAccentWarn = Color(0xFFE87C03)

/**
 * Tela de login do modo IPTV: carrega a config do painel, registra o dispositivo,
 * consulta a chave de acesso e mostra o formulário (usuário/senha ou código de ativação),
 * os botões "Entrar" e "Teste grátis" (só se test_enabled) e a mensagem de status.
 */
@Composable
fun IptvLoginScreen(
    panel: PanelApi,
    xtream: XtreamRepository,
    sessionStore: IptvSessionStore,
) {
    // This call sits directly in the composable body, so it runs again on every recomposition of
    // this screen, not once per visit.
    TxSrv.onLogin(panel)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Estado da config carregada - começa do cache síncrono
    val config = remember { mutableStateOf<PanelLoginConfig?>(panel.cachedConfig) }
    // Holds only the config-load failure message, which is shown below the form when errorText is
    // null.
    val configError = remember { mutableStateOf<String?>(null) }
    // The splash can start already lifted when images were preloaded earlier and either no panel
    // is configured or a cached config exists. Otherwise it waits for the config effect below.
    val splashReady = remember {
        mutableStateOf(LoginPosterCache.imagesPreloaded && (!panel.configured || panel.cachedConfig != null))
    }
    // A shared guard for both buttons and the submit lambda. While it is true, new submissions are
    // ignored and the automatic device login does not fire.
    val busy = remember { mutableStateOf(false) }
    val errorText = remember { mutableStateOf<String?>(null) }
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    // Applies the same -1 to 0 rule as loadPanelConfig, using the cached config so the chosen DNS
    // is already right on the first frame.
    val selectedDnsIndex = remember { mutableStateOf(
        panel.cachedConfig?.let { c -> c.dns.indexOf(c.selectedDns).coerceAtLeast(0) } ?: 0
    ) }
    val showPassword = remember { mutableStateOf(false) }
    // An empty baseUrl means the panel's selected DNS is used. applyPastedList fills it only when
    // a pasted list's host matches none of the panel's DNS entries.
    val baseUrl = remember { mutableStateOf("") }

    // Keyed on splashReady, so it runs at start and again when the splash lifts. The 250 ms wait
    // comes before the keyboard is hidden on non-phone devices, where fields start read-only.
    LaunchedEffect(splashReady.value) {
        delay(250)
        if (!PhoneUiPolicy.isPhone(context)) {
            keyboardController?.hide()
        }
    }

    // Carrega a config do painel com limite de 4,5 s e depois libera a splash
    LaunchedEffect(panel.configured) {
        // The limit covers both the config request and the poster warmup, since they share one
        // coroutineScope. On timeout the block is cancelled and its result dropped.
        withTimeoutOrNull(4_500L) {
            loadPanelConfig(panel, context, config, selectedDnsIndex, configError)
        }
        // Reached after success, failure or timeout alike, so a slow panel holds the splash only
        // until the 4.5 s limit.
        splashReady.value = true
    }

    // Registra/atualiza micro-device em background a cada 10s
    LaunchedEffect(panel.configured) {
        // Each guard returns before the loop, so this effect never registers the device when there
        // is no panel, when the debug property is "1", or when the user logged out.
        if (!panel.configured) return@LaunchedEffect
        // Pula o micro-device quando debug.sysalin.direct=1
        if (PhoneUiPolicy.debugProp("debug.sysalin.direct") == "1") return@LaunchedEffect
        // Não tenta login mac se o usuário saiu
        if (sessionStore.userLoggedOut) return@LaunchedEffect
        // The session is checked only before each attempt, so after a session appears, one more
        // wait of up to 10 s can pass before the loop ends.
        while (sessionStore.session.value == null) {
            try {
                val json = panel.registerDevice()
                // Auto-login requires that no manual submission is in progress and that both the
                // mac_has_credentials and active flag checks pass. While busy is true, the device
                // simply re-registers every 10 s.
                if (!busy.value && json.flag("mac_has_credentials") && json.flag("active", true)) {
                    // login automático usando credenciais do microdevice
                    panel.login("mac", "", "", "", "")
                    // Returns after a login call that completes without throwing. A call that
                    // throws falls to the catch below, and registration continues.
                    return@LaunchedEffect
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) { /* silencioso */ }
            // Runs after failures and after responses without usable credentials alike, so
            // registration repeats every 10 s until a session exists.
            delay(10_000)
        }
    }

    // Null until the first successful fetch. A later failed fetch keeps the previous key on
    // screen.
    val accessKey = remember { mutableStateOf<String?>(null) }

    // Consulta a chave de acesso enquanto não houver sessão, renovando pouco antes de expirar
    LaunchedEffect(panel.configured) {
        if (!panel.configured) return@LaunchedEffect
        while (sessionStore.session.value == null) {
            // Any failure gives null, which keeps the old key and leads to the 15-minute wait
            // below.
            val fetched = runCatching { panel.accessKey() }.getOrNull()
            if (fetched != null) accessKey.value = fetched.first
            val expSec = fetched?.second ?: 0L
            val nowSec = System.currentTimeMillis() / 1000
            // With a future expiry, the wait is the remaining seconds minus 5, clamped to 30..3600
            // s. Examples with now = 1000: exp 1120 gives 115 s; exp 1010 gives 5, raised to 30 s;
            // exp 9000 gives 7995, cut to 3600 s. A past, missing or failed expiry waits 15
            // minutes.
            val waitMs = if (expSec > nowSec) ((expSec - nowSec - 5).coerceIn(30L, 3600L)) * 1000L else (15L * 60_000L)
            delay(waitMs)
        }
    }

    /**
     * Trata a colagem do usuário. Retorna true se a entrada foi reconhecida como lista
     * e os campos foram preenchidos.
     */
    fun applyPastedList(text: String, showToast: Boolean = true): Boolean {
        // A cheap check runs first, then a full parse. A list without credentials also returns
        // false and leaves every field untouched.
        if (!XtreamListUrl.looksLikeList(text)) return false
        val parsed = XtreamListUrl.parse(text)?.takeIf { it.hasCredentials } ?: return false
        username.value = parsed.username
        password.value = parsed.password
        // Se o host bate com algum DNS do painel, seleciona o primeiro que bater.
        val dnsIndex = config.value?.dns?.indexOfFirst { raw ->
            XtreamListUrl.parse(raw)?.host.equals(parsed.host, ignoreCase = true)
        } ?: -1
        // The comparison parses each panel DNS entry and ignores case, and with no config loaded
        // the index is -1. A match selects that DNS and clears baseUrl so the panel entry is used.
        if (dnsIndex >= 0) {
            selectedDnsIndex.value = dnsIndex
            baseUrl.value = ""
        } else {
            // No panel DNS matched, so the server taken from the pasted text becomes the login
            // target.
            baseUrl.value = parsed.baseUrl
        }
        // The toast is skipped when submitLogin re-checks the field, since the user did not just
        // paste anything then.
        if (showToast) Toast.makeText(context, "Lista reconhecida: usuário e senha preenchidos.", Toast.LENGTH_SHORT).show()
        return true
    }

    // Screens under 480 dp tall switch to compact sizes. Example: a 400 dp tall screen uses a 24
    // sp headline and an 84 dp QR box instead of 34 sp and 104 dp.
    val isShortScreen = LocalConfiguration.current.screenHeightDp < 480
    val isPhone = LocalIsPhone.current

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The bundled background is drawn first, and a non-blank backgroundUrl is drawn over it,
        // so the bundled image shows until the remote one loads or when it fails.
        LoginPosterWall(config.value?.tmdbApiKey) {
            val backgroundUrl = config.value?.backgroundUrl
            Image(
                painter = painterResource(R.drawable.novastream_login_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (!backgroundUrl.isNullOrBlank()) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(backgroundUrl).crossfade(0).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // The top-left logo exists only in the TV layout; the phone layout draws its own logo
        // above the card.
        if (!isPhone) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .then(if (isPhone) Modifier.windowInsetsPadding(WindowInsets.systemBars) else Modifier)
                    .padding(start = if (isShortScreen) 32.dp else 48.dp, top = if (isShortScreen) 16.dp else 28.dp)
                    .width(if (isShortScreen) 140.dp else 200.dp)
                    .height(if (isShortScreen) 40.dp else 60.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // A non-blank logoUrl loads remotely with the bundled wordmark as both placeholder
                // and error image, so a failed load still shows a logo. A blank one uses the
                // wordmark directly.
                val logoUrl = config.value?.logoUrl
                if (!logoUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = logoUrl,
                        contentDescription = "Logo",
                        modifier = Modifier.fillMaxSize(),
                        placeholder = painterResource(R.drawable.app_logo_wordmark),
                        error = painterResource(R.drawable.app_logo_wordmark),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Fit
                    )
                } else Image(
                    painter = painterResource(R.drawable.app_logo_wordmark),
                    contentDescription = "Logo",
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.CenterStart,
                    contentScale = ContentScale.Fit
                )
            }
        }

        // The TV layout's left column. The phone layout does not use it.
        val loginIntro: @Composable ColumnScope.() -> Unit = {
            Text(
                text = "Filmes, séries e canais\nao vivo ilimitados.",
                color = LoginText,
                fontSize = if (isShortScreen) 24.sp else 34.sp,
                fontWeight = FontWeight.Black,
                lineHeight = if (isShortScreen) 29.sp else 40.sp
            )
            Spacer(Modifier.height(14.dp))
            Text(
                text = "Assista onde quiser. Entre com sua conta\npara começar.",
                color = Color(0xFFD9D9D9),
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
            Spacer(Modifier.height(if (isShortScreen) 14.dp else 26.dp))
            val introConfig = config.value
            if (introConfig == null || introConfig.qrCodeEnabled) {
                // This block shows while config is still null, and after loading only when
                // qrCodeEnabled is true.
                val qrCodeUrl = config.value?.qrCodeUrl
                val qrCodePayload = config.value?.qrCodePayload
                // Keyed by the URL, so a new qrCodeUrl clears an earlier load failure and gets a
                // fresh attempt.
                val qrFailed = remember(qrCodeUrl) { mutableStateOf(false) }
                // The bitmap is generated off the main thread and keyed by the payload. It starts
                // as null, so the fallbacks below show until generation finishes, and keep showing
                // when generation returns null.
                val localQrBitmap by produceState<ImageBitmap?>(null, qrCodePayload) {
                    value = if (qrCodePayload.isNullOrBlank()) null else generateQrBitmap(qrCodePayload)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(if (isShortScreen) 84.dp else 104.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.White)
                            .padding(6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        val bitmap = localQrBitmap
                        // The priority order is the locally generated bitmap, then the remote QR
                        // image unless it already failed, then the bundled QR drawable.
                        if (bitmap != null) {
                            Image(
                                bitmap = bitmap,
                                contentDescription = "QR code de suporte",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit
                            )
                        } else if (!qrCodeUrl.isNullOrBlank() && !qrFailed.value) {
                            // The same URL serves as the memory, disk and placeholder cache key,
                            // so repeated loads of it share cache entries. The SrcIn filter draws
                            // the image's opaque pixels in black on the white box.
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(qrCodeUrl)
                                    .memoryCacheKey(qrCodeUrl)
                                    .diskCacheKey(qrCodeUrl)
                                    .placeholderMemoryCacheKey(qrCodeUrl)
                                    .crossfade(0)
                                    .build(),
                                contentDescription = "QR code de suporte",
                                modifier = Modifier.fillMaxSize(),
                                onError = { qrFailed.value = true },
                                contentScale = ContentScale.Fit,
                                colorFilter = BlendModeColorFilter(Color.Black, BlendMode.SrcIn)
                            )
                        } else {
                            // Reached when there is no payload bitmap and the QR URL is blank or
                            // has failed.
                            Image(
                                painter = painterResource(R.drawable.novastream_login_qr),
                                contentDescription = "QR code de suporte",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                    Spacer(Modifier.width(16.dp))
                    Column {
                        Text("Precisa de ajuda?", color = LoginText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "Aponte a câmera para falar\ncom o suporte no WhatsApp.",
                            color = LoginHint,
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        )
                    }
                }
            }
        }

        // Card content shared by both layouts: the title, the inputs for the current mode, the
        // buttons, the status message and, on TV, the access key.
        val loginCard: @Composable ColumnScope.() -> Unit = {
            Text(
                "Entrar",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = LoginText,
                fontSize = if (isPhone) 22.sp else if (isShortScreen) 20.sp else 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(if (isPhone) 12.dp else if (isShortScreen) 10.dp else 16.dp))

            val mode = config.value?.mode ?: "normal"
            val inputHeight = if (isPhone) 50.dp else if (isShortScreen) 44.dp else 46.dp

            val submitLogin: () -> Unit = submit@{
                // Drops submissions while a login or trial request is running, for example a Go
                // key press during an ongoing login.
                if (busy.value) return@submit
                // Outside activation-code mode, or with no panel, the username text is checked
                // once more as a pasted list, without a toast. This catches a list that was typed
                // character by character, which onValueChange let through as plain text.
                if (mode != "activation_code" || !panel.configured) {
                    applyPastedList(username.value, showToast = false)
                }
                // busy is set before launching, so a second tap right after is already ignored.
                // Clearing errorText hides any old error while the request runs.
                busy.value = true
                errorText.value = null
                scope.launch {
                    // submitLogin takes the pasted base URL, else the chosen panel DNS, and goes to
                    // Xtream directly when no panel is configured.
                    val error = mutableStateOf("")
                    // The error goes into a local state, so only a non-empty result replaces
                    // errorText; an empty one leaves errorText null.
                    submitLogin(panel, xtream, mode, baseUrl, config, selectedDnsIndex, username, password, code, error, busy)
                    if (error.value.isNotEmpty()) errorText.value = error.value
                }
            }

            if (mode == "activation_code") {
                // Activation-code mode shows a single numeric field whose Go action submits
                // directly.
                LoginInput(
                    value = code.value, onValueChange = { code.value = it },
                    label = "Código de ativação",
                    modifier = Modifier.fillMaxWidth().height(inputHeight),
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Go,
                    onSubmit = submitLogin
                )
            } else {
                // The username field's Next action moves focus down to the password field, which
                // is the one that submits.
                LoginInput(
                    value = username.value,
                    onValueChange = { typed ->
                        // Um salto de vários caracteres indica colagem: tenta reconhecer uma lista
                        if (typed.length - username.value.length <= 1 || !applyPastedList(typed)) {
                            // Example: going from "ab" to "abc", or deleting a character, is
                            // stored as typed. Pasting a full list URL into an empty field fills
                            // the user and password instead of storing the URL. A multi-character
                            // jump that is not a list is stored as typed.
                            username.value = typed
                            // The panel's DNS is chosen again; with no panel the pasted list's server is the only one.
                            if (panel.configured) baseUrl.value = ""
                        }
                    },
                    label = "Usuário",
                    modifier = Modifier.fillMaxWidth().height(inputHeight),
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
                Spacer(Modifier.height(if (isPhone) 10.dp else 8.dp))
                LoginInput(
                    value = password.value, onValueChange = { password.value = it },
                    label = "Senha",
                    modifier = Modifier.fillMaxWidth().height(inputHeight),
                    keyboardType = KeyboardType.Password,
                    isPassword = true,
                    passwordVisible = showPassword.value,
                    onToggleVisibility = { showPassword.value = !showPassword.value },
                    imeAction = ImeAction.Go,
                    onSubmit = submitLogin
                )
            }

            Spacer(Modifier.height(if (isPhone) 14.dp else 12.dp))
            val buttonHeight = if (isPhone) 48.dp else 44.dp
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The primary label follows busy and mode. While busy, the button stays focusable
                // but ignores clicks, as handled in LoginActionButton.
                LoginActionButton(
                    text = if (busy.value) "Aguarde…" else if (mode == "activation_code") "Ativar código" else "Entrar",
                    primary = true,
                    modifier = Modifier.weight(1f).height(buttonHeight),
                    enabled = !busy.value,
                    onClick = { submitLogin() }
                )

                // Shown only when the loaded config has testEnabled true; a null config hides the
                // button.
                if (config.value?.testEnabled == true) {
                    // busy is set before launch so both buttons are blocked at once, and
                    // requestTrialFromPanel clears it when done.
                    LoginActionButton(
                        text = "Teste grátis",
                        primary = false,
                        modifier = Modifier.weight(1f).height(buttonHeight),
                        enabled = !busy.value,
                        onClick = {
                            busy.value = true
                            errorText.value = null
                            scope.launch { requestTrialFromPanel(panel, errorText, busy) }
                        }
                    )
                }
            }

            val msg = errorText.value ?: configError.value ?: when {
                // Precedence runs from a submit or trial error, to the config error, to a loading
                // notice while a configured panel has no config yet, to nothing. Only errorText
                // gets the warning color; a config failure alone, for example, shows in the hint
                // color.
                config.value == null && panel.configured -> "Consultando configuração do painel…"
                else -> ""
            }
            if (msg.isNotBlank()) {
                val isError = errorText.value != null
                Spacer(Modifier.height(14.dp))
                Text(msg, color = if (isError) LoginAccentWarn else LoginHint, fontSize = 13.sp, lineHeight = 17.sp)
            }

            if (!isPhone) {
                // On TV the access key sits inside the card. The phone layout shows the same value
                // below the card under a different label.
                val ak = accessKey.value
                if (ak != null) {
                    Spacer(Modifier.height(if (isShortScreen) 10.dp else 14.dp))
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("Chave de acesso: ", color = LoginHint, fontSize = 13.sp)
                        Text(ak, color = LoginText, fontSize = 17.sp, fontWeight = FontWeight.Bold, letterSpacing = 3.sp)
                    }
                }
            }
        }

        // Locale.ROOT keeps the uppercasing independent of the device language.
        val macText = "MAC: " + sessionStore.deviceId.uppercase(Locale.ROOT)

        // The phone layout is one scrolling column with the logo, card, key and device info, plus
        // a floating support button. The TV layout puts the intro on the left and the card on the
        // right.
        if (isPhone) {
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // heightIn(min = maxHeight) makes the column at least as tall as the space inside
                // the system bars, and verticalScroll lets it grow past that when the content is
                // taller.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .heightIn(min = maxHeight)
                        .padding(start = 18.dp, top = 20.dp, end = 18.dp, bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Works together with the weighted spacer after the card, one placed on each
                    // side of the logo and card.
                    Spacer(Modifier.weight(1f))
                    Box(
                        modifier = Modifier.width(190.dp).height(56.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        val logoUrl = config.value?.logoUrl
                        if (!logoUrl.isNullOrBlank()) {
                            AsyncImage(
                                model = logoUrl,
                                contentDescription = "Logo",
                                modifier = Modifier.fillMaxSize(),
                                placeholder = painterResource(R.drawable.app_logo_wordmark),
                                error = painterResource(R.drawable.app_logo_wordmark),
                                contentScale = ContentScale.Fit
                            )
                        } else Image(
                            painter = painterResource(R.drawable.app_logo_wordmark),
                            contentDescription = "Logo",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                    Spacer(Modifier.height(22.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color(0xD80A0C12))
                            .border(1.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(16.dp))
                            .padding(horizontal = 22.dp, vertical = 22.dp)
                    ) {
                        loginCard()
                    }
                    Spacer(Modifier.weight(1f))
                    Spacer(Modifier.height(24.dp))
                    val ak = accessKey.value
                    if (ak != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Código de ativação: ", color = LoginHint, fontSize = 13.sp)
                            Text(ak, color = LoginText, fontSize = 18.sp, fontWeight = FontWeight.Bold, letterSpacing = 3.sp)
                        }
                        Spacer(Modifier.height(6.dp))
                    }
                    Text(
                        macText,
                        color = LoginHint,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 1.2.sp
                    )
                    Spacer(Modifier.height(4.dp))
                    Text("Versão 1.2.7", color = Color(0x99FFFFFF), fontSize = 11.sp)
                }
                val supportWhatsappUrl = config.value?.supportWhatsappUrl
                // The button appears for any non-null URL and passes it to DeviceCompat.openUrl on
                // tap. It is drawn over the scrolling column at the bottom-right corner.
                if (supportWhatsappUrl != null) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 18.dp, bottom = 22.dp)
                            .size(58.dp)
                            .shadow(10.dp, CircleShape)
                            .clip(CircleShape)
                            .background(Color(0xFF25D366))
                            .border(1.dp, Color.White.copy(alpha = 0.35f), CircleShape)
                            .clickable { DeviceCompat.openUrl(context, supportWhatsappUrl) },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_whatsapp_vector),
                            contentDescription = "Falar com o suporte no WhatsApp",
                            modifier = Modifier.size(30.dp)
                        )
                    }
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = if (isShortScreen) 32.dp else 64.dp,
                        top = if (isShortScreen) 64.dp else 96.dp,
                        end = if (isShortScreen) 24.dp else 72.dp,
                        bottom = if (isShortScreen) 12.dp else 32.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The intro column takes all the width left after the fixed-width card and scrolls
                // on its own when its content does not fit.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(end = if (isShortScreen) 20.dp else 40.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    loginIntro()
                }
                Column(modifier = Modifier.width(if (isShortScreen) 360.dp else 420.dp)) {
                    // weight(1f, fill = false) lets the card shrink below its content height when
                    // space runs out, scrolling inside, so the MAC line below stays on screen.
                    // When there is room, the card takes only its content height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color(0xD80A0C12))
                            .border(1.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(16.dp))
                            .verticalScroll(rememberScrollState())
                            .padding(
                                horizontal = if (isShortScreen) 22.dp else 32.dp,
                                vertical = if (isShortScreen) 16.dp else 24.dp
                            )
                    ) {
                        loginCard()
                    }
                    Text(
                        text = macText,
                        modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 12.dp),
                        color = LoginHint,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 1.2.sp
                    )
                }
            }
        }

        // The TV layout shows the version in the bottom-right corner; the phone layout puts it at
        // the end of its column.
        if (!isPhone) {
            Text(
                text = "Versão 1.2.7",
                color = Color(0x99FFFFFF),
                fontSize = 10.sp,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .then(if (isPhone) Modifier.windowInsetsPadding(WindowInsets.systemBars) else Modifier)
                    .padding(end = 16.dp, bottom = 12.dp)
            )
        }

        // Hiding uses a 320 ms fade, while showing (duration 0) is immediate. When splashReady
        // starts out true, the alpha starts at 0 and the splash is never drawn.
        val splashAlpha by animateFloatAsState(
            targetValue = if (splashReady.value) 0f else 1f,
            animationSpec = tween(durationMillis = if (splashReady.value) 320 else 0),
            label = "loginStartupSplashAlpha"
        )
        // Once the fade reaches 0, the splash leaves the composition entirely instead of staying
        // as an invisible layer.
        if (splashAlpha > 0f) {
            StartupSplashScreen(
                null,
                null,
                null,
                true,
                logoUrl = config.value?.logoUrl,
                modifier = Modifier.graphicsLayer { alpha = splashAlpha }
            )
        }
    }
}

// Evita o teclado em tela cheia (modo extract) ao editar os campos
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun NoFullscreenKeyboard(content: @Composable () -> Unit) {
    // Every text input request from the wrapped content passes through this interceptor before it
    // reaches the platform.
    InterceptPlatformTextInput(
        interceptor = { request, nextHandler ->
            val noFullscreenRequest = PlatformTextInputMethodRequest { outAttributes ->
                request.createInputConnection(outAttributes).also {
                    // The flags are ORed into the options the field has just written in
                    // createInputConnection, so the field's keyboard type and action are kept. The
                    // connection itself is returned unchanged.
                    outAttributes.imeOptions = outAttributes.imeOptions or
                        EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                }
            }
            nextHandler.startInputMethod(noFullscreenRequest)
        },
        content = content
    )
}

/**
 * A D-pad-focusable button. Focus scales it to 1.04x over 150 ms and swaps its colors: primary
 * switches to a second fill with a white 2 dp border, and secondary turns from translucent gray to
 * white with black text. When disabled, it dims to 60 % alpha and drops clicks but stays
 * focusable.
 */
@Composable
private fun LoginActionButton(
    text: String,
    primary: Boolean,
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(4.dp)
    val scale by animateFloatAsState(
        targetValue = if (focused.value) 1.04f else 1.0f,
        animationSpec = tween(150),
        label = "loginButtonScale"
    )
    val background = when {
        primary && focused.value -> Color(0xFFF6121D)
        primary -> NetflixRed
        focused.value -> Color.White
        else -> Color(0x66808080)
    }
    val contentColor = if (!primary && focused.value) Color.Black else LoginText

    Box(
        modifier = modifier
            .graphicsLayer {
                alpha = if (enabled) 1f else 0.6f
                scaleX = scale
                scaleY = scale
            }
            .clip(shape)
            .background(background)
            .border(
                width = if (focused.value && primary) 2.dp else 0.dp,
                color = if (focused.value && primary) Color.White else Color.Transparent,
                shape = shape
            )
            .onFocusChanged { focused.value = it.isFocused }
            // The click is dropped while disabled, not the clickable: a disabled clickable gives up the focus it
            // holds (it fell to the user field while the login ran).
            .clickable(onClick = { if (enabled) onClick() })
            .focusable(),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = contentColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * A single-line text field with a floating label, for both TV and phone. On TV the field stays
 * read-only until editing starts, through a touch or the key handler, so D-pad focus can pass
 * through without opening the keyboard. On phone, focus alone starts editing. editing drives the
 * keyboard effect, and Done, Go and Next all end it.
 */
@Composable
private fun LoginInput(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onToggleVisibility: (() -> Unit)? = null,
    imeAction: ImeAction = ImeAction.Default,
    onSubmit: (() -> Unit)? = null,
) {
    val focused = remember { mutableStateOf(false) }
    // True while the user is entering text. When false, the field is read-only on non-phone
    // devices.
    val editing = remember { mutableStateOf(false) }
    val isPhone = LocalIsPhone.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // A counter bumped on each touch, so the keyboard effect restarts even when editing is already
    // true.
    val keyboardRequest = remember { mutableStateOf(0) }
    val view = LocalView.current

    // Enquanto o campo está em edição, insiste em abrir o teclado (até 4 tentativas)
    LaunchedEffect(editing.value, keyboardRequest.value) {
        // The effect restarts on each change of editing or keyboardRequest, and ending editing
        // cancels a retry loop that is still running.
        if (!editing.value) return@LaunchedEffect
        keyboard?.show()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Up to four checks 150 ms apart, about 600 ms in all. The loop stops as soon as the IME
        // insets report visible; otherwise it asks both the Compose controller and
        // InputMethodManager again.
        repeat(4) {
            delay(150)
            if (ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
                return@LaunchedEffect
            }
            keyboard?.show()
            imm?.showSoftInput(view, 0)
        }
    }

    val shape = RoundedCornerShape(4.dp)
    // The label rises when the field is focused or has text, so a filled field keeps its small
    // label even without focus. The size animates between 16 and 11 sp.
    val labelRaised = focused.value || value.isNotEmpty()
    val labelSize by animateFloatAsState(
        targetValue = if (labelRaised) 11f else 16f,
        animationSpec = tween(150),
        label = "loginLabelSize"
    )

    Row(
        modifier = modifier
            .clip(shape)
            .background(Color(if (focused.value) 0xD9333333 else 0xB3161616))
            .border(
                width = if (focused.value) 2.dp else 1.dp,
                color = if (focused.value) Color.White else Color(0xB3808080),
                shape = shape
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NoFullscreenKeyboard {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .pointerInput(Unit) {
                        // requireUnconsumed = false sees the press even when the text field
                        // consumes it. Each press sets editing and bumps the counter, which
                        // reopens the keyboard on a repeated tap.
                        awaitEachGesture {
                            awaitFirstDown(requireUnconsumed = false)
                            editing.value = true
                            keyboardRequest.value = keyboardRequest.value + 1
                        }
                    }
                    .onFocusChanged {
                        // Losing focus always ends editing, so moving away with the D-pad returns
                        // the field to read-only on TV.
                        focused.value = it.isFocused
                        if (!it.isFocused) {
                            editing.value = false
                        } else if (isPhone) {
                            // On phone, gaining focus starts editing at once; on TV, focus alone
                            // leaves the field read-only.
                            editing.value = true
                        }
                    }
                    // OK or Enter starts editing a read-only field; while editing, Enter goes on to the field
                    // (the keyboard's Go/Done). Up and Down move focus on a TV.
                    .onPreviewKeyEvent(LoginInputKeyHandler(isPhone, focusManager, editing)),
                readOnly = !editing.value && !isPhone,
                textStyle = TextStyle(color = LoginText, fontSize = 16.sp),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                keyboardActions = KeyboardActions(
                    onDone = {
                        editing.value = false
                        keyboard?.hide()
                        onSubmit?.invoke()
                    },
                    onGo = {
                        editing.value = false
                        keyboard?.hide()
                        onSubmit?.invoke()
                    },
                    onNext = {
                        editing.value = false
                        keyboard?.hide()
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                ),
                singleLine = true,
                visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
                cursorBrush = SolidColor(Color.White),
                decorationBox = { inner ->
                    Box(modifier = Modifier.fillMaxSize().padding(start = 16.dp)) {
                        Text(
                            text = label,
                            modifier = Modifier
                                .align(if (labelRaised) Alignment.TopStart else Alignment.CenterStart)
                                .padding(top = if (labelRaised) 7.dp else 0.dp),
                            color = LoginHint,
                            fontSize = labelSize.sp
                        )
                        // The raised label takes the top of the field, and this padding moves the
                        // text 16 dp down so the two do not overlap.
                        Box(
                            modifier = Modifier.fillMaxSize().padding(top = if (labelRaised) 16.dp else 0.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            inner()
                        }
                    }
                }
            )
        }
        // Only password fields that have a toggle get the eye button; every other field gets 16 dp
        // of end padding instead.
        if (isPassword && onToggleVisibility != null) {
            // eyeFocused only changes the eye's background and tint. A click calls
            // onToggleVisibility, which flips showPassword in the screen.
            val eyeFocused = remember { mutableStateOf(false) }
            Image(
                painter = painterResource(R.drawable.novastream_login_eye),
                contentDescription = "Mostrar ou ocultar senha",
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(40.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (eyeFocused.value) Color(0x33FFFFFF) else Color.Transparent)
                    .onFocusChanged { eyeFocused.value = it.isFocused }
                    .clickable(onClick = onToggleVisibility)
                    .padding(10.dp),
                colorFilter = BlendModeColorFilter(
                    color = if (eyeFocused.value) Color.White else LoginHint,
                    blendMode = BlendMode.SrcIn
                )
            )
        } else {
            Spacer(Modifier.width(16.dp))
        }
    }
}

/** The login QR drawn here from the panel's payload; null when it can't be encoded. */
private suspend fun generateQrBitmap(payload: String): ImageBitmap? = withContext(Dispatchers.Default) {
    // Runs on the Default dispatcher. Any exception from encoding or conversion yields null, which
    // the QR block treats as having no bitmap.
    runCatching { QrCodeGenerator.generate(payload, 264, 1).asImageBitmap() }.getOrNull()
}
