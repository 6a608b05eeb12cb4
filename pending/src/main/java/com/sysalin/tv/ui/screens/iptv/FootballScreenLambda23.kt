/*
 * Forwards two strings, a Modifier and two flag words to one of nine composable bodies that share
 * the same parameter list, chosen by variant. The six-argument constructor takes variant from its
 * caller. The five-argument one takes the Modifier before the second string and pins variant to 7.
 * invoke passes first, modifier and second in that order to every branch, so the order of
 * constructor parameters does not change the call order.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.components.profileBackgroundPickerLambda
import com.sysalin.tv.ui.screens.account.authQrSignInLambda1
import com.sysalin.tv.ui.screens.player.streamInfoOverlayLambda1
import com.sysalin.tv.ui.screens.player.streamInfoOverlayLambda2
import com.sysalin.tv.ui.screens.settings.debridSettingsLambda
import com.sysalin.tv.ui.screens.settings.settingsDesignSystemLambda
import com.sysalin.tv.ui.screens.settings.settingsSectionComponentsLambda
import com.sysalin.tv.ui.screens.settings.supportersContributorsLambda

// One class serves several composable restart lambdas; variant selects the body that invoke runs.
class FootballScreenLambda23 : Function2<Any?, Any?, Any?> {

    val first: String

    val second: String

    val modifier: Modifier

    /**
     * flags and defaultFlags are passed on unchanged; this class never reads them itself.
     */
    val flags: Int

    val defaultFlags: Int

    val variant: Int

    /**
     * Variants 0 to 7 name specific bodies; 8 or any other value, including a negative one,
     * reaches supportersContributorsLambda.
     */
    constructor(first: String, second: String, modifier: Modifier, flags: Int, defaultFlags: Int, variant: Int) {
        this.first = first
        this.second = second
        this.modifier = modifier
        this.flags = flags
        this.defaultFlags = defaultFlags
        this.variant = variant
    }

    /**
     * Gives the same result as calling the other constructor with variant 7; both store identical
     * fields.
     */
    constructor(first: String, modifier: Modifier, second: String, flags: Int, defaultFlags: Int) {
        this.first = first
        this.second = second
        this.modifier = modifier
        this.flags = flags
        this.defaultFlags = defaultFlags
        this.variant = 7
    }

    /**
     * Each branch returns the body's result directly. composer and changed are cast here, so a
     * non-Composer or non-Int argument throws ClassCastException before the body runs.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> return footballScreenLambda7(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            1 -> return profileBackgroundPickerLambda(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            2 -> return authQrSignInLambda1(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            3 -> return streamInfoOverlayLambda1(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            4 -> return streamInfoOverlayLambda2(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            5 -> return debridSettingsLambda(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            6 -> return settingsDesignSystemLambda(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            // Reached from the five-argument constructor as well as from an explicit variant 7.
            7 -> return settingsSectionComponentsLambda(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            else -> return supportersContributorsLambda(
                first,
                modifier,
                second,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
