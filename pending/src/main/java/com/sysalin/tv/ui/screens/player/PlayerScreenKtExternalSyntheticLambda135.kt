/*
 * A two-argument function with no captured values. Its id selects a post-play, chapters, episodes,
 * `PlayerScreenKt` or subtitle timing target, each with its own two argument types.
 */
package com.sysalin.tv.ui.screens.player

public final class `PlayerScreenKt$$ExternalSyntheticLambda135` : Function2<Any?, Any?, Any?> {
    @JvmField
    public val `$r8$classId`: Int

    public constructor(i: Int) {
        this.`$r8$classId` = i
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 through 3 each have their own target, and any other id reaches the subtitle timing
        // target. Id 3 takes two Floats, while ids 1, 2 and 4 take an Int first, followed by a
        // chapter, an Int or a sync cue.
        when (this.`$r8$classId`) {
            0 -> return PlayerScreenKt.`$r8$lambda$YbSzzoWMVa5vk5cQKddhHr_nfdU`(p1 as PostPlayRecommendation, p2 as Boolean)
            1 -> return ChaptersSidePanelKt.`$r8$lambda$v1TwXfEH6OHb2LSxLzr_ikPXw3Q`(p1 as Int, p2 as PlayerChapter)
            2 -> return EpisodesSidePanelKt.`$r8$lambda$qkwZRDhAHFxibZBeO1TLPO1IjWo`(p1 as Int, p2 as Int)
            3 -> return PlayerScreenKt.`$r8$lambda$NR5EF54_c0tZ6EE0RqtrXPkJ1kQ`(p1 as Float, p2 as Float)
            else -> return SubtitleTimingDialogKt.`$r8$lambda$dcERjVuEnVMzMuvfPVDuFgdHtE4`(p1 as Int, p2 as SubtitleSyncCue)
        }
    }
}
