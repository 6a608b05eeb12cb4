/*
 * Adapts five handlers that each take one captured Boolean plus a Composer and an Int to
 * Function2, so a flag fixed at construction reaches a composable body on every call. Id 0 goes to
 * PauseOverlayKt, and every other id goes to a handler in the collection screens.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.collection.CollectionEditorScreenKt
import com.sysalin.tv.ui.screens.collection.CollectionEditorTraktPickerKt
import com.sysalin.tv.ui.screens.collection.CollectionManagementScreenKt

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda3` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: Boolean

    constructor(z: Boolean, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = z
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val i = this.`$r8$classId`
        // The Composer may be null, but the Int on the next line is cast non-null, so a null
        // second argument throws before any handler runs.
        val composer = o as Composer?
        val intValue = o1 as Int
        return when (i) {
            0 -> PauseOverlayKt.`$r8$lambda$NKmU4IZ_ooKI69MZq1bwcjhXmCQ`(this.`f$0`, composer, intValue)
            1 -> CollectionEditorScreenKt.`$r8$lambda$XgInkZbwS4RrztJV_wXCQImhCzA`(this.`f$0`, composer, intValue)
            2 -> CollectionEditorScreenKt.`$r8$lambda$kNHny28dgnCXArOvIw65Vqv46AU`(this.`f$0`, composer, intValue)
            3 -> CollectionEditorTraktPickerKt.`$r8$lambda$2Z4dHGlpIIARZ9C0jlIgt9LQQqs`(this.`f$0`, composer, intValue)
            else -> CollectionManagementScreenKt.`$r8$lambda$U1LHxbWTVE4kk07YM71o_4ybMaI`(this.`f$0`, composer, intValue)
        }
    }
}
