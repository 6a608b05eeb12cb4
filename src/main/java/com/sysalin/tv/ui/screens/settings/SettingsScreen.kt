/*
 * Builds the settings screen from the sections that the current profile, experience mode, build
 * type and IPTV session allow, and settingsSectionSpec gives each one a title and icon. On a phone
 * the sections form a list and a tapped section fills the screen; on a TV a rail LazyColumn sits
 * beside a content pane. The TV path keeps a set of MutableStates (selection, focused entry, entry
 * being restored, entry waiting to pass focus on, attempt counter, restore job), and the rail
 * items, the LaunchedEffects, requestRailFocus and both key handlers all read and write them.
 * SettingsCategoryContent picks the content for each section, and SettingsRailButton draws one
 * rail entry.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Security
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.rememberCoroutineScope
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.ui.components.BrandWordmark
import com.sysalin.tv.ui.components.LocalPanelLogoUrl
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.screens.iptv.LocalPanelSupportQr
import com.sysalin.tv.ui.screens.iptv.PanelSupportQr
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.ui.navigation.partyRoute
import com.sysalin.tv.ui.screens.party.PartySettingsContent
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberRawSvgPainter
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow

/**
 * The settings screen: the rail of sections on the left (grouped, with a divider between groups)
 * and the selected section's content on the right. Focus resting on a rail entry selects it after a
 * short debounce; clicking it (or Right) moves focus into its content. [onNavigate] is handed to
 * sections that open a screen of their own; [onBack] leaves settings.
 */
