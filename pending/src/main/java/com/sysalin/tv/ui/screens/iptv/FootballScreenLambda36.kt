/*
 * Packs the arguments of six composable bodies into one object: the football-screen body
 * footballScreenLambda8 and five subtitle timing dialog bodies that share one signature. The
 * fields items, flag, text, longValue and callback carry the same kind of value in both
 * constructors. firstExtra, secondExtra and thirdExtra are reused slots whose types depend on
 * variant. invoke casts those slots back, so the values a constructor stores must match the branch
 * its variant selects.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.subtitleTimingDialogLambda1
import com.sysalin.tv.ui.screens.player.subtitleTimingDialogLambda2
import com.sysalin.tv.ui.screens.player.subtitleTimingDialogLambda3
import com.sysalin.tv.ui.screens.player.subtitleTimingDialogLambda4
import com.sysalin.tv.ui.screens.player.subtitleTimingDialogLambda5

// One class serves several composable restart lambdas; variant selects the body that invoke runs.
class FootballScreenLambda36 : Function2<Any?, Any?, Any?> {

    val items: List<*>

    val flag: Boolean

    val text: String

    val longValue: Long

    val callback: Function1<*, *>

    /**
     * Holds the Function0 action for variant 0 and the second String for the dialog variants.
     */
    val firstExtra: Any

    /**
     * Holds the second Function1 for variant 0 and the Subtitle for the dialog variants.
     */
    val secondExtra: Any

    /**
     * Nullable because the dialog variants store an optional Long here; variant 0 stores the third
     * Function1.
     */
    val thirdExtra: Any?

    val flags: Int

    val variant: Int

    /**
     * With variant 0, the String in firstExtra would fail the Function0 cast. Variants 1 to 4 pick
     * dialog bodies by number, and any other value reaches subtitleTimingDialogLambda5.
     */
    constructor(longValue: Long, subtitle: Subtitle, items: List<*>, optionalLong: Long?, text: String, secondText: String, flag: Boolean, callback: Function1<*, *>, flags: Int, variant: Int) {
        this.items = items
        this.flag = flag
        this.text = text
        this.longValue = longValue
        this.callback = callback
        this.firstExtra = secondText
        this.secondExtra = subtitle
        this.thirdExtra = optionalLong
        this.flags = flags
        this.variant = variant
    }

    /**
     * Fixes variant to 0 and fills the three slots with the action and the two extra callbacks.
     */
    constructor(items: List<*>, flag: Boolean, text: String, longValue: Long, callback: Function1<*, *>, action: Function0<*>, secondCallback: Function1<*, *>, thirdCallback: Function1<*, *>, flags: Int) {
        this.items = items
        this.flag = flag
        this.text = text
        this.longValue = longValue
        this.callback = callback
        this.firstExtra = action
        this.secondExtra = secondCallback
        this.thirdExtra = thirdCallback
        this.flags = flags
        this.variant = 0
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (variant) {
            0 -> footballScreenLambda8(
                items,
                flag,
                text,
                longValue,
                callback,
                firstExtra as Function0<*>,
                secondExtra as Function1<*, *>,
                thirdExtra as Function1<*, *>,
                flags,
                composer as Composer,
                changed as Int,
            )
            // The cast to Long? accepts null, matching the optionalLong the constructor allowed.
            1 -> subtitleTimingDialogLambda1(
                longValue,
                secondExtra as Subtitle,
                items,
                thirdExtra as Long?,
                text,
                firstExtra as String,
                flag,
                callback,
                flags,
                composer as Composer,
                changed as Int,
            )
            2 -> subtitleTimingDialogLambda2(
                longValue,
                secondExtra as Subtitle,
                items,
                thirdExtra as Long?,
                text,
                firstExtra as String,
                flag,
                callback,
                flags,
                composer as Composer,
                changed as Int,
            )
            3 -> subtitleTimingDialogLambda3(
                longValue,
                secondExtra as Subtitle,
                items,
                thirdExtra as Long?,
                text,
                firstExtra as String,
                flag,
                callback,
                flags,
                composer as Composer,
                changed as Int,
            )
            4 -> subtitleTimingDialogLambda4(
                longValue,
                secondExtra as Subtitle,
                items,
                thirdExtra as Long?,
                text,
                firstExtra as String,
                flag,
                callback,
                flags,
                composer as Composer,
                changed as Int,
            )
            else -> subtitleTimingDialogLambda5(
                longValue,
                secondExtra as Subtitle,
                items,
                thirdExtra as Long?,
                text,
                firstExtra as String,
                flag,
                callback,
                flags,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
