/*
 * Binds twelve captured screen values so the list can call it with just the chosen item, which
 * TvStreamsList gets as its last argument.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context

import androidx.compose.runtime.MutableState

import com.sysalin.tv.domain.model.Stream

import kotlinx.coroutines.CoroutineScope

// Forwards the selected stream together with the captured screen state to StreamScreenKt.TvStreamsList.
class StreamScreenLambda33(val scope: CoroutineScope, val model: StreamScreenViewModel, val state: MutableState<*>, val context: Context, val flag: Boolean, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val function: Function1<Any?, Unit>?, val state5: MutableState<*>, val state6: MutableState<*>) : (Any?) -> Unit {
	/**
	 * The argument must be a non-null Stream; anything else makes the cast throw before
	 * TvStreamsList runs.
	 */
	override fun invoke(stream: Any?): Unit = StreamScreenKt.TvStreamsList(scope, model, state, context, flag, state1, state2, state3, state4, function, state5, state6, stream as Stream)
}
