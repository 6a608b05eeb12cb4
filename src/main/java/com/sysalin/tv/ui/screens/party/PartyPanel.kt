/*
 * Renders a fixed-width side panel for a watch party, plus a floating status pill that shows
 * member avatars and a short message. PartyPanel switches between StartContent when state.party is
 * null and PartyContent when a party exists. PartyContent puts the code section above
 * PartyDetailsList, which stacks a catch-up banner, a media-mismatch prompt, members, host
 * settings, a host-only note and the leave or end actions. Every action is passed up through
 * callbacks. The only local state is a switch-confirmation flag and the last seen catch-up time,
 * and each branch requests initial focus a few frames after it appears.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.core.party.PartyProfile
import com.sysalin.tv.core.party.PartyUiState
import com.sysalin.tv.ui.screens.player.formatPlaybackTime
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames
import com.sysalin.tv.ui.screens.player.DialogButton
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Lays out an active party. The code section has its natural height and the details list takes the
 * rest of the panel.
 */
@Composable
private fun PartyContent(
    party: ActiveParty,
    media: PartyMedia,
    sharingAvailable: Boolean,
    catchUpPosition: Long?,
    onCatchUp: () -> Unit,
    onSwitchParty: () -> Unit,
    onWatchWithParty: () -> Unit,
    onLeave: () -> Unit,
    onEnd: () -> Unit,
    onRemove: (PartyMember) -> Unit,
    onHostOnlyChange: (Boolean) -> Unit,
    onSharingChange: (Boolean) -> Unit,
) {
    val firstFocus = remember { FocusRequester() }
    // Keyed on Unit, this runs only when PartyContent enters composition. PartyPanel's
    // AnimatedContent reuses this content while the party stays non-null, so later party updates
    // do not request focus again.
    LaunchedEffect(Unit) { firstFocus.requestFocusAfterFrames() }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        CodeSection(code = party.code, connected = party.connected)
        Spacer(modifier = Modifier.height(SysalinTheme.spacing.sidePanel.inner))
        // weight(1f) gives the scrolling list a bounded height under the code section. Attaching
        // firstFocus here ties the initial focus request to the list rather than to CodeSection.
        PartyDetailsList(
            party = party,
            media = media,
            sharingAvailable = sharingAvailable,
            catchUpPosition = catchUpPosition,
            onCatchUp = onCatchUp,
            onSwitchParty = onSwitchParty,
            onWatchWithParty = onWatchWithParty,
            onLeave = onLeave,
            onEnd = onEnd,
            onRemove = onRemove,
            onHostOnlyChange = onHostOnlyChange,
            onSharingChange = onSharingChange,
            modifier = Modifier
                .weight(1f)
                .focusRequester(firstFocus),
        )
    }
}

/**
 * Builds the scrollable body of an active party in a fixed top-to-bottom order. Sections that come
 * and go use the same fade-and-resize animation, so the items below them slide smoothly instead of
 * jumping.
 */
