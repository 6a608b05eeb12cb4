/*
 * Renders the party entry of settings as a header plus one action row driven by live state. It
 * collects the party state and the canUse flag from the view model's party object and recomposes
 * when either changes. With no party it offers joining, or a sign-in notice when canUse is false.
 * With a party it shows the media title, seat count and formatted code. Both rows call the same
 * onOpen callback and take the same optional focus modifier.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.core.party.formatPartyCode
import com.sysalin.tv.ui.screens.settings.SettingsActionRow
import com.sysalin.tv.ui.screens.settings.SettingsDetailHeader
import com.sysalin.tv.ui.screens.settings.SettingsGroupCard
import com.sysalin.tv.ui.theme.SysalinTheme

@Composable
fun PartySettingsContent(
    onOpen: () -> Unit,
    requester: FocusRequester? = null,
    model: PartyViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED. The delegated values
    // are read again on each recomposition.
    val state by model.party.state.collectAsStateWithLifecycle()
    val canUse by model.party.canUse.collectAsStateWithLifecycle()
    val party = state.party
    // Without a requester the row gets a plain Modifier, so callers that don't manage focus can
    // pass nothing.
    val focusModifier = if (requester == null) Modifier else Modifier.focusRequester(requester)

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacedByMd),
    ) {
        SettingsDetailHeader(
            title = stringResource(R.string.party_title),
            subtitle = stringResource(R.string.party_settings_description),
        )

        SettingsGroupCard {
            if (party == null) {
                SettingsActionRow(
                    title = stringResource(R.string.party_join_title),
                    subtitle = stringResource(
                        if (canUse) {
                            R.string.party_join_description
                        } else {
                            R.string.party_sign_in_required
                        }
                    ),
                    onClick = onOpen,
                    modifier = focusModifier,
                    icon = Icons.Default.Groups,
                )
            } else {
                SettingsActionRow(
                    title = party.media.displayTitle(),
                    subtitle = stringResource(
                        R.string.party_seats,
                        party.members.size,
                        party.maxMembers,
                    ),
                    value = formatPartyCode(party.code),
                    onClick = onOpen,
                    modifier = focusModifier,
                    icon = Icons.Default.Groups,
                )
            }
        }
    }
}
