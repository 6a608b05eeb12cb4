/*
 * Sends a three-argument call without captures to one of three bodies. Id 0 treats all three
 * arguments as strings for the home screen file. Id 1 treats them as RowScope, Composer and Int
 * for a composable singleton of the home screen. Every other id passes an Int, a String and a
 * Boolean to modern home content.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

// Shared three-argument lambda without captures; the class id selects which lambda body runs.
class IptvHomeScreenLambda19(@JvmField val `$r8$classId`: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any? {
        when (`$r8$classId`) {
            0 -> return IptvHomeScreenKt.`$r8$lambda$6Go9iOv0DJoFISXJ9pE2PcylvRQ`(o as String?, o1 as String?, o2 as String?)
            1 -> return `ComposableSingletons$HomeScreenKt`.`$r8$lambda$QxIJ6YNExts7Y1U1C4ybyHdR7_0`(o as RowScope?,
                o1 as Composer?, o2 as Int)
            else -> {
                // The body takes the Int first, so o1 is passed ahead of this String.
                val s = o as String?
                return ModernHomeContentKt.`$r8$lambda$Zn8LSx7LhEBZca5nkIYnbQVoZuM`(o1 as Int, s, o2 as Boolean)
            }
        }
    }
}
