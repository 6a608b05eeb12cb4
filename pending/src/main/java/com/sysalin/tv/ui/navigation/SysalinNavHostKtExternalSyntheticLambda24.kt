/*
 * Serves two unrelated one-argument callbacks: a NavGraphBuilder block for SysalinNavHostKt and a
 * UserProfile handler for ProfileSelectionScreenKt. Each constructor fixes the selector and packs
 * its values into the shared untyped slots first to fifth. A typed State and a Boolean are kept in
 * their own fields. invoke unpacks the slots with the casts that fit the constructor used, so what
 * each slot means depends on the branch.
 */
package com.sysalin.tv.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.streams.PlaybackAvailability
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt

class SysalinNavHostKtExternalSyntheticLambda24 : Function1<Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int
    @JvmField val first: Any
    @JvmField val second: Any
    @JvmField val third: Any
    @JvmField val fourth: Any
    @JvmField val fifth: Any
    @JvmField val state: State<*>
    @JvmField val flag: Boolean

    /**
     * Selector 0 layout: the slots hold controller, repository, view model, availability and
     * context in that order, while state and z go to their own fields.
     */
    constructor(controller: NavHostController, repository: XtreamRepository, model: IptvNavViewModel, availability: PlaybackAvailability, context: Context, state: MutableState<*>, z: Boolean) {
        this.classId = 0
        this.first = controller
        this.second = repository
        this.third = model
        this.fourth = availability
        this.fifth = context
        this.state = state
        this.flag = z
    }

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val controller = first as NavHostController
                val repository = second as XtreamRepository
                val model = third as IptvNavViewModel
                val availability = fourth as PlaybackAvailability
                val context = fifth as Context
                val z = flag
                val builder = p1 as NavGraphBuilder
                return SysalinNavHostKt.`$r8$lambda$2_p4HhzPARZ6cak_m4Ewjm5U0Cw`(controller, repository, model, availability, context, state, z, builder)
            }
            else -> {
                val function = first as Function1<*, *>
                val state = second as MutableState<*>
                val state1 = third as MutableState<*>
                val state2 = fourth as MutableState<*>
                val state3 = fifth as MutableState<*>
                val profile = p1 as UserProfile
                return ProfileSelectionScreenKt.`$r8$lambda$uKqlubvUhOHDTR43gtkz3o6lteA`(flag, function, state, state1, this.state, state2, state3, profile)
            }
        }
    }

    /**
     * Stores state2, typed only as State, in the shared state field and shifts state3 and state4
     * into fourth and fifth, which is why invoke reads them back under different names.
     */
    constructor(z: Boolean, function: Function1<*, *>, state: MutableState<*>, state1: MutableState<*>, state2: State<*>, state3: MutableState<*>, state4: MutableState<*>) {
        this.classId = 1
        this.flag = z
        this.first = function
        this.second = state
        this.third = state1
        this.state = state2
        this.fourth = state3
        this.fifth = state4
    }
}
