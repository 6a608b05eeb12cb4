/*
 * A no-argument function that captures only the player view model. The id chosen at construction
 * selects one of thirty `PlayerScreenKt` targets, and each target takes that view model as its
 * only argument. This lets one class carry many distinct actions on the view model, and which
 * action runs depends solely on the id the caller passed.
 */
package com.sysalin.tv.ui.screens.player

public final class `PlayerScreenKt$$ExternalSyntheticLambda12` : Function0<Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: PlayerViewModel

    /**
     * The view model is stored once. Every `invoke` on an instance therefore passes the same view
     * model object, and the target's effect lands on that instance even if the screen has since
     * obtained another.
     */
    public constructor(playerViewModel: PlayerViewModel, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = playerViewModel
    }

    override fun invoke(): Any? {
        // The id and view model are read into locals first. The `when` then uses these locals, and
        // `invoke` keeps no state of its own between calls.
        val i = this.`$r8$classId`
        val playerViewModel = this.`f$0`
        // Ids 0 through 28 map one to one onto their targets. For example, an instance built with
        // id 5 calls the `$r8$lambda$g_Fneg6uXELD8T_wGjY_zzVIyfc` target with the stored view
        // model. Any id outside 0 to 28, including 29, a negative value or a large one, falls
        // through to the final target instead of failing.
        when (i) {
            // Each branch returns whatever its target returns, unchanged, so callers see the
            // target's own result type through Any?.
            0 -> return PlayerScreenKt.`$r8$lambda$L9O9ERMu1j9ddgMkIGfx7hn1THE`(playerViewModel)
            1 -> return PlayerScreenKt.`$r8$lambda$h7Ph6ysoSSl0kLC9D1U7AwICtSg`(playerViewModel)
            2 -> return PlayerScreenKt.`$r8$lambda$X_F9W_mbbIGH56nkFIZLxu0YzBo`(playerViewModel)
            3 -> return PlayerScreenKt.`$r8$lambda$eThNdgUewjSDJI95xN5MiVskZ1o`(playerViewModel)
            4 -> return PlayerScreenKt.`$r8$lambda$8NFN1aWnoiT_xnlJ9NuG2X1bLuE`(playerViewModel)
            5 -> return PlayerScreenKt.`$r8$lambda$g_Fneg6uXELD8T_wGjY_zzVIyfc`(playerViewModel)
            6 -> return PlayerScreenKt.`$r8$lambda$rgSNoA_Ghf8jhqKn_JUmGCp2gXo`(playerViewModel)
            7 -> return PlayerScreenKt.`$r8$lambda$dx5zKNHPL6kZVvGr7mgyiiG4RlI`(playerViewModel)
            8 -> return PlayerScreenKt.`$r8$lambda$h6YbSZVLFx9J25nJILQ8ufTjddk`(playerViewModel)
            9 -> return PlayerScreenKt.`$r8$lambda$Wj0u8XYDXfILRzruGGGGqQTS1fg`(playerViewModel)
            10 -> return PlayerScreenKt.`$r8$lambda$R9prsknJ2cHz35UdaFcP20uUzV0`(playerViewModel)
            11 -> return PlayerScreenKt.`$r8$lambda$fZjvEdIEuvfSa193bf2qiPR3_Sk`(playerViewModel)
            12 -> return PlayerScreenKt.`$r8$lambda$4YyUqf_u027_9F4ePj0xJrvKhsE`(playerViewModel)
            13 -> return PlayerScreenKt.`$r8$lambda$xOKkhNWUpkXVEhZwvCxxYfw1s9k`(playerViewModel)
            14 -> return PlayerScreenKt.`$r8$lambda$SAJkRfrq9vRKbXn3NOR8hbgs110`(playerViewModel)
            15 -> return PlayerScreenKt.`$r8$lambda$ZQ8TTCo7KoCfjyW2WapL7Yqbn0Q`(playerViewModel)
            16 -> return PlayerScreenKt.`$r8$lambda$tgh7XRnlZAMh9OCT_uyGbl_2Jr4`(playerViewModel)
            17 -> return PlayerScreenKt.`$r8$lambda$TKX2XaKzJsxHyDg1EleyFA8Rnao`(playerViewModel)
            18 -> return PlayerScreenKt.`$r8$lambda$EvxsXhS3skT2RJjmAbcfMO_ISMw`(playerViewModel)
            19 -> return PlayerScreenKt.`$r8$lambda$ezsBDZ_ydKIxDyHTUzqt5ZX5dmw`(playerViewModel)
            20 -> return PlayerScreenKt.`$r8$lambda$aUQ2s8jHaS9TB1XuYFW5uBV3ef4`(playerViewModel)
            21 -> return PlayerScreenKt.`$r8$lambda$nAYSUWjsfuCgP1dFtwVEuqE_bYQ`(playerViewModel)
            22 -> return PlayerScreenKt.`$r8$lambda$TxwRLKsk_oodkWQMQaIeR0yN2xU`(playerViewModel)
            23 -> return PlayerScreenKt.`$r8$lambda$WCp7hhIalyB2IQpxj3LWOQtX3Jg`(playerViewModel)
            24 -> return PlayerScreenKt.`$r8$lambda$GY35dzZu8TCfN__DXoxDg21Nkss`(playerViewModel)
            25 -> return PlayerScreenKt.`$r8$lambda$U3DikIPfA4HI6HdOHx5b_rCGu_s`(playerViewModel)
            26 -> return PlayerScreenKt.`$r8$lambda$56ncvu16hbXt3uE1gAJJpHJmswk`(playerViewModel)
            27 -> return PlayerScreenKt.`$r8$lambda$pcgEd0Fnb9HmRt2nkZ0xBPpET8s`(playerViewModel)
            28 -> return PlayerScreenKt.`$r8$lambda$3ZWQky2Ntpu9DArFREkEHelc9dw`(playerViewModel)
            else -> return PlayerScreenKt.`$r8$lambda$yNa0mp9_W7HSouZgp_nI9qDY2fM`(playerViewModel)
        }
    }
}
