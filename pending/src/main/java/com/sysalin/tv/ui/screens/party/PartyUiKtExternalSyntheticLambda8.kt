/*
 * Captures one Int and returns a two-argument function that casts its inputs to a Composer and a
 * flag Int. It then passes all three to one of twenty-four top-level functions from many screens,
 * chosen by classId. Every target takes the same three arguments. Adding a case therefore means
 * adding an id and a call of that shape, and callers must pass the matching id when they construct
 * the object.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.HeroCarouselKt
import com.sysalin.tv.ui.screens.account.AccountSettingsContentKt
import com.sysalin.tv.ui.screens.iptv.GtaUpdatePromptKt
import com.sysalin.tv.ui.screens.library.LibraryScreenKt
import com.sysalin.tv.ui.screens.player.PlayerScreenKt
import com.sysalin.tv.ui.screens.player.SubtitleSelectionOverlayKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.settings.DebugSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.ParentalControlSettingsKt
import com.sysalin.tv.ui.screens.settings.SettingsSectionComponentsKt
import com.sysalin.tv.ui.screens.settings.SupporterMembershipPanelKt
import com.sysalin.tv.ui.screens.spotify.SpotifyScreenKt
import com.sysalin.tv.ui.screens.stream.StreamScreenKt
import com.sysalin.tv.ui.screens.youtube.YoutubeMobileScreenKt
import com.sysalin.tv.ui.screens.youtube.YoutubeScreenKt

// One class backs many composable lambdas; classId selects which body runs.
class PartyUiKtExternalSyntheticLambda8(
    val firstInt: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Returns whatever the chosen target returns, typed only as Any?.
     */
    override fun invoke(composerObject: Any?, flagsObject: Any?): Any? {
        val id = classId
        // These casts happen before dispatch, so a non-Composer or non-Int argument throws
        // whatever the classId is.
        val composer = composerObject as Composer
        val intValue = flagsObject as Int
        return when (id) {
            // Ids 0 and 7 both go into PartyUiKt but reach different functions; each gets the same
            // firstInt.
            0 -> PartyUiKt.`TextInputDialog_7927321c$lambda$133`(firstInt, composer, intValue)
            1 -> HeroCarouselKt.`$r8$lambda$PrEhqKtNx1oeTzu7NzepxbnIMvs`(firstInt, composer, intValue)
            2 -> AccountSettingsContentKt.`$r8$lambda$ujv74JRLPk3VVlKCmQ1MrHME8PQ`(firstInt, composer, intValue)
            // Ids 3 and 4 both target GtaUpdatePromptKt with different functions, so swapping the
            // ids changes which body composes.
            3 -> GtaUpdatePromptKt.`$r8$lambda$D3UGi9fySU_1_4JzLJsPGAjEeWY`(firstInt, composer, intValue)
            4 -> GtaUpdatePromptKt.`$r8$lambda$6YZvs7YstZv6CMoXF7539Yw_A1k`(firstInt, composer, intValue)
            5 -> LibraryScreenKt.`$r8$lambda$ZCYezdkhrsa7mCtCUF4XvM6_AS0`(firstInt, composer, intValue)
            6 -> PartyCodeKt.`$r8$lambda$XbIgVXaIWI_MMc4FFTaKOwWq0Jw`(firstInt, composer, intValue)
            7 -> PartyUiKt.`$r8$lambda$x4SR_ghIXCITg7ljC21khzyxszk`(firstInt, composer, intValue)
            8 -> PlayerScreenKt.`$r8$lambda$xFBMZmRF1rbJSpDOGlDJ_b25Gpk`(firstInt, composer, intValue)
            9 -> SubtitleSelectionOverlayKt.`$r8$lambda$uzJVoZH0f27Lz3Y5v55TdMVp_wM`(firstInt, composer, intValue)
            10 -> ProfileSelectionScreenKt.`$r8$lambda$E5IMPukfLjB4FHf3YI0l_pBvmL8`(firstInt, composer, intValue)
            11 -> DebugSettingsScreenKt.`$r8$lambda$_JOvLTRST4_Q8up6sff959SjCQY`(firstInt, composer, intValue)
            12 -> ParentalControlSettingsKt.`$r8$lambda$Lzjmxk7iPsJAPjSjpeebB_Q8088`(firstInt, composer, intValue)
            // Neighbouring ids group the functions of one file: 13 and 14 go to
            // SettingsSectionComponentsKt, and 15 to 18 go to SupporterMembershipPanelKt.
            13 -> SettingsSectionComponentsKt.`$r8$lambda$JGpWswVEOfrQQfWH55Sb1AuZmxM`(firstInt, composer, intValue)
            14 -> SettingsSectionComponentsKt.`$r8$lambda$ROoBWvtvHXsSp_zMyee4pdc6dB8`(firstInt, composer, intValue)
            15 -> SupporterMembershipPanelKt.`$r8$lambda$1zjaxSnaUqsXA7kqdJsTsMJ2HvE`(firstInt, composer, intValue)
            16 -> SupporterMembershipPanelKt.`$r8$lambda$o2Bxwfbwvca3Fa0qwq39G153Xo0`(firstInt, composer, intValue)
            17 -> SupporterMembershipPanelKt.`$r8$lambda$nsngPFTtfn4U5afetP6XkYTJHEk`(firstInt, composer, intValue)
            18 -> SupporterMembershipPanelKt.`$r8$lambda$PNgRVlm3ulgyyBOiQzoO54X3osw`(firstInt, composer, intValue)
            19 -> SpotifyScreenKt.`$r8$lambda$lvwVQKWs3m6g4Ectv_hOuZs5MEU`(firstInt, composer, intValue)
            20 -> StreamScreenKt.`$r8$lambda$E_UDu55akcvxrRz3gn7Jv1X_38Q`(firstInt, composer, intValue)
            21 -> YoutubeMobileScreenKt.`$r8$lambda$5jUCMIg6FolWTTZh7o_54lSwzAc`(firstInt, composer, intValue)
            // Id 22 and the else branch both target YoutubeScreenKt. The else catches 23 and any
            // out-of-range id, so a mistyped id runs the last body instead of failing.
            22 -> YoutubeScreenKt.`$r8$lambda$VHJTBvPIqhEwOtMNk82W_RelRIw`(firstInt, composer, intValue)
            else -> YoutubeScreenKt.`$r8$lambda$Z7WFytAFgwuEHBLjqegsINQ8DdE`(firstInt, composer, intValue)
        }
    }
}
