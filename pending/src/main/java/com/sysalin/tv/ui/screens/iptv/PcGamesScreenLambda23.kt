/*
 * Holds a Context and runs one of two context-bound actions each time it is invoked.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context

// Shared action lambda; classId picks which captured body runs.
class PcGamesScreenLambda23 : Function0<Any?> {
    val context: Context
    val classId: Int

    constructor(context: Context, i: Int) {
        this.classId = i
        this.context = context
    }

    /**
     * classId 0 runs the PC games action; every other value runs the GTA update action, and its
     * result is returned as is.
     */
    override fun invoke(): Any? {
        val context = this.context
        when (this.classId) {
            0 -> {
                return pcGamesContextAction(context)
            }

            else -> {
                return gtaUpdateContextAction(context)
            }
        }
    }
}
