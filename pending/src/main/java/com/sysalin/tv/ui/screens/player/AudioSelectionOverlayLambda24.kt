/*
 * Holds one captured value and dispatches on classId: id 0 restores the audio section header from
 * a String, id 1 opens a subtitle route on a captured factory, and any other id restores the
 * subtitle style section from a Function1.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.media3.datasource.DataSpec
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class AudioSelectionOverlayLambda24(obj: Any?, classId: Int) : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int = classId
    @JvmField val captured: Any? = obj

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> restartAudioSectionHeader(captured as String, p1 as Composer, p2 as Int)
            1 -> SubtitleRoutingDataSourceFactory.openRoute(
                captured as SubtitleRoutingDataSourceFactory, p1 as SubtitleRoute, p2 as DataSpec
            )
            else -> restartSubtitleStyleSection(captured as Function1<*, *>, p1 as Composer, p2 as Int)
        }
    }
}