@Composable
private fun PartyDetailsList(
    party: ActiveParty,
    media: PartyMedia,
    sharingAvailable: Boolean,
    catchUpPosition: Long?,
    onCatchUp: () -> Unit,
    onSwitchParty: () -> Unit,
    onWatchWithParty: () -> Unit,
    onLeave: () -> Unit,
    onEnd: () -> Unit,
    onRemove: (PartyMember) -> Unit,
    onHostOnlyChange: (Boolean) -> Unit,
    onSharingChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = SysalinTheme.spacing
    // This flag is remembered without saving, so it resets to false if this composable leaves
    // composition, such as when the party ends.
    var showSwitchConfirm by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = spacing.xl),
        verticalArrangement = Arrangement.spacedBy(spacing.sidePanel.inner),
        horizontalAlignment = Alignment.Start,
    ) {
        // Hold the last known sync time so the banner still has the text while it animates out.
        val catchUpTime = remember { mutableStateOf(0L) }
        // This is assigned during composition and only when the position is non-null. For example,
        // 90000 followed by null leaves 90000 in place for the exit animation. The initial 0 is
        // never displayed, because the banner is visible only in a composition that has just
        // stored a real value.
        catchUpPosition?.let { catchUpTime.value = it }
        // Shown while a catch-up position is available.
        AnimatedVisibility(
            visible = catchUpPosition != null,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.party_behind_title, formatPlaybackTime(catchUpTime.value)),
                    style = LocalTypography.current.bodyLarge,
                    color = SysalinTheme.colors.textPrimary,
                )
                // The panel does not clear the banner itself. It hides only after the caller
                // passes a null catchUpPosition.
                DialogButton(
                    text = stringResource(R.string.party_catch_up),
                    onClick = onCatchUp,
                    filled = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // Prompts only while party playback differs from this launcher's current item.
        AnimatedVisibility(
            visible = media.key != party.media.key,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
                horizontalAlignment = Alignment.Start,
            ) {
                // This names the party's media, not the local media; the local title appears only
                // on the host's switch button.
                Text(
                    text = stringResource(R.string.party_now_watching, party.media.displayTitle()),
                    style = LocalTypography.current.bodyLarge,
                    color = SysalinTheme.colors.textPrimary,
                )
                DialogButton(
                    text = stringResource(R.string.party_watch_with_party),
                    onClick = onWatchWithParty,
                    filled = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Only the host may move the party to the local media. The button opens the
                // confirmation dialog instead of calling onSwitchParty directly.
                if (party.isHost) {
                    DialogButton(
                        text = stringResource(R.string.party_switch, media.displayTitle()),
                        onClick = { showSwitchConfirm = true },
                        filled = false,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        // The raw catch-up value is passed on, so MembersSection receives null whenever this
        // device is not behind.
        MembersSection(
            party = party,
            backgroundColor = SysalinTheme.colors.backgroundElevated,
            onRemove = onRemove,
            localBehindMs = catchUpPosition,
        )
        if (party.isHost) {
            // takeIf turns the note into null when sharing is available, so the string reaches
            // HostSettings only in the unavailable case.
            HostSettings(
                party = party,
                onHostOnlyChange = onHostOnlyChange,
                onSharingChange = onSharingChange,
                shareNote = stringResource(R.string.party_share_unavailable).takeIf { !sharingAvailable },
            )
        }
        // Guests see this note only when the host has restricted control. The host sees the toggle
        // in HostSettings instead.
        AnimatedVisibility(
            visible = !party.isHost && party.hostOnly,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            PartyNote(stringResource(R.string.party_host_only_note))
        }
        PartyActions(party = party, onLeave = onLeave, onEnd = onEnd)
    }
    // Composed after the scrolling Column, so the dialog is not part of the scrolled content.
    // Confirm clears the flag before calling onSwitchParty, and dismiss only clears it.
    if (showSwitchConfirm) {
        ConfirmDialog(
            title = stringResource(R.string.party_switch_title),
            message = stringResource(R.string.party_switch_message, media.displayTitle()),
            confirmLabel = stringResource(R.string.party_switch_confirm),
            onConfirm = {
                showSwitchConfirm = false
                onSwitchParty()
            },
            onDismiss = { showSwitchConfirm = false },
        )
    }
}

/**
 * Entry point for the party side panel. It is 520dp wide at full height, and only the start-side
 * corners are rounded. Every action goes to the caller, and the panel decides only which of the
 * two branches to show.
 */
@Composable
fun PartyPanel(
    state: PartyUiState,
    profile: PartyProfile,
    playerMedia: PartyMedia,
    available: Boolean,
    signedIn: Boolean,
    sharingAvailable: Boolean,
    onStart: () -> Unit,
    onSwitchParty: () -> Unit,
    onWatchWithParty: () -> Unit,
    onLeave: () -> Unit,
    onEnd: () -> Unit,
    onRemove: (PartyMember) -> Unit,
    onHostOnlyChange: (Boolean) -> Unit,
    onSharingChange: (Boolean) -> Unit,
    catchUpPosition: Long?,
    onCatchUp: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = SysalinTheme.colors
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(520.dp)
            .clip(RoundedCornerShape(topStart = SysalinTheme.spacing.lg, bottomStart = SysalinTheme.spacing.lg))
            .background(colors.backgroundElevated),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(SysalinTheme.spacing.xl),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.party_title),
                    style = LocalTypography.current.headlineSmall,
                    color = colors.textPrimary,
                )
                DialogButton(text = stringResource(R.string.action_close), onClick = onClose, filled = false)
            }
            Spacer(modifier = Modifier.height(SysalinTheme.spacing.lg))
            // contentKey compares only whether a party exists. The crossfade (220ms in, 150ms out)
            // therefore runs when a party starts or ends. Changes inside an active party recompose
            // the same content without a transition.
            AnimatedContent(
                targetState = state.party,
                transitionSpec = { fadeIn(tween(220)) togetherWith fadeOut(tween(150)) },
                label = "partyPanelContent",
                modifier = Modifier.fillMaxSize(),
                contentKey = { it != null },
            ) { party ->
                if (party == null) {
                    // state.busy is forwarded so the start button is disabled while a start is in
                    // progress.
                    StartContent(
                        profile = profile,
                        busy = state.busy,
                        available = available,
                        signedIn = signedIn,
                        onStart = onStart,
                    )
                } else {
                    PartyContent(
                        party = party,
                        media = playerMedia,
                        sharingAvailable = sharingAvailable,
                        catchUpPosition = catchUpPosition,
                        onCatchUp = onCatchUp,
                        onSwitchParty = onSwitchParty,
                        onWatchWithParty = onWatchWithParty,
                        onLeave = onLeave,
                        onEnd = onEnd,
                        onRemove = onRemove,
                        onHostOnlyChange = onHostOnlyChange,
                        onSharingChange = onSharingChange,
                    )
                }
            }
        }
    }
}

