/*
 * Helpers and composables for the party screens. They turn a member's reported presence into a dot
 * state, a status string and a behind-by value, and they format media titles, episode labels and
 * error messages. They also draw avatars with an optional presence dot, a stack of overlapping
 * avatars with a "+N" overflow chip, and dashed open-seat placeholders. The presence helpers all
 * look up a member through presenceOf, so an unreported local member reads as present while an
 * unreported remote member reads as offline.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.core.party.PartyMemberStatus
import com.sysalin.tv.core.party.PartyPresence
import com.sysalin.tv.core.party.PartyProfile
import com.sysalin.tv.ui.components.ProfileAvatarCircle
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay

@Composable
internal fun ExperimentalNote() {
    Text(
        text = stringResource(R.string.party_experimental),
        style = MaterialTheme.typography.bodySmall,
        color = SysalinTheme.colors.textTertiary,
    )
}

@Composable
internal fun PartyNote(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,
        color = SysalinTheme.colors.textTertiary,
        modifier = modifier,
    )
}

@Composable
internal fun SeatsHero(
    profile: PartyProfile,
    size: Dp,
    surface: Color,
    modifier: Modifier = Modifier,
) {
    // Each seat is shifted by 72% of the avatar size, so the circles overlap. For example, size
    // 40dp gives a step of 28.8dp and a total width of 40 + 57.6 = 97.6dp.
    val step = size * 0.72f
    Box(modifier = modifier.width(size + step * 2), contentAlignment = Alignment.TopStart) {
        // The farthest seat is composed first so that the nearer seat draws over it. The avatar
        // gets zIndex 1 to stay above both seats, and its surface-coloured border cuts it visually
        // from the dashed circles behind it.
        OpenSeat(size, Modifier.offset(x = step * 2))
        OpenSeat(size, Modifier.offset(x = step))
        PartyAvatar(
            name = profile.name,
            imageUrl = profile.imageUrl,
            avatarColor = profile.color,
            size = size,
            modifier = Modifier.zIndex(1f).border(SysalinTheme.strokes.heavy, surface, CircleShape),
        )
    }
}

@Composable
internal fun OpenSeat(size: Dp, modifier: Modifier = Modifier) {
    val tertiary = SysalinTheme.colors.textTertiary
    Box(
        modifier =
            modifier
                .size(size)
                .drawBehind {
                    // The radius is inset by 1dp because the stroke straddles the radius, and the
                    // inset pulls the stroke in from the box edge.
                    val radius = this.size.minDimension / 2f - 1.dp.toPx()
                    drawCircle(
                        color = tertiary,
                        radius = radius,
                        style =
                            Stroke(
                                width = SysalinTheme.strokes.thin.toPx(),
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 4.dp.toPx())),
                            ),
                    )
                },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Rounded.Add,
            contentDescription = null,
            tint = SysalinTheme.colors.textSecondary,
            modifier = Modifier.size(size * 0.42f),
        )
    }
}

/**
 * A member with no presence is Offline. A member whose presence names a different media key is
 * Away, whatever the status. On the current media, Ready shows as Watching, Loading and Buffering
 * show as Busy, and Behind and Browsing show as Away.
 */
internal fun ActiveParty.presenceState(member: PartyMember): PartyPresenceState {
    val presence = presenceOf(member) ?: return PartyPresenceState.Offline
    if (presence.mediaKey != media.key) return PartyPresenceState.Away
    return when (presence.status) {
        PartyMemberStatus.Ready -> PartyPresenceState.Watching
        PartyMemberStatus.Loading, PartyMemberStatus.Buffering -> PartyPresenceState.Busy
        PartyMemberStatus.Behind, PartyMemberStatus.Browsing -> PartyPresenceState.Away
    }
}

/**
 * This text mapping differs from presenceState. A Behind member on the current media reads as
 * ready here but is Away in the dot. Browsing reads as choosing whether or not the media key
 * matches. Any other status on other media reads as elsewhere.
 */
internal fun ActiveParty.statusRes(member: PartyMember): Int {
    val presence = presenceOf(member) ?: return R.string.party_status_offline
    if (presence.mediaKey != media.key) {
        return if (presence.status == PartyMemberStatus.Browsing) {
            R.string.party_status_choosing
        } else {
            R.string.party_status_elsewhere
        }
    }
    return when (presence.status) {
        PartyMemberStatus.Ready, PartyMemberStatus.Behind -> R.string.party_status_ready
        PartyMemberStatus.Loading -> R.string.party_status_loading
        PartyMemberStatus.Buffering -> R.string.party_status_buffering
        PartyMemberStatus.Browsing -> R.string.party_status_choosing
    }
}

