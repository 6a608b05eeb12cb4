/*
 * Holds the six values captured by one of four callbacks and, when invoked, passes them to the
 * callback chosen by classId. The private primary constructor stores the values in shared slots
 * typed Any?. Each public constructor fixes classId and decides which slot gets which argument.
 * This lets invoke cast every slot back and call the target with the arguments in their original
 * order.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.ui.screens.home.ModernHomeContentKt
import com.sysalin.tv.ui.screens.player.PlayerScreenKt
import com.sysalin.tv.ui.screens.player.PlayerViewModel

import kotlinx.coroutines.CoroutineScope

// Shared holder for several six-value lambdas; classId selects the target and how the stored values are cast.
class StreamScreenLambda21 private constructor(val classId: Int, val state: MutableState<*>, val state1: Any?, val scope: Any?, val model: Any?, val flag: Boolean, val context: Any?) : () -> Unit {
	/**
	 * classId 0: the slots are filled in argument order.
	 */
	constructor(state: MutableState<*>, state1: MutableState<*>, scope: CoroutineScope, model: StreamScreenViewModel, z: Boolean, context: Context) : this(0, state, state1, scope, model, z, context)

	/**
	 * classId 2: the MutableState goes into state, and the four States move into state1, scope,
	 * model and context.
	 */
	constructor(state: State<*>, state1: State<*>, state2: State<*>, state3: State<*>, z: Boolean, state4: MutableState<*>) : this(2, state4, state, state1, state2, z, state3)

	/**
	 * classId 1: the trailer target is kept in model, which branch 1 casts back to
	 * FocusedPosterTrailerPlaybackTarget.
	 */
	constructor(state: State<*>, z: Boolean, state1: State<*>, state2: MutableState<*>, target: FocusedPosterTrailerPlaybackTarget, state3: State<*>) : this(1, state2, state, state1, target, z, state3)

	/**
	 * classId 3: the view model goes into state1 and the nullable callback into scope; a null
	 * callback still passes the cast to the nullable Function5 type.
	 */
	constructor(model: PlayerViewModel, function: Function5<Any?, Any?, Any?, Any?, Any?, Unit>?, z: Boolean, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) : this(3, state, model, function, state1, z, state2)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(): Unit = when (classId) {
		0 -> StreamScreenKt.rememberStreamScreenTvContentChipFocusHandler(state, state1 as MutableState<*>, scope as CoroutineScope, model as StreamScreenViewModel, flag, context as Context)
		1 -> ModernHomeContentKt.ModernMobileHomeUi(state1 as State<*>, flag, scope as State<*>, state, model as FocusedPosterTrailerPlaybackTarget, context as State<*>)
		2 -> ModernHomeContentKt.moreLikeThisSectionFocusHandler(state1 as State<*>, scope as State<*>, model as State<*>, context as State<*>, flag, state)
		else -> PlayerScreenKt.PlayerScreenView(state1 as PlayerViewModel, scope as Function5<Any?, Any?, Any?, Any?, Any?, Unit>?, flag, state, model as State<*>, context as State<*>)
	}
}
