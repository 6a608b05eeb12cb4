package com.sysalin.tv.ui.screens.iptv

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.LiveReminder
import com.sysalin.tv.core.iptv.LiveReminders
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/**
 * Dispara lembretes de "começa agora". Verifica a cada 15s o próximo
 * lembrete devido, avisa e abre o canal (ou um seletor dos canais que
 * o transmitem).
 */
@Composable
fun LiveReminderHost(
    repository: XtreamRepository,
    isActive: Boolean,
    onOpenChannel: (streamId: String, groupId: String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val opener = remember { MatchChannelOpener() }
    val fired = remember { mutableStateOf<LiveReminder?>(null) }
    val activeNow = rememberUpdatedState(isActive)

    // Enquanto nenhum lembrete está pendente, procura o primeiro que
    // começa em até 5s e ainda não terminou.
    LaunchedEffect(Unit) {
        // Loads the stored reminders before the first check, so that check does not run on an
        // unloaded list.
        LiveReminders.load(context)
        while (true) {
            // Only searches while no reminder is being handled, so a pending one is never replaced
            // midway, and not while a player shows (isActive false): the reminder waits until it closes.
            if (fired.value == null && activeNow.value) {
                val now = System.currentTimeMillis()
                // One whose programme ended while it waited (a player showed) is dropped, as the start drops it: it
                // stayed listed as scheduled until the app was opened again.
                LiveReminders.items.value.filter { it.endMillis <= now }.forEach { LiveReminders.remove(context, it.id) }
                // Takes the first match in list order, not the earliest start. With now =
                // 10:00:00, a reminder starting 10:00:04 and ending 11:00 qualifies.
                fired.value = LiveReminders.items.value.firstOrNull { reminder ->
                    reminder.startMillis <= now + 5_000 && reminder.endMillis > now
                }
            }
            delay(15_000)
        }
    }

    // Composed on every pass so the channel picker can show whenever open is called.
    opener.Dialogs(onOpenChannel)

    val due = fired.value
    if (due != null) {
        // Keyed on the reminder id, so this runs once per fired reminder and is not restarted by
        // recomposition.
        LaunchedEffect(due.id) {
            // Found while the app was in the background (its screen not updated until the user is back), a reminder
            // whose programme has ended since is only dropped.
            val single = due.channelId
            // A channel parental control hides since the reminder was set is not opened (the lists leave it out).
            val hidden = single != null && runCatching { repository.isAdultContent(single, due.subtitle) }
                .getOrElse { if (it is CancellationException) throw it else false }
            if (due.endMillis > System.currentTimeMillis() && !hidden) {
                Toast.makeText(context, "Começou: ${due.title}", Toast.LENGTH_LONG).show()
                if (single != null) {
                    // The live player names a channel its category no longer lists by the item known: the reminder's (it told none).
                    if (repository.cachedItem(single) == null) repository.rememberItem(IptvItem(single, due.subtitle, due.logo, null, null, emptySet()))
                    // Without a category, the channel opens under the "__todos__" group.
                    onOpenChannel(single, due.categoryId ?: "__todos__")
                } else {
                    opener.open(repository, due.title, due.channelNames.joinToString(" • "), onOpenChannel)
                }
            }
            // Removed once handled, so a later poll cannot pick it again; a lookup cut off (the activity recreated)
            // leaves it for the next host's poll.
            LiveReminders.remove(context, due.id)
            // Clearing the slot lets the polling loop take the next due reminder, at most 15s
            // later.
            fired.value = null
        }
    }
}

/** Botão de texto que se destaca ao receber foco. */
@Composable
private fun ReminderButton(
    text: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val focused = remember { androidx.compose.runtime.mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier
            .onFocusChanged { focused.value = it.isFocused }
            .clip(RoundedCornerShape(22.dp))
            .background(
                when {
                    // Focus takes precedence over highlighted, so the focused button is always
                    // white with black text.
                    focused.value -> Color.White
                    highlighted -> SysalinTheme.colors.secondary
                    else -> Color(0x22FFFFFF)
                },
                RectangleShape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp, vertical = 10.dp),
        color = if (focused.value) Color.Black else Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )
}
