/*
 * Turns one captured value into a Function1: invoke casts arg0 and p1 to the pair of types that
 * the classId's target expects and returns whatever that target returns. The targets are top-level
 * functions in this package or members of PostPlayRecommendationController,
 * PlayerMediaSourceFactory, RedirectReportingDataSource.Factory and two nested job classes.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.ui.PlayerView
import com.sysalin.tv.data.trailer.TrailerPlaybackSource
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import kotlin.Pair
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CompletableDeferred

class PlayerScreenLambda76(
    val arg0: Any?,
    val classId: Int
) : Function1<Any?, Any?> {
    /**
     * arg0 and p1 are cast only in the chosen branch, so a type mismatch shows up as a
     * ClassCastException at the call, not at construction. Ids 0 to 10 are explicit, and every
     * other value reaches the redirect factory branch.
     */
    override fun invoke(p1: Any?) = when (classId) {
        0 -> `$r8$lambda$FgOPDRNRNey62tUiex7Yoqn9VzA`(arg0 as PlayerView, p1 as Context)
        1 -> `PostPlayRecommendationController$loadRecommendationDetails$1$ratingsJob$1`.`$r8$lambda$sgQdjFhYlAY3jednFSrq3KzUhQQ`(arg0 as MDBListRatings, p1 as PostPlayRecommendation)
        2 -> `PostPlayRecommendationController$loadRecommendationDetails$1$trailerJob$1`.`$r8$lambda$d80Y5EUu6yLCLNcKqONRucND3Mg`(arg0 as TrailerPlaybackSource, p1 as PostPlayRecommendation)
        3 -> `$r8$lambda$LDL_zIz_C__cT1FKCbZG7EPAJ6Q`(arg0 as PlayerUiState, p1 as Video)
        4 -> `$r8$lambda$MB7VuU4N8vL8VeTuj2GU7Ce03s4`(arg0 as Format, p1 as MediaCodecInfo)
        5 -> PlayerMediaSourceFactory.`$r8$lambda$ISpPOG8t_LEmho6OMkzZR5fgLsg`(arg0 as PlayerMediaSourceFactory, p1 as Uri)
        // Id 6 needs p1 to be a non-null Throwable, and because the Boolean type argument is
        // erased, the cast on arg0 checks only for CompletableDeferred.
        6 -> `$r8$lambda$E9EtYQGYqpOEyPGiqy3nV_ZREDk`(arg0 as CompletableDeferred<Boolean>, p1 as Throwable)
        7 -> `$r8$lambda$HknT5idnMvppl7WiZPesLdYuqiw`(arg0 as Paint, p1 as String)
        8 -> PostPlayRecommendationController.`$r8$lambda$zr7ZD9C7rzrQkpHx5oQQhbYKLAI`(arg0 as Set<String>, p1 as MetaPreview)
        9 -> PostPlayRecommendationController.`$r8$lambda$8W1GA0FOmMFO_e8h_nqQlcHjF9s`(arg0 as Pair<MetaPreview, Int>, p1 as MetaPreview)
        10 -> PostPlayRecommendationController.`$r8$lambda$k9XQLd1Yh2NMXSTfumjKuCKZkcM`(arg0 as MetaPreview, p1 as MetaPreview)
        else -> RedirectReportingDataSource.Factory.`$r8$lambda$xvpNVtVZN3UOlEP2hBz8WrcSskw`(arg0 as RedirectReportingDataSource.Factory, p1 as String)
    }
}