@Composable
fun SettingsScreen(
    onNavigate: (String) -> Unit = {},
    onBack: () -> Unit = {},
) {
    // This handler is registered first. The phone path's handler is added after it, and the
    // dispatcher gives Back to the most recently added enabled callback, so while a phone section
    // is open Back closes it instead of leaving settings.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val accountModel: IptvAccountProfileViewModel = hiltViewModel()
    val iptvSession by accountModel.sessionStore.session.collectAsState()
    // Read once per context through the Hilt entry point; when there is no active profile, the
    // screen treats the user as the primary profile.
    val isPrimaryProfile = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, ProfileManagerEntryPoint::class.java)
            .profileManager().activeProfile?.isPrimary ?: true
    }

    val experienceModel: ExperienceModeSettingsViewModel = hiltViewModel()
    // The stored mode, wrapped so "not read yet" (Loading) is told apart from a read mode.
    val experienceModeState by remember(experienceModel) {
        // The flow is remembered per view model, so recomposition does not restart collection;
        // until the flow gives its first value, the state stays Loading.
        flow<ExperienceModeLoadState> { experienceModel.mode.collect(ExperienceModeCollector(this)) }
    }.collectAsState(initial = ExperienceModeLoadState.Loading)
    // True when the installed app's flags carry FLAG_DEBUGGABLE.
    val isDebugBuild = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    // While the mode is still Loading, the cast yields null, which is not SIMPLE, so essential
    // mode counts as off until the stored mode arrives.
    val visibleCategories = visibleSettingsCategories(
        isPrimaryProfile = isPrimaryProfile,
        isEssentialMode = (experienceModeState as? ExperienceModeLoadState.Loaded)?.mode == ExperienceMode.SIMPLE,
        isDebugBuild = isDebugBuild,
        iptvMode = iptvSession != null,
    )
    // Built during composition because the titles come from stringResource; sections stays
    // index-aligned with visibleCategories.
    val sections = visibleCategories.map { settingsSectionSpec(it) }
    if (LocalIsPhone.current) {
        // On a phone the rail and the content don't fit side by side: the sections as a list, a tapped one opens
        // full width and Back returns to the list.
        val openName = rememberSaveable { mutableStateOf<String?>(null) }
        // Plain remember, so after a recreate it starts again at Hub.
        val integrationSection = remember { mutableStateOf(IntegrationSettingsSection.Hub) }
        val open = visibleCategories.firstOrNull { it.name == openName.value }
        BackHandler(enabled = open != null) { openName.value = null }
        if (open == null) {
            val row = MobileSettingsContentItem(sections, {}, openName, integrationSection, SysalinTheme.colors.primary)
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(SysalinTheme.colors.background),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item { Text("Configurações", color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.headlineSmall) }
                // Rows are keyed by category name, so a row keeps its state when sections before
                // it appear or vanish.
                items(sections.size, MobileSettingsContentItemKey({ _, section -> section.category.name }, sections), MobileSettingsContentItemType(sections)) { row(this, it) }
            }
        } else {
            Box(Modifier.fillMaxSize().background(SysalinTheme.colors.background).padding(16.dp)) {
                // first cannot miss here, because open came from visibleCategories and sections
                // holds one spec for each visible category. No requester is passed, so nothing
                // moves focus into the opened section.
                SettingsCategoryContent(open, sections.first { it.category == open }.title, null, onNavigate, iptvSession != null)
            }
        }
        // The TV state below is never created on a phone.
        return
    }

    // The open section outlives a recreate (a language change, the process restored after a permission was taken back).
    val selectedCategory = rememberSaveable { mutableStateOf(visibleCategories.firstOrNull() ?: SettingsCategory.PLAYBACK) }
    // Corrects the selection during composition when the visible set shrinks: for example, if
    // DEBUG is selected and then hidden, the selection moves to the first visible section. With no
    // visible section the saved value stays as it is.
    if (selectedCategory.value !in visibleCategories && visibleCategories.isNotEmpty()) {
        selectedCategory.value = visibleCategories.first()
    }
    val railFocusCategoryName = remember { mutableStateOf<String?>(null) }
    // Latches to true the first time the rail holds focus (see the rail's onFocusChanged) and is
    // never reset.
    val railHadFocus = remember { mutableStateOf(false) }
    // The rail entry that focus currently rests on; each change restarts the debounce effect
    // below.
    val focusedTabCategory = remember { mutableStateOf<SettingsCategory?>(null) }
    // The entry the screen itself is moving focus to; isProgrammaticRestore compares against it.
    val railRestoringCategory = remember { mutableStateOf<SettingsCategory?>(null) }
    // Set by a click; the effect keyed on it moves focus into that section's content.
    val pendingContentFocusCategory = remember { mutableStateOf<SettingsCategory?>(null) }
    val lastRailFocusChangeMs = remember { mutableLongStateOf(0L) }
    // Keyed on visibleCategories: a change in the visible set builds new requesters, and a
    // category that is no longer visible has no requester in the map.
    val railFocusRequesters = remember(visibleCategories) { visibleCategories.associateWith { FocusRequester() } }
    val contentFocusRequesters = remember(visibleCategories) { visibleCategories.associateWith { FocusRequester() } }
    val railListState = rememberLazyListState()
    val railContainerFocusRequester = remember { FocusRequester() }
    // Counts focus requests; each call to focusRailCategory takes the next number and passes it,
    // together with this state, to requestRailFocus.
    val railFocusAttempt = remember { mutableLongStateOf(0L) }
    val railFallbackAttempt = remember { mutableLongStateOf(-1L) }
    val railRestoreJob = remember { mutableStateOf<Job?>(null) }

    val selectFocusedTab: (SettingsCategory) -> Unit = { category -> selectedCategory.value = category }
    // A click both selects the section at once and asks for focus to move into it, while resting
    // focus only selects after the debounce.
    val onSectionClick: (SettingsSectionSpec) -> Unit = { section ->
        selectedCategory.value = section.category
        pendingContentFocusCategory.value = section.category
    }
    val railItem = SettingsRailItemContent(
        items = sections,
        visibleCategories = visibleCategories,
        railFocusRequesters = railFocusRequesters,
        onSectionClick = onSectionClick,
        railFocusCategoryName = railFocusCategoryName,
        selectedCategory = selectedCategory,
        railHadFocus = railHadFocus,
        focusedTabCategory = focusedTabCategory,
        railRestoringCategory = railRestoringCategory,
    )

    // Focus resting on a rail entry selects it (debounced while the user scrolls through the rail).
    LaunchedEffect(focusedTabCategory.value) {
        // A change of focusedTabCategory cancels the running coroutine of this effect before the
        // new one starts, so a quick pass over several entries is cut short.
        settingsScreenRailFocus(selectFocusedTab, focusedTabCategory, lastRailFocusChangeMs)
    }
    // A clicked entry hands focus to its content once that content is composed.
    LaunchedEffect(pendingContentFocusCategory.value) {
        settingsScreenFocusRestore(contentFocusRequesters, focusManager, false, pendingContentFocusCategory)
    }
    // Puts focus back on a rail entry; a newer request (or any D-pad key) supersedes it.
    val scope = rememberCoroutineScope()
    // Cancels the previous restore job first, so only the newest request keeps running. The prefix
    // increment gives the first request attempt 1, the next one 2, and so on. The job is kept in
    // railRestoreJob so the rail key handler, which gets the same state, can reach it.
    val focusRailCategory: (SettingsCategory) -> Unit = { category ->
        railRestoreJob.value?.cancel()
        railRestoringCategory.value = category
        val attempt = ++railFocusAttempt.longValue
        railRestoreJob.value = scope.launch {
            requestRailFocus(
                category = category,
                attempt = attempt,
                visibleSections = sections,
                railListState = railListState,
                railFocusRequesters = railFocusRequesters,
                railContainerFocusRequester = railContainerFocusRequester,
                railFocusAttemptState = railFocusAttempt,
                railHadFocusState = railHadFocus,
                railFallbackAttemptState = railFallbackAttempt,
                railRestoreCategoryState = railRestoringCategory,
                railRestoreJobState = railRestoreJob,
            )
        }
    }
    // On entry, focus goes to the selected rail entry.
    LaunchedEffect(Unit) { focusRailCategory(selectedCategory.value) }
    // Right (Left in RTL) on a rail entry opens its content; Left from the content's edge goes back.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Shared by both key handlers, the one on the rail and the one on the content pane.
    val allowDetailAutofocus = remember { mutableStateOf(false) }
    // The handler only reads the selection; it takes the state as nullable.
    @Suppress("UNCHECKED_CAST")
    val selectedCategoryState = selectedCategory.let { it as MutableState<SettingsCategory?> }
    // MutableState is invariant in its type, which is why the cast above is needed; the handler
    // receives the same state object, typed as nullable.
    val railKeyHandler = RailArrowKeyHandler(
        isRtl, onSectionClick, railFocusAttempt, railRestoreJob, railRestoringCategory, focusedTabCategory,
        selectedCategoryState, allowDetailAutofocus, sections,
    )
    // Built with the selection as it stands in this composition; a new selection recomposes the
    // screen and builds a handler that holds the new value.
    val contentKeyHandler = RailExitKeyHandler(isRtl, focusManager, focusRailCategory, selectedCategory.value, allowDetailAutofocus)

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(SysalinTheme.colors.background)
    ) {
        // The rail's container requester is handed to requestRailFocus alongside the per-entry
        // requesters. The key handler sits on the whole rail, so it sees keys from any entry.
        LazyColumn(
            state = railListState,
            modifier = Modifier
                .width(SysalinTheme.sizes.settings.navigationWidth)
                .fillMaxHeight()
                .background(SysalinTheme.colors.backgroundElevated)
                .focusRequester(railContainerFocusRequester)
                .onKeyEvent(railKeyHandler)
                .onFocusChanged { railHadFocus.value = railHadFocus.value || it.hasFocus },
            contentPadding = PaddingValues(vertical = SysalinTheme.spacing.xl, horizontal = SysalinTheme.spacing.md),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xxs),
        ) {
            // Keyed by category name, so an entry keeps its item state when entries around it are
            // added or removed.
            items(
                count = sections.size,
                key = SettingsRailItemKey({ _, section -> section.category.name }, sections),
                contentType = SettingsRailItemContentType(sections),
            ) { index -> railItem(this, index) }
        }
        // weight(1f) gives the pane all the width the rail leaves. focusGroup makes the pane one
        // group, so the onExit rule fires only when focus is about to leave the pane, not when
        // focus moves between the pane's own controls.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = SysalinTheme.spacing.xxl, vertical = SysalinTheme.spacing.xl)
                .onKeyEvent(contentKeyHandler)
                // Toward the rail focus leaves only through the exit handler, onto the open section's entry
                // (a plain search from the content's edge took the entry beside the control, which then opened).
                .focusProperties { onExit = { if (requestedFocusDirection == if (isRtl) FocusDirection.Right else FocusDirection.Left) cancelFocusChange() } }
                .focusGroup(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Caps the content width while the pane stays aligned to the top start.
            Box(modifier = Modifier.widthIn(max = SysalinTheme.sizes.settings.contentMaxWidth)) {
                // requester is null and the title is empty only when the selection is not among
                // the visible sections, which happens when no section is visible and the PLAYBACK
                // default remains.
                SettingsCategoryContent(
                    category = selectedCategory.value,
                    title = sections.firstOrNull { it.category == selectedCategory.value }?.title.orEmpty(),
                    requester = contentFocusRequesters[selectedCategory.value],
                    onNavigate = onNavigate,
                    iptvMode = iptvSession != null,
                )
            }
        }
    }
}

