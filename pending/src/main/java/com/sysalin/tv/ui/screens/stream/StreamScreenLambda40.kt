/*
 * Calls one of fourteen single-argument targets that capture nothing, chosen by classId, and casts
 * the argument to the type that target takes.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.ui.graphics.GraphicsLayerScope

import dev.chrisbanes.haze.HazeEffectScope

// Shared holder for capture-free single-argument lambdas; classId selects the target and the argument type.
class StreamScreenLambda40(val classId: Int) : Function1<Any?, Unit> {
	/**
	 * Ids 1 to 7 need a boxed Long frame time, 8 and 10 an Int, 9 and 11 a String, and 12 a
	 * Boolean; any id outside 0 to 12 needs a GraphicsLayerScope. An argument of the wrong type
	 * fails its cast, and that includes a boxed Int where a Long is expected.
	 */
	override fun invoke(o: Any?): Unit = when (classId) {
		0 -> StreamScreenKt.configureHazeEffect(o as HazeEffectScope)
		1 -> com.sysalin.tv.ui.screens.stream.RightStreamSectionOnAddonFilterSelectedGuarded1.onFrameTime(o as Long)
		2 -> com.sysalin.tv.ui.screens.stream.RightStreamSectionRequestChipFocus1.onFrameTime(o as Long)
		3 -> com.sysalin.tv.ui.screens.stream.StreamsList11Anon1.onFrameTime(o as Long)
		4 -> com.sysalin.tv.ui.screens.stream.StreamsList12Anon1.onFrameTime(o as Long)
		5 -> com.sysalin.tv.ui.screens.stream.StreamsList13Anon1.onFrameTime(o as Long)
		6 -> com.sysalin.tv.ui.screens.stream.StreamsList13Anon1.onNextFrameTime(o as Long)
		7 -> com.sysalin.tv.ui.screens.stream.StreamsList9Anon1.onFrameTime(o as Long)
		8 -> StreamScreenKt.Chip(o as Int)
		9 -> StreamScreenKt.StreamSourcesPanel(o as String)
		10 -> StreamScreenKt.onChipIndexSelected(o as Int)
		11 -> StreamScreenKt.onStreamSourceSelected(o as String)
		12 -> StreamScreenKt.tvAddonChipIndexByKeyChanged(o as Boolean)
		else -> StreamScreenKt.applyGraphicsLayer(o as GraphicsLayerScope)
	}
}
