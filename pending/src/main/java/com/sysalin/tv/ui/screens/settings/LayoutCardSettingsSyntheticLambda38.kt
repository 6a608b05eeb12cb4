/*
 * Collects many no-argument callbacks that each work on one MutableState into a single class. The
 * constructor fixes lambdaId and state, and invoke dispatches on lambdaId to one of thirty
 * functions spread over several settings files, returning whatever that function returns. Every
 * branch gets the same state with no type check here, so the caller must pair each id with a state
 * of the kind its target expects.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

class LayoutCardSettingsSyntheticLambda38(
    // Selects which target this instance forwards to
    val lambdaId: Int,
    val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Ids map to files as follows: 0 and 3–5 to LayoutCardSettingsKt, 1–2 to
        // EssentialPlaybackSettingsContentKt, 6–11 to LayoutDetailSettingsKt, 12–13 to
        // LayoutHomeSettingsKt, 14–16 to MDBListSettingsScreenKt, 17–20 to
        // MediaServerSettingsScreenKt, 21 to MediaServersSettingsScreenKt, 22–27 to
        // NetworkSettingsScreenKt and 28 to PlaybackAutoPlaySettingsKt.
        when (lambdaId) {
            0 -> return LayoutCardSettingsKt.`$r8$lambda$Fcm9xyM34pfmn1Cy7VKBhabE_28`(state)
            // Ids 1 and 2 sit between LayoutCardSettingsKt ids, so any renumbering must keep this
            // table intact rather than assume ids are grouped by file.
            1 -> return EssentialPlaybackSettingsContentKt.`$r8$lambda$8X1gY0WbaYHhxCR6MJDN7QQ4Mao`(state)
            2 -> return EssentialPlaybackSettingsContentKt.`$r8$lambda$gif_X5FBKDKEpnApi5Iz_bstEMc`(state)
            3 -> return LayoutCardSettingsKt.`$r8$lambda$Lv6Hy7LlmrrPisivQ500VGjbiiM`(state)
            4 -> return LayoutCardSettingsKt.`$r8$lambda$tPii5404LozdyUweDwbXaqiJykE`(state)
            5 -> return LayoutCardSettingsKt.`$r8$lambda$rrOA88TJESgpIYGHK9Xy7LBMdsQ`(state)
            6 -> return LayoutDetailSettingsKt.`$r8$lambda$ja2fUcqHGZLAE_BZp3ppF0OgNSI`(state)
            7 -> return LayoutDetailSettingsKt.`$r8$lambda$POdicsucGx0Yu16RBVvNtKlG85k`(state)
            8 -> return LayoutDetailSettingsKt.`$r8$lambda$vYuhspEXW5dumcUVEgoDHaSGJ8s`(state)
            9 -> return LayoutDetailSettingsKt.`$r8$lambda$1ePx7Crs2EW9JMHkWaHyXjnkUns`(state)
            10 -> return LayoutDetailSettingsKt.`$r8$lambda$h_LqdlOQRcRgV41o4tUm7yydsrU`(state)
            11 -> return LayoutDetailSettingsKt.`$r8$lambda$nV9jbYw7V9iLzjQ_khaWxuBFhBw`(state)
            12 -> return LayoutHomeSettingsKt.`$r8$lambda$ON_Oi3LMH_46wdlQoxY7M_g2_tc`(state)
            13 -> return LayoutHomeSettingsKt.`$r8$lambda$dbOHacC2RJ8Tar76KoObFR8WhT8`(state)
            14 -> return MDBListSettingsScreenKt.`$r8$lambda$Az2ID3iLOWHs7gyLK_4aynJ_dDU`(state)
            15 -> return MDBListSettingsScreenKt.`$r8$lambda$24D1kdKlgd_dZuBOh9C75ThmVHA`(state)
            16 -> return MDBListSettingsScreenKt.`$r8$lambda$rmCMFBlbpUBDBit7pyUOmV275zo`(state)
            17 -> return MediaServerSettingsScreenKt.`$r8$lambda$4VFe_OqE1g4P4MTbAKpewbg63_M`(state)
            18 -> return MediaServerSettingsScreenKt.`$r8$lambda$VTPxTUzh00mG1Q5nJNclUjIGKOE`(state)
            19 -> return MediaServerSettingsScreenKt.`$r8$lambda$7ug6_ijysqYIEYcHNaN0fwTqtxU`(state)
            20 -> return MediaServerSettingsScreenKt.`$r8$lambda$Ia7Y5uNir4OL8YvgeK0NkjYj8HQ`(state)
            21 -> return MediaServersSettingsScreenKt.`$r8$lambda$xoPBw3UUVmIdLy0Q06JEUzGSxl8`(state)
            22 -> return NetworkSettingsScreenKt.`$r8$lambda$GRFF4RcXGu57WLuPrg8XJ3BMsqU`(state)
            23 -> return NetworkSettingsScreenKt.`$r8$lambda$JTTHXNyu9bjIXIrQ4dcw99ISgyM`(state)
            24 -> return NetworkSettingsScreenKt.`$r8$lambda$kQgEIe2VZiHdqTdC3JO_Kw6JcoI`(state)
            25 -> return NetworkSettingsScreenKt.`$r8$lambda$Qr7apOWynd558sJWIRP3Cm8VJzQ`(state)
            26 -> return NetworkSettingsScreenKt.`$r8$lambda$LvjFBp5EtiWEhe22y5120URoxt0`(state)
            27 -> return NetworkSettingsScreenKt.`$r8$lambda$sAMSNLdvur7QoZJkS_x_W3WcbO4`(state)
            // Any id other than 0–28, for example 29 or -1, falls through to the
            // PlaybackSettingsScreenKt function below rather than failing.
            28 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$6YoxykQWKzHcL_AiT__1Ax0OE1A`(state)
            else -> return PlaybackSettingsScreenKt.`$r8$lambda$vHfiN8FD_8uzfMybIxaQIdkW_pk`(state)
        }
    }
}