/** How many times the parental page was left (a recreate aside): its key, so each opening asks for the PIN. */
private var parentalOpenings = 0

/** The content pane of one section. */
@Composable
private fun SettingsCategoryContent(
    category: SettingsCategory,
    title: String,
    requester: FocusRequester?,
    onNavigate: (String) -> Unit,
    iptvMode: Boolean,
) {
    // settingsSectionSpec's when has no else and lists eleven categories, so the else here covers
    // just EXPERIENCE and COLLECTIONS, which show only their header in this pane.
    when (category) {
        SettingsCategory.ACCOUNT -> if (iptvMode) IptvAccountProfileContent() else SyncCodeAccountContent(title, requester, onNavigate)
        SettingsCategory.PROFILES -> ProfilesSettingsContent(title, requester)
        // A key of its own for each opening: the saved state the nav host keeps for the settings route does
        // not bring back a parental page unlocked on an earlier visit (it asks for the PIN again). A recreate (a
        // language change) is no new opening, so it keeps the page as it was, however late the page comes back.
        SettingsCategory.PARENTAL -> {
            val activity = LocalActivity.current
            // parentalOpenings is a plain top-level var, not state, so changing it causes no
            // recomposition; it only gives the page's next composition a new key. Leaving the page
            // bumps it unless the activity is changing configurations, and it also bumps when
            // there is no activity. For example, the page opens at 0, is left, and reopens under
            // key 1 with fresh state.
            DisposableEffect(Unit) { onDispose { if (activity?.isChangingConfigurations != true) parentalOpenings++ } }
            // key drops all of the page's remembered state whenever the number differs from the
            // last composition.
            key(parentalOpenings) { ParentalControlSettingsContent() }
        }
        SettingsCategory.PLAYBACK -> PlaybackSettingsContent(requester = requester)
        SettingsCategory.INTEGRATION -> IntegrationSettingsContent(title, requester, onOpenPlugins = { onNavigate(Screen.Plugins.route) })
        SettingsCategory.WATCH_PARTY -> PartySettingsContent(onOpen = { onNavigate(partyRoute("")) }, requester = requester)
        SettingsCategory.APP_PERMISSIONS -> AppPermissionsContent(title, requester)
        SettingsCategory.ABOUT -> AboutContent(title)
        SettingsCategory.DEBUG -> DebugSettingsContent(title, requester)
        else -> SettingsDetailHeader(title = title)
    }
}

