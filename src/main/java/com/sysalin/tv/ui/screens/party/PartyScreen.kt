/*
 * Builds the TV watch-party screen, which switches between entering a party code, a short "joined"
 * confirmation and managing the active party. PartyScreen reads the repository's party state and
 * keeps local flags that pick the mode. JoinContent takes a code from the keypad, looks up a
 * preview once the code is valid, and submits the join. A successful join hands the party back
 * through onJoined, which shows JoinedContent for 1.6 s before calling onWatch. PartyContent sends
 * leave, end, member-removal and host-setting actions straight to the repository, and reject shows
 * a failed lookup or join by setting an error and shaking the code slots.
 */
package com.sysalin.tv.ui.screens.party

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.core.party.ActiveParty
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyPreview
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.party.isValidPartyCode
import com.sysalin.tv.core.party.normalizePartyCode
import com.sysalin.tv.core.party.partyErrorOf
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames
import com.sysalin.tv.ui.screens.settings.SettingsActionRow
import com.sysalin.tv.ui.screens.settings.SettingsDetailHeader
import com.sysalin.tv.ui.screens.settings.SettingsGroupCard
import com.sysalin.tv.ui.screens.settings.SettingsStandaloneScaffold
import com.sysalin.tv.ui.screens.settings.SettingsVerticalScrollIndicators
import com.sysalin.tv.ui.screens.settings.settingsHeaderInset
import com.sysalin.tv.ui.theme.SysalinMotion
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The mode is derived again on every recomposition. With no active party, the Join mode shows.
 * With an active party and a valid startCode for a different party, Join mode also shows, so a new
 * code can be entered. After a join, Joined shows until the LaunchedEffect clears it. The screen
 * then falls to Party if the repository state holds a party, or back to Join otherwise.
 */
