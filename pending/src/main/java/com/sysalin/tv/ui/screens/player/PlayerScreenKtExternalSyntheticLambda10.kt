/*
 * A no-argument function with no captured values: the `$r8$classId` fixed at construction picks
 * one of sixteen static targets in the player, subtitle, episodes, decoder, range data source,
 * post-play and stream sources code, and `invoke` forwards to it.
 */
package com.sysalin.tv.ui.screens.player

public final class `PlayerScreenKt$$ExternalSyntheticLambda10` : Function0<Any?> {
    @JvmField
    public val `$r8$classId`: Int

    /**
     * The id is stored once and never changes, so every call to `invoke` on one instance reaches
     * the same target.
     */
    public constructor(i: Int) {
        this.`$r8$classId` = i
    }

    override fun invoke(): Any? {
        // Ids 2, 4, 7 and 9 call targets that return Boolean. Their result is kept here and
        // returned boxed at the end, while every other id returns its target's result directly.
        val z: Boolean
        // Ids 0 through 14 each map to their own target. Any other id, such as 15, -1 or 99, falls
        // to the `StreamSourcesSidePanelKt` target.
        when (this.`$r8$classId`) {
            0 -> return PlayerScreenKt.`$r8$lambda$2__IlAKESXYJ7v8NW28TES0Dlwk`()
            1 -> return `PlayerRuntimeControllerAutomaticSubtitleSyncKt$maybeRunAutomaticSubtitleSync$1`.`$r8$lambda$f3ps1kdTHBXYm_lfXXjBFpu0Nlc`()
            2 -> z = SubtitleOffsetRenderersFactory.`$r8$lambda$hWRL2itNtqB4ZNTF_5B4Pgx2QkE`()
            3 -> return EpisodesSidePanelKt.`$r8$lambda$QHq__SSLyQbK1MHuYJbm45prRxs`()
            4 -> z = EpisodesSidePanelKt.`$r8$lambda$qzWrrz_UE4TJn0YD68yqsdS_JiQ`()
            5 -> return EpisodesSidePanelKt.`$r8$lambda$qM79cVacxdfLEu28ssVt_QhZxu8`()
            6 -> return HardwareVideoDecoderSelectorKt.`$r8$lambda$cFx04p7Eknf2_pJAflkq2zo3n5s`()
            7 -> z = ParallelRangeDataSource.`$r8$lambda$6WMmkGoU__Yg5F_Vjiq2hSAAgm8`()
            8 -> return ParallelRangeDataSource.`$r8$lambda$GfU3mqChSIPiDjdfOFwUoPMS0Pc`()
            9 -> z = ParallelRangeDataSource.Factory.`$r8$lambda$AHUcZBfRDMMdObpMwWXSZ6pkFRk`()
            10 -> return PlayerRuntimeControllerSubtitleTimingKt.`$r8$lambda$VcAbsCQ_37NCijbRd_sa93DQxuc`()
            11 -> return PlayerRuntimeControllerSubtitleTimingKt.`$r8$lambda$0YvKxYHGAf1UsHDBAxfqDuZ42aU`()
            12 -> return PlayerScreenKt.`$r8$lambda$_OuTB4lIyy2ag8KkBjBZLpqglKs`()
            13 -> return PlayerScreenKt.`$r8$lambda$kz5wD42kJ01ATodyymuHgIDvM28`()
            14 -> return PostPlayOverlayKt.`$r8$lambda$dpgDl8GzUBkpiDkE45GapchA4H8`()
            else -> return StreamSourcesSidePanelKt.`$r8$lambda$0yZx4Gpg26wzT9RG8wbmuabyj_U`()
        }
        // This line is reached only from ids 2, 4, 7 and 9.
        return z
    }
}