/**
 * Overlay pill that fades in or out as a whole according to visible. While it is shown, its
 * content changes size and message smoothly.
 */
@Composable
fun PartyStatusPill(
    visible: Boolean,
    members: List<PartyMember>,
    message: String?,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = modifier,
    ) {
        val pillShape = RoundedCornerShape(SysalinTheme.radii.full)
        // The end padding grows from 6dp to 16dp when there is a message, giving the text room at
        // the right edge. animateContentSize smooths the width change when the message appears or
        // disappears.
        Row(
            modifier = Modifier
                .clip(pillShape)
                .background(Color.Black.copy(alpha = 0.6f))
                .animateContentSize()
                .padding(start = 6.dp, top = 6.dp, end = if (message != null) 16.dp else 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The avatar surface uses the same 60% black as the pill background so the stacked
            // avatars blend into it.
            AvatarStack(
                members = members,
                size = 30.dp,
                surface = Color.Black.copy(alpha = 0.6f),
            )
            // A new message rises in from half its height below, and the old one leaves upward by
            // half its height. A null message composes nothing, so the pill shrinks back to just
            // the avatars.
            AnimatedContent(
                targetState = message,
                transitionSpec = {
                    (fadeIn(tween(200)) + slideInVertically(tween(240)) { it / 2 }) togetherWith
                        (fadeOut(tween(120)) + slideOutVertically(tween(160)) { -it / 2 })
                },
                label = "partyStatusMessage",
            ) { text ->
                if (text != null) {
                    Text(
                        text = text,
                        style = SysalinTheme.typography.labelSmall,
                        color = Color.White,
                    )
                }
            }
        }
    }
}

/**
 * Pre-party screen. It shows a hero image, a title and a description, then either the reason a
 * party cannot start or the start button.
 */
@Composable
private fun StartContent(
    profile: PartyProfile,
    busy: Boolean,
    available: Boolean,
    signedIn: Boolean,
    onStart: () -> Unit,
) {
    val firstFocus = remember { FocusRequester() }
    val canStart = available && signedIn
    // Keyed on canStart, so focus is requested again when availability or sign-in later becomes
    // true. The request is skipped while false because firstFocus is attached only to the start
    // button, which is not composed then.
    LaunchedEffect(canStart) {
        if (canStart) firstFocus.requestFocusAfterFrames()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = SysalinTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        SeatsHero(
            profile = profile,
            size = 56.dp,
            surface = SysalinTheme.colors.backgroundElevated,
            modifier = Modifier.padding(bottom = SysalinTheme.spacing.sm),
        )
        Text(
            text = stringResource(R.string.party_start_title),
            style = LocalTypography.current.headlineSmall,
            color = SysalinTheme.colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = stringResource(R.string.party_start_description),
            style = LocalTypography.current.bodyMedium,
            color = SysalinTheme.colors.textSecondary,
        )
        // Availability is checked before sign-in. With available=false and signedIn=false, only
        // the unavailable note is shown.
        when {
            !available -> PartyNote(stringResource(R.string.party_unavailable))
            !signedIn -> PartyNote(stringResource(R.string.party_sign_in_required))
            else -> DialogButton(
                text = stringResource(R.string.party_start_action),
                onClick = onStart,
                filled = true,
                enabled = !busy,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SysalinTheme.spacing.sm)
                    .focusRequester(firstFocus),
            )
        }
        // Shown in every branch, below the note or the start button.
        ExperimentalNote()
    }
}