/** Outside IPTV mode the account section links devices by sync code: make one here, or claim one. */
@Composable
private fun SyncCodeAccountContent(title: String, requester: FocusRequester?, onNavigate: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
        SettingsDetailHeader(title = title)
        SettingsGroupCard(modifier = Modifier.fillMaxWidth()) {
            // Only this first row takes the content requester, so focus moving into the section
            // lands on the generate row.
            SettingsActionRow(
                title = stringResource(R.string.sync_generate_title),
                subtitle = stringResource(R.string.sync_generate_subtitle),
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
                onClick = { onNavigate(Screen.SyncCodeGenerate.route) },
            )
            SettingsActionRow(
                title = stringResource(R.string.sync_claim_title),
                subtitle = stringResource(R.string.sync_claim_subtitle),
                onClick = { onNavigate(Screen.SyncCodeClaim.route) },
            )
        }
    }
}

/** Permissions are granted in the system's page for this app; the section opens it. */
@Composable
private fun AppPermissionsContent(title: String, requester: FocusRequester?) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
        SettingsDetailHeader(title = title, subtitle = stringResource(R.string.settings_app_permissions_subtitle))
        SettingsGroupCard(modifier = Modifier.fillMaxWidth()) {
            // The intent opens the system details page for this package in a new task; runCatching
            // swallows a failed start, so the click then does nothing.
            SettingsActionRow(
                title = stringResource(R.string.settings_app_permissions_open),
                icon = Icons.Default.Security,
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
                onClick = {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    runCatching { context.startActivity(intent) }
                },
            )
        }
    }
}

/** The installed version of the app. */
@Composable
private fun AboutContent(title: String) {
    val context = LocalContext.current
    // Read once per context; a null versionName and a failed lookup both end up as an empty string
    // in the subtitle.
    val version = remember(context) {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
    }
    // The entries in the two cards below come from members of this object, each called with the
    // card's ColumnScope as receiver, so they stack inside the card's column.
    val licenses = `ComposableSingletons$LicensesAttributionsScreenKt`
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
    ) {
        SettingsDetailHeader(title = title, subtitle = stringResource(R.string.settings_about_version, version))
        // The IPTV panel's logo and support QR, when its config gives them (the settings route loads them).
        if (!LocalPanelLogoUrl.current.isNullOrBlank()) BrandWordmark(Modifier.height(48.dp))
        // The QR shows only when the local provides one and its visible flag is set.
        LocalPanelSupportQr.current?.takeIf { it.visible }?.let { PanelSupportQr(it, 120.dp) }
        SettingsSectionLabel(stringResource(R.string.licenses_attributions_title))
        SettingsGroupCard(modifier = Modifier.fillMaxWidth(), title = stringResource(R.string.licenses_attributions_libraries)) {
            licenses.`lambda$468405572`(this)
            licenses.`lambda$622178627`(this)
        }
        SettingsGroupCard(modifier = Modifier.fillMaxWidth(), title = stringResource(R.string.licenses_attributions_data)) {
            licenses.`lambda$775951682`(this)
        }
    }
}

