package com.sysalin.tv.ui.screens.profile

import android.view.KeyEvent as AndroidKeyEvent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.components.ProfileAvatarCircle
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames
import com.sysalin.tv.ui.components.isSelectKey
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker

/**
 * "Who is watching": the account's profiles; a click opens an unlocked profile, a locked one
 * asks for its PIN first. [onProfileSelected] runs once the chosen profile is active. A long
 * press (or the Menu key) on an unlocked card opens its menu: edit the name, delete a secondary
 * profile. The add card at the row's end creates a profile.
 */
@Composable
fun ProfileSelectionScreen(
    onProfileSelected: (UserProfile) -> Unit,
    viewModel: ProfileSelectionViewModel = hiltViewModel()
) {
    val profiles by viewModel.profiles.collectAsState()
    val pinEnabled by viewModel.pinEnabled.collectAsState()
    val overlay by viewModel.pinOverlay.collectAsState()
    val firstProfile = remember { FocusRequester() }
    // A choice the model ends after the activity was recreated (a PIN checked meanwhile) opens on this screen, not the gone one.
    SideEffect { viewModel.screenSelected = onProfileSelected }
    val onSelected: (UserProfile) -> Unit = { viewModel.screenSelected(it) }
    LaunchedEffect(Unit) { viewModel.selectRememberedProfile(onSelected) }
    // A PIN entry open when the picker leaves (the session ended behind it) does not show at the next picker; a recreate keeps it.
    val activity = LocalActivity.current
    DisposableEffect(viewModel) { onDispose { if (activity?.isChangingConfigurations != true) viewModel.dismissPin() } }
    // A long press on an unlocked card opens its menu; Edit and Delete each open their own overlay.
    var menuFor by remember { mutableStateOf<UserProfile?>(null) }
    var editing by remember { mutableStateOf<UserProfile?>(null) }
    var deleting by remember { mutableStateOf<UserProfile?>(null) }
    var creating by remember { mutableStateOf(false) }
    // A create that did not add the profile opens the overlay afresh, with Save offered again.
    var createTries by remember { mutableStateOf(0) }
    // The card an overlay (menu, edit, delete, PIN entry) was opened from takes the focus back when it closes (the
    // focus fell to the first card, whose OK then opened that profile).
    val cardFocus = remember { mutableMapOf<Int, FocusRequester>() }
    var overlayCard by remember { mutableStateOf<Int?>(null) }
    val overlayProfile = menuFor ?: editing ?: deleting ?: (overlay as? ProfilePinOverlayState.Unlock)?.profile
    // The create overlay's card is the add card (ADD_CARD); a profile it created takes the focus instead.
    val overlayKey = overlayProfile?.id ?: ADD_CARD.takeIf { creating }
    LaunchedEffect(overlayKey) {
        if (overlayKey != null) overlayCard = overlayKey
        else overlayCard?.let { cardFocus[it] }?.let { requestProfileGridInitialFocus(listOf(it), 0) }
    }

    Box(Modifier.fillMaxSize().background(Color(0xFF0B0B0F))) {
        Column(
            modifier = Modifier.fillMaxSize().padding(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(stringResource(R.string.profile_selection_title), color = Color.White, fontSize = 32.sp)
            Spacer(Modifier.height(32.dp))
            // Scrolls: the cards past the screen's width (about six on a TV) were squeezed to nothing.
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp), modifier = Modifier.horizontalScroll(rememberScrollState())) {
                profiles.forEachIndexed { index, profile -> key(profile.id) {
                    val locked = pinEnabled[profile.id.toString()] == true
                    val longPressTracker = rememberLongPressKeyTracker()
                    val longPressTriggered = remember { mutableStateOf(false) }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .then(if (index == 0) Modifier.focusRequester(firstProfile) else Modifier)
                            .focusRequester(cardFocus.getOrPut(profile.id) { FocusRequester() })
                            // A PIN-locked profile has no menu: it can't be changed without its PIN.
                            .then(
                                if (locked) Modifier
                                else Modifier.onPreviewKeyEvent(profileCardKeyHandler(longPressTracker, longPressTriggered) { menuFor = profile })
                            )
                            .testTag("profile_${profile.id}")
                            // A long touch opens the menu on a phone, as the long OK press does on a TV.
                            .combinedClickable(onLongClick = if (locked) null else ({ menuFor = profile })) {
                                viewModel.selectProfile(profile, onSelected)
                            }
                            .padding(8.dp)
                    ) {
                        ProfileAvatarCircle(profile.name, profile.avatarColorHex, profile.avatarUrl, 96.dp)
                        Spacer(Modifier.height(8.dp))
                        // One line of at most 160 dp: a long name took the whole row and left the other cards no width.
                        Text(profile.name, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.widthIn(max = 160.dp))
                        if (locked) Text(stringResource(R.string.profile_pin_locked), color = Color(0xFF9AA3B2), fontSize = 12.sp)
                    }
                } }
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .focusRequester(cardFocus.getOrPut(ADD_CARD) { FocusRequester() })
                        .testTag("profile_add")
                        .clickable { creating = true }
                        .padding(8.dp)
                ) {
                    ProfileAvatarCircle("+", "", null, 96.dp)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.profile_add), color = Color.White)
                }
            }
        }
        LaunchedEffect(profiles.isNotEmpty()) {
            if (profiles.isNotEmpty()) requestProfileGridInitialFocus(listOf(firstProfile), 0)
        }
        menuFor?.let { profile ->
            ProfileMenuOverlay(
                profile = profile,
                onEdit = { menuFor = null; editing = profile },
                onDelete = { menuFor = null; deleting = profile },
                onDismiss = { menuFor = null }
            )
        }
        editing?.let { profile ->
            EditProfileOverlay(
                profile = profile,
                onSave = { name -> viewModel.renameProfile(profile, name); editing = null },
                onDismiss = { editing = null }
            )
        }
        if (creating) {
            key(createTries) {
                CreateProfileOverlay(
                    onCreate = { name ->
                        viewModel.createProfile(name) { result ->
                            if (result is CreateProfileResult.Created) { overlayCard = result.profile.id; creating = false }
                            else createTries++
                        }
                    },
                    onDismiss = { creating = false }
                )
            }
        }
        deleting?.let { profile ->
            DeleteProfileOverlay(
                profile = profile,
                onConfirm = {
                    viewModel.deleteProfile(profile); deleting = null
                    // The deleted card leaves the row: the card before it takes the focus back (the primary, first, stays).
                    profiles.getOrNull(profiles.indexOfFirst { it.id == profile.id } - 1)?.let { overlayCard = it.id }
                },
                onDismiss = { deleting = null }
            )
        }
        (overlay as? ProfilePinOverlayState.Unlock)?.let { unlock ->
            ProfilePinOverlay(
                state = unlock,
                onSubmit = { pin -> viewModel.submitPin(pin, onSelected) },
                onDismiss = viewModel::dismissPin
            )
        }
    }
}