/**
 * The result is null unless the member is Behind on the current media, so null means "not behind".
 * When a Behind presence carries no behindMs value, the result is 0 rather than null.
 */
internal fun ActiveParty.behindMs(member: PartyMember): Long? =
    presenceOf(member)
        ?.takeIf { it.status == PartyMemberStatus.Behind && it.mediaKey == media.key }
        ?.let { it.behindMs ?: 0L }

/**
 * The marker is added only when both season and episode are present. For example, title "Show"
 * with season 1 and episode 2 gives "Show · " followed by the formatted marker, and a blank title
 * gives the marker alone.
 */
@Composable
internal fun PartyMedia.displayTitle(): String {
    // The properties are copied to locals so the null checks below smart-cast them to non-null
    // values.
    val season = season
    val episode = episode
    if (season == null || episode == null) return title
    val marker = stringResource(R.string.party_episode_format, season, episode)
    return if (title.isNotBlank()) "$title · $marker" else marker
}

/**
 * The result is null if either season or episode is missing. The episode title is appended after
 * the marker only when it is non-null and not blank.
 */
@Composable
internal fun PartyMedia.episodeLabel(): String? {
    val season = season ?: return null
    val episode = episode ?: return null
    val marker = stringResource(R.string.party_episode_format, season, episode)
    return if (episodeTitle.isNullOrBlank()) marker else "$marker · $episodeTitle"
}

/**
 * The when has no else branch, so the compiler requires every PartyError case to be listed here.
 * Adding a new case fails the build until it gets a message.
 */
internal val PartyError.messageRes: Int
    get() =
        when (this) {
            PartyError.NotFound -> R.string.party_error_not_found
            PartyError.Full -> R.string.party_error_full
            PartyError.Removed -> R.string.party_error_removed
            PartyError.Ended -> R.string.party_error_ended
            PartyError.RateLimited -> R.string.party_error_rate_limited
            PartyError.SignInRequired -> R.string.party_sign_in_required
            PartyError.Unavailable -> R.string.party_unavailable
            PartyError.Network -> R.string.party_error_network
        }

/**
 * This overload unpacks a PartyMember into the name, image and colour form below.
 */
@Composable
internal fun PartyAvatar(
    member: PartyMember,
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
    presenceState: PartyPresenceState? = null,
    surface: Color = SysalinTheme.colors.background,
) {
    PartyAvatar(
        name = member.displayName,
        imageUrl = member.avatarUrl,
        avatarColor = member.avatarColor,
        modifier = modifier,
        size = size,
        presenceState = presenceState,
        surface = surface,
    )
}

@Composable
internal fun PartyAvatar(
    name: String,
    imageUrl: String?,
    avatarColor: String?,
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
    presenceState: PartyPresenceState? = null,
    surface: Color = SysalinTheme.colors.background,
) {
    // A null avatar colour is passed on as an empty string. The presence dot sits at the
    // bottom-end corner at 30% of the avatar size, so a 44dp avatar gets a 13.2dp dot.
    Box(modifier = modifier.size(size), contentAlignment = Alignment.TopStart) {
        ProfileAvatarCircle(
            name = name,
            avatarColorHex = avatarColor.orEmpty(),
            imageUrl = imageUrl,
            size = size,
        )
        if (presenceState != null) {
            PresenceDot(
                state = presenceState,
                surface = surface,
                modifier = Modifier.align(Alignment.BottomEnd).size(size * 0.3f),
            )
        }
    }
}

