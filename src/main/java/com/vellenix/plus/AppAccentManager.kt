/*
 * Supplies a fixed pure-red focus color and ignores the context argument.
 */
package com.vellenix.plus

import android.content.Context
import android.graphics.Color

object AppAccentManager {
    @JvmStatic
    fun getFocusColor(context: Context): Int {
        return Color.rgb(0xFF, 0x00, 0x00)
    }
}
