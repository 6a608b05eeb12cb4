/*
 * Holds the fourteen values captured by one of three single-argument callbacks and, when invoked,
 * calls the callback chosen by classId with those values plus the argument. Each public
 * constructor fixes classId and spreads its arguments over shared Any? slots. invoke casts each
 * slot back to its type and restores the original argument order. As a result, the slot names
 * describe their contents only for classId 0.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.local.ValidationResult
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.ui.screens.collection.CollectionManagementScreenKt
import com.sysalin.tv.ui.screens.collection.ImportMode
import com.sysalin.tv.ui.screens.mobile.MobileLiveScreenKt

import kotlinx.coroutines.CoroutineScope

// Shared holder for several fourteen-value lambdas; classId selects the target and how the stored values are cast.
class StreamScreenLambda34 private constructor(val classId: Int, val scope: Any?, val state: Any?, val state1: Any?, val model: Any?, val state2: Any?, val context: Any?, val flag: Boolean, val state3: Any?, val state4: Any?, val state5: Any?, val state6: Any?, val function: Any?, val state7: Any?, val state8: Any?) : Function1<Any?, Unit> {
	/**
	 * classId 2: the list goes into scope, the group into state3, the flags array into state4, the
	 * player into state7, the callback into state8, the repository into model, the sync into
	 * context and the String into function.
	 */
	constructor(list: List<*>, group: LiveChannelGroup, z: Boolean, zs: BooleanArray, player: ExoPlayer?, function: Function2<Any?, Any?, Unit>?, state: MutableState<*>, repository: XtreamRepository, sync: IptvContinueSync, s: String, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) : this(2, list, state, state1, repository, state2, sync, z, group, zs, state3, state4, s, player, function)

	/**
	 * classId 0: the slots are filled in argument order; branch 0 later reads state, state3 and
	 * state4 as State, which a MutableState satisfies.
	 */
	constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, model: StreamScreenViewModel, state2: MutableState<*>, context: Context, z: Boolean, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>, function: Function1<Any?, Unit>?, state7: MutableState<*>, state8: MutableState<*>) : this(0, scope, state, state1, model, state2, context, z, state3, state4, state5, state6, function, state7, state8)

	/**
	 * classId 1: the result goes into scope, the mode into state3, function6 into model and
	 * function7 into context, and the other callbacks and Strings are spread over the state slots.
	 */
	constructor(result: ValidationResult, s: String?, mode: ImportMode, function: Function1<Any?, Unit>?, function1: () -> Unit, s1: String?, function2: () -> Unit, z: Boolean, function3: () -> Unit, function4: () -> Unit, function5: Function1<Any?, Unit>?, s2: String?, function6: Function1<Any?, Unit>?, function7: () -> Unit) : this(1, result, s, s1, function6, function2, function7, z, mode, function1, function3, function4, function, function5, s2)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(o: Any?): Unit = when (classId) {
		0 -> StreamScreenKt.StreamScreenContent(scope as CoroutineScope, state as State<*>, state1 as MutableState<*>, model as StreamScreenViewModel, state2 as MutableState<*>, context as Context, flag, state3 as State<*>, state4 as State<*>, state5 as MutableState<*>, state6 as MutableState<*>, function as Function1<Any?, Unit>?, state7 as MutableState<*>, state8 as MutableState<*>, o as Stream)
		// This branch and the else branch both cast the argument to LazyListScope, while branch 0
		// casts it to Stream.
		1 -> CollectionManagementScreenKt.ImportPreviewDialog(scope as ValidationResult, state as String?, state3 as ImportMode, function as Function1<Any?, Unit>?, state4 as () -> Unit, state1 as String?, state2 as () -> Unit, flag, state5 as () -> Unit, state6 as () -> Unit, state7 as Function1<Any?, Unit>?, state8 as String?, model as Function1<Any?, Unit>?, context as () -> Unit, o as LazyListScope)
		else -> MobileLiveScreenKt.LiveCategoryScreenView(scope as List<*>, state3 as LiveChannelGroup, flag, state4 as BooleanArray, state7 as ExoPlayer?, state8 as Function2<Any?, Any?, Unit>?, state as State<*>, model as XtreamRepository, context as IptvContinueSync, function as String, state1 as MutableState<*>, state2 as MutableState<*>, state5 as MutableState<*>, state6 as MutableState<*>, o as LazyListScope)
	}
}
