/*
 * Wraps many one-argument callbacks in a single Function1 type. The int given at construction
 * fixes which static handler every later invoke call forwards to, and invoke casts the untyped
 * argument to that handler's parameter type first. No captured values are kept, so one instance
 * can serve any number of calls. The caller must pair the id with an argument of the matching
 * type, because a mismatch fails with ClassCastException inside invoke rather than at
 * construction.
 */
package com.sysalin.tv.ui.screens.player

import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.media3.exoplayer.upstream.Allocation
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.core.party.PartyMedia

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda0` : Function1<Any?, Any?> {
    /**
     * This value is fixed for the object's lifetime and each invoke branches on it; an id outside
     * 0..28 falls through to the else branch.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * The constructor takes only the id and does no range check, so any Int is accepted.
     */
    constructor(i: Int) {
        this.`$r8$classId` = i
    }

    /**
     * Returns whatever the chosen handler returns. Each cast uses a nullable type, so a null
     * argument reaches the handler, while a non-null value of the wrong type throws.
     */
    override fun invoke(o: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> PauseOverlayKt.`$r8$lambda$1N0Cg9UD459cMWc3Z9KiEq9UTf8`(o as SemanticsPropertyReceiver?)
            // Ids 1 to 3 route to ParallelRangeDataSource, its Companion and its Factory, which
            // take an Allocation, a Long and a Uri respectively.
            1 -> ParallelRangeDataSource.`$r8$lambda$MS9FTzda2c_xgdD4uHppUOIxcPU`(o as Allocation?)
            2 -> ParallelRangeDataSource.Companion.`$r8$lambda$Fatnv5sa11JMttTaysc2e41LeoA`(o as Long?)
            3 -> ParallelRangeDataSource.Factory.`$r8$lambda$K1F2n5Na8_uykYoDBVDMQC2Lalg`(o as Uri?)
            // Ids 4 to 8 all take a String but reach five different handlers, so the id alone
            // decides which one runs.
            4 -> PlayerRuntimeControllerMpvEventsKt.`$r8$lambda$ZJN1YGFLN5uXDC_GPm1q2YGzyAc`(o as String?)
            5 -> PlayerRuntimeControllerMpvEventsKt.`$r8$lambda$sT9hLvPifQ64hDRwq5q_3n3_BZ4`(o as String?)
            6 -> PlayerRuntimeControllerMpvEventsKt.`$r8$lambda$wq_7pzCwR4_QoI_fIvHjVlYI_eQ`(o as String?)
            7 -> PlayerRuntimeControllerMpvEventsKt.`$r8$lambda$LEzww9sH0ZXhNVy1bqpj_MGzdvg`(o as String?)
            8 -> PlayerRuntimeControllerMpvEventsKt.`$r8$lambda$bj8XdSzon7dtPqDQnEj8yicTdkI`(o as String?)
            // Ids 9 through 28 and the else branch all target PlayerScreenKt.
            9 -> PlayerScreenKt.`$r8$lambda$Zd4lFfz6nKTzw7Bcc9qhgX9Lu2k`(o as DisposableEffectScope?)
            10 -> PlayerScreenKt.`$r8$lambda$5_pkco4cHP9o6YqFiq2MNp9Vlic`(o as PostPlayRecommendation?)
            11 -> PlayerScreenKt.`$r8$lambda$lap9OFg3Sq1dD8DLG0lhPVSiTEs`(o as PartyMedia?)
            // For example, an instance built with 12 and invoked with 5 hands the boxed Int to
            // this handler, while an instance built with 24 sends the same argument to a different
            // Int handler.
            12 -> PlayerScreenKt.`$r8$lambda$_ncCvK8F1qaF2iArnlBk_HS8NlY`(o as Int?)
            13 -> PlayerScreenKt.`$r8$lambda$0nNkhihbtCWWDzxrgtRAn2l3MeU`(o as Int?)
            14 -> PlayerScreenKt.`$r8$lambda$TUGNdWJ3EGOMI8y3LjwQhCw_hYk`(o as Int?)
            15 -> PlayerScreenKt.`$r8$lambda$KbUSEQYOju5kkPUx0x0mhPJ_beQ`(o as Int?)
            16 -> PlayerScreenKt.`$r8$lambda$SlpeOQugtlyroCxn_agh4KdXWQI`(o as Int?)
            17 -> PlayerScreenKt.`$r8$lambda$8lTq_5Iif32PrgLxJkYC_prxPnU`(o as Int?)
            18 -> PlayerScreenKt.`$r8$lambda$yKcSGgOOCWYZ_h51VspeVEIh83w`(o as Int?)
            19 -> PlayerScreenKt.`$r8$lambda$V_0nVAFUDTBjPJ_vvQh62JtSHR8`(o as Int?)
            20 -> PlayerScreenKt.`$r8$lambda$_yVRs9xLUTrUymAtt3BBOSZZ5yw`(o as Int?)
            21 -> PlayerScreenKt.`$r8$lambda$KMgniudiXLlXyppLva4sYhBut8g`(o as Int?)
            // Id 22 is the only branch that expects a Float, so passing a boxed Integer here
            // throws.
            22 -> PlayerScreenKt.`$r8$lambda$YrbJ0W2rmZo28_bSh9MGNsoLiH4`(o as Float?)
            23 -> PlayerScreenKt.`$r8$lambda$W_TXujDf8Q981l8BmyNwBXcq17Q`(o as Int?)
            24 -> PlayerScreenKt.`$r8$lambda$bwq80joa4Fl2_1i3ewfGGks_wCE`(o as Int?)
            25 -> PlayerScreenKt.`$r8$lambda$_Rtk4rnEBDtCvg825pUZ4czsqSE`(o as String?)
            // Id 26 and every id above 28 both take FocusProperties but call different handlers.
            26 -> PlayerScreenKt.`$r8$lambda$Lap9bMyQRGvS_6zXt2Yt8krL6Zg`(o as FocusProperties?)
            27 -> PlayerScreenKt.`$r8$lambda$JSsIWbpO3EU7EHwj8i133KlHY3w`(o as SubtitleView?)
            28 -> PlayerScreenKt.`$r8$lambda$A2P_NdNEyGqn9UDeD1obzc4agE8`(o as SubtitleTextMetrics?)
            else -> PlayerScreenKt.`$r8$lambda$WEG4pFnjIz_h01TctXjAS1In0WE`(o as FocusProperties?)
        }
    }
}
