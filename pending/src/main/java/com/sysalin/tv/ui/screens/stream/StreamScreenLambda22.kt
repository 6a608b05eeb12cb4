/*
 * Runs one of eight callbacks that take two states, chosen by classId, and passes the two captured
 * MutableStates in the order they were given.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.runtime.MutableState

import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSettingsCopyDialogsKt
import com.sysalin.tv.ui.screens.youtube.YoutubeMobileScreenKt
import com.sysalin.tv.ui.screens.youtube.YoutubeScreenKt

// Shared holder for lambdas capturing two MutableStates; classId selects the target.
class StreamScreenLambda22(val state: MutableState<*>, val state1: MutableState<*>, val classId: Int) : () -> Unit {
	/**
	 * classId is not checked against a range: 0 to 6 pick their own branch, and any other value,
	 * negative ones included, runs YouTubeScreenStateToggle.
	 */
	override fun invoke(): Unit = when (classId) {
		// Unlike the six-argument call in StreamScreenLambda21, this overload gets only the two
		// states.
		0 -> StreamScreenKt.rememberStreamScreenTvContentChipFocusHandler(state, state1)
		1 -> ServerConnectionDialogsKt.rememberTvCredentialsVisible(state, state1)
		2 -> ProfileSelectionScreenKt.ProfileLockTabRow(state, state1)
		3 -> ProfileSelectionScreenKt.ProfileManagementTabRow(state, state1)
		4 -> ProfileSelectionScreenKt.ProfilePinField(state, state1)
		5 -> ProfileSettingsCopyDialogsKt.ProfileSettingsTitle(state, state1)
		6 -> YoutubeMobileScreenKt.FullscreenBackHandler(state, state1)
		else -> YoutubeScreenKt.YouTubeScreenStateToggle(state, state1)
	}
}
