/*
 * Shows the progress of an IPTV catalog refresh in one of two forms: a modal dialog with overall
 * and per-category progress, or a small floating indicator shown while the dialog is hidden.
 * CatalogRefreshOverlay collects the refresh object's state flow and picks the form from the
 * active and dialogVisible flags. The dialog and the indicator never show at the same time, and
 * nothing shows when no refresh is active. The indicator and the dialog buttons call back into the
 * refresh object through showDialog and start. Step rows take their icon, tint and status text
 * from each step's status and kind, and counts use pt-BR digit grouping.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sysalin.tv.core.iptv.IptvCatalogRefresh
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.ui.components.LoadingIndicator
import java.util.Locale

/**
 * Composition local that makes the refresh object reachable down the tree. It defaults to null, so
 * any reader must handle the case where no provider exists. Because it is static, providing a
 * different instance recomposes the whole subtree under the provider, not only the places that
 * read it.
 */
val LocalCatalogRefresh = staticCompositionLocalOf<IptvCatalogRefresh?> { null }


/**
 * Entry point to place once in the tree. [visible] only gates the floating indicator. The dialog
 * depends only on the state, and it appears wherever this overlay is composed. The indicator
 * slides in from half its own height below its final spot while it fades in.
 */
@Composable
fun CatalogRefreshOverlay(
    refresh: IptvCatalogRefresh,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Recomposes on every new state the flow emits, so both forms follow live progress.
    val state by refresh.state.collectAsState()

    // The dialog is global (anywhere in the app).
    if (state.active && state.dialogVisible) {
        CatalogRefreshDialog(state, refresh)
    }
    // The floating indicator appears only where [visible] allows it.
    AnimatedVisibility(
        visible = state.active && !state.dialogVisible && visible,
        modifier = modifier,
        enter = fadeIn(tween(220)) + slideInVertically(tween(260)) { it / 2 },
        exit = fadeOut(tween(200)) + slideOutVertically(tween(220)) { it / 2 },
    ) {
        // Tapping the indicator asks for the dialog. Once the state reports dialogVisible, the
        // indicator's condition turns false and it animates out as the dialog opens.
        CatalogRefreshIndicator(state, onClick = { refresh.showDialog(true) })
    }
}

/**
 * Compact pill that sums up the refresh in one line: a status glyph, a label, a percentage and a
 * thin bar.
 */
@Composable
private fun CatalogRefreshIndicator(
    state: IptvCatalogRefresh.State,
    onClick: () -> Unit,
) {
    // Precedence is running, then failed, then success. A state flagged both running and failed is
    // still drawn in the running blue.
    val accent = if (state.running) RefreshAccent else if (state.failed) RefreshFail else RefreshOk
    // Smooths progress jumps over 400 ms. The percentage text reads this animated value, so it
    // counts up toward the target instead of snapping.
    val progress by animateFloatAsState(
        targetValue = state.progress,
        animationSpec = tween(400),
        label = "indicatorProgress",
    )
    // Own interaction source with indication = null, so a click shows no ripple.
    val interaction = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .widthIn(min = 260.dp, max = 360.dp)
            .background(Color(0xFF12151D), RoundedCornerShape(18.dp))
            .border(1.dp, Color.White.copy(alpha = 0.10f), RoundedCornerShape(18.dp))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A spinner while running, otherwise a static icon that shows the outcome.
            if (state.running) {
                LoadingIndicator(modifier = Modifier.size(20.dp), color = accent)
            } else {
                Icon(
                    if (state.failed) Icons.Outlined.ErrorOutline else Icons.Outlined.CheckCircle,
                    contentDescription = null, tint = accent, modifier = Modifier.size(20.dp),
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = when {
                    // Uses the current step's label in lowercase, or "lista" when there is no
                    // current step or it has no label. For example, a label "Filmes" gives
                    // "Atualizando filmes…".
                    state.running -> "Atualizando ${state.current?.label?.lowercase() ?: "lista"}…"
                    state.failed -> "Atualização incompleta"
                    else -> "Lista atualizada"
                },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            // The percentage shows only while running. The finished states rely on their text
            // alone.
            if (state.running) {
                // toInt truncates, so an animated value of 0.996 reads 99%. The text shows 100%
                // only once the animation reaches 1.
                Text(
                    text = "${(progress * 100).toInt()}%",
                    color = Color(0xFFB8C0CC),
                    fontSize = 13.sp,
                )
            }
        }
        // When not running, the bar is forced full whatever the recorded progress, so a failed run
        // also shows a complete bar here.
        LinearProgressIndicator(
            progress = { if (state.running) progress else 1f },
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp),
            color = accent,
            trackColor = Color.White.copy(alpha = 0.10f),
        )
    }
}

/**
 * Full-detail view: a header badge, a title and explanation, an overall bar, one row per category
 * and buttons that depend on the phase.
 */
