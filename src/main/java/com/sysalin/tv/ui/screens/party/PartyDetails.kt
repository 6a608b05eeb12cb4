/*
 * Composable pieces of a TV party screen: the party code, the member list with seat dots and
 * host-side removal, the leave and end actions, an invite dialog with a QR code, a shared confirm
 * dialog and the host toggles. Callers pass in an ActiveParty and callbacks; these functions never
 * change the party themselves and report each choice through a callback. The only state they keep
 * is local UI state, such as which dialog is open or which member is pending removal. Each dialog
 * clears its own flag before running the caller's callback, and on opening it moves focus to one
 * chosen button.
 */
package com.sysalin.tv.ui.screens.party

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Smartphone
import androidx.compose.material.icons.rounded.StopCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.core.qr.QrCodeGenerator
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.screens.player.formatPlaybackTime
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames
import com.sysalin.tv.ui.screens.settings.SettingsActionRow
import com.sysalin.tv.ui.screens.settings.SettingsDialogActionButton
import com.sysalin.tv.ui.screens.settings.SettingsDialogActionRow
import com.sysalin.tv.ui.screens.settings.SettingsNote
import com.sysalin.tv.ui.screens.settings.SettingsToggleRow
import com.sysalin.tv.ui.screens.settings.settingsRowBorder
import com.sysalin.tv.ui.screens.settings.settingsRowColors
import com.sysalin.tv.ui.screens.settings.settingsRowShape
import com.sysalin.tv.ui.theme.SysalinTheme

/** The party code with an animated label above its slots. */
@Composable
internal fun CodeSection(
    code: String,
    connected: Boolean,
    modifier: Modifier = Modifier,
    slotSize: Dp = 48.dp
) {
    // Stacks the animated label above the code slots with a small gap between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs)
    ) {
        // Keyed on connected, so each flip crossfades the label: the new one fades in over 200 ms
        // while the old one fades out over 150 ms. The label uses the secondary colour when
        // connected and the tertiary text colour otherwise.
        AnimatedContent(
            targetState = connected,
            transitionSpec = {
                fadeIn(animationSpec = tween(200)) togetherWith fadeOut(animationSpec = tween(150))
            },
            label = "partyCodeLabel"
        ) { isHighlighted ->
            Text(
                text = stringResource(R.string.party_code_label),
                style = MaterialTheme.typography.labelLarge,
                color = if (isHighlighted) SysalinTheme.colors.secondary else SysalinTheme.colors.textTertiary
            )
        }
        // Uses slotSize, which defaults to 48.dp; InviteDialog shows the same code with 52.dp
        // slots.
        CodeSlots(
            code = code,
            slotSize = slotSize
        )
    }
}

/**
 * Seat-count header, the member rows and an invite row while seats are open.
 * The host confirms before removing a member.
 */