@Composable
fun PartyScreen(
    initialCode: String,
    onBackPress: () -> Unit,
    onWatch: (PartyMedia) -> Unit,
    viewModel: PartyViewModel = hiltViewModel()
) {
    // Back is always handed to onBackPress, whatever the mode, so Join, Joined and Party have no
    // back steps of their own.
    BackHandler { onBackPress() }
    val party = viewModel.party
    PartyEffects(party)
    val partyState by party.state.collectAsStateWithLifecycle()
    val active = partyState.party

    // The incoming code is kept once; a code for the party already active is ignored.
    var startCode by remember {
        // Because this is remembered, later changes to initialCode or to the active party do not
        // recompute it. If initialCode is invalid, or its normalized form equals active?.code,
        // takeIf yields null and orEmpty turns that into an empty start code.
        mutableStateOf(
            initialCode.takeIf { isValidPartyCode(it) && normalizePartyCode(it) != active?.code }.orEmpty()
        )
    }

    // Holds a snapshot of the party just joined, and is non-null only during the confirmation
    // window.
    var joined by remember { mutableStateOf<ActiveParty?>(null) }
    // This flag forces Join mode even while a party is active. It starts true when there is no
    // party or a new code is pending, and onJoined sets it to false.
    var join by remember { mutableStateOf(active == null || startCode.isNotEmpty()) }
    // The order of the cases matters: joined is checked first, so the confirmation still shows
    // even though the repository already reports the new party as active.
    val mode = when {
        joined != null -> PartyScreenMode.Joined
        active == null || join -> PartyScreenMode.Join
        else -> PartyScreenMode.Party
    }
    // The joined snapshot takes precedence over the repository's party, so the confirmation and
    // host name stay on the party just joined.
    val displayed = joined ?: active
    // Media of the code preview, reported upward by JoinContent, used only for the backdrop in
    // Join mode.
    var preview by remember { mutableStateOf<PartyMedia?>(null) }

    // The effect is keyed on joined, so clearing joined at the end restarts it, and it returns at
    // once. If the screen leaves composition during the delay, the effect is cancelled and onWatch
    // is never called.
    LaunchedEffect(joined) {
        val event = joined ?: return@LaunchedEffect
        delay(1_600)
        onWatch(event.media)
        joined = null
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // In Join mode only the preview's media is used, even when a party is active. The current
        // party's backdrop therefore disappears while a different code is being entered.
        val media = when {
            mode == PartyScreenMode.Join -> preview
            displayed != null -> displayed.media
            else -> null
        }
        // The backdrop falls back to the poster when the media has no backdrop, and is null when
        // there is no media or neither image.
        val backdrop = media?.let { it.backdrop ?: it.poster }

        // The crossfade is keyed on the backdrop value, so switching between previews or parties
        // fades over the hero duration.
        Crossfade(
            targetState = backdrop,
            animationSpec = tween(SysalinMotion.tokens.durations.hero),
            label = "partyBackdrop",
            content = ComposableSingletonsPartyScreen.backdrop
        )

        SettingsStandaloneScaffold(
            title = stringResource(R.string.party_title),
            description = stringResource(R.string.party_settings_description),
            false
        ) {
            // The host name is left out in Join mode. It is also null when member(hostMemberId)
            // finds no member, and the subtitle then falls back to the screen description.
            val hostName = displayed
                ?.takeIf { mode != PartyScreenMode.Join }
                ?.let { it.member(it.hostMemberId) }
                ?.displayName
            SettingsDetailHeader(
                title = stringResource(R.string.party_title),
                subtitle = hostName
                    ?.let { stringResource(R.string.party_hosted_by, it) }
                    ?: stringResource(R.string.party_settings_description)
            )
            // weight(1f) lets the mode content take the scaffold's remaining height below the
            // header. Entering content fades and scales up from 0.96 while the old content fades
            // out in 140 ms.
            AnimatedContent(
                targetState = mode,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(start = settingsHeaderInset()),
                transitionSpec = {
                    fadeIn(tween(260, delayMillis = 60)) + scaleIn(tween(320), initialScale = 0.96f) togetherWith fadeOut(tween(140))
                },
                label = "partyScreenMode"
            ) { current ->
                when (current) {
                    // onJoined clears startCode first, so re-entering Join mode later does not
                    // prefill the old code. It then sets join to false, so that after the
                    // confirmation the mode resolves to Party. Last, it sets joined, which starts
                    // the confirmation and the delayed onWatch.
                    PartyScreenMode.Join -> JoinContent(
                        repository = party,
                        initialCode = startCode,
                        onPreview = { preview = it },
                        onJoined = {
                            startCode = ""
                            join = false
                            joined = it
                        }
                    )
                    // The let guards against displayed being null while outgoing content is still
                    // composed during the mode transition, since it reads the current value rather
                    // than the one the mode was chosen with.
                    PartyScreenMode.Joined -> displayed?.let { JoinedContent(it) }
                    PartyScreenMode.Party -> active?.let { actual ->
                        PartyContent(
                            repository = party,
                            party = actual,
                            onWatch = onWatch
                        )
                    }
                }
            }
        }
    }
}

/**
 * Code entry for joining. Typed characters go through change, which resets the error and preview
 * and starts lookUp once the code is valid. submit calls repository.join and reports the resulting
 * party through onJoined. Blocking conditions from the repository override local errors and
 * disable the keypad.
 */
