/*
 * Shows the three profile-wide switches and writes changes through the ProfileManager. The manager
 * is fetched from the application's Hilt graph through ProfileManagerEntryPoint, because this
 * composable has no view model to inject it. Its three StateFlows are collected as Compose State.
 * Each row reads its State through a small helper, and each toggle launches a coroutine that hands
 * the manager and that State to a toggle function. The first row can take an outside
 * FocusRequester, so the caller can move focus into the section.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The profiles section: how the app starts and leaves across profiles. Each switch flips the
 * value the profile manager holds and writes it back through it.
 */
@Composable
internal fun ProfilesSettingsContent(title: String, requester: FocusRequester?) {
    // Keyed on the context, so the entry-point lookup runs again only if the context changes, not
    // on every recomposition.
    val context = LocalContext.current
    val profileManager = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, ProfileManagerEntryPoint::class.java).profileManager()
    }
    // The no-argument collectAsState starts from the StateFlow's current value, so the switches
    // never show a placeholder before the first emission.
    val rememberLastProfileEnabled = profileManager.rememberLastProfileEnabled.collectAsState()
    val confirmExitEnabled = profileManager.confirmExitEnabled.collectAsState()
    val startupSplashEnabled = profileManager.startupSplashEnabled.collectAsState()
    // The scope belongs to this composition. A toggle still running when the section leaves the
    // screen is cancelled with it.
    val scope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
        SettingsDetailHeader(title = title)
        SettingsGroupCard(modifier = Modifier.fillMaxWidth()) {
            // Only the first row carries the requester. When none is given, a plain Modifier is
            // used, so the row can still take focus normally.
            SettingsToggleRow(
                title = stringResource(R.string.settings_profiles_remember_last),
                subtitle = stringResource(R.string.settings_profiles_remember_last_subtitle),
                checked = rememberLastProfileEnabledValue(rememberLastProfileEnabled),
                onToggle = { scope.launch { toggleRememberLastProfile(profileManager, rememberLastProfileEnabled) } },
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
            )
            SettingsToggleRow(
                title = stringResource(R.string.settings_profiles_confirm_exit),
                subtitle = null,
                checked = confirmExitEnabledValue(confirmExitEnabled),
                onToggle = { scope.launch { toggleConfirmExit(profileManager, confirmExitEnabled) } },
            )
            SettingsToggleRow(
                title = stringResource(R.string.settings_profiles_startup_splash),
                subtitle = null,
                checked = startupSplashEnabledValue(startupSplashEnabled),
                onToggle = { scope.launch { toggleStartupSplash(profileManager, startupSplashEnabled) } },
                isLast = true,
            )
        }
    }
}

/**
 * These helpers read State.value while ProfilesSettingsContent is composing. The read is therefore
 * tracked, and a new value from the manager recomposes the matching row.
 */
internal fun rememberLastProfileEnabledValue(state: State<Boolean>): Boolean = state.value

internal fun confirmExitEnabledValue(state: State<Boolean>): Boolean = state.value

internal fun startupSplashEnabledValue(state: State<Boolean>): Boolean = state.value
