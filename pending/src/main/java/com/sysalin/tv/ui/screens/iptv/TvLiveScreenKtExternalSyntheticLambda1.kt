/*
 * Adapts one of four composable functions to a two-argument function. It stores an object, a Long,
 * a Float and an Int when built, and on each invoke appends the Composer and Int it receives, with
 * classId choosing which function runs.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.ui.components.previewFrame
import com.sysalin.tv.ui.components.previewLabel
import com.sysalin.tv.ui.components.previewOverlay
import kotlin.jvm.functions.Function2

class TvLiveScreenKtExternalSyntheticLambda1(f0: Any, f1: Long, f2: Float, f3: Int, classId: Int) : Function2<Any?, Any?, Any?> {
    val f0: Any = f0
    val f1: Long = f1
    val f2: Float = f2
    val f3: Int = f3
    val classId: Int = classId

    override fun invoke(p1: Any?, p2: Any?): Any {
        // classId 0 calls programmeItem with f0 cast to IptvProgramme, 1 calls previewFrame, 2
        // calls previewOverlay, and any other value calls previewLabel, the last three with f0
        // cast to Modifier. An f0 of the wrong type throws ClassCastException when invoked.
        when (classId) {
            0 -> return programmeItem((f0 as IptvProgramme), f1, f2, f3, p1 as Composer, (p2 as Int))
            1 -> return previewFrame((f0 as Modifier), f1, f2, f3, p1 as Composer, (p2 as Int))
            2 -> return previewOverlay((f0 as Modifier), f1, f2, f3, p1 as Composer, (p2 as Int))
            else -> return previewLabel((f0 as Modifier), f1, f2, f3, p1 as Composer, (p2 as Int))
        }
    }
}
