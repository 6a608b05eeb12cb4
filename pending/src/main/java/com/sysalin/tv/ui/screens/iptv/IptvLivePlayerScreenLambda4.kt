/*
 * Holds a text and, by classId, applies it either to a semantics receiver (0) or, together with a
 * String argument, to a text lambda.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class IptvLivePlayerScreenLambda4(
    private val text: String,
    private val classId: Int
) : kotlin.jvm.functions.Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (classId) {
            0 -> iptvLivePlayerScreenSemantics(text, p1 as SemanticsPropertyReceiver)
            else -> iptvLivePlayerScreenTextLambda(text, p1 as String)
        }
    }
}
