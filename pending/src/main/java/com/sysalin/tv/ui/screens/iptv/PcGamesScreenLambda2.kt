/*
 * Packs either a PcGameInstaller or a PanelSupportQrInfo, plus a modifier, a Float and two change
 * masks, into one Function2 content lambda. The public constructor used fixes classId, and invoke
 * casts target back to the matching type.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.core.iptv.PcGameInstaller

// Shared composable lambda; classId picks which captured body runs.
class PcGamesScreenLambda2 private constructor(
    val classId: Int,
    val changed: Int,
    val changed1: Int,
    val modifier: Modifier,
    val observedBytes: Float,
    val target: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The QR form sets classId 1; here the Float comes before the Modifier, the reverse of the
     * installer form.
     */
    constructor(
        info: PanelSupportQrInfo,
        f: Float,
        modifier: Modifier,
        i: Int,
        i1: Int
    ) : this(1, i, i1, modifier, f, info)

    constructor(
        installer: PcGameInstaller,
        modifier: Modifier,
        f: Float,
        i: Int,
        i1: Int
    ) : this(0, i, i1, modifier, f, installer)

    /**
     * Both bodies receive the Float stored in observedBytes and both masks in the same order; a
     * mismatched target type would throw ClassCastException.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            0 -> pcGameInstallerContent(
                target as PcGameInstaller,
                modifier,
                observedBytes,
                changed,
                changed1,
                obj as Composer,
                obj2 as Int
            )

            else -> panelSupportQrContent(
                target as PanelSupportQrInfo,
                observedBytes,
                modifier,
                changed,
                changed1,
                obj as Composer,
                obj2 as Int
            )
        }
    }
}
