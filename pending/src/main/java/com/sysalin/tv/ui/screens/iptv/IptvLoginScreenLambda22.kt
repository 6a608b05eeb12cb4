/*
 * Adapts one of three restart functions to a Function2 that receives a Composer and an Int. The
 * constructor captures a body lambda, a changed Int and classId, and invoke adds the two call
 * arguments.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.playbackAvailabilityProviderRestart
import com.sysalin.tv.ui.screens.home.modernHomeContentRestart

// Composable restart callback shared by several screens; classId selects the handler.
class IptvLoginScreenLambda22 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val body: Function2<*, *, *>
    @JvmField val changed: Int

    constructor(changed: Int, classId: Int, body: Function2<*, *, *>) {
        this.classId = classId
        this.body = body
        this.changed = changed
    }

    /**
     * The first argument is cast to Composer and the second to Int, so other types throw
     * ClassCastException. classId 0 calls loginScreenContainerRestart, 1 calls
     * playbackAvailabilityProviderRestart, and any other value calls modernHomeContentRestart.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val id = classId
        val composer = o as Composer
        val intValue = o1 as Int
        return when (id) {
            0 -> loginScreenContainerRestart(body, changed, composer, intValue)
            1 -> playbackAvailabilityProviderRestart(body, changed, composer, intValue)
            else -> modernHomeContentRestart(body, changed, composer, intValue)
        }
    }
}
