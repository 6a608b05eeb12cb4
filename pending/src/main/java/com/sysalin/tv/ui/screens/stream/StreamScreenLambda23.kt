/*
 * Calls StreamScreenContent with the eleven values captured at construction, each in the same
 * position it had in the constructor.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

// Forwards the captured screen state to StreamScreenKt.StreamScreenContent.
class StreamScreenLambda23(val model: StreamScreenViewModel, val state: MutableState<*>, val state1: MutableState<*>, val context: Context, val flag: Boolean, val state2: MutableState<*>, val state3: MutableState<*>, val function: Function1<Any?, Unit>?, val scope: CoroutineScope, val state4: MutableState<*>, val state5: MutableState<*>) : () -> Unit {
	/**
	 * Nothing is cached here: each call passes the same state holders, so the callee sees whatever
	 * values they hold at that moment.
	 */
	override fun invoke(): Unit = StreamScreenKt.StreamScreenContent(model, state, state1, context, flag, state2, state3, function, scope, state4, state5)
}
