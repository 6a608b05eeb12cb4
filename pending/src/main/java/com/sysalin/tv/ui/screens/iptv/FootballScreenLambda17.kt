/*
 * Captures eight arguments for one of two composable bodies, footballScreenLambda3 or
 * settingsPickerDialogsLambda, and passes them on unchanged with the Composer and change mask from
 * invoke. The two constructors differ only in the types of primary and secondary. One takes a
 * FootballMatch with a Modifier, the other a String with a List, and each pins variant to 0 or 1.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.ui.screens.settings.settingsPickerDialogsLambda

// One class serves several composable restart lambdas; variant selects the body that invoke runs.
class FootballScreenLambda17 : Function2<Any?, Any?, Any?> {

    val primary: Any

    val longValue: Long

    val flag: Boolean

    val secondary: Any

    val callback: Function1<*, *>

    val action: Function0<*>

    val flags: Int

    /**
     * Kept separate from flags and forwarded right after it; both reach the target body untouched.
     */
    val defaultFlags: Int

    val variant: Int

    constructor(primary: FootballMatch, longValue: Long, flag: Boolean, secondary: Modifier, callback: Function1<*, *>, action: Function0<*>, flags: Int, defaultFlags: Int) {
        this.primary = primary
        this.longValue = longValue
        this.flag = flag
        this.secondary = secondary
        this.callback = callback
        this.action = action
        this.flags = flags
        this.defaultFlags = defaultFlags
        this.variant = 0
    }

    /**
     * Here secondary is the second parameter, while the other overload takes it after flag; the
     * stored fields are the same either way.
     */
    constructor(primary: String, secondary: List<*>, longValue: Long, flag: Boolean, callback: Function1<*, *>, action: Function0<*>, flags: Int, defaultFlags: Int) {
        this.primary = primary
        this.longValue = longValue
        this.flag = flag
        this.secondary = secondary
        this.callback = callback
        this.action = action
        this.flags = flags
        this.defaultFlags = defaultFlags
        this.variant = 1
    }

    /**
     * Any variant other than 0 takes the settings branch.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (variant) {
            0 -> footballScreenLambda3(
                primary as FootballMatch,
                longValue,
                flag,
                secondary as Modifier,
                callback,
                action,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
            else -> settingsPickerDialogsLambda(
                primary as String,
                secondary as List<*>,
                longValue,
                flag,
                callback,
                action,
                flags,
                defaultFlags,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
