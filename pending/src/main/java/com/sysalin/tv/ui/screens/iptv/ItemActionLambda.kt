/*
 * A no-argument action with two constructors that store different argument sets in shared generic
 * fields. Each constructor records a classId so that invoke can cast the fields back to the right
 * types.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.detail.MetaDetailsScreenKt

class ItemActionLambda : Function0<Any?> {
    /**
     * Set only by the constructors: 0 for the Context form and 1 for the Video form. invoke
     * depends on it matching what primary, secondary, callback and extra actually hold.
     */
    val classId: Int
    val primary: Any?
    val secondary: Any?
    val flag: Boolean
    val callback: Function<*>
    val extra: Any?

    constructor(context: Context, str: String, z: Boolean, function0: Function0<*>, mutableIntState: MutableIntState) {
        classId = 0
        primary = context
        secondary = str
        flag = z
        callback = function0
        extra = mutableIntState
    }

    /**
     * In this form, secondary holds the first Function1 and callback holds the second, and invoke
     * passes them back in that same order.
     */
    constructor(video: Video, z: Boolean, function1: Function1<*, *>, function12: Function1<*, *>, meta: Meta) {
        classId = 1
        primary = video
        flag = z
        secondary = function1
        callback = function12
        extra = meta
    }

    override fun invoke(): Any? {
        // The casts mirror the constructor that ran, so any change to a constructor's field roles
        // must be matched here, or a ClassCastException follows.
        return when (classId) {
            0 -> RetroTouchControlsKt.`OverlayNavGroup_fGFZRQ$lambda$14$lambda$13$lambda$12`(
                primary as Context, secondary as String, flag, callback as Function0<*>, extra as MutableIntState
            )
            else -> MetaDetailsScreenKt.`MetaDetailsScreenContent_rV2DU08$lambda$143$lambda$142$lambda$141`(
                primary as Video, flag, secondary as Function1<*, *>, callback as Function1<*, *>, extra as Meta
            )
        }
    }
}
