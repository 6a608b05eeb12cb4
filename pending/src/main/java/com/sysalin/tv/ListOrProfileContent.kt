/*
 * Carries the arguments for one of two composables and replays them when invoked with a Composer
 * and an Int. classId 0 calls ListEntriesContent with a list, a string, a map, a flag and an Int,
 * and classId 1 calls ProfileSelectionActions.
 */
package com.sysalin.tv

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.ui.screens.profile.ProfileSelectionActions

class ListOrProfileContent : Function2<Any?, Any?, Any?> {
    private val classId: Int
    private val arg0: Any?
    private val arg1: Any?
    private val arg2: Any?
    private val arg3: Boolean
    private val arg4: Int
    constructor(
        arg0: List<*>,
        arg1: String,
        arg2: Map<*, *>,
        arg3: Boolean,
        arg4: Int,
    ) {
        classId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    /**
     * Slots are filled so that invoke passes requester, flag, function, function1 and value, in
     * that order. The Int given first here therefore arrives last, and the flag moves ahead of the
     * two Function0 callbacks.
     */
    constructor(
        value: Int,
        requester: FocusRequester,
        function: Function0<*>,
        function1: Function0<*>,
        flag: Boolean,
    ) {
        classId = 1
        arg0 = requester
        arg3 = flag
        arg1 = function
        arg2 = function1
        arg4 = value
    }

    override fun invoke(p1: Any?, p2: Any?): Any =
        when (classId) {
            0 -> ListEntriesContent(
                this.arg0 as List<*>,
                this.arg1 as String,
                this.arg2 as Map<*, *>,
                this.arg3,
                this.arg4,
                p1 as Composer,
                p2 as Int,
            )

            else -> ProfileSelectionActions(
                this.arg0 as FocusRequester,
                this.arg3,
                this.arg1 as Function0<*>,
                this.arg2 as Function0<*>,
                this.arg4,
                p1 as Composer,
                p2 as Int,
            )
        }
}
