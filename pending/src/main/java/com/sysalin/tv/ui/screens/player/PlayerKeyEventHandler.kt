/*
 * Translates TV remote key events on the player screen into view-model events and focus changes.
 * Each event goes through two stages. First comes the subtitle delay overlay, which drives its own
 * three-position focus through shared MutableState and consumes nearly every key. Second, and only
 * when no panel, dialog, post-play prompt or error is open, comes bare-player handling of seeking,
 * play/pause, chapter skip and the stream info toggle. D-pad seeking is split into key-down
 * previews followed by a key-up commit, and returning true marks a key consumed while false leaves
 * it to focused composables.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent

/**
 * Implements the function type itself, so an instance can be handed straight to a key-event
 * modifier. It stores no changing state of its own: everything that changes arrives as State or
 * MutableState and is read through .value on each call. Decisions therefore use current values,
 * and writes are seen by the composables holding the same objects.
 */
internal class PlayerKeyEventHandler(
    private val viewModel: PlayerViewModel,
    private val isRtl: Boolean,
    private val shouldConfirmNextEpisodeOnEnd: Boolean,
    private val progressBarFocusRequester: FocusRequester,
    private val skipIntroFocusRequester: FocusRequester,
    private val nextEpisodeFocusRequester: FocusRequester,
    private val uiState: State<PlayerUiState>,
    private val subtitleDelayFocusTarget: MutableState<SubtitleDelayFocusTarget>,
    private val subtitleTimingConsumeNextConfirmKeyUp: MutableState<Boolean>,
    private val postPlayRecommendationState: State<PostPlayRecommendationState>,
    private val skipButtonActuallyVisible: MutableState<Boolean>,
    private val hideControlsAfterStreamInfo: MutableState<Boolean>,
    private val restoreStreamInfoFocus: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
                // While the delay overlay is open, key-downs move a focus marker held in
                // subtitleDelayFocusTarget among SLIDER, RESET and SYNC_LINE, instead of moving
                // real Compose focus.
                if (uiState.value.showSubtitleDelayOverlay) {
                    if (nativeEvent.action == AndroidKeyEvent.ACTION_DOWN) {
                        when (subtitleDelayFocusTarget.value) {
                            SubtitleDelayFocusTarget.SLIDER -> when (nativeEvent.keyCode) {
                                AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                                    subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.SYNC_LINE
                                    return true
                                }
                                AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                                    // Each key-down adjusts the delay by 100, and auto-repeats
                                    // while the key is held count as key-downs too. For example,
                                    // five LEFT downs send five events totalling -500.
                                    viewModel.onEvent(PlayerEvent.OnAdjustSubtitleDelay(-100))
                                    return true
                                }
                                AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                                    viewModel.onEvent(PlayerEvent.OnAdjustSubtitleDelay(100))
                                    return true
                                }
                                // These keys are consumed with no action, so up and confirm cannot
                                // move out of the slider.
                                AndroidKeyEvent.KEYCODE_DPAD_UP,
                                AndroidKeyEvent.KEYCODE_ENTER,
                                AndroidKeyEvent.KEYCODE_NUMPAD_ENTER,
                                AndroidKeyEvent.KEYCODE_DPAD_CENTER -> return true
                                else -> Unit
                            }
                            SubtitleDelayFocusTarget.RESET -> {
                                // Left and right are swapped in right-to-left layouts so that
                                // RESET stays visually before SYNC_LINE. With isRtl true, a
                                // physical DPAD_RIGHT counts as leftKey here and is consumed with
                                // no move.
                                val leftKey = if (isRtl) AndroidKeyEvent.KEYCODE_DPAD_RIGHT else AndroidKeyEvent.KEYCODE_DPAD_LEFT
                                val rightKey = if (isRtl) AndroidKeyEvent.KEYCODE_DPAD_LEFT else AndroidKeyEvent.KEYCODE_DPAD_RIGHT
                                when (nativeEvent.keyCode) {
                                    AndroidKeyEvent.KEYCODE_DPAD_CENTER,
                                    AndroidKeyEvent.KEYCODE_ENTER,
                                    AndroidKeyEvent.KEYCODE_NUMPAD_ENTER -> {
                                        // Resets the delay, then puts the marker back on the
                                        // slider.
                                        viewModel.onEvent(PlayerEvent.OnResetSubtitleDelay())
                                        subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.SLIDER
                                        return true
                                    }
                                    AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                                        subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.SLIDER
                                        return true
                                    }
                                    rightKey -> {
                                        subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.SYNC_LINE
                                        return true
                                    }
                                    // These are the edges of the marker's layout, so the keys are
                                    // consumed to keep focus inside the overlay.
                                    AndroidKeyEvent.KEYCODE_DPAD_DOWN,
                                    leftKey -> return true
                                    else -> Unit
                                }
                            }
                            SubtitleDelayFocusTarget.SYNC_LINE -> {
                                // Uses the same mirroring as RESET, so with isRtl true a physical
                                // DPAD_RIGHT moves the marker to RESET.
                                val leftKey = if (isRtl) AndroidKeyEvent.KEYCODE_DPAD_RIGHT else AndroidKeyEvent.KEYCODE_DPAD_LEFT
                                val rightKey = if (isRtl) AndroidKeyEvent.KEYCODE_DPAD_LEFT else AndroidKeyEvent.KEYCODE_DPAD_RIGHT
                                when (nativeEvent.keyCode) {
                                    AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                                        subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.SLIDER
                                        return true
                                    }
                                    leftKey -> {
                                        subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.RESET
                                        return true
                                    }
                                    AndroidKeyEvent.KEYCODE_DPAD_DOWN,
                                    rightKey -> return true
                                    AndroidKeyEvent.KEYCODE_DPAD_CENTER,
                                    AndroidKeyEvent.KEYCODE_ENTER,
                                    AndroidKeyEvent.KEYCODE_NUMPAD_ENTER -> {
                                        subtitleDelayFocusTarget.value = SubtitleDelayFocusTarget.SLIDER
                                        // The marker is moved and the flag raised before the
                                        // dialog event is sent, so the flag is already true when
                                        // this same press's ACTION_UP arrives.
                                        subtitleTimingConsumeNextConfirmKeyUp.value = true
                                        viewModel.onEvent(PlayerEvent.OnShowSubtitleTimingDialog)
                                        return true
                                    }
                                    else -> Unit
                                }
                            }
                        }
                    }
                    if (nativeEvent.action == AndroidKeyEvent.ACTION_UP &&
                        (nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT ||
                            nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT)
                    ) {
                        return true
                    }
                    // The delay overlay swallows every key except back.
                    if (nativeEvent.keyCode != AndroidKeyEvent.KEYCODE_BACK) {
                        return true
                    }
                }

                // Everything below is bare-player handling. An open panel, a dialog,
                // confirm-on-end, a still-watching prompt, a visible recommendation or an error
                // skips it entirely, and the method returns false, leaving the key to whatever has
                // focus.
                if (!(uiState.value.showEpisodesPanel ||
                        uiState.value.showSourcesPanel ||
                        uiState.value.showPartyPanel ||
                        uiState.value.showChaptersPanel ||
                        uiState.value.showAudioOverlay ||
                        uiState.value.showSubtitleOverlay ||
                        uiState.value.showSubtitleStylePanel ||
                        uiState.value.showSpeedDialog ||
                        uiState.value.showSubtitleDelayOverlay ||
                        uiState.value.showSubtitleTimingDialog ||
                        uiState.value.showMoreDialog ||
                        shouldConfirmNextEpisodeOnEnd ||
                        uiState.value.postPlayMode is PostPlayMode.StillWatching ||
                        postPlayRecommendationState.value.isVisible ||
                        uiState.value.error != null)
                ) {
                    // A key-up of a horizontal d-pad key with controls hidden commits the preview
                    // built by the key-downs further down. Holding RIGHT for downs with
                    // repeatCount 0, 1 and 2 sends three forward OnPreviewSeekBy events, then the
                    // release sends one OnCommitPreviewSeek.
                    if (nativeEvent.action == AndroidKeyEvent.ACTION_UP) {
                        when (nativeEvent.keyCode) {
                            AndroidKeyEvent.KEYCODE_DPAD_LEFT,
                            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                                if (!uiState.value.showControls) {
                                    viewModel.onEvent(PlayerEvent.OnCommitPreviewSeek)
                                    return true
                                }
                            }
                        }
                    }
                    if (nativeEvent.action == AndroidKeyEvent.ACTION_DOWN) {
                        // The pause overlay takes every key-down. Confirm and play keys toggle
                        // playback, stop and pause are consumed with no effect, and any other key
                        // only dismisses the overlay, so DPAD_UP, for example, does not also show
                        // the controls on the same press.
                        if (uiState.value.showPauseOverlay) {
                            when (nativeEvent.keyCode) {
                                AndroidKeyEvent.KEYCODE_DPAD_CENTER,
                                AndroidKeyEvent.KEYCODE_ENTER,
                                AndroidKeyEvent.KEYCODE_NUMPAD_ENTER,
                                AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                                AndroidKeyEvent.KEYCODE_MEDIA_PLAY -> {
                                    viewModel.onEvent(PlayerEvent.OnPlayPause)
                                    return true
                                }
                                AndroidKeyEvent.KEYCODE_MEDIA_STOP,
                                AndroidKeyEvent.KEYCODE_MEDIA_PAUSE -> Unit
                                else -> {
                                    viewModel.onEvent(PlayerEvent.OnDismissPauseOverlay)
                                }
                            }
                            return true
                        }
                        when (nativeEvent.keyCode) {
                            AndroidKeyEvent.KEYCODE_DPAD_LEFT,
                            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                                // While the auto-play prompt's button is on screen, horizontal
                                // keys with hidden controls are not consumed; they fall through to
                                // false so focus can move.
                                val isAutoPlayVisible =
                                    skipButtonActuallyVisible.value &&
                                        uiState.value.postPlayMode is PostPlayMode.AutoPlay
                                if (!uiState.value.showControls && !isAutoPlayVisible) {
                                    // The step size comes from PlayerScrubRates using the repeat
                                    // count, so each step can depend on how long the key is held.
                                    // Direction follows physical DPAD_RIGHT regardless of isRtl.
                                    viewModel.onEvent(
                                        PlayerEvent.OnPreviewSeekBy(
                                            PlayerScrubRates.deltaMsForKeyRepeat(
                                                repeatCount = nativeEvent.repeatCount,
                                                forward = nativeEvent.keyCode ==
                                                    AndroidKeyEvent.KEYCODE_DPAD_RIGHT
                                            )
                                        )
                                    )
                                    return true
                                }
                            }
                            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                                if (!uiState.value.showControls) {
                                    viewModel.onEvent(PlayerEvent.OnToggleControls)
                                    return true
                                }
                            }
                            // If the controls are hidden, the first UP shows them. With the
                            // controls showing, UP tries focus targets in order: the progress bar,
                            // the skip-intro button, the next-episode button, and, if none
                            // applies, it hides the controls.
                            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                                if (!uiState.value.showControls) {
                                    viewModel.onEvent(PlayerEvent.OnToggleControls)
                                    return true
                                }
                                // FocusRequester.requestFocus throws when its target is not
                                // attached, and that exception is what drives the fallback chain.
                                // Every path through it consumes the key.
                                try {
                                    progressBarFocusRequester.requestFocus()
                                    return true
                                } catch (_: Exception) {
                                    if (skipButtonActuallyVisible.value) {
                                        try {
                                            skipIntroFocusRequester.requestFocus()
                                            return true
                                        } catch (_: Exception) {
                                            return true
                                        }
                                    }
                                    if (uiState.value.postPlayMode is PostPlayMode.AutoPlay) {
                                        try {
                                            nextEpisodeFocusRequester.requestFocus()
                                            return true
                                        } catch (_: Exception) {
                                            return true
                                        }
                                    }
                                    viewModel.hideControls()
                                    return true
                                }
                            }
                            // With controls visible, confirm is left unconsumed so the focused
                            // button handles it.
                            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
                            AndroidKeyEvent.KEYCODE_ENTER,
                            AndroidKeyEvent.KEYCODE_NUMPAD_ENTER -> {
                                if (!uiState.value.showControls) {
                                    viewModel.onEvent(PlayerEvent.OnPlayPause)
                                    return true
                                }
                            }
                            // These keys are always consumed and toggle playback, whether or not
                            // the controls are visible.
                            AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                            AndroidKeyEvent.KEYCODE_MEDIA_STOP -> {
                                viewModel.onEvent(PlayerEvent.OnPlayPause)
                                return true
                            }
                            // PLAY and PAUSE toggle only when the state needs to change. PLAY
                            // while playing, or PAUSE while paused, does nothing but is still
                            // consumed.
                            AndroidKeyEvent.KEYCODE_MEDIA_PLAY -> {
                                if (!uiState.value.isPlaying) {
                                    viewModel.onEvent(PlayerEvent.OnPlayPause)
                                }
                                return true
                            }
                            AndroidKeyEvent.KEYCODE_MEDIA_PAUSE -> {
                                if (uiState.value.isPlaying) {
                                    viewModel.onEvent(PlayerEvent.OnPlayPause)
                                }
                                return true
                            }
                            // Rewind and fast-forward seek directly rather than through preview
                            // and commit, using the repeat-scaled step.
                            AndroidKeyEvent.KEYCODE_MEDIA_REWIND -> {
                                viewModel.onEvent(
                                    PlayerEvent.OnSeekBy(
                                        PlayerScrubRates.deltaMsForKeyRepeat(
                                            repeatCount = nativeEvent.repeatCount,
                                            forward = false
                                        )
                                    )
                                )
                                return true
                            }
                            AndroidKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                                viewModel.onEvent(
                                    PlayerEvent.OnSeekBy(
                                        PlayerScrubRates.deltaMsForKeyRepeat(
                                            repeatCount = nativeEvent.repeatCount,
                                            forward = true
                                        )
                                    )
                                )
                                return true
                            }
                            // NEXT and CHANNEL_UP skip forward and the other two skip back. With
                            // no chapters, these keys fall through unconsumed.
                            AndroidKeyEvent.KEYCODE_MEDIA_NEXT,
                            AndroidKeyEvent.KEYCODE_CHANNEL_UP,
                            AndroidKeyEvent.KEYCODE_MEDIA_PREVIOUS,
                            AndroidKeyEvent.KEYCODE_CHANNEL_DOWN -> {
                                if (uiState.value.chapters.isNotEmpty()) {
                                    val forward =
                                        nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_MEDIA_NEXT ||
                                            nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_CHANNEL_UP
                                    viewModel.onEvent(PlayerEvent.OnSkipChapter(forward = forward))
                                    return true
                                }
                            }
                            // INFO toggles the stream info overlay. Opening it records whether the
                            // controls were hidden. Closing it either hides the controls again or,
                            // if they are showing, reopens the More dialog with
                            // restoreStreamInfoFocus raised. For example, with controls hidden,
                            // the first INFO sets the flag and shows the info, and the second
                            // dismisses it, hides the controls and clears the flag.
                            AndroidKeyEvent.KEYCODE_INFO -> {
                                if (uiState.value.showStreamInfoOverlay) {
                                    viewModel.onEvent(PlayerEvent.OnDismissStreamInfo)
                                    if (hideControlsAfterStreamInfo.value) {
                                        viewModel.hideControls()
                                    } else if (uiState.value.showControls) {
                                        restoreStreamInfoFocus.value = true
                                        viewModel.onEvent(PlayerEvent.OnShowMoreDialog)
                                    }
                                    // The flag is cleared on every close so the next open records
                                    // afresh.
                                    hideControlsAfterStreamInfo.value = false
                                } else {
                                    hideControlsAfterStreamInfo.value = !uiState.value.showControls
                                    viewModel.onEvent(PlayerEvent.OnShowStreamInfo)
                                }
                                return true
                            }
                        }
                    }
                }
                // Reached for unhandled keys, for back while the delay overlay is open, and for
                // every key while the gate above is closed.
                return false
    }
}