@Composable
private fun settingsSectionSpec(category: SettingsCategory): SettingsSectionSpec {
    // An exhaustive when with no else, so a new SettingsCategory does not compile until it gets a
    // title and icon here.
    val (titleRes, icon) = when (category) {
        SettingsCategory.ACCOUNT -> R.string.settings_category_account to Icons.Default.AccountCircle
        SettingsCategory.PROFILES -> R.string.settings_category_profiles to Icons.Default.People
        SettingsCategory.PARENTAL -> R.string.settings_category_parental to Icons.Default.Lock
        SettingsCategory.EXPERIENCE -> R.string.settings_category_experience to Icons.Default.Palette
        SettingsCategory.COLLECTIONS -> R.string.settings_category_collections to Icons.Default.Collections
        SettingsCategory.PLAYBACK -> R.string.settings_category_playback to Icons.Default.PlayCircle
        SettingsCategory.INTEGRATION -> R.string.settings_category_integration to Icons.Default.Extension
        SettingsCategory.WATCH_PARTY -> R.string.settings_category_watch_party to Icons.Default.Groups
        SettingsCategory.APP_PERMISSIONS -> R.string.settings_category_app_permissions to Icons.Default.Security
        SettingsCategory.ABOUT -> R.string.settings_category_about to Icons.Default.Info
        SettingsCategory.DEBUG -> R.string.settings_category_debug to Icons.Default.BugReport
    }
    // stringResource makes this function composable and ties each title to the current
    // configuration's strings.
    return SettingsSectionSpec(category = category, title = stringResource(titleRes), icon = icon)
}

/** True while focus is being put back on [category] by the screen rather than moved by the user. */
internal fun isProgrammaticRestore(railRestoringCategory: MutableState<SettingsCategory?>, category: SettingsCategory): Boolean =
    railRestoringCategory.value == category

/** The thin line between two rail groups. */
@Composable
internal fun SettingsRailDivider() {
    Box(
        modifier = Modifier
            .padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.sm)
            .fillMaxWidth()
            .height(1.dp)
            .background(SysalinTheme.colors.border)
    )
}

/**
 * One rail entry: icon and title, highlighted while focused, marked while selected. [isFocused] is
 * true while focus sits elsewhere in the rail, which dims the entries that are neither.
 */
@Composable
internal fun SettingsRailButton(
    icon: ImageVector?,
    rawIconRes: Int?,
    title: String,
    isSelected: Boolean,
    isFocused: Boolean,
    focusRequester: FocusRequester?,
    onClick: () -> Unit,
    onFocused: () -> Unit,
) {
    // Local to the button and set from its own focus events, so the highlight follows real focus,
    // independent of isFocused.
    var hasFocus by remember { mutableStateOf(false) }
    val colors = SysalinTheme.colors
    // Focus outranks selection: a selected entry shows surfaceVariant only while focus is
    // somewhere else.
    val background = when {
        hasFocus -> colors.focusBackground
        isSelected -> colors.surfaceVariant
        else -> colors.backgroundElevated
    }
    // While focus is elsewhere in the rail (isFocused is true), an entry that is neither focused
    // nor selected drops to the tertiary text colour; while the rail is unfocused, it uses the
    // secondary one.
    val contentColor = when {
        hasFocus || isSelected -> colors.textPrimary
        isFocused -> colors.textTertiary
        else -> colors.textSecondary
    }
    // focusRequester and onFocusChanged come before clickable in the chain, so they attach to and
    // observe the focus target that clickable adds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged {
                hasFocus = it.isFocused
                // onFocused fires on every gain of focus, including focus the screen puts back,
                // not only on moves by the user.
                if (it.isFocused) onFocused()
            }
            .clip(RoundedCornerShape(SysalinTheme.radii.md))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The vector icon wins when both are given; with neither, only the spacer and the title
        // remain.
        when {
            icon != null -> Icon(imageVector = icon, contentDescription = null, tint = contentColor, modifier = Modifier.size(20.dp))
            rawIconRes != null -> Image(
                painter = rememberRawSvgPainter(rawIconRes, 20.dp),
                contentDescription = null,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp),
            )
        }
        Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
        // maxLines 1 with an ellipsis keeps every entry one line high within the fixed rail width.
        Text(
            text = title,
            color = contentColor,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