@Composable
private fun PresenceDot(
    state: PartyPresenceState,
    surface: Color,
    modifier: Modifier = Modifier,
) {
    // The dot is built in layers: an expanding ring for Busy only, a solid surface-coloured disk,
    // and an inner dot covering 62% of the box.
    val shape = CircleShape
    val green = SysalinTheme.colors.secondary
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (state == PartyPresenceState.Busy) {
            // The ring value runs from 0 to 1 over 1100ms and then restarts. This scales the ring
            // from 1x to 2x while its alpha falls from 1 to 0, so it reads as an expanding, fading
            // ripple.
            val pulse = rememberInfiniteTransition(label = "presence")
            val ring by pulse.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(tween(1100), RepeatMode.Restart),
                label = "presencePulse",
            )
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            scaleX = 1f + ring
                            scaleY = 1f + ring
                            alpha = 1f - ring
                        }
                        .clip(shape)
                        .background(green),
            )
        }
        // This disk is drawn over the ring's centre in the surface colour, so only the ring's
        // outer part stays visible and the dot stands apart from the avatar under it.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(surface),
        )
        Box(
            modifier =
                Modifier
                    .fillMaxSize(0.62f)
                    .clip(shape)
                    .then(
                        when (state) {
                            PartyPresenceState.Watching, PartyPresenceState.Busy -> Modifier.background(green)
                            PartyPresenceState.Away -> Modifier.background(SysalinTheme.colors.textTertiary)
                            // Offline gets an outline instead of a fill, so it reads as a hollow
                            // dot.
                            PartyPresenceState.Offline -> Modifier.border(
                                SysalinTheme.strokes.thin,
                                SysalinTheme.colors.textTertiary,
                                shape,
                            )
                        },
                    ),
        )
    }
}

@Composable
internal fun AvatarStack(
    members: List<PartyMember>,
    size: Dp,
    modifier: Modifier = Modifier,
    surface: Color = SysalinTheme.colors.background,
    animate: Boolean = false,
) {
    // At most three avatars are shown. For example, five members give shown = 3, extra = 2 and
    // slots = 4, so the width is size + 3 × step.
    val shown = members.take(3)
    val extra = members.size - shown.size
    val slots = shown.size + if (extra > 0) 1 else 0
    val step = size * 0.7f
    // With an empty list, slots is 0, and the coercion keeps the width at size instead of
    // shrinking it by one step.
    Box(modifier = modifier.width(size + step * (slots - 1).coerceAtLeast(0))) {
        shown.forEachIndexed { index, member ->
            key(member.id) {
                StackSlot(index, slots, step, surface, animate) {
                    PartyAvatar(member, size = size)
                }
            }
        }
        if (extra > 0) {
            // The overflow chip takes the slot after the last avatar, so it is offset furthest and
            // drawn lowest.
            StackSlot(shown.size, slots, step, surface, animate) {
                Box(
                    modifier =
                        Modifier
                            .size(size)
                            .clip(CircleShape)
                            .background(SysalinTheme.colors.backgroundCard),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "+$extra",
                        color = SysalinTheme.colors.textPrimary,
                        fontSize = (size.value * 0.36f).sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

@Composable
private fun StackSlot(
    index: Int,
    slots: Int,
    step: Dp,
    surface: Color,
    animate: Boolean,
    content: @Composable () -> Unit,
) {
    // The scale is remembered, so it starts at 0 only when the slot first enters composition with
    // animate on. Otherwise the slot shows at full size.
    val scale = remember { Animatable(if (animate) 0f else 1f) }
    if (animate) {
        // The Unit key runs the effect once per slot entry. Slots are staggered by 90ms each, so
        // the third slot (index 2) waits 180ms.
        LaunchedEffect(Unit) {
            delay(index * 90L)
            // A damping ratio of 0.5 lets the scale overshoot 1 and settle back, which gives each
            // avatar a bounce.
            scale.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 200f))
        }
    }
    Box(
        modifier =
            Modifier
                .offset(x = step * index)
                .zIndex((slots - index).toFloat())
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .border(SysalinTheme.strokes.medium, surface, CircleShape),
        content = { content() },
    )
}

@Composable
internal fun PulsingDot() {
    val pulse = rememberInfiniteTransition(label = "pulsingDot")
    // The alpha fades from 1 to 0.25 over 700ms and then back again, and the cycle repeats.
    val alpha by pulse.animateFloat(
        initialValue = 1f,
        targetValue = 0.25f,
        animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
        label = "pulsingDotAlpha",
    )
    Box(
        modifier =
            Modifier
                .size(8.dp)
                .alpha(alpha)
                .clip(CircleShape)
                .background(SysalinTheme.colors.secondary),
    )
}

// The local member counts as present even before any presence has been reported.
private fun ActiveParty.presenceOf(member: PartyMember): PartyPresence? =
    presence[member.id] ?: when (member.id) {
        // A map entry always takes priority. Any other member with no entry yields null, which
        // presenceState and statusRes treat as offline and behindMs treats as not behind.
        memberId -> PartyPresence(member.id)
        else -> null
    }
