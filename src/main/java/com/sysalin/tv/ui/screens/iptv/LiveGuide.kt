/*
 * Draws a live-TV programme guide over the screen: a per-channel grid of programmes in a
 * three-hour window, a details panel for the focused cell, a tab of scheduled reminders, and two
 * small dialogs. LiveGuideOverlay holds the shared state (window start, clock, EPG map, the
 * focused programme and a pending focus target) and passes it down to GuideRow, which places each
 * GuideCell by converting seconds to dp. Sideways keys flow upward: a cell at a row edge calls
 * onRowKey, the overlay shifts windowStart and stores a (channel id, target second) pair, and
 * after recomposition the cell covering that second takes focus and clears the pair. Picking a
 * cell goes through activate, which toggles a reminder for a future programme and otherwise plays
 * the channel. All clock text comes from guideHhmm in the device's current zone.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.LiveReminder
import com.sysalin.tv.core.iptv.LiveReminders
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.mobile.ChannelLogo
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Draws one channel: a focusable label that plays it, then its programmes clipped to [windowStart,
 * windowEnd) and placed in a box at x = (clipped start − windowStart) × cellWidthPerSec. Focus and
 * edge keys are reported upward, and the row takes focus when focusedCell names its channel id.
 */
@Composable
private fun GuideRow(
    index: Int,
    group: LiveChannelGroup,
    programmes: List<IptvProgramme>?,
    loaded: Boolean,
    isPlaying: Boolean,
    windowStart: Long,
    windowEnd: Long,
    now: Long,
    labelWidth: Dp,
    gridWidth: Dp,
    cellWidthPerSec: Float,
    reminders: List<LiveReminder>,
    focusedCell: Pair<String, Long>?,
    onFocusProgramme: (IptvProgramme?) -> Unit,
    onFocusConsumed: () -> Unit,
    onPick: (IptvProgramme?) -> Unit,
    /** Called with (right, target second) at the window edges; returns true when handled. */
    onRowKey: (Boolean, Long) -> Boolean
) {
    // The preferred variant's id keys everything for this row: the pending focus target, the
    // reminder ids and the EPG map entry.
    val id = group.preferred.id
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the label's highlight reads rowFocused; focusing the label reports a null
        // programme, so the details panel shows the channel with no programme.
        var rowFocused by remember { mutableStateOf(false) }
        // Channel number, logo and name on the left.
        Row(
            modifier = Modifier
                .width(labelWidth)
                .fillMaxHeight()
                .onFocusChanged { rowFocused = it.isFocused; if (it.isFocused) onFocusProgramme(null) }
                .clip(RoundedCornerShape(10.dp))
                .background(if (rowFocused) Color(0x33FFFFFF) else SysalinTheme.colors.backgroundElevated)
                .border(
                    if (rowFocused) 2.dp else if (isPlaying) 1.dp else 0.dp,
                    if (rowFocused) Color.White else if (isPlaying) GuideAccent else Color.Transparent,
                    RoundedCornerShape(10.dp)
                )
                .clickable { onPick(null) }
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The number is the 1-based position in the groups list.
            Text("${index + 1}", color = GuideDim, fontSize = 11.sp, modifier = Modifier.width(26.dp))
            ChannelLogo(group.preferred.image, 38.dp)
            Spacer(Modifier.width(8.dp))
            Text(
                group.name,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = if (isPlaying) FontWeight.Bold else FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Spacer(Modifier.width(8.dp))
        // Programmes for the 3h window.
        Box(modifier = Modifier.width(gridWidth).fillMaxHeight()) {
        // A programme is kept when it overlaps the window at all, so one running 10:00–10:45 still
        // shows in a window starting at 10:30; a null list (not loaded yet) counts as empty.
        val visible = (programmes ?: emptyList()).filter {
            it.endSeconds > windowStart && it.startSeconds < windowEnd
        }
        // With nothing to show, a single placeholder cell spans the whole grid so the row can
        // still hold focus and page the window.
        if (visible.isEmpty()) {
            GuideCell(
                title = when {
                    // Not yet in the EPG map means still loading; loaded with programmes but none
                    // in this window gives the "nothing at this time" text; loaded but empty gives
                    // the plain one.
                    !loaded -> "Carregando…"
                    !programmes.isNullOrEmpty() -> "Sem programação neste horário"
                    else -> "Sem programação"
                },
                subtitle = "",
                offsetX = 0.dp,
                width = gridWidth,
                isNow = false,
                hasReminder = false,
                isPast = false,
                wantsFocus = focusedCell?.first == id,
                onFocusConsumed = { if (loaded) onFocusConsumed() },
                onFocused = { onFocusProgramme(null) },
                onClick = { onPick(null) },
                onKey = { right -> onRowKey(right, if (right) windowEnd else windowStart - 1) }
            )
        } else {
            visible.forEachIndexed { i, p ->
                val cs = maxOf(p.startSeconds, windowStart)
                val ce = minOf(p.endSeconds, windowEnd)
                // Width is the clipped duration in dp minus 3dp, which leaves a gap between
                // neighbours. Example: a 900dp grid over 10800 s is 1/12 dp per second, so a
                // 30-minute programme is 150 − 3 = 147dp.
                val w = ((ce - cs) * cellWidthPerSec - 3f).dp
                // Cells under 6dp are not drawn (with 1/12 dp per second, anything shorter than
                // 108 s), but they keep their index in visible, which the focus checks below read.
                if (w >= 6.dp) {
                    val isNow = p.startSeconds <= now && now < p.endSeconds
                    // The target only counts when it is for this row. Example: target 11:00 with
                    // programmes 10:30–11:00 and 11:15–12:00: the first misses because its end is
                    // exclusive, and the second takes it because the target is before its start
                    // and the previous one ended at or before it.
                    val target = focusedCell?.takeIf { it.first == id }?.second
                    // A cell takes the pending focus when the target second falls inside it. A cell
                    // also catches targets in the gap before it (the first, any before it) and the
                    // last cell catches targets after it, so a gap anywhere still lands focus in this
                    // row (one between two programmes left the guide without the focus).
                    val wantsFocus = target != null && (
                        (p.startSeconds <= target && target < p.endSeconds) ||
                            (target < p.startSeconds && (i == 0 || visible[i - 1].endSeconds <= target)) ||
                            (i == visible.lastIndex && target >= p.endSeconds)
                        )
                    // hasReminder rebuilds the id with LiveReminder.epgId(channel id, start), the
                    // same id activate stores, so a toggled programme shows its alarm mark on the
                    // next recomposition.
                    GuideCell(
                        title = p.title,
                        subtitle = "${guideHhmm(p.startSeconds)} – ${guideHhmm(p.endSeconds)}",
                        offsetX = ((cs - windowStart) * cellWidthPerSec).dp,
                        width = w,
                        isNow = isNow,
                        hasReminder = reminders.any { it.id == LiveReminder.epgId(id, p.startSeconds) },
                        isPast = p.endSeconds <= now,
                        wantsFocus = wantsFocus,
                        onFocusConsumed = onFocusConsumed,
                        onFocused = { onFocusProgramme(p) },
                        onClick = { onPick(p) },
                        onKey = { right ->
                            when {
                                // Right on the last cell pages forward. When the programme runs
                                // past the window, the target is its end, which is exclusive, so
                                // focus lands on the programme after it and not on the same show
                                // again.
                                right && i == visible.lastIndex && p.endSeconds >= windowEnd -> onRowKey(true, p.endSeconds)
                                // The last programme ends inside the window, so the target is the
                                // old windowEnd, the first second the move reveals.
                                right && i == visible.lastIndex -> onRowKey(true, windowEnd)
                                // Left on a first cell that starts at or before the window aims
                                // one second before its start, at the programme before it. Every
                                // other case returns false, and the key then reaches the overlay's
                                // handler, which moves focus normally.
                                !right && i == 0 && p.startSeconds <= windowStart -> onRowKey(false, p.startSeconds - 1)
                                else -> false
                            }
                        }
                    )
                }
            }
        }
        }
    }
}

/**
 * Acts on OK for a row or cell. A programme starting strictly after now toggles an "epg" reminder
 * keyed by channel id and start (times stored in milliseconds, along with logo, channel and
 * category ids) and shows a toast with the result. An on-air or finished programme, or none, plays
 * the channel group.
 */
internal fun activate(
    onPlay: (LiveChannelGroup) -> Unit,
    context: Context,
    categoryId: String,
    group: LiveChannelGroup,
    programme: IptvProgramme?,
) {
    // Epoch seconds, the unit the programme times use.
    val now = System.currentTimeMillis() / 1000
    if (programme != null && programme.startSeconds > now) {
        // toggle returns whether the reminder is active after the call, so a second OK on the same
        // programme removes it and the toast says so.
        val active = LiveReminders.toggle(
            context,
            LiveReminder(
                LiveReminder.epgId(group.preferred.id, programme.startSeconds),
                "epg",
                programme.title,
                group.name,
                programme.startSeconds * 1000,
                1000 * programme.endSeconds,
                group.preferred.image,
                group.preferred.id,
                categoryId
            )
        )
        Toast.makeText(
            context,
            if (active) "Agendado: ${programme.title} às ${guideHhmm(programme.startSeconds)}"
            else "Agendamento removido",
            Toast.LENGTH_SHORT
        ).show()
        // Returning here means scheduling a programme never also starts playback.
        return
    }
    // On air (or no EPG): just watch.
    onPlay(group)
}

/**
 * Programme guide for one category: a 3-hour time grid per channel.
 * OK on a future programme toggles a reminder; OK elsewhere plays the channel.
 */
@Composable
fun LiveGuideOverlay(
    repository: XtreamRepository,
    categoryId: String,
    categoryName: String,
    groups: List<LiveChannelGroup>,
    /** What the details tell while the list shows no channel once it is read (its error, or that it has none). */
    emptyText: String?,
    playingChannelId: String?,
    onPlay: (LiveChannelGroup) -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current

    // Loads stored reminders once when the guide opens; the list below is then collected from
    // LiveReminders.items.
    LaunchedEffect(Unit) { LiveReminders.load(context) }
    val reminders by LiveReminders.items.collectAsState()
    var nowSeconds by remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }
    // Refreshes the clock every 30 s for as long as the overlay stays composed. This drives the
    // now line and dot, the on-air and past styling, and the countdown badges.
    LaunchedEffect(Unit) { while (true) { delay(30_000); nowSeconds = System.currentTimeMillis() / 1000 } }

    // The grid start is rounded down to a 30-minute boundary of the local time, for example 10:47 becomes 10:30 (also
    // in a zone a quarter off UTC's half hours, as Kathmandu's). It is remembered, so it stays fixed while the overlay
    // is open and it is also the lower limit for scrolling back.
    val baseStart = remember {
        // The zone offset in seconds for this instant, daylight time included. Adding it before
        // flooring to SLOT puts the boundary on local half-hours; without it, a zone at UTC+5:45
        // would floor to :15 and :45 local.
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
        (System.currentTimeMillis() / 1000 + offset) / SLOT * SLOT - offset
    }
    // Changes only by STEP from baseStart, so it is always baseStart + k·3600 with k from 0 to 24,
    // and the ruler labels stay on local half-hours.
    var windowStart by remember { mutableLongStateOf(baseStart) }
    // Recomputed on each recomposition, always SPAN (three hours) after windowStart.
    val windowEnd = windowStart + SPAN

    // True shows the reminders list in place of the details panel and grid.
    var showDetails by remember { mutableStateOf(false) }
    // Channel id to programmes. A key that is present means the load finished, which drives the
    // row's loaded flag. The map starts empty again when categoryId changes.
    val epg = remember(categoryId) { mutableStateMapOf<String, List<IptvProgramme>>() }
    // At most three EPG requests at a time.
    val semaphore = remember { Semaphore(3) }
    // What the details panel shows; it is null until a row label or cell first gets focus.
    var focused by remember { mutableStateOf<GuideFocus?>(null) }
    // Pending focus request as (channel id, target second). It is set on open and after each
    // window move, and cleared by the cell that takes focus.
    var focusedCell by remember { mutableStateOf<Pair<String, Long>?>(null) }
    val listState = rememberLazyListState()

    // The first group whose preferred or any variant id matches the playing id; no match (or a
    // null id) gives −1, which is raised to 0, the first row.
    val playingIndex = remember(playingChannelId, groups) {
        groups.indexOfFirst { g ->
            g.preferred.id == playingChannelId || g.variants.any { it.id == playingChannelId }
        }.coerceAtLeast(0)
    }
    // Keyed on non-emptiness, so it runs when the list first has channels and again only if it
    // empties and refills.
    LaunchedEffect(groups.isNotEmpty()) {
        if (groups.isEmpty()) return@LaunchedEffect
        // Leaves two rows above the playing one when possible: index 7 scrolls to 5, index 1 to 0.
        listState.scrollToItem((playingIndex - 2).coerceAtLeast(0))
        // Asks the playing row's cell that covers the current second to take focus.
        focusedCell = groups[playingIndex].preferred.id to nowSeconds
    }

    // Back first leaves the reminders tab, and only a second press closes the guide. Left, the tab
    // keeps the focus (the reminder holding it went, and it fell to the screen behind the guide).
    val scheduledTabFocus = remember { FocusRequester() }
    BackHandler { if (showDetails) { runCatching { scheduledTabFocus.requestFocus() }; showDetails = false } else onClose() }
    // A list without channels has no row to take the focus: the tab takes it (it stayed on the screen behind the guide).
    LaunchedEffect(groups.isEmpty()) { if (groups.isEmpty()) runCatching { scheduledTabFocus.requestFocus() } }

    // Focus cannot leave the overlay, so D-pad moves never escape to the screen behind it. The sideways keys move it
    // here and stop: at the edge the TV scaffold took Left as its cue to open the sidebar, whose focus the exit refused,
    // and the open sidebar then held every key.
    val focusManager = LocalFocusManager.current
    // Only Left and Right key-downs are handled, and only after no child consumed them; key-ups
    // and Up/Down pass through. onExit cancels any focus move that would leave the group.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(10f)
            .onKeyEvent { e ->
                val direction = when (e.key) { Key.DirectionLeft -> FocusDirection.Left; Key.DirectionRight -> FocusDirection.Right; else -> null }
                if (direction == null || e.type != KeyEventType.KeyDown) false else { focusManager.moveFocus(direction); true }
            }
            .focusProperties { onExit = { cancelFocusChange() } }
            .focusGroup()
            .background(SysalinTheme.colors.background)
            .padding(start = 28.dp, top = 16.dp, end = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Header
        Row(Modifier.padding(end = 250.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Guia de programação", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                // The day comes from windowStart, so paging past midnight changes it; the first
                // letter of the weekday is made uppercase.
                val day = guideDay.format(Date(windowStart * 1000)).replaceFirstChar { it.uppercase() }
                Text("$categoryName · $day", color = GuideDim, fontSize = 13.sp)
            }
            GuideTab("Guia", !showDetails) { showDetails = false }
            Spacer(Modifier.width(8.dp))
            // The Box holds the requester that Back, an empty list and a removal use to put focus
            // on this tab.
            Box(Modifier.focusRequester(scheduledTabFocus)) { GuideTab("Agendados (${reminders.size})", showDetails) { showDetails = true } }
            Spacer(Modifier.width(16.dp))
            Text(guideHhmm(nowSeconds), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(10.dp))

        if (showDetails) {
            // Scheduled reminders.
            ScheduledList(
                list = reminders,
                nowSeconds = nowSeconds,
                onOpen = { r ->
                    val group = groups.firstOrNull { g -> g.variants.any { it.id == r.channelId } }
                    if (group != null) {
                        onPlay(group)
                    } else {
                        Toast.makeText(context, "Canal de outra categoria: abra pelo aviso na hora.", Toast.LENGTH_SHORT).show()
                    }
                },
                // The removed row held the focus: the tab takes it, as on Back.
                onRemove = { r -> runCatching { scheduledTabFocus.requestFocus() }; LiveReminders.remove(context, r.id) }
            )
        } else {
            // The empty-list text is passed only while there are no groups; otherwise the panel
            // shows its loading text until something is focused.
            GuideDetails(focused, nowSeconds, reminders, emptyText?.takeIf { groups.isEmpty() })
            Spacer(Modifier.height(10.dp))
            // Width split: 230dp label, 8dp gap, the rest is the grid. Example: 1138dp wide gives
            // a 900dp grid and 900/10800 ≈ 0.083 dp per second.
            BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) {
                val labelWidth = 230.dp
                val gridWidth = maxWidth - labelWidth - 8.dp
                val cellPerSec = gridWidth.value / SPAN
                Column {
                    // Time ruler with a dot marking "now".
                    Row(Modifier.fillMaxWidth().height(26.dp)) {
                        Box(Modifier.width(labelWidth + 8.dp))
                        Box(Modifier.width(gridWidth).fillMaxHeight()) {
                            // One label per SLOT, so six per window, each at its elapsed seconds ×
                            // cellPerSec plus 4dp.
                            var t = windowStart
                            while (t < windowEnd) {
                                Text(
                                    guideHhmm(t),
                                    modifier = Modifier.offset(x = ((t - windowStart) * cellPerSec + 4).dp),
                                    color = GuideDim,
                                    fontSize = 12.sp
                                )
                                t += SLOT
                            }
                            // The now dot appears only while now is inside the window, shifted 3dp
                            // left of the exact point.
                            if (windowStart <= nowSeconds && nowSeconds < windowEnd) {
                                Box(
                                    Modifier
                                        .offset(x = ((nowSeconds - windowStart) * cellPerSec - 3).dp, y = 16.dp)
                                        .size(8.dp)
                                        .background(GuideAccent, CircleShape)
                                )
                            }
                        }
                    }
                    // The Box stacks the now line over the list, so the line crosses every row.
                    Box(Modifier.weight(1f)) {
                        // Rows are keyed by preferred id; LazyColumn requires keys to be unique,
                        // so two groups sharing a preferred id are not allowed.
                        LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            items(
                                count = groups.size,
                                key = { i -> groups[i].preferred.id },
                                contentType = LiveGuideOverlayItemType(groups),
                            ) { i ->
                                val g = groups[i]
                                val channelId = g.preferred.id
                                // Rows request their EPG as they compose while scrolling; a
                                // failed load is cached empty and shows "Sem programação".
                                LaunchedEffect(channelId, block = EpgPrefetchTask(epg, channelId, semaphore, repository))
                                // Remembered per group, onPlay and categoryId, so the same action
                                // object is reused across recompositions.
                                val activateRow = remember(g, onPlay, categoryId) {
                                    ActivateProgramme(g, onPlay, context, categoryId)
                                }
                                // programmes is null and loaded false until the channel's entry
                                // lands in the EPG map.
                                GuideRow(
                                    index = i,
                                    group = g,
                                    programmes = epg[channelId],
                                    loaded = epg.containsKey(channelId),
                                    isPlaying = g.preferred.id == playingChannelId ||
                                        g.variants.any { it.id == playingChannelId },
                                    windowStart = windowStart,
                                    windowEnd = windowEnd,
                                    now = nowSeconds,
                                    labelWidth = labelWidth,
                                    gridWidth = gridWidth,
                                    cellWidthPerSec = cellPerSec,
                                    reminders = reminders,
                                    focusedCell = focusedCell,
                                    onFocusProgramme = { p -> focused = GuideFocus(g, p) },
                                    onFocusConsumed = { focusedCell = null },
                                    onPick = { p ->
                                        if (p != null) activateRow(p) else activate(onPlay, context, categoryId, g, null)
                                    },
                                    onRowKey = { right, target ->
                                        // Move the window one step, within a day ahead of the first slot.
                                        val next = if (right) windowStart + STEP else windowStart - STEP
                                        if (next < baseStart || next > baseStart + MAX_AHEAD) {
                                            // Out of range, the key is not consumed and falls to
                                            // the overlay's handler, which moves focus sideways:
                                            // at baseStart, Left goes to the label. The range
                                            // allows 25 window positions.
                                            false
                                        } else {
                                            // Moving the window recomposes every row; the pair
                                            // then asks this row's cell covering the target second
                                            // to take focus, and true consumes the key.
                                            windowStart = next
                                            focusedCell = channelId to target
                                            true
                                        }
                                    }
                                )
                            }
                        }
                        // Same test as the ruler dot; the x adds the label width and gap so the
                        // line matches the grid columns.
                        if (windowStart <= nowSeconds && nowSeconds < windowEnd) {
                            Box(
                                Modifier
                                    .offset(x = ((nowSeconds - windowStart) * cellPerSec).dp + labelWidth + 8.dp)
                                    .width(2.dp)
                                    .fillMaxHeight()
                                    .background(GuideAccent.copy(alpha = 0.7f))
                            )
                        }
                    }
                    Text(
                        "OK no ar: assistir  ·  OK em programa futuro: agendar aviso  ·  ← →: horários  ·  Voltar: fechar",
                        modifier = Modifier.padding(top = 8.dp),
                        color = GuideDim,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * Fills the panel above the grid for the focused row or cell: logo, channel name, a status badge,
 * title, times with duration, and up to two lines of description. With no focus yet it shows only
 * a message.
 */
@Composable
private fun GuideDetails(focus: GuideFocus?, now: Long, reminders: List<LiveReminder>, emptyText: String?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(118.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(SysalinTheme.colors.backgroundElevated)
            .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val f = focus
        if (f == null) {
            // A list without channels has no programme to focus: "Carregando guia…" stayed for good.
            Text(emptyText ?: "Carregando guia…", color = GuideDim)
        } else {
            ChannelLogo(f.group.preferred.image, 76.dp)
            Spacer(Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                val prog = f.programme
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(f.group.name, color = GuideDim, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                    if (prog != null) {
                        val onAir = prog.startSeconds <= now && now < prog.endSeconds
                        val scheduled = reminders.any { it.id == LiveReminder.epgId(f.group.preferred.id, prog.startSeconds) }
                        // Badge order matters: on air wins, then ended, then scheduled, and only
                        // then the countdown.
                        val (badge, badgeColor) = when {
                            onAir -> "AO VIVO" to GuideAccent
                            prog.endSeconds <= now -> "EXIBIDO" to Color(0x55FFFFFF)
                            scheduled -> "AGENDADO" to Color(0xFF2E7D32)
                            else -> {
                                val diff = prog.startSeconds - now
                                val minutes = diff / 60
                                // Minutes are truncated: 45 min shows "EM 45 MIN", 135 min shows
                                // "EM 2H15", and anything under a minute shows "EM 0 MIN".
                                val b = if (minutes < 60) "EM ${minutes} MIN"
                                else "EM ${minutes / 60}H${(minutes % 60).toString().padStart(2, '0')}"
                                b to Color(0xFF455A64)
                            }
                        }
                        Text(badge, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black,
                            modifier = Modifier.background(badgeColor, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp))
                    }
                }
                Text(prog?.title ?: "Sem programação disponível", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis, maxLines = 1)
                if (prog != null) {
                    // Duration in whole minutes, truncated.
                    val dur = (prog.endSeconds - prog.startSeconds) / 60
                    Text(
                        "${guideHhmm(prog.startSeconds)} – ${guideHhmm(prog.endSeconds)} · ${dur} min",
                        color = GuideDim, fontSize = 13.sp
                    )
                    if (prog.description.isNotBlank()) {
                        Text(prog.description, color = Color(0xCCFFFFFF), fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis, maxLines = 2)
                    }
                }
            }
        }
    }
}

/**
 * One programme cell, offset and sized by its row. Its focus handshake: when wantsFocus turns
 * true, the cell waits 30 ms, requests focus, and calls onFocusConsumed only if the request did
 * not throw. Left and Right are offered to onKey before normal focus handling.
 */
@Composable
private fun GuideCell(
    title: String,
    subtitle: String,
    offsetX: Dp,
    width: Dp,
    isNow: Boolean,
    hasReminder: Boolean,
    isPast: Boolean,
    wantsFocus: Boolean,
    onFocusConsumed: () -> Unit,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    /** Called with right=true/false on horizontal arrows; return true to consume edges. */
    onKey: (Boolean) -> Boolean
) {
    val shape = RoundedCornerShape(8.dp)
    var focused by remember { mutableStateOf(false) }
    val requester = remember { FocusRequester() }
    // Take focus when asked to, then report that the request was handled.
    LaunchedEffect(wantsFocus) {
        // The effect is keyed on wantsFocus, so it runs again only when the flag changes; while it
        // stays true, no second request is made.
        if (!wantsFocus) return@LaunchedEffect
        delay(30)
        // If the request fails, the pending target is kept and the row's focusedCell stays set.
        if (runCatching { requester.requestFocus() }.isSuccess) onFocusConsumed()
    }
    Column(
        modifier = Modifier
            .offset(x = offsetX)
            .width(width)
            .fillMaxHeight()
            .focusRequester(requester)
            .onFocusChanged { focused = it.isFocused; if (it.isFocused) onFocused() }
            .onPreviewKeyEvent { e ->
                if (e.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Preview runs before the normal focus search; returning false lets the key go on
                // to the overlay's handler.
                when (e.key) {
                    Key.DirectionRight -> onKey(true)
                    Key.DirectionLeft -> onKey(false)
                    else -> false
                }
            }
            .clip(shape)
            .background(when {
                // Focus beats on-air, which beats past; the on-air border is hidden while focused.
                focused -> Color.White
                isNow -> GuideAccent.copy(alpha = 0.24f)
                isPast -> SysalinTheme.colors.background
                else -> SysalinTheme.colors.backgroundElevated
            })
            .border(if (isNow && !focused) 1.dp else 0.dp, if (isNow && !focused) GuideAccent.copy(alpha = 0.6f) else Color.Transparent, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 9.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (hasReminder) {
                Text("⏰ ", color = if (focused) Color.Black else Color(0xFFFFC857), fontSize = 11.sp)
            }
            Text(
                title, color = if (focused) Color.Black else if (isPast) GuideDim else Color.White,
                fontSize = 13.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1
            )
        }
        // The time line needs more than 90dp; with 1/12 dp per second, that means a visible part
        // longer than about 1116 s.
        if (subtitle.isNotEmpty() && width > 90.dp) {
            Text(subtitle, color = if (focused) Color(0xFF444444) else GuideDim, fontSize = 11.sp, maxLines = 1)
        }
    }
}

/**
 * A pill label used for the two tabs and the remove buttons: white while focused, accent when
 * selected, and it runs onClick when clicked.
 */
@Composable
private fun GuideTab(label: String, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Text(label, color = if (focused) Color.Black else Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
        modifier = Modifier.onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(20.dp))
            .background(when { focused -> Color.White; selected -> GuideAccent; else -> SysalinTheme.colors.backgroundElevated })
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 7.dp))
}

/**
 * The reminders tab. An empty list shows a hint and nothing focusable; otherwise rows keyed by
 * reminder id show the title, which opens the channel, and a remove button. The first row gets
 * focus 80 ms after the list appears.
 */
@Composable
private fun ScheduledList(list: List<LiveReminder>, nowSeconds: Long, onOpen: (LiveReminder) -> Unit, onRemove: (LiveReminder) -> Unit) {
    if (list.isEmpty()) {
        Text("Nenhum programa agendado. No guia, aperte OK num programa futuro para ser avisado quando começar.", color = GuideDim, fontSize = 15.sp, modifier = Modifier.padding(top = 30.dp))
        return
    }
    // The requester is attached only to row 0, so runCatching covers the case where that row is
    // not attached yet.
    val first = remember { FocusRequester() }
    LaunchedEffect(Unit) { delay(80); runCatching { first.requestFocus() } }
    LazyColumn(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)) {
        items(
            count = list.size,
            key = { i -> list[i].id },
            contentType = ScheduledListItemType(list),
        ) { i ->
            val r = list[i]
            var focused by remember { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A reminder with a null title shows an empty row.
                Text(
                    r.title ?: "",
                    color = if (focused) Color.Black else Color.White,
                    fontSize = 15.sp,
                    maxLines = 1,
                    modifier = Modifier
                        .weight(1f)
                        .then(if (i == 0) Modifier.focusRequester(first) else Modifier)
                        .onFocusChanged { focused = it.isFocused }
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (focused) Color.White else SysalinTheme.colors.backgroundElevated)
                        .clickable { onOpen(r) }
                        .padding(horizontal = 14.dp, vertical = 10.dp)
                )
                Spacer(Modifier.width(8.dp))
                GuideTab("Remover", false) { onRemove(r) }
            }
        }
    }
}

/**
 * A modal dialog that lists channel groups by preferred id, with row content and focus built from
 * groups, the focus requester and onPick. Dismissing goes through onDismiss.
 */
@Composable
fun ChannelPickerDialog(
    title: String, subtitle: String, groups: List<LiveChannelGroup>,
    onPick: (LiveChannelGroup) -> Unit, onDismiss: () -> Unit
) {
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        val focus = remember { FocusRequester() }
        LaunchedEffect(Unit, block = ChannelPickerFocusEffect(focus))
        Column(
            modifier = Modifier
                .width(520.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(SysalinTheme.colors.backgroundElevated)
                .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(22.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = GuideDim, fontSize = 13.sp)
            Spacer(Modifier.height(6.dp))
            // Height is 62dp per row up to six rows: two groups give 124dp, ten give 372dp and
            // scroll, and none gives 0dp.
            androidx.compose.foundation.lazy.LazyColumn(
                modifier = Modifier.height((minOf(groups.size, 6) * 62).dp),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)
            ) {
                val row = ChannelPickerItemContent(groups, focus, onPick)
                items(
                    count = groups.size,
                    key = ChannelPickerKeyLookup({ _, g -> (g as LiveChannelGroup).preferred.id }, groups),
                    contentType = ChannelPickerItemLookup(groups),
                ) { i -> row(this, i) }
            }
        }
    }
}

/** Simple OK info dialog with an initially-focused button. */
@Composable
fun LiveInfoDialog(title: String, message: String, onDismiss: () -> Unit) {
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        val focus = remember { FocusRequester() }
        LaunchedEffect(Unit) { focus.requestFocus() }
        Column(
            modifier = Modifier
                .width(480.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(SysalinTheme.colors.backgroundElevated)
                .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(22.dp))
                .padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(message, color = Color(0xCCFFFFFF), fontSize = 14.sp)
            // focused only switches the button's colours; OK and an outside dismiss both call
            // onDismiss.
            var focused by remember { mutableStateOf(false) }
            Text(
                "OK", color = if (focused) Color.Black else Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.focusRequester(focus).onFocusChanged { focused = it.isFocused }
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (focused) Color.White else GuideAccent)
                    .clickable(onClick = onDismiss).padding(horizontal = 32.dp, vertical = 9.dp)
            )
        }
    }
}

/**
 * Upper limit for windowStart past baseStart: 24 steps forward.
 */
private const val MAX_AHEAD = 86400L  // one day
private const val SLOT = 1800L        // 30-minute slots
private const val SPAN = 3 * 3600L    // 3-hour window
private const val STEP = 3600L        // window moves one hour at a time
/**
 * Read from the theme at each use, so it can only be read inside composables.
 */
private val GuideAccent: Color @Composable get() = SysalinTheme.colors.secondary
internal val GuideDim = Color(0x99FFFFFF)
/**
 * Times are formatted with the pt-BR locale in the device's default time zone, as it is at each call (a format made
 * once kept the zone of the app's start after the device's zone changed).
 */
private val guideHour get() = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
/**
 * Made fresh at each read like guideHour; the full weekday name is capitalized by the header.
 */
private val guideDay get() = SimpleDateFormat("EEEE, dd 'de' MMMM", Locale("pt", "BR"))

/**
 * Takes epoch seconds and turns them into milliseconds for Date.
 */
fun guideHhmm(seconds: Long): String = guideHour.format(Date(seconds * 1000))