@Composable
private fun ProfilePinOverlay(
    state: ProfilePinOverlayState.Unlock,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit
) {
    var pin by remember(state.profile.id) { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(state.profile.id) { requestProfilePinFocus(focusRequester) }
    // A refused PIN leaves the field (the next one was typed after it, and refused too); the field takes the focus from
    // Confirm, which the emptied field disables.
    LaunchedEffect(state.error) { if (state.error == ProfilePinError.WRONG_PIN) { pin = ""; requestProfilePinFocus(focusRequester) } }
    BackHandler(onBack = onDismiss)
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)).keepsDpadFocus(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.profile_pin_enter, state.profile.name), color = Color.White, fontSize = 22.sp)
            Spacer(Modifier.height(16.dp))
            OutlinedTextField(
                value = pin,
                onValueChange = { value -> pin = value.filter(Char::isDigit) },
                singleLine = true,
                enabled = !state.verifying,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.focusRequester(focusRequester).testTag("profile_pin_field")
            )
            state.error?.let { error ->
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(
                        if (error == ProfilePinError.WRONG_PIN) R.string.profile_pin_wrong else R.string.profile_pin_unverified
                    ),
                    color = Color(0xFFFF6B6B)
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button(onClick = { onSubmit(pin) }, enabled = pin.isNotEmpty() && !state.verifying) {
                    Text(stringResource(R.string.profile_pin_confirm))
                }
                Spacer(Modifier.width(8.dp))
                Button(onClick = onDismiss) { Text(stringResource(R.string.profile_pin_cancel)) }
            }
        }
    }
}

