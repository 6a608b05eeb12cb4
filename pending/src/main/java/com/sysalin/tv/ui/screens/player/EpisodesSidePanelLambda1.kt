/*
 * Routes a single untyped argument to one of thirty fixed functions in the player panels,
 * overlays, the mpv surface view and ParallelRangeDataSource. Each instance is built with one
 * classId and then used as an ordinary (Any?) -> Any? value. Its invoke casts the argument to the
 * type its target takes and returns that target's result unchanged.
 */
package com.sysalin.tv.ui.screens.player

import android.net.Uri
import androidx.media3.datasource.DataSpec

// Shared single-argument lambda; classId selects which lambda body runs.
class EpisodesSidePanelLambda1(val classId: Int) : (Any?) -> Any? {
    /**
     * Every cast is to a nullable type, so a null argument reaches the target. An argument of any
     * other type throws ClassCastException at the cast, before the target runs.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> EpisodesSidePanelKt.`$r8$lambda$4_6FZ1WzQEI13aSf3aVD0Xo70R0`(p1 as Int?)
        // Ids 1 through 14, and 28, each expect a Long? argument, so passing an Int here fails the
        // cast even though both are numbers.
        1 -> `EpisodesSidePanelKt$EpisodeStreamsView$2$1`.`$r8$lambda$aPAnJzveDZji58SoN7vFTHIdNyg`(p1 as Long?)
        2 -> `EpisodesSidePanelKt$EpisodeStreamsView$5$1`.`$r8$lambda$oTDM4O41JIdu0OvywMhC_1YAYFA`(p1 as Long?)
        3 -> `EpisodesSidePanelKt$EpisodeStreamsView$onAddonFilterSelectedGuarded$1`.`$r8$lambda$MxRHKxk3aJtDB23zPHzgaWT9w7c`(p1 as Long?)
        4 -> `EpisodesSidePanelKt$EpisodeStreamsView$requestChipFocus$1`.`$r8$lambda$az16gIir1ji_HUrblm6xIdiBS_s`(p1 as Long?)
        5 -> `NextEpisodeEndPromptOverlayKt$NextEpisodeEndPromptOverlay$1$1`.`$r8$lambda$wAfhfw1VtLSelYzQC5JPzAXqBVA`(p1 as Long?)
        6 -> `PostPlayRecommendationOverlayKt$PostPlayRecommendationOverlay$2$1`.`$r8$lambda$ch1RQw3O9QoFoEs2dg_PhaMSqu0`(p1 as Long?)
        7 -> `StreamComponentsKt$AddonFilterChips$1$1`.`$r8$lambda$cXiGWTl2TMQF9oe1CEX_sZC19Jw`(p1 as Long?)
        8 -> `StreamComponentsKt$AddonFilterChips$4$1$1`.`$r8$lambda$KBhzcTvvHa3V_fmpuiVsIfSb0Jo`(p1 as Long?)
        9 -> `StreamComponentsKt$AddonFilterChips$moveFocusTo$1`.`$r8$lambda$JST_6oytu_puHsTLUb6KgvQCyTc`(p1 as Long?)
        10 -> `StreamComponentsKt$AddonFilterChips$moveFocusTo$2`.`$r8$lambda$YgkEbMbxO_rKuXVurGXgZ_n7has`(p1 as Long?)
        11 -> `StreamSourcesSidePanelKt$StreamSourcesSidePanel$3$1`.`$r8$lambda$5ga90Nw5pxv5GHc4OlggUEYwAXM`(p1 as Long?)
        12 -> `StreamSourcesSidePanelKt$StreamSourcesSidePanel$6$1`.`$r8$lambda$3RDVYFsna_SSHYH2xXDDYkJmGGw`(p1 as Long?)
        13 -> `StreamSourcesSidePanelKt$StreamSourcesSidePanel$onAddonFilterSelectedGuarded$1`.`$r8$lambda$XU5xwPS0i5eml7nup6EFKuJMaT4`(p1 as Long?)
        14 -> `StreamSourcesSidePanelKt$StreamSourcesSidePanel$requestChipFocus$1`.`$r8$lambda$HqbeCFYf0_tmyR58g4FmDC35YBs`(p1 as Long?)
        // Ids 25 to 27 each take a different type: a Uri, a DataSpec and a bootstrap cache entry.
        15 -> SubtitleOffsetRenderersFactory.`$r8$lambda$t0syWSj9Qw8HAgUQAPj2KaXdvN8`(p1 as List<*>?)
        16 -> SubtitleSelectionOverlayKt.`$r8$lambda$qLbiFqVg2mFcyq1vkjnSI8SoDeY`(p1 as SubtitleOptionRailItem?)
        17 -> SubtitleSelectionOverlayKt.`$r8$lambda$7xk2t0cDsHjkzTA_yHNCX9beJRs`(p1 as SubtitleLanguageRailItem?)
        18 -> AudioSelectionOverlayKt.`$r8$lambda$i4S4tWMA_C4_4zMZ9FY_oIO5Hj4`(p1 as TrackInfo?)
        // Ids 19 through 24 all take a map entry; the star projection leaves its key and value
        // types unchecked.
        19 -> SysalinMpvSurfaceView.`$r8$lambda$5p_BphLZbUYJpcxfXR5M8PRkN0E`(p1 as Map.Entry<*, *>?)
        20 -> SysalinMpvSurfaceView.`$r8$lambda$tq_6672pPAdMIl_013FtOq90gTY`(p1 as Map.Entry<*, *>?)
        21 -> SysalinMpvSurfaceView.`$r8$lambda$E4Wv3zAa4FGU7gKTLQ3XZPe29EY`(p1 as Map.Entry<*, *>?)
        22 -> SysalinMpvSurfaceView.`$r8$lambda$6mbcBCAA6ZOZ5_3dfkO9pnTYAQA`(p1 as Map.Entry<*, *>?)
        23 -> SysalinMpvSurfaceView.`$r8$lambda$92B_SDzYsf5cZtI26r4xRi_TYX4`(p1 as Map.Entry<*, *>?)
        24 -> SysalinMpvSurfaceView.`$r8$lambda$I95w6iOdlUAxUXbyQ58eB_IMyJA`(p1 as Map.Entry<*, *>?)
        25 -> ParallelRangeDataSource.`$r8$lambda$_RxjUIzBRk2AxsGNSWJ7qeYn6Nk`(p1 as Uri?)
        26 -> ParallelRangeDataSource.`$r8$lambda$P8ls5WRWhR_yc3eoNqkIuGFm9EY`(p1 as DataSpec?)
        27 -> ParallelRangeDataSource.`$r8$lambda$v6ot62ViTKTo_dbYPbb6RL_MY9w`(p1 as ParallelRangeDataSource.BootstrapCacheEntry?)
        // Any classId outside 0 to 28, negative ones included, falls to the else branch below,
        // which expects an Int?.
        28 -> ParallelRangeDataSource.`$r8$lambda$VigCiwCmk74iKRgBdnrtefj21nI`(p1 as Long?)
        else -> ParallelRangeDataSource.`$r8$lambda$j0u4bdvueQwiH14oz8g01TX6qAA`(p1 as Int?)
    }
}
