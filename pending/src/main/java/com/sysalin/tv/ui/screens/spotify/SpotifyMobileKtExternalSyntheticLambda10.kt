/*
 * Turns a single MutableState into a no-argument callable whose invoke reads the $r8$classId
 * selector and hands that state to one of twenty-three functions, the first in SpotifyMobileKt and
 * the rest in SpotifyScreenKt. Many distinct actions on the same kind of state share this one
 * class, so the selector value fixed at construction decides which action runs, and it cannot
 * change afterwards.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState

public final class SpotifyMobileKtExternalSyntheticLambda10 : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: MutableState<*>

    public constructor(i: Int, mutableState: MutableState<*>) {
        // The selector comes first and the state second here; passing a wrong selector index still
        // compiles and silently runs a different action on the same state.
        this.`$r8$classId` = i
        this.`f$0` = mutableState
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            // Each branch passes only f$0 and returns whatever the called function returns, so the
            // result type depends on which branch ran.
            0 -> return SpotifyMobileKt.`$r8$lambda$kY5S2upvNBdOTw8DkgHXgJYPZa8`(this.`f$0`)
            1 -> return SpotifyScreenKt.`$r8$lambda$g8cpKizlzynS1VzkHGnHBvrmS9I`(this.`f$0`)
            2 -> return SpotifyScreenKt.`$r8$lambda$N1ZWQTO3PNOdUuKtvyZzaoJ4b4Y`(this.`f$0`)
            3 -> return SpotifyScreenKt.`$r8$lambda$p48RsNmngNUZggez8a4E19god5I`(this.`f$0`)
            4 -> return SpotifyScreenKt.`$r8$lambda$ZEB4Xgt6YtdHv25nCLmDjOmrA0Y`(this.`f$0`)
            5 -> return SpotifyScreenKt.`$r8$lambda$BaQ90N2c_UhIem16nqPKSptDK1E`(this.`f$0`)
            6 -> return SpotifyScreenKt.`$r8$lambda$6acg5_l50Mi7Vl5bfpX25fGoQA4`(this.`f$0`)
            7 -> return SpotifyScreenKt.`$r8$lambda$kJj3UQlKCQt_DQ36UozFJrd8iZU`(this.`f$0`)
            8 -> return SpotifyScreenKt.`$r8$lambda$XmvEGB5bCJO0_7ccEkC6xj36uoE`(this.`f$0`)
            9 -> return SpotifyScreenKt.`$r8$lambda$1gHFk0_fgW_UKpCcHmjeo0Z3S0g`(this.`f$0`)
            10 -> return SpotifyScreenKt.`$r8$lambda$yJXghmFrSPEAMIP1fT84oU3PUNA`(this.`f$0`)
            11 -> return SpotifyScreenKt.`$r8$lambda$gDO_qzX7R9P3qsMjes44EgMDFEc`(this.`f$0`)
            12 -> return SpotifyScreenKt.`$r8$lambda$u1Wy2Bp5qr36nF19OSMFmYGE7AY`(this.`f$0`)
            13 -> return SpotifyScreenKt.`$r8$lambda$Boq9_Jv56uL6MP3a0Di0RGsQcZU`(this.`f$0`)
            14 -> return SpotifyScreenKt.`$r8$lambda$8C2TmA0pBQLBYHcfMd7ghEvcDLI`(this.`f$0`)
            15 -> return SpotifyScreenKt.`$r8$lambda$rJ9I6TNUq_AmuH9IJqog9dwCZvw`(this.`f$0`)
            16 -> return SpotifyScreenKt.`$r8$lambda$cRrGlNPyR3j8_D_wNjzpU2LA73U`(this.`f$0`)
            17 -> return SpotifyScreenKt.`$r8$lambda$ub__8zT6hKK4CFzmgOrziqEcdPE`(this.`f$0`)
            18 -> return SpotifyScreenKt.`$r8$lambda$bHl52LwxvYvlXhVzxYzJzfZFLTU`(this.`f$0`)
            19 -> return SpotifyScreenKt.`$r8$lambda$7IsvnmzfUU0Nr8xZTNPTsGzsIOM`(this.`f$0`)
            20 -> return SpotifyScreenKt.`$r8$lambda$d_0ws9Mrc0FfGJprcfDqz9LUQfU`(this.`f$0`)
            21 -> return SpotifyScreenKt.`$r8$lambda$fbOb7PSlclUOKd08gaC_gGOTJOE`(this.`f$0`)
            else -> return SpotifyScreenKt.`$r8$lambda$IWQKTl0D_Oj_nGbrCel28c4dCgE`(this.`f$0`)
        }
    }
}
