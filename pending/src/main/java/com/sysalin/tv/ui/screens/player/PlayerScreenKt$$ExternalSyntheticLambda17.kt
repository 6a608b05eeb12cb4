/*
 * Forwards a three-argument composable call (a scope, the Composer and an Int) together with two
 * captured untyped values to one of three functions. Id 0 treats the pair as a PlayerUiState and a
 * SnapshotStateMap for a block in an AnimatedVisibilityScope. The other ids pass an icon plus a
 * String to PostPlayRecommendationOverlayKt: id 1 uses an ImageVector in a BoxScope, and any other
 * id uses a Painter in a RowScope.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

class `PlayerScreenKt$$ExternalSyntheticLambda17` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?

    constructor(o: Any?, o1: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = o
        this.`f$1` = o1
    }

    // kotlin.jvm.functions.Function3
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> return PlayerScreenKt.`$r8$lambda$tiQIFKFXDWoNvo4HTQ8cNXIvB_4`(this.`f$0` as PlayerUiState, this.`f$1` as SnapshotStateMap<*, *>, obj as AnimatedVisibilityScope, obj2 as Composer, obj3 as Int)
            // Ids 1 and the rest differ in both icon type and scope, so building an instance with
            // the wrong id fails one of the casts at invoke time.
            1 -> return PostPlayRecommendationOverlayKt.`$r8$lambda$R25_FEfcURvRNhrE2Jehz_JIpkY`(this.`f$0` as ImageVector, this.`f$1` as String, obj as BoxScope, obj2 as Composer, obj3 as Int)
            else -> return PostPlayRecommendationOverlayKt.`$r8$lambda$hHHhPjXj1wf7E7xSDJSV_PJh6Zo`(this.`f$0` as Painter, this.`f$1` as String, obj as RowScope, obj2 as Composer, obj3 as Int)
        }
    }
}
