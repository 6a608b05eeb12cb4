/*
 * Holds no captured value, only classId, and adapts twenty-two single-argument targets to
 * Function1. invoke casts p1 to the type that the chosen target takes, from Long, Int, Boolean and
 * String to transition scopes, focus properties, subtitle cues, regex matches and post-play types,
 * and returns that target's result.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.focus.FocusProperties
import androidx.media3.common.text.Cue
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.jvm.functions.Function1
import kotlin.text.MatchResult

class PlayerScreenLambda9(
    val classId: Int
) : Function1<Any?, Any?> {
    /**
     * Several ids share an argument type but call different targets: ids 1, 6, 7, 9, 12 and 13 all
     * take AnimatedContentTransitionScope, so the id alone decides which target runs. An unlisted
     * id such as 21 or -1 reaches the last FocusProperties target. Every cast is to a non-null
     * type, so a null p1 throws for every id.
     */
    override fun invoke(p1: Any?) = when (classId) {
        0 -> `$r8$lambda$btFfCe0ui2_dlPczHPe57iUCVf4`(p1 as Long)
        1 -> `$r8$lambda$upzcJjzU20ox_MASENMwS3R8HWY`(p1 as AnimatedContentTransitionScope<Any?>)
        2 -> `$r8$lambda$lcX_sV1trhbrKG5p1E4crlwopz8`(p1 as PostPlayMode)
        3 -> `$r8$lambda$v5xNwrqWY_mE12TPBw_mol5Ec8c`(p1 as Int)
        4 -> `$r8$lambda$PMGxAjwdsmEd5wWROstjJh6f1U4`(p1 as Int)
        5 -> PostPlayRecommendationController.`$r8$lambda$oQ0Hrh5eYs8hADlBONew1xD8y7k`(p1 as MetaPreview)
        6 -> `$r8$lambda$BIREs_r_C_zxlNv_iSqERzUQj9A`(p1 as AnimatedContentTransitionScope<Any?>)
        7 -> `$r8$lambda$5_U_aF2QseCvvYW_uZ2p2SubKiA`(p1 as AnimatedContentTransitionScope<Any?>)
        8 -> `$r8$lambda$K7N8ARrjhT4fSq9XRkM7gRjEAMY`(p1 as PostPlayRecommendation)
        9 -> `$r8$lambda$nRWUkr3kzj0_GTn_iInH0ZxkTF8`(p1 as AnimatedContentTransitionScope<Any?>)
        10 -> `$r8$lambda$qzf_ZyZpRNEbzMGAFvNUnk8zbik`(p1 as PostPlayRecommendation)
        11 -> `$r8$lambda$CHiXomwTmoR2dmcpezWY_nccKE8`(p1 as PostPlayRecommendation)
        12 -> `$r8$lambda$fGpi1kCIc_LkDKhTRZuwZo3xQ4M`(p1 as AnimatedContentTransitionScope<Any?>)
        13 -> `$r8$lambda$mnfr9YolQvQPUzCjwqHQ8DUb4AM`(p1 as AnimatedContentTransitionScope<Any?>)
        14 -> `$r8$lambda$yESjGDj_k0Hwb_HoGTJ9KfQ8UPg`(p1 as Boolean)
        15 -> `$r8$lambda$lCCwyUfZPppiOSMmyedoQrEzlZE`(p1 as FocusProperties)
        16 -> SubtitleCueTracker.`$r8$lambda$eT9qTBVp29YDS23TPrgmbB2Z0bo`(p1 as Cue)
        17 -> `$r8$lambda$C1u8NG7ovikVshP9_CmaGgoaOUY`(p1 as String)
        18 -> `$r8$lambda$bsHaAXynRnto6PFyAZqPnUYnSPY`(p1 as String)
        19 -> SubtitleSdhFilter.`$r8$lambda$8C_EXIJhatzACa95dEfLFFSEzuE`(p1 as MatchResult)
        20 -> `$r8$lambda$StIVZP6oxY1qV0vJpXH5a6ymciU`(p1 as FocusProperties)
        else -> `$r8$lambda$IWZqAwNj7QYQd567J87LVZufusk`(p1 as FocusProperties)
    }
}