@Composable
internal fun MembersSection(
    party: ActiveParty,
    backgroundColor: Color,
    onRemove: (PartyMember) -> Unit,
    modifier: Modifier = Modifier,
    localBehindMs: Long? = null
) {
    val isHost = party.isHost
    // Remembered with no key, so it holds only the ids present on first composition and never
    // updates; a member who joins later is missing from it, and that is what makes their row
    // animate in.
    val memberIds = remember { party.members.map { it.id }.toSet() }
    // The member waiting for removal confirmation; null means no confirm dialog is shown.
    var memberToRemove by remember { mutableStateOf<PartyMember?>(null) }
    // True while the invite dialog is open; set by the invite row and cleared by the dialog's
    // onClose.
    var inviteOpen by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        // Seats summary, with the occupancy dots.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = SysalinTheme.spacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fills the seats string with the current count and the cap, for example 3 members and
            // 4 seats.
            Text(
                text = stringResource(
                    R.string.party_seats,
                    party.members.size,
                    party.maxMembers
                ),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelLarge,
                color = SysalinTheme.colors.textTertiary
            )
            // Draws one dot per seat, with as many lit as there are members.
            SeatDots(filled = party.members.size, total = party.maxMembers)
        }

        // Members present on first composition start visible; later joins animate in.
        party.members.forEach { member ->
            key(member.id) {
                // Remembered inside key(member.id), so each member keeps its own state across
                // recompositions and reordering. It starts visible for members in the first
                // snapshot and hidden for newcomers, and setting targetState to true runs the
                // enter animation only for them. Example: a party opens with A and B and later C
                // joins; C starts hidden, fades in and expands, while A and B never animate.
                val visibleState = remember {
                    MutableTransitionState(member.id in memberIds).apply { targetState = true }
                }
                // The top-level overload, not the ColumnScope one.
                androidx.compose.animation.AnimatedVisibility(
                    visibleState = visibleState,
                    enter = fadeIn(animationSpec = tween(240)) +
                        expandVertically(animationSpec = tween(280))
                ) {
                    // Only the host gets a remove action, and never for their own row; a null
                    // onRemove makes MemberRow draw a plain, non-focusable row.
                    MemberRow(
                        party = party,
                        member = member,
                        backgroundColor = backgroundColor,
                        onRemove = if (isHost && member.id != party.memberId) {
                            { memberToRemove = member }
                        } else {
                            null
                        },
                        localBehindMs = localBehindMs
                    )
                }
            }
        }

        // The invite row shows only while members.size is below maxMembers; at 4 of 4 it is gone,
        // and it stays hidden if the count ever passes the cap.
        if (party.members.size < party.maxMembers) {
            PartyRow(onClick = { inviteOpen = true }) {
                Text(
                    text = stringResource(R.string.party_invite_title),
                    style = MaterialTheme.typography.bodyLarge,
                    color = SysalinTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    // Shown while a member is pending. Confirm clears the pending member first, then passes the
    // captured member to onRemove; dismiss only clears it, so nothing is removed.
    memberToRemove?.let { member ->
        ConfirmDialog(
            title = stringResource(R.string.party_remove_title, member.displayName),
            message = stringResource(R.string.party_remove_message),
            confirmLabel = stringResource(R.string.party_remove),
            onConfirm = {
                memberToRemove = null
                onRemove(member)
            },
            onDismiss = { memberToRemove = null }
        )
    }

    // Gets the party's code and invite link; closing the dialog resets inviteOpen.
    if (inviteOpen) {
        InviteDialog(
            code = party.code,
            inviteLink = party.inviteLink,
            onClose = { inviteOpen = false }
        )
    }
}

/** Leave / end actions, plus the phone chat hint. */
@Composable
internal fun PartyActions(
    party: ActiveParty,
    onLeave: () -> Unit,
    onEnd: () -> Unit
) {
    // Controls the end-party confirmation; leaving has no such step.
    var endOpen by remember { mutableStateOf(false) }
    Column {
        // Leave calls onLeave at once, with no confirm dialog.
        SettingsActionRow(
            title = stringResource(R.string.party_leave),
            subtitle = null,
            icon = Icons.AutoMirrored.Rounded.Logout,
            onClick = onLeave
        )
        // End is offered only to the host and only when someone else is present; a host who is
        // alone sees only Leave.
        if (party.isHost && party.members.size > 1) {
            SettingsActionRow(
                title = stringResource(R.string.party_end),
                subtitle = null,
                icon = Icons.Rounded.StopCircle,
                onClick = { endOpen = true }
            )
        }
        // The phone chat hint appears for every member, host or not.
        PartyHint(
            icon = Icons.Rounded.Smartphone,
            text = stringResource(R.string.party_phone_chat_note)
        )
    }
    // Confirm closes the dialog before calling onEnd; dismiss only closes it.
    if (endOpen) {
        ConfirmDialog(
            title = stringResource(R.string.party_end_title),
            message = stringResource(R.string.party_end_message),
            confirmLabel = stringResource(R.string.party_end),
            onConfirm = { endOpen = false; onEnd() },
            onDismiss = { endOpen = false }
        )
    }
}

/** The room invite: a QR code for the invite link beside the party code. */
@Composable
private fun InviteDialog(
    code: String,
    inviteLink: String,
    onClose: () -> Unit
) {
    val closeFocus = remember { FocusRequester() }
    // Rebuilt only when inviteLink changes. Any exception from the generator gives null, and the
    // dialog then shows the code without the QR image.
    val qrBitmap: Bitmap? = remember(inviteLink) {
        runCatching { QrCodeGenerator.generate(inviteLink, pixelSize = 420, 1) }.getOrNull()
    }
    // Runs once when the dialog enters composition and asks for focus on the Close button through
    // closeFocus.
    LaunchedEffect(Unit) {
        requestFocusAfterFrames(closeFocus)
    }
    // Wider than the default so the QR code and the code column fit side by side.
    SysalinDialog(
        onDismiss = onClose,
        title = stringResource(R.string.party_open_seat),
        width = 640.dp
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xl),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is skipped when QR generation failed, and the text column then fills the
            // row.
            qrBitmap?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = stringResource(R.string.party_invite_qr),
                    modifier = Modifier
                        .size(168.dp)
                        .clip(RoundedCornerShape(SysalinTheme.radii.md))
                )
            }
            // weight(1f) gives this column all the width the 168.dp QR image leaves over.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)
            ) {
                Text(
                    text = stringResource(R.string.party_invite_scan),
                    style = MaterialTheme.typography.titleMedium,
                    color = SysalinTheme.colors.textPrimary
                )
                // Shows the same code as CodeSection, with larger slots and a headline style for
                // reading across a room.
                CodeSlots(
                    code = code,
                    slotSize = 52.dp,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = stringResource(R.string.party_invite_share),
                    style = MaterialTheme.typography.bodySmall,
                    color = SysalinTheme.colors.textSecondary
                )
            }
        }
        SettingsDialogActionRow {
            // The focus requester goes on a wrapping Box, not on the button, and this Box is the
            // target of the initial focus request.
            Box(modifier = Modifier.focusRequester(closeFocus)) {
                SettingsDialogActionButton(
                    text = stringResource(R.string.action_close),
                    onClick = onClose,
                    primary = true
                )
            }
        }
    }
}