@Composable
private fun JoinContent(
    repository: PartyRepository,
    initialCode: String,
    onPreview: (PartyMedia?) -> Unit,
    onJoined: (ActiveParty) -> Unit
) {
    val repositoryState by repository.state.collectAsStateWithLifecycle()
    val available by repository.available.collectAsStateWithLifecycle()
    val canUse by repository.canUse.collectAsStateWithLifecycle()
    val user by repository.profile.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val submitRequester = remember { FocusRequester() }
    // Horizontal offset of the code slots in dp, driven only by reject and read in CodeSlots'
    // graphicsLayer.
    val shake = remember { Animatable(0f) }
    // When the initial code is already valid, value starts empty and the launch effect types it
    // in. Otherwise the normalized initial text, cut to six characters, is placed in value
    // directly without a lookup.
    val prefilled = remember { isValidPartyCode(initialCode) }
    var value by remember {
        mutableStateOf(if (prefilled) "" else normalizePartyCode(initialCode).take(6))
    }
    var error by remember { mutableStateOf<PartyError?>(null) }
    var preview by remember { mutableStateOf<PartyPreview?>(null) }
    // True from the start of a lookup until its result arrives or change cancels it. It is shown
    // as busy on the keypad.
    var previewing by remember { mutableStateOf(false) }
    // Kept so that each new lookup or edit cancels the previous one, and a stale result cannot
    // overwrite a newer preview.
    var previewJob by remember { mutableStateOf<Job?>(null) }
    var joinJob by remember { mutableStateOf<Job?>(null) }
    // Availability is checked before sign-in, so a service that is unavailable reports Unavailable
    // even for a user who is not signed in. Any blocked reason hides the local error in
    // effectiveError.
    val blocked = when {
        !available -> PartyError.Unavailable
        !canUse -> PartyError.SignInRequired
        else -> null
    }
    val effectiveError = blocked ?: error

    // Only a result with no error and non-null media becomes the preview, and focus then moves to
    // the submit key. A Network error is dropped silently, with no message or shake. A result with
    // neither error nor media just ends previewing.
    fun lookUp(target: String) {
        previewJob?.cancel()
        previewing = true
        previewJob = scope.launch {
            val result = repository.preview(target)
            previewing = false
            val previewError = partyErrorOf(result.error)
            when {
                previewError == null && result.media != null -> {
                    preview = result
                    // Full is flagged but the preview is still shown. CodeKeypad's canSubmit does
                    // not exclude Full, so a join can still be tried and its result decides.
                    if (result.isFull) error = PartyError.Full
                    requestFocusAfterFrames(submitRequester)
                }
                previewError != null && previewError != PartyError.Network ->
                    reject(shake, { error = it }, previewError)
            }
        }
    }

    // The guard ignores edits while the repository is busy and edits that change nothing. For
    // example, delete on an empty value gives an empty string equal to value, so it returns early.
    // Clearing preview also makes the preview effect report null upward, which removes the
    // backdrop.
    fun change(next: String) {
        if (repositoryState.busy || next == value) return
        value = next
        error = null
        preview = null
        previewJob?.cancel()
        previewing = false
        if (isValidPartyCode(next)) lookUp(next)
    }

    fun submit() {
        // A press while the join it started is still running (busy is only seen once the repository says so) joins nothing more.
        if (!isValidPartyCode(value) || repositoryState.busy || blocked != null || joinJob?.isActive == true) return
        // Stored so the guard above can see a join still in progress before the repository's busy
        // flag shows up in the collected state.
        joinJob = scope.launch {
            error = null
            val failure = repository.join(value)
            // The party is read straight from repository.state.value instead of the collected
            // repositoryState, which may not have recomposed yet. A null failure with no party is
            // treated as a Network failure.
            val joined = repository.state.value.party
            if (failure == null && joined != null) onJoined(joined)
            else reject(shake, { error = it }, failure ?: PartyError.Network)
        }
    }

    // Runs once. When input is blocked it neither animates nor requests focus. A prefilled code is
    // typed in after 250 ms, one character every 60 ms, so six characters take 610 ms before the
    // single lookUp. Setting value directly skips change, so no lookups run for the partial codes.
    LaunchedEffect(Unit) {
        if (blocked != null) return@LaunchedEffect
        if (prefilled) {
            val target = normalizePartyCode(initialCode).take(6)
            delay(250)
            target.indices.forEach {
                delay(60)
                value = target.take(it + 1)
            }
            lookUp(target)
        }
        // The keypad gets initial focus. A successful lookup later requests focus for the submit
        // key instead.
        requestFocusAfterFrames(focusRequester)
    }

    // Keyed on the preview object, so each new or cleared preview passes its media, or null, up to
    // PartyScreen's backdrop.
    LaunchedEffect(preview) { onPreview(preview?.media) }

    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xxxl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .widthIn(max = 460.dp),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)
        ) {
            // contentKey only separates having a preview from having none. Replacing one preview
            // with another updates the card in place without running the transition.
            AnimatedContent(
                targetState = preview,
                transitionSpec = {
                    fadeIn(tween(240, delayMillis = 60)) + slideInVertically(tween(300)) { it / 10 } togetherWith fadeOut(tween(140))
                },
                contentKey = { it != null },
                label = "partyJoinPreview"
            ) { previewResult ->
                if (previewResult != null) {
                    PreviewCard(preview = previewResult)
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
                        horizontalAlignment = Alignment.Start
                    ) {
                        SeatsHero(
                            user,
                            64.dp,
                            SysalinTheme.colors.background,
                            Modifier.padding(bottom = SysalinTheme.spacing.xs)
                        )
                        Text(
                            text = stringResource(R.string.party_join_title),
                            color = SysalinTheme.colors.textPrimary,
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = stringResource(R.string.party_join_description),
                            color = SysalinTheme.colors.textSecondary,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            // graphicsLayer multiplies the shake value by density, so a keyframe of -14 moves the
            // slots 14 dp to the left. The highlighted slot index is clamped to 5, so a full
            // six-character code, length 6, highlights the last slot rather than an index past the
            // end.
            CodeSlots(
                code = value,
                modifier = Modifier
                    .padding(top = SysalinTheme.spacing.xs)
                    .graphicsLayer { translationX = shake.value * density },
                // Highlighted slot; none while input is blocked or busy
                activeSlot = if (blocked == null && !repositoryState.busy) value.length.coerceAtMost(5) else null,
                style = MaterialTheme.typography.headlineLarge,
                slotSize = 64.dp
            )
            // Shows effectiveError, so a blocked reason replaces any lookup or join error, and a
            // change of error slides the new one down from above.
            AnimatedContent(
                targetState = effectiveError,
                transitionSpec = {
                    fadeIn(tween(180)) + slideInVertically(tween(220)) { -it / 2 } togetherWith fadeOut(tween(120))
                },
                label = "partyJoinError",
                content = ComposableSingletonsPartyScreen.errorMessage
            )
            ExperimentalNote()
            AnimatedVisibility(
                visible = preview == null,
                enter = fadeIn(tween(SysalinMotion.tokens.durations.fast)),
                exit = fadeOut(tween(SysalinMotion.tokens.durations.quick))
            ) { Unit }
        }
        // Submit is refused after NotFound, Removed or RateLimited from a lookup, until an edit
        // clears the error. busy also covers a running lookup. onKey stops adding characters once
        // six are entered.
        CodeKeypad(
            enabled = blocked == null,
            canSubmit = isValidPartyCode(value) &&
                error !in setOf(PartyError.NotFound, PartyError.Removed, PartyError.RateLimited),
            busy = repositoryState.busy || previewing,
            onKey = { if (value.length < 6) change(value + it) },
            onDelete = { change(value.dropLast(1)) },
            onSubmit = ::submit,
            focusRequester = focusRequester,
            submitRequester = submitRequester,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Confirmation shown in the Joined mode during PartyScreen's 1.6 s delay, with the members'
 * avatars animated above the joined title and the media title.
 */
@Composable
private fun JoinedContent(
    party: ActiveParty
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AvatarStack(
            members = party.members,
            size = SysalinTheme.sizes.avatars.lg,
            modifier = Modifier.padding(bottom = SysalinTheme.spacing.sm),
            animate = true
        )
        Text(
            text = stringResource(R.string.party_joined_title),
            color = SysalinTheme.colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.SemiBold
        )
        MediaTitle(media = party.media, center = true)
    }
}

/**
 * The description is shown only when it is not blank, limited to three lines with an ellipsis.
 */
@Composable
private fun MediaHeader(
    media: PartyMedia
) {
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
        MediaTitle(media = media)
        media.description?.takeIf { it.isNotBlank() }?.let { description ->
            Text(
                text = description,
                color = SysalinTheme.colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Shows the logo image when there is one. If the logo is missing, blank or fails to load, it shows
 * the title text instead, and shows neither when the title is also blank. The episode label
 * appears below in either case when one exists.
 */
@Composable
private fun MediaTitle(
    media: PartyMedia,
    center: Boolean = false
) {
    // Keyed on the logo value, so a new logo URL gets a fresh load attempt even after an earlier
    // one failed.
    var failed by remember(media.logo) { mutableStateOf(false) }
    val logo = media.logo?.takeIf { it.isNotBlank() && !failed }
    Column(
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs),
        horizontalAlignment = if (center) Alignment.CenterHorizontally else Alignment.Start
    ) {
        if (logo != null) {
            AsyncImage(
                model = logo,
                contentDescription = media.title,
                contentScale = ContentScale.Fit,
                alignment = if (center) Alignment.Center else Alignment.CenterStart,
                onError = { failed = true },
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .height(100.dp)
            )
        } else if (media.title.isNotBlank()) {
            Text(
                text = media.title,
                color = SysalinTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.SemiBold,
                textAlign = if (center) TextAlign.Center else TextAlign.Start,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        media.episodeLabel()?.let { episode ->
            Text(
                text = episode,
                color = SysalinTheme.colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                textAlign = if (center) TextAlign.Center else TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun PreviewCard(
    preview: PartyPreview
) {
    // JoinContent stores only previews whose media is non-null, so this early return does not
    // trigger on that path.
    val media = preview.media ?: return
    val host = preview.host
    Column(
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        horizontalAlignment = Alignment.Start
    ) {
        MediaHeader(media = media)
        Row(
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without a host, only the seat count is shown. The host text uses weight without fill
            // so it ellipsizes before it can push the seat count off the row.
            if (host != null) {
                PartyAvatar(
                    member = host,
                    size = SysalinTheme.sizes.avatars.sm
                )
                Text(
                    text = stringResource(R.string.party_hosted_by, host.displayName),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false)
                )
            }
            // The seat count is filled with the member count and maximum members from the preview.
            Text(
                text = stringResource(R.string.party_seats, preview.members, preview.maxMembers),
                color = SysalinTheme.colors.textTertiary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Management view for the active party: media and code on the left at 42% width, and a scrolling
 * list of actions, members and host settings on the right at 58%. Each action calls the matching
 * repository method directly, and the repository's state then updates the party passed in here.
 */
@Composable
private fun PartyContent(
    repository: PartyRepository,
    party: ActiveParty,
    onWatch: (PartyMedia) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    // Focus goes to the "watch with party" row when this content first appears, since that row
    // carries focusRequester.
    LaunchedEffect(Unit) { requestFocusAfterFrames(focusRequester) }

    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xxl)
    ) {
        Column(
            modifier = Modifier.weight(0.42f).fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xl)
        ) {
            MediaHeader(media = party.media)
            CodeSection(code = party.code, connected = party.connected, slotSize = 52.dp)
            // The host hint is shown only while this user is the host, and it animates when host
            // status changes.
            AnimatedVisibility(visible = party.isHost, content = ComposableSingletonsPartyScreen.hostHint)
        }

        Box(
            modifier = Modifier.weight(0.58f).fillMaxHeight()
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = SysalinTheme.spacing.md),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)
            ) {
                // Fixed string keys keep each card's item state stable when the host settings item
                // is added or removed.
                item("party_actions") {
                    SettingsGroupCard {
                        SettingsActionRow(
                            title = stringResource(R.string.party_watch_with_party),
                            icon = Icons.Default.PlayArrow,
                            modifier = Modifier.focusRequester(focusRequester),
                            onClick = { onWatch(party.media) }
                        )
                        PartyActions(
                            party = party,
                            onLeave = repository::leave,
                            onEnd = repository::end
                        )
                    }
                }

                item("party_members") {
                    SettingsGroupCard {
                        MembersSection(
                            party = party,
                            backgroundColor = SysalinTheme.colors.backgroundCard,
                            onRemove = { repository.removeMember(it.id) }
                        )
                        // The host-only note is shown only to non-hosts, and only while the party
                        // is host-only.
                        if (!party.isHost && party.hostOnly) HostOnlyNote()
                    }
                }

                // The host settings item is added only for the host, so other members never see
                // the host-only or sharing switches.
                if (party.isHost) {
                    item("party_host_settings") {
                        SettingsGroupCard {
                            HostSettings(
                                party = party,
                                onHostOnlyChange = repository::setHostOnly,
                                onSharingChange = repository::setSharing
                            )
                        }
                    }
                }
            }

            SettingsVerticalScrollIndicators(state = listState)
        }
    }
}

/**
 * The error is set before the animation so the message appears while the slots shake. animateTo
 * suspends the calling coroutine for the full 420 ms.
 */
private suspend fun reject(
    shake: Animatable<Float, AnimationVector1D>,
    setError: (PartyError) -> Unit,
    error: PartyError
) {
    setError(error)
    // The offsets alternate in sign and shrink in size, -14, 12, -8, 6, -3 dp at 60 ms steps, and
    // settle on the target 0 at 420 ms, leaving the slots back in place.
    shake.animateTo(
        0f,
        keyframes {
            durationMillis = 420
            (-14f) at 60
            12f at 120
            (-8f) at 180
            6f at 240
            (-3f) at 300
        }
    )
}
