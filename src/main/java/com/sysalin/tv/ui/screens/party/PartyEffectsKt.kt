/*
 * Ties party feedback to this composable's lifetime: each ON_START of the host lifecycle asks the
 * repository to refresh availability, and while in composition every repository event becomes a
 * localized toast.
 */
package com.sysalin.tv.ui.screens.party

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.sysalin.tv.R
import com.sysalin.tv.core.party.PartyEvent
import com.sysalin.tv.core.party.PartyRepository

@Composable
fun PartyEffects(repository: PartyRepository) {
    val context = LocalContext.current

    // Fires on every ON_START, so returning to the screen refreshes availability again, not only
    // the first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        repository.refreshAvailability()
    }

    // Shows a short toast for every party event.
    LaunchedEffect(repository, context) {
        // Collection restarts if repository or context changes and is cancelled when PartyEffects
        // leaves composition.
        repository.events.collect { event ->
            val message = when (event) {
                is PartyEvent.MemberJoined -> context.getString(R.string.party_member_joined, event.name)
                is PartyEvent.MemberLeft -> context.getString(R.string.party_member_left, event.name)
                // No else branch, so this when must cover every PartyEvent type to compile.
                PartyEvent.Removed -> context.getString(R.string.party_removed)
                PartyEvent.Ended -> context.getString(R.string.party_ended)
                is PartyEvent.MediaChanged -> context.getString(R.string.party_media_changed, event.media.title)
                is PartyEvent.ControlChanged -> {
                    context.getString(
                        if (event.hostOnly) {
                            R.string.party_control_host_only
                        } else {
                            R.string.party_control_everyone
                        }
                    )
                }
            }
            // Collect handles one event at a time, so toasts are issued in arrival order.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
