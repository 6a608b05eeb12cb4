/*
 * Holds a callback and a PlayerSettings and, when called with no arguments, forwards both to one
 * of thirty dialog helper functions chosen by lambdaId. The id is fixed at construction, so an
 * instance always runs the same helper, and that helper's return value is passed straight back to
 * the caller.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

// Shared no-argument lambda; lambdaId selects which settings lambda is run with the captured values.
class PlaybackAudioSettingsKtExternalSyntheticLambda1(
    callback: Function1<*, *>,
    settings: PlayerSettings,
    lambdaId: Int
) : () -> Any? {
    /**
     * Selects the helper: 0 through 28 each map to a named helper, and any other value, negatives
     * included, falls to the else branch and runs showAudioThreadCountDialog$lambda$60.
     */
    val lambdaId: Int = lambdaId
    /**
     * Kept as Function1<*, *> with no parameter types, and handed to the helper exactly as stored.
     */
    val callback: Function1<*, *> = callback
    val settings: PlayerSettings = settings

    /**
     * Reads only the stored fields, so repeated calls pass the same callback and settings object
     * captured when the instance was built.
     */
    override fun invoke(): Any? {
        // For example, lambdaId 5 calls showDecoderPriorityDialog$lambda$29 and 9 calls
        // showAudioChannelsDialog$lambda$50; the ids do not follow the helpers' name order, so
        // check this table before adding or reusing an id.
        return when (this.lambdaId) {
            0 -> `showMinBufferSelectionDialog$lambda$62`(this.callback, this.settings)
            1 -> `showVodCacheSizeDialog$lambda$81`(this.callback, this.settings)
            2 -> `showSkipSilenceDelayDialog$lambda$102`(this.callback, this.settings)
            3 -> `showSkipSilenceStartupDialog$lambda$118`(this.callback, this.settings)
            4 -> `showSkipSilenceLeadInDialog$lambda$134`(this.callback, this.settings)
            5 -> `showDecoderPriorityDialog$lambda$29`(this.callback, this.settings)
            6 -> `showSecondaryAudioLanguageDialog$lambda$20`(this.callback, this.settings)
            7 -> `showSkipSilenceMinSilenceDialog$lambda$141`(this.callback, this.settings)
            8 -> `showSkipSilenceMarginDialog$lambda$126`(this.callback, this.settings)
            9 -> `showAudioChannelsDialog$lambda$50`(this.callback, this.settings)
            10 -> `showSkipSilenceStartThresholdDialog$lambda$132`(this.callback, this.settings)
            11 -> `showSkipSilenceFrameMsDialog$lambda$114`(this.callback, this.settings)
            12 -> `showStereoPresenceDialog$lambda$45`(this.callback, this.settings)
            13 -> `showNonStereoPresenceDialog$lambda$47`(this.callback, this.settings)
            14 -> `showAudioBitdepthDialog$lambda$55`(this.callback, this.settings)
            15 -> `showAudioSamplerateDialog$lambda$57`(this.callback, this.settings)
            16 -> `showAudioStorageSizeDialog$lambda$150`(this.callback, this.settings)
            17 -> `showMinCacheSizeDialog$lambda$88`(this.callback, this.settings)
            18 -> `showMinBackBufferDialog$lambda$75`(this.callback, this.settings)
            19 -> `showAudioVolumeBoostDialog$lambda$153`(this.callback, this.settings)
            20 -> `showMaxBufferSelectionDialog$lambda$68`(this.callback, this.settings)
            21 -> `showAudioPassthroughDialog$lambda$52`(this.callback, this.settings)
            22 -> `showSkipSilenceDetectorThresholdDialog$lambda$123`(this.callback, this.settings)
            23 -> `showExperimentalVideoTunnelingDialog$lambda$42`(this.callback, this.settings)
            24 -> `showDovUsg1Dialog$lambda$108`(this.callback, this.settings)
            25 -> `showExperimentalFfvideoDrDialog$lambda$37`(this.callback, this.settings)
            26 -> `showExperimentalFfvideoPathDialog$lambda$34`(this.callback, this.settings)
            27 -> `showExperimentalFfaudioFixDialog$lambda$31`(this.callback, this.settings)
            28 -> `showPreferredAudioLanguageDialog$lambda$17`(this.callback, this.settings)
            else -> `showAudioThreadCountDialog$lambda$60`(this.callback, this.settings)
        }
    }
}