@Composable
private fun CatalogRefreshDialog(
    state: IptvCatalogRefresh.State,
    refresh: IptvCatalogRefresh,
) {
    // The phone flag sets the dialog's margins and width cap, and it turns off automatic focus
    // moves.
    val isPhone = LocalIsPhone.current
    val accent = if (state.running) RefreshAccent else if (state.failed) RefreshFail else RefreshOk
    // Separate animation from the indicator's, so each view eases on its own when it appears.
    val progress by animateFloatAsState(
        targetValue = state.progress,
        animationSpec = tween(400),
        label = "refreshProgress",
    )

    // Back or outside-tap dismissal only calls showDialog(false). No stop call is made from here,
    // so the indicator can take over.
    Dialog(
        onDismissRequest = { refresh.showDialog(false) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        val vertical = isPhone

        // Phones get an 18 dp side margin and a 480 dp cap. Other devices get no margin and a 540
        // dp cap. fillMaxWidth then grows the dialog up to that cap.
        Column(
            modifier = Modifier
                .padding(horizontal = if (vertical) 18.dp else 0.dp)
                .widthIn(max = if (vertical) 480.dp else 540.dp)
                .fillMaxWidth()
                .background(Color(0xFF12151D), RoundedCornerShape(28.dp))
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(28.dp)),
        ) {
            // Accent header (ambient colour, no image).
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(84.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(accent.copy(alpha = 0.28f), Color.Transparent),
                        ),
                        RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Circular badge tinted with the phase accent. It holds a spinner or the outcome
                // icon, chosen by the same running-then-failed precedence as the accent.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .background(accent.copy(alpha = 0.20f), CircleShape)
                        .border(1.dp, accent.copy(alpha = 0.5f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    if (state.running) {
                        LoadingIndicator(modifier = Modifier.size(30.dp), color = accent)
                    } else if (state.failed) {
                        Icon(Icons.Outlined.ErrorOutline, null, tint = accent,
                            modifier = Modifier.size(30.dp))
                    } else {
                        Icon(Icons.Outlined.CheckCircle, null, tint = accent,
                            modifier = Modifier.size(30.dp))
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 22.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title for each phase. Unlike the indicator, the running title does not name the
                // current category.
                Text(
                    text = when {
                        state.running -> "Atualizando lista"
                        state.failed -> "Atualização incompleta"
                        else -> "Lista atualizada"
                    },
                    color = Color.White,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                // The running message tells the user they may leave the dialog. That matches the
                // minimize button below.
                Text(
                    text = when {
                        state.running -> "Pode continuar usando o app: o progresso fica no rodapé da tela até terminar."
                        state.failed -> "Parte da lista não foi atualizada. Verifique a internet e tente de novo."
                        else -> "Canais, filmes e séries estão em dia."
                    },
                    color = Color(0xFFD4D9E3),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )

                // Overall bar.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Unlike the indicator, this bar always shows the animated real progress. A
                    // failed run therefore shows how far it got, not a full bar.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier
                            .weight(1f)
                            .height(6.dp),
                        color = accent,
                        trackColor = Color.White.copy(alpha = 0.12f),
                    )
                    Spacer(Modifier.width(12.dp))
                    // The percentage stays visible in every phase here and truncates the same way
                    // as the indicator's.
                    Text(
                        text = "${(progress * 100).toInt()}%",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                // Per-category steps.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // One row per step, in the order the state lists them.
                    for (step in state.steps) RefreshStepRow(step)
                }

                // Shared by whichever primary button the current phase composes. Every branch
                // below attaches it to its first button, so there is always a target.
                val primaryFocus = remember { FocusRequester() }
                // Outside phones, move focus to the primary button whenever the phase changes.
                LaunchedEffect(state.running) {
                    // The effect re-runs each time running flips, which moves focus to the new
                    // primary button for remote or D-pad use. runCatching absorbs the exception
                    // requestFocus throws if the requester is not attached yet.
                    if (!isPhone) runCatching { primaryFocus.requestFocus() }
                }

                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Button set by phase: running shows only a minimize button, failed shows
                    // retry plus close, and success shows a single done button.
                    when {
                        // While running: the only button minimizes.
                        state.running -> {
                            RefreshButton(
                                text = "Continuar navegando",
                                accent = accent,
                                modifier = Modifier.focusRequester(primaryFocus),
                                onClick = { refresh.showDialog(false) },
                            )
                        }
                        // Retry calls refresh.start() directly. The dialog stays open and its
                        // contents switch to the running layout when the state changes.
                        state.failed -> {
                            RefreshButton(
                                text = "Tentar de novo",
                                accent = accent,
                                modifier = Modifier.focusRequester(primaryFocus),
                                onClick = { refresh.start() },
                            )
                            // A null accent gives the secondary button a faint white fill instead
                            // of a colour.
                            RefreshButton(
                                text = "Fechar",
                                accent = null,
                                modifier = Modifier,
                                onClick = { refresh.showDialog(false) },
                            )
                        }
                        else -> {
                            RefreshButton(
                                text = "Concluir",
                                accent = accent,
                                modifier = Modifier.focusRequester(primaryFocus),
                                onClick = { refresh.showDialog(false) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Focusable pill button for TV remotes. The same interaction source feeds clickable and focusable,
 * so the focus state it collects can drive the white border.
 */
@Composable
private fun RefreshButton(
    text: String,
    accent: Color?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val interaction = remember { MutableInteractionSource() }
    // Becomes true while the button holds focus, which switches the border between 2 dp white and
    // 0 dp transparent.
    val focused by interaction.collectIsFocusedAsState()
    Box(
        modifier = modifier
            .widthIn(min = 150.dp)
            .background(accent ?: Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .border(
                width = if (focused) 2.dp else 0.dp,
                color = if (focused) Color.White else Color.Transparent,
                shape = RoundedCornerShape(16.dp),
            )
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun RefreshStepRow(step: IptvCatalogRefresh.Step) {
    // DONE and FAILED get fixed outcome icons. Every other status (waiting, running, skipped)
    // shows the category icon, in blue only while running and grey otherwise.
    val (icon, iconTint) = when (step.status) {
        IptvCatalogRefresh.Status.DONE -> Icons.Outlined.CheckCircle to RefreshOk
        IptvCatalogRefresh.Status.FAILED -> Icons.Outlined.ErrorOutline to RefreshFail
        else -> {
            // This when is exhaustive with no else branch, so adding a new IptvKind value stops
            // compilation until it gets an icon.
            val ic = when (step.kind) {
                IptvKind.LIVE -> Icons.Outlined.LiveTv
                IptvKind.MOVIE -> Icons.Outlined.Movie
                IptvKind.SERIES -> Icons.Outlined.VideoLibrary
            }
            ic to if (step.status == IptvCatalogRefresh.Status.RUNNING) RefreshAccent
            else Color(0xFF8A93A3)
        }
    }
    // Each row animates its own fraction. The value is read only by the bar that appears while the
    // step runs.
    val progress by animateFloatAsState(
        targetValue = step.fraction,
        animationSpec = tween(400),
        label = "stepProgress",
    )
    // A running row gets a slightly brighter background (0.07 alpha against 0.04) to stand out
    // from the others.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White.copy(alpha = if (step.status == IptvCatalogRefresh.Status.RUNNING) 0.07f else 0.04f),
                RoundedCornerShape(14.dp),
            )
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                step.label,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = stepStatusText(step),
                color = Color(0xFFB8C0CC),
                fontSize = 13.sp,
            )
        }
        // Parental filter impact, only when there is one.
        if (step.status == IptvCatalogRefresh.Status.DONE && step.hiddenByParental > 0) {
            // Shown only for finished steps with at least one hidden item. The 30 dp start padding
            // equals the 20 dp icon plus the 10 dp spacer, which lines the text up under the
            // label.
            Text(
                text = "${formatCount(step.hiddenByParental)} ocultos pelo controle parental",
                color = Color(0xFF8A93A3),
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 30.dp),
            )
        }
        // The per-step bar exists only while the step runs. Finished rows show their result as
        // text.
        if (step.status == IptvCatalogRefresh.Status.RUNNING) {
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = RefreshAccent,
                trackColor = Color.White.copy(alpha = 0.10f),
            )
        }
    }
}

/** Right text of a step row: what is happening or what came of it. */
private fun stepStatusText(step: IptvCatalogRefresh.Step): String = when (step.status) {
    IptvCatalogRefresh.Status.WAITING -> "Na fila"
    // Zero items means nothing has arrived yet, so the row shows a connecting message instead of
    // "0 recebidos".
    IptvCatalogRefresh.Status.RUNNING -> when {
        step.items > 0 -> "${formatCount(step.items)} recebidos"
        else -> "Conectando…"
    }
    IptvCatalogRefresh.Status.DONE -> when {
        // A visible count takes priority over the raw item count and gets a noun with the right
        // singular or plural for the kind. For example, 1 gives "1 canal" and 1234 gives "1.234
        // canais".
        step.visible != null -> {
            val v = step.visible.toInt()
            val noun = when (step.kind) {
                IptvKind.LIVE -> if (v == 1) "canal" else "canais"
                IptvKind.MOVIE -> if (v == 1) "filme" else "filmes"
                IptvKind.SERIES -> if (v == 1) "série" else "séries"
            }
            "${formatCount(v)} $noun"
        }
        else -> "${formatCount(step.items)} itens"
    }
    IptvCatalogRefresh.Status.FAILED -> "Falhou"
    IptvCatalogRefresh.Status.SKIPPED -> "Sem acesso"
}

/**
 * The %,d format with the pt-BR locale groups thousands with a period, so 12345 becomes "12.345".
 */
private fun formatCount(n: Int): String =
    java.lang.String.format(
        Locale.forLanguageTag("pt-BR"),
        "%,d",
        n,
    )

/**
 * Blue marks running work in both the accents and the step tints. Green below marks success and
 * red marks failure, in both views.
 */
private val RefreshAccent = Color(0xFF3B82F6)
private val RefreshOk = Color(0xFF22C55E)
private val RefreshFail = Color(0xFFEF4444)
