/*
 * Holds one string and one flag. When invoked with a layout scope, a Composer and an Int, it
 * forwards them to one of six content functions chosen by classId. Each branch casts the scope to
 * the receiver its target needs: BoxScope for 0 and 1, AnimatedVisibilityScope for 2, ColumnScope
 * for 3, and RowScope for every other id.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt
import com.sysalin.tv.ui.screens.collection.CollectionEditorGenreEmojiPickersKt
import com.sysalin.tv.ui.screens.settings.TrackingProviderDialogsKt

class PluginScreenLambda27 : Function3<Any?, Any?, Any?, Any?> {
    val classId: Int
    val text: String
    val flag: Boolean

    constructor(text: String, flag: Boolean, classId: Int) {
        this.classId = classId
        this.text = text
        this.flag = flag
    }

    /**
     * Fills the same fields as the other constructor with the parameters in reverse order, so
     * callers can pass the flag first; the order does not change which target runs.
     */
    constructor(flag: Boolean, text: String, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.text = text
    }

    override fun invoke(scope: Any?, composer: Any?, changedFlags: Any?): Any? = when (classId) {
        0 -> PluginScreenKt.boxContent(
            flag,
            text,
            scope as BoxScope,
            composer as Composer,
            changedFlags as Int,
        )
        1 -> AddonManagerScreenKt.addonBoxContent(
            flag,
            text,
            scope as BoxScope,
            composer as Composer,
            changedFlags as Int,
        )
        // Branches 2 and 3 pass text before flag, while the others pass flag first; branch 3 also
        // passes the scope ahead of both.
        2 -> AddonManagerScreenKt.animatedAddonContent(
            text,
            flag,
            scope as AnimatedVisibilityScope,
            composer as Composer,
            changedFlags as Int,
        )
        3 -> CollectionEditorGenreEmojiPickersKt.pickerColumnContent(
            scope as ColumnScope,
            text,
            flag,
            composer as Composer,
            changedFlags as Int,
        )
        4 -> TrackingProviderDialogsKt.providerButtonContent(
            flag,
            text,
            scope as RowScope,
            composer as Composer,
            changedFlags as Int,
        )
        else -> TrackingProviderDialogsKt.providerStatusContent(
            flag,
            text,
            scope as RowScope,
            composer as Composer,
            changedFlags as Int,
        )
    }
}
