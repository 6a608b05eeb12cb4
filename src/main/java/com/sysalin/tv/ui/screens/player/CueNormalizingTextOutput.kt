/*
 * Wraps a Media3 TextOutput so each subtitle cue is cleaned before the delegate sees it. Each cue
 * gets mojibake sanitizing, then an RTL text fix, then bottom-position normalization when enabled,
 * and bitmap cues are then remapped into the video's fractional bounds. A new list is built only
 * once some cue actually changes, and the final list is passed through mergeOverlappingCues. The
 * provider lambdas are read again for each cue, so their answers can change between batches. While
 * a sidecar addon subtitle is active, incoming cues are dropped and the delegate is not called.
 */
package com.sysalin.tv.ui.screens.player

import android.graphics.RectF
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.text.TextOutput

@UnstableApi
private class CueNormalizingTextOutput(
    private val delegate: TextOutput,
    private val shouldNormalizeCuePositionProvider: () -> Boolean,
    private val isBuiltInSubtitleProvider: () -> Boolean,
    private val isSidecarAddonSubtitleActiveProvider: () -> Boolean,
    private val videoBoundsFractionProvider: () -> RectF?,
) : TextOutput {
    private fun processCue(cue: Cue): Cue {
        val mojibakeFixedCue = SubtitleMojibakeSanitizer.sanitizeCue(cue)
        val rtlFixedCue = PlayerSubtitleRtlFix.fixCueText(
            cue = mojibakeFixedCue,
            isBuiltInSubtitle = isBuiltInSubtitleProvider(),
        )
        val positionFixedCue = if (shouldNormalizeCuePositionProvider()) {
            PlayerSubtitleUtils.normalizeBottomCuePosition(rtlFixedCue)
        } else {
            rtlFixedCue
        }

        if (positionFixedCue.bitmap == null) return positionFixedCue
        val bounds = videoBoundsFractionProvider() ?: return positionFixedCue
        if (bounds.width() <= 0f || bounds.height() <= 0f) return positionFixedCue
        // Bounds that cover the whole frame would map every value to itself, so the cue is
        // returned without being rebuilt.
        if (bounds.left == 0f && bounds.top == 0f && bounds.width() == 1f && bounds.height() == 1f) return positionFixedCue
        return remapBitmapCueToVideoBounds(positionFixedCue, bounds)
    }

    private fun remapBitmapCueToVideoBounds(cue: Cue, bounds: RectF): Cue =
        cue.buildUpon().apply {
            // Maps a fraction of the video into a fraction of the screen: with left 0.1 and width
            // 0.8, position 0.5 becomes 0.1 + 0.4 = 0.5 and position 0 becomes 0.1.
            if (cue.position != Cue.DIMEN_UNSET) setPosition(bounds.left + cue.position * bounds.width())
            if (cue.size != Cue.DIMEN_UNSET) setSize(cue.size * bounds.width())
            if (cue.lineType == Cue.LINE_TYPE_FRACTION && cue.line != Cue.DIMEN_UNSET) {
                setLine(bounds.top + cue.line * bounds.height(), Cue.LINE_TYPE_FRACTION)
            }
            if (cue.bitmapHeight != Cue.DIMEN_UNSET) setBitmapHeight(cue.bitmapHeight * bounds.height())
        }.build()

    override fun onCues(cueGroup: CueGroup) {
        if (isSidecarAddonSubtitleActiveProvider()) return
        val cues = cueGroup.cues
        if (cues.isEmpty()) { delegate.onCues(cueGroup); return }
        var result: ArrayList<Cue>? = null; val count = cues.size
        // Changes are detected by identity, so result stays null while no cue changes; at the
        // first changed cue, the earlier unchanged cues are copied in, and the original list is
        // used when nothing changed.
        for (i in 0 until count) { val cue = cues[i]; val p = processCue(cue); if (p !== cue) { if (result == null) { result = ArrayList(count); for (k in 0 until i) result.add(cues[k]) }; result.add(p) } else result?.add(cue) }
        delegate.onCues(CueGroup(PlayerSubtitleUtils.mergeOverlappingCues(result ?: cues), cueGroup.presentationTimeUs))
    }

    @Deprecated("Uses the deprecated Media3 callback for text outputs.")
    override fun onCues(cues: MutableList<Cue>) {
        if (isSidecarAddonSubtitleActiveProvider()) return
        if (cues.isEmpty()) { delegate.onCues(cues); return }
        var result: ArrayList<Cue>? = null; val count = cues.size
        for (i in 0 until count) { val cue = cues[i]; val p = processCue(cue); if (p !== cue) { if (result == null) { result = ArrayList(count); for (k in 0 until i) result.add(cues[k]) }; result.add(p) } else result?.add(cue) }
        delegate.onCues(PlayerSubtitleUtils.mergeOverlappingCues(result ?: cues))
    }
}
