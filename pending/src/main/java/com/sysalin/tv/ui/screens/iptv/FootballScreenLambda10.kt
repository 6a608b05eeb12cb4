/*
 * Stores the arguments of one of three composable calls and passes them on when invoked with a
 * Composer and a change mask. Each constructor fixes variant, so the constructor overload chosen
 * picks the target body. primary and secondary are kept as Any and cast back in invoke, so they
 * must hold the types that constructor stored.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.player.playerScreenLambda

// One class serves several composable restart lambdas; variant selects the body that invoke runs.
class FootballScreenLambda10 : Function2<Any?, Any?, Any?> {

    val primary: Any

    val secondary: Any

    val floatValue: Float

    val flags: Int

    val variant: Int

    /**
     * This overload feeds the player screen body, which the else branch handles for variant 2.
     */
    constructor(floatValue: Float, primary: Function1<*, *>, secondary: Function0<*>, flags: Int) {
        this.primary = primary
        this.secondary = secondary
        this.floatValue = floatValue
        this.flags = flags
        this.variant = 2
    }

    constructor(primary: List<*>, floatValue: Float, secondary: Function2<*, *, *>, flags: Int) {
        this.primary = primary
        this.secondary = secondary
        this.floatValue = floatValue
        this.flags = flags
        this.variant = 1
    }

    constructor(flags: Int, primary: String, secondary: String, floatValue: Float) {
        this.primary = primary
        this.secondary = secondary
        this.floatValue = floatValue
        this.flags = flags
        this.variant = 0
    }

    /**
     * composer must be a Composer and changed a boxed Int; otherwise the casts throw before any
     * body runs.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (variant) {
            0 -> footballScreenLambda6(
                primary as String,
                secondary as String,
                floatValue,
                flags,
                composer as Composer,
                changed as Int,
            )
            1 -> retroTouchControlsLambda(
                primary as List<*>,
                floatValue,
                secondary as Function2<*, *, *>,
                flags,
                composer as Composer,
                changed as Int,
            )
            else -> playerScreenLambda(
                floatValue,
                primary as Function1<*, *>,
                secondary as Function0<*>,
                flags,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