/** A confirm / cancel dialog with initial focus on the safe (cancel) action. */
@Composable
internal fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Attached to the cancel button below, so the dialog opens with Cancel focused.
    val cancelFocus = remember { FocusRequester() }
    // Runs once per appearance of the dialog; pressing select right away therefore cancels rather
    // than confirms.
    LaunchedEffect(Unit) {
        requestFocusAfterFrames(cancelFocus)
    }
    SysalinDialog(
        onDismiss = onDismiss,
        title = title,
        subtitle = message
    ) {
        SettingsDialogActionRow {
            Box(modifier = Modifier.focusRequester(cancelFocus)) {
                SettingsDialogActionButton(
                    text = stringResource(R.string.action_cancel),
                    onClick = onDismiss
                )
            }
            // The confirm button is styled as primary but is not focused at first; the user has to
            // move to it.
            SettingsDialogActionButton(
                text = confirmLabel,
                onClick = onConfirm,
                primary = true
            )
        }
    }
}

/**
 * Lays out one member row: avatar with presence, the name, a host label, and a status line that
 * animates when it changes. It adds a close icon and wraps the row in a focusable card only when
 * onRemove is given; otherwise it uses a plain Row with the same padding.
 */
@Composable
private fun MemberRow(
    party: ActiveParty,
    member: PartyMember,
    backgroundColor: Color,
    onRemove: (() -> Unit)?,
    localBehindMs: Long?
) {
    // A single content lambda serves both wrappers below, so focusable and read-only rows have the
    // same layout.
    val content: @Composable RowScope.() -> Unit = {
        PartyAvatar(
            member = member,
            size = 44.dp,
            presenceState = party.presenceState(member),
            surface = backgroundColor
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xxs)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)
            ) {
                // The local member's name gets the "you" suffix, for example "Sam (you)".
                val name = if (member.id == party.memberId) {
                    "${member.displayName} (${stringResource(R.string.party_you)})"
                } else {
                    member.displayName
                }
                // weight(1f, fill = false) lets a long name shrink and ellipsize so the host label
                // stays visible, without pushing that label to the far edge when the name is
                // short.
                Text(
                    text = name,
                    modifier = Modifier.weight(1f, fill = false),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge,
                    color = SysalinTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The host label follows hostMemberId, which can differ from the local member, so
                // it may appear on another member's row.
                if (member.id == party.hostMemberId) {
                    Text(
                        text = stringResource(R.string.party_host),
                        style = MaterialTheme.typography.labelMedium,
                        color = SysalinTheme.colors.secondary,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // How far behind party time the member is when known (the local
            // member uses the value passed in); otherwise their status.
            val behindMs =
                if (member.id == party.memberId) localBehindMs else party.behindMs(member)
            // Any non-null lag, zero included, shows the "behind" text with the formatted time.
            // Only a null lag falls back to the member's status string from statusRes.
            val status = if (behindMs != null) {
                stringResource(R.string.party_behind, formatPlaybackTime(behindMs))
            } else {
                stringResource(party.statusRes(member))
            }
            // A crossfade + micro-slide whenever the status text changes.
            AnimatedContent(
                targetState = status,
                transitionSpec = {
                    (fadeIn(animationSpec = tween(200)) +
                        slideInVertically(animationSpec = tween(240)) { it / 2 })
                        .togetherWith(
                            fadeOut(animationSpec = tween(120)) +
                                slideOutVertically(animationSpec = tween(160)) { -it / 2 }
                        )
                },
                label = "partyMemberStatus"
            ) { text ->
                Text(text = text)
            }
        }
        if (onRemove != null) {
            // Drawn only on removable rows, as the visible cue that selecting the row asks to
            // remove the member.
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = stringResource(R.string.party_remove),
                modifier = Modifier.size(20.dp),
                tint = SysalinTheme.colors.textTertiary
            )
        }
    }
    // A remove action picks the clickable card; a null action picks the plain Row.
    if (onRemove != null) {
        PartyRow(onClick = onRemove, content = content)
    } else {
        // Read-only rows skip the focus shell entirely — nothing to navigate to.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = SysalinTheme.spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

/**
 * Draws one pill per seat; the pills at index below filled use the secondary colour and the rest
 * use the border colour. Example: filled 2, total 4 gives two lit and two dim. filled at or above
 * total lights all of them, and total 0 draws nothing.
 */
@Composable
private fun SeatDots(filled: Int, total: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs)
    ) {
        // Each pill animates its own colour over 300 ms, so a join or a leave changes only the
        // pill that crosses the filled boundary.
        repeat(total) { index ->
            val color by animateColorAsState(
                targetValue = if (index < filled) {
                    SysalinTheme.colors.secondary
                } else {
                    SysalinTheme.colors.border
                },
                animationSpec = tween(300),
                label = "seatDot"
            )
            // CircleShape clips the 14×4 dp box into a pill with rounded ends.
            Box(
                modifier = Modifier
                    .size(width = 14.dp, height = 4.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

/** A small muted icon + text line under the dialog rows. */
@Composable
private fun PartyHint(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier
) {
    // The 18.dp horizontal padding matches the member rows, so the hint lines up with them.
    Row(
        modifier = modifier.padding(horizontal = 18.dp, vertical = SysalinTheme.spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative only: the null contentDescription leaves the text as the sole thing read out.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SysalinTheme.colors.textSecondary
        )
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = SysalinTheme.colors.textSecondary
        )
    }
}

/** A focusable settings-style card row hosting [content]. */
@Composable
private fun PartyRow(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Settings-row shape, colours and border make party rows look like settings rows. focusedScale
    // 1f keeps a focused row from growing.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = CardDefaults.shape(shape = settingsRowShape()),
        colors = settingsRowColors(),
        scale = CardDefaults.scale(focusedScale = 1f),
        border = settingsRowBorder()
    ) {
        // The same padding and spacing as the read-only Row in MemberRow, so focusable and plain
        // member rows line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = SysalinTheme.spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

/** A lock-icon hint carrying the host-only note. */
@Composable
internal fun HostOnlyNote(modifier: Modifier = Modifier) {
    // Reuses PartyHint with a lock icon and the host-only string.
    PartyHint(
        icon = Icons.Rounded.Lock,
        text = stringResource(R.string.party_host_only_note),
        modifier = modifier
    )
}

/**
 * Shows the host's two toggles. Neither keeps its own state: each displays the party's current
 * value and sends its negation to the caller, so the switch changes only once the caller updates
 * the party.
 */
@Composable
internal fun HostSettings(
    party: ActiveParty,
    onHostOnlyChange: (Boolean) -> Unit,
    onSharingChange: (Boolean) -> Unit,
    shareNote: String? = null
) {
    Column {
        SettingsToggleRow(
            title = stringResource(R.string.party_host_only_title),
            subtitle = stringResource(R.string.party_host_only_description),
            checked = party.hostOnly,
            onToggle = { onHostOnlyChange(!party.hostOnly) }
        )
        SettingsToggleRow(
            title = stringResource(R.string.party_share_title),
            subtitle = stringResource(R.string.party_share_description),
            checked = party.sharing,
            onToggle = { onSharingChange(!party.sharing) },
            isLast = true
        )
        // The share note appears only when sharing is on and the caller supplied a note; turning
        // sharing off hides it even if a note is passed.
        if (party.sharing && shareNote != null) {
            SettingsNote(text = shareNote)
        }
    }
}
