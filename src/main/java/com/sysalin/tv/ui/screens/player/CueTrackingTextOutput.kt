package com.sysalin.tv.ui.screens.player

import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.text.TextOutput

/**
 * A TextOutput decorator that forwards all calls to the delegate and
 * additionally reports the shown cues to a callback.
 */
@UnstableApi
class CueTrackingTextOutput(
    private val delegate: TextOutput,
    private val onCuesShown: (List<Cue>) -> Unit,
) : TextOutput {
    /**
     * Delegate first, then the callback, in both overloads.
     */
    override fun onCues(cueGroup: CueGroup) {
        delegate.onCues(cueGroup)
        onCuesShown(cueGroup.cues)
    }

    @Deprecated("Uses the deprecated Media3 callback for text outputs.")
    override fun onCues(cues: List<Cue>) {
        delegate.onCues(cues)
        onCuesShown(cues)
    }
}
