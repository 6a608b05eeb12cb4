/*
 * Holds the state needed by one of five click actions and runs that action, with no arguments,
 * when invoked. Three constructors set variant to 0, 1 or 3, while a fourth takes variant from the
 * caller and is the only way to reach branch 2 or the fallback branch. Each constructor scatters
 * its arguments over five slots, each branch reads them back in that constructor's argument order,
 * and invoke returns the action's result.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.screens.detail.applyEpisodeShuffleSettings
import com.sysalin.tv.ui.screens.library.LibraryViewModel
import com.sysalin.tv.ui.screens.library.launchLibraryAction
import com.sysalin.tv.ui.screens.profile.onProfileSelected
import com.sysalin.tv.ui.screens.youtube.submitYoutubeSearch
import kotlinx.coroutines.CoroutineScope

/**
 * Click callback shared by several screens; [variant] selects the target and how the
 * captured values map onto its parameters.
 */
class PlayerScreenSyntheticLambda205 : Function0<Any?> {
    val variant: Int
    val first: Any?
    val second: Any?
    val third: MutableState<*>
    val fourth: Any?
    val fifth: MutableState<*>

    constructor(nextEpisodeInfo: NextEpisodeInfo, playerViewModel: PlayerViewModel, mutableState: MutableState<*>, secondMutableState: MutableState<*>, thirdMutableState: MutableState<*>) {
        this.variant = 0
        this.first = nextEpisodeInfo
        this.second = playerViewModel
        this.third = mutableState
        this.fourth = secondMutableState
        this.fifth = thirdMutableState
    }

    constructor(episodeShuffleSettings: EpisodeShuffleSettings, coroutineScope: CoroutineScope, mutableState: MutableState<*>, secondMutableState: MutableState<*>, function2: Function2<*, *, *>) {
        this.variant = 1
        this.first = episodeShuffleSettings
        this.second = coroutineScope
        this.third = mutableState
        this.fifth = secondMutableState
        this.fourth = function2
    }

    /**
     * For variant 2, firstValue must be a CoroutineScope, secondValue a LibraryViewModel and
     * thirdValue a Context; any variant above 3 needs a SoftwareKeyboardController and two
     * MutableStates instead. Passing 0, 1 or 3 here applies those branches' casts, so the argument
     * types must match them.
     */
    constructor(firstValue: Any?, mutableState: MutableState<*>, secondMutableState: MutableState<*>, secondValue: Any?, thirdValue: Any?, variant: Int) {
        this.variant = variant
        this.first = firstValue
        this.third = mutableState
        this.fifth = secondMutableState
        this.second = secondValue
        this.fourth = thirdValue
    }

    constructor(userProfile: UserProfile, mutableState: MutableState<*>, secondMutableState: MutableState<*>, state: State<*>, thirdMutableState: MutableState<*>) {
        this.variant = 3
        this.first = userProfile
        this.third = mutableState
        this.fifth = secondMutableState
        this.fourth = state
        this.second = thirdMutableState
    }

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val nextEpisodeInfo = first as NextEpisodeInfo
                val playerViewModel = second as PlayerViewModel
                // fourth holds the MutableState given as secondMutableState, but it is passed on
                // only as a State here.
                return playNextEpisode(nextEpisodeInfo, playerViewModel, third, fourth as State<*>, fifth)
            }
            1 -> return applyEpisodeShuffleSettings(first as EpisodeShuffleSettings, second as CoroutineScope, third, fifth, fourth as Function2<*, *, *>)
            2 -> return launchLibraryAction(first as CoroutineScope, third, fifth, second as LibraryViewModel, fourth as Context)
            // second holds the thirdMutableState stored by the profile constructor, so
            // onProfileSelected receives its arguments in that constructor's order.
            3 -> return onProfileSelected(first as UserProfile, third, fifth, fourth as State<*>, second as MutableState<*>)
            else -> {
                val softwareKeyboardController = first as SoftwareKeyboardController
                val mutableState = second as MutableState<*>
                return submitYoutubeSearch(softwareKeyboardController, third, fifth, mutableState, fourth as MutableState<*>)
            }
        }
    }
}
