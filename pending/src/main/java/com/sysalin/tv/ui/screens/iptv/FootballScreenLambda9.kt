/*
 * Carries the arguments for either the football-screen body footballScreenLambda4 or the QR
 * sign-in body authQrSignInLambda2, and passes them on with the Composer and change mask given to
 * invoke. Each constructor fixes variant. The types stored in primary, secondary and tertiary
 * differ between the two constructors, so invoke casts each back to what its branch expects.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.ui.screens.account.authQrSignInLambda2

// One class serves several composable restart lambdas; variant selects the body that invoke runs.
class FootballScreenLambda9 : Function2<Any?, Any?, Any?> {

    val primary: Any

    val longValue: Long

    val flag: Boolean

    val secondary: Any

    /**
     * Nullable because the sign-in constructor stores an optional Long here; the football
     * constructor stores a Function0.
     */
    val tertiary: Any?

    val flags: Int

    val variant: Int

    constructor(primary: FootballMatch, longValue: Long, flag: Boolean, secondary: Function0<*>, tertiary: Function0<*>, flags: Int) {
        this.primary = primary
        this.longValue = longValue
        this.flag = flag
        this.secondary = secondary
        this.tertiary = tertiary
        this.flags = flags
        this.variant = 0
    }

    /**
     * Sets variant 1, which invoke handles in its else branch.
     */
    constructor(primary: String, secondary: String, tertiary: Long?, longValue: Long, flag: Boolean, flags: Int) {
        this.primary = primary
        this.longValue = longValue
        this.flag = flag
        this.secondary = secondary
        this.tertiary = tertiary
        this.flags = flags
        this.variant = 1
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (variant) {
            0 -> footballScreenLambda4(
                primary as FootballMatch,
                longValue,
                flag,
                secondary as Function0<*>,
                tertiary as Function0<*>,
                flags,
                composer as Composer,
                changed as Int,
            )
            else -> authQrSignInLambda2(
                primary as String,
                secondary as String,
                tertiary as Long?,
                longValue,
                flag,
                flags,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