/** A profile card's menu: Edit, and Delete for a secondary profile. */
@Composable
private fun ProfileMenuOverlay(
    profile: UserProfile,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(profile.id) { requestPrimaryDialogFocus(focusRequester) }
    BackHandler(onBack = onDismiss)
    // The OK held for the long press is still down when Edit takes the focus: its repeats and release are the card's
    // long press (they opened Edit), only a select key pressed in the menu picks a button.
    var pressedInMenu by remember { mutableStateOf(false) }
    ProfileOverlayBox(title = profile.name) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.onPreviewKeyEvent { keyEvent ->
            val event = keyEvent.nativeKeyEvent
            if (!isProfileSelectKey(event.keyCode)) return@onPreviewKeyEvent false
            if (event.action == AndroidKeyEvent.ACTION_DOWN && event.repeatCount == 0) pressedInMenu = true
            !pressedInMenu
        }) {
            Button(
                onClick = onEdit,
                modifier = Modifier.focusRequester(focusRequester),
                content = ComposableSingletonsProfileSelectionScreenKt.editLabelButtonContent
            )
            // The primary profile can't be deleted.
            if (!profile.isPrimary) {
                Button(onClick = onDelete, content = ComposableSingletonsProfileSelectionScreenKt.deleteButtonContent)
            }
            Button(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/** The profile's name to edit; saving a blank name is not offered. */
@Composable
private fun EditProfileOverlay(
    profile: UserProfile,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit
) {
    var name by remember(profile.id) { mutableStateOf(profile.name) }
    val nameFocusRequester = remember { FocusRequester() }
    LaunchedEffect(profile.id) { requestEditProfileNameFocus(nameFocusRequester) }
    BackHandler(onBack = onDismiss)
    ProfileOverlayBox(title = stringResource(R.string.profile_edit_label)) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            singleLine = true,
            modifier = Modifier.focusRequester(nameFocusRequester).testTag("profile_name_field")
        )
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = { onSave(name) }, enabled = name.isNotBlank()) { Text(stringResource(R.string.cd_dialog_save)) }
            Button(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/** The new profile's name; creating with a blank name is not offered. */
@Composable
private fun CreateProfileOverlay(
    onCreate: (String) -> Unit,
    onDismiss: () -> Unit
) {
    var name by remember { mutableStateOf("") }
    // Save pressed twice before the overlay closes would add the profile twice.
    var saving by remember { mutableStateOf(false) }
    val nameFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { requestCreateProfileNameFocus(nameFocusRequester) }
    BackHandler(onBack = onDismiss)
    ProfileOverlayBox(title = stringResource(R.string.profile_add)) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            singleLine = true,
            modifier = Modifier.focusRequester(nameFocusRequester).testTag("profile_create_name_field")
        )
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = { saving = true; onCreate(name) }, enabled = name.isNotBlank() && !saving) { Text(stringResource(R.string.cd_dialog_save)) }
            Button(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/** Asks before a profile is deleted with its data; the focus starts on Cancel. */
@Composable
private fun DeleteProfileOverlay(
    profile: UserProfile,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val cancelFocus = remember { FocusRequester() }
    LaunchedEffect(profile.id) { requestFocusAfterFrames(cancelFocus) }
    BackHandler(onBack = onDismiss)
    ProfileOverlayBox(title = stringResource(R.string.profile_delete)) {
        Text(profile.name, color = Color(0xFF9AA3B2))
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = onConfirm, content = ComposableSingletonsProfileSelectionScreenKt.deleteBtnButtonContent)
            Button(onClick = onDismiss, modifier = Modifier.focusRequester(cancelFocus)) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/** The dimmed full-screen layer the profile overlays share, with a title above [content]. */
@Composable
private fun ProfileOverlayBox(title: String, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)).keepsDpadFocus(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = Color.White, fontSize = 22.sp)
            Spacer(Modifier.height(16.dp))
            content()
        }
    }
}

/** The add card's key among the cards' focus (profile ids start at 1). */
private const val ADD_CARD = 0

/** The keys that pick a focused profile card (the app's select keys, [isSelectKey]); holding one is a long press. */
internal fun isProfileSelectKey(keyCode: Int): Boolean = isSelectKey(keyCode)

/** An overlay keeps the D-pad: focus does not leave it for the cards dimmed underneath (OK there opened them). */
private fun Modifier.keepsDpadFocus(): Modifier = focusProperties { onExit = { cancelFocusChange() } }.focusGroup()
