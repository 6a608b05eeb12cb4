/*
 * Adapts a single-argument callback from the settings screens to thirty possible functions. The
 * constructor fixes the outer callback and lambdaId, and invoke casts its argument to the type the
 * chosen function needs before passing both along. Most branches expect an Int and pass it before
 * callback, while branches 2, 4, 12, 17 and 18 take other types and put callback first. A null or
 * wrongly typed argument makes the cast throw before any function runs.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

class LayoutCardSettingsSyntheticLambda4(
    val callback: Function1<*, *>,
    // Selects which target this instance forwards to
    val lambdaId: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Ids 0–10 go to LayoutCardSettingsKt, 11 to LayoutDetailSettingsKt, 12 to
        // LayoutHomeSettingsKt, 13–19 to PlaybackAutoPlaySettingsKt and 20–26 to
        // PlaybackBufferNetworkSettingsKt. Ids 27, 28 and every other value go to
        // PlaybackSubtitleSettingsKt.
        when (lambdaId) {
            0 -> return LayoutCardSettingsKt.`$r8$lambda$CxFgbB5WzjOFpTQ8eyNKrlTW_fE`(o as Int, callback)
            1 -> return LayoutCardSettingsKt.`$r8$lambda$ka0wASe2Bm_m_tQicZPeksyiCTE`(o as Int, callback)
            // Id 2 expects a FocusedPosterTrailerPlaybackTarget, so wiring it to a control that
            // produces an Int would throw here.
            2 -> return LayoutCardSettingsKt.`$r8$lambda$x43vi75l4TgHrJL8N3lp8GnS2MM`(callback, o as FocusedPosterTrailerPlaybackTarget)
            3 -> return LayoutCardSettingsKt.`$r8$lambda$qngggvT0Xu2jTVqCgK1_ztsp8Sg`(o as Int, callback)
            4 -> {
                // Id 4 is the only Boolean branch, and the cast unboxes the value before it
                // reaches the target.
                val booleanValue = o as Boolean
                return LayoutCardSettingsKt.`$r8$lambda$xil_JuNXircPDdorNuEgWspjNoU`(callback, booleanValue)
            }
            5 -> return LayoutCardSettingsKt.`$r8$lambda$OjJtwcFP1x4ZhkD_2SFdUF6rMZg`(o as Int, callback)
            6 -> return LayoutCardSettingsKt.`$r8$lambda$mZf3LI3hqJd7_lSgiFTYFNGrTuU`(o as Int, callback)
            7 -> return LayoutCardSettingsKt.`$r8$lambda$mdBNW_CHOdbYrW79vhglRDBqBk0`(o as Int, callback)
            8 -> return LayoutCardSettingsKt.`$r8$lambda$ERzRORNiZ1ZzZa8GWn48iiDimTg`(o as Int, callback)
            9 -> return LayoutCardSettingsKt.`$r8$lambda$43_ruEviV7USotex4tFXYEvupk8`(o as Int, callback)
            10 -> return LayoutCardSettingsKt.`$r8$lambda$HODkYaVX8jicF9yx1rufZwQbi20`(o as Int, callback)
            11 -> return LayoutDetailSettingsKt.`$r8$lambda$GZMbdm46U0ModBEYSe2ylIzeFGA`(o as Int, callback)
            // Id 12 takes a DiscoverLocation instead of an Int.
            12 -> return LayoutHomeSettingsKt.`$r8$lambda$wX0YDgQZkHw2_9rLILkm1_iX_e8`(callback, o as DiscoverLocation)
            13 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$n8T7dz6_TnsP2Cd8eRkWaaNe7R0`(o as Int, callback)
            14 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$9_Pw80Zmq_2_4gVdjMCtQhCQ7Ik`(o as Int, callback)
            15 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$iLxQNNeJ_fHeRkb1L07KC65GrB4`(o as Int, callback)
            16 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$jQwyLauwLfjnCzWx9eLpQQAPMPk`(o as Int, callback)
            // Ids 17 and 18 take a Set, and the cast checks only that the argument is a Set, not
            // what it contains.
            17 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$_fFbDTsjMFAED6RlwWN_1N59eZk`(callback, o as Set<*>)
            18 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$R65jq6EQkxTHNV6gNHmaysXJiUY`(callback, o as Set<*>)
            19 -> return PlaybackAutoPlaySettingsKt.`$r8$lambda$lAJIsd_8IBgAPpFqyCbFdIdWJeU`(o as Int, callback)
            20 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$nLYTFroMXQZBlKZW3gmeh93XzJ4`(o as Int, callback)
            21 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$g1pl4NLnb__yw_diIS1L88ZKZNE`(o as Int, callback)
            22 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$Z7BqNlzCqgZzxPGGCBaMY_TFiqQ`(o as Int, callback)
            23 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$HwZJfmMSGnDFllXR0o4NKEPpRoI`(o as Int, callback)
            24 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$jWNLuiz0Nd7D2sK6zFcOsWJRYEg`(o as Int, callback)
            25 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$M3K5pNi9EyVZoIUUJyEYzAX8hQg`(o as Int, callback)
            26 -> return PlaybackBufferNetworkSettingsKt.`$r8$lambda$ppCayVJhbjmT2yr1_YcO2zSJ7ZA`(o as Int, callback)
            27 -> return PlaybackSubtitleSettingsKt.`$r8$lambda$6dXjUIsLa6GLP69Vso7Hbuh_yfE`(o as Int, callback)
            // Id 28 and the else branch below both call PlaybackSubtitleSettingsKt. Any id from 29
            // upward or below 0 takes the else path, with an Int cast.
            28 -> return PlaybackSubtitleSettingsKt.`$r8$lambda$fbHowj3sypIKryyESW3NmE0_IU0`(o as Int, callback)
            else -> return PlaybackSubtitleSettingsKt.`$r8$lambda$7VfGhSbaZ6VB_YN8dsPmS3d3gRs`(o as Int, callback)
        }
    }
}
