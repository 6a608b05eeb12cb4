/*
 * Adapts three column-scoped composable bodies into one Function3 class: kind picks which
 * lambda28Case function receives the captured title, enabled flag and expanded state along with
 * the scope, composer and change flags.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class SettingsLambda28(
    private val kind: Int,
    private val expanded: MutableState<Boolean>,
    private val title: String,
    private val enabled: Boolean,
) : Function3<ColumnScope, Composer, Int, Any?> {

    /**
     * This convenience constructor always sets kind 2, which invoke sends through the else branch.
     */
    constructor(enabled: Boolean, title: String, expanded: MutableState<Boolean>) :
        this(2, expanded, title, enabled)

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int): Any? {
        return when (kind) {
            0 -> lambda28Case0(title, enabled, expanded, scope, composer, changed)
            1 -> com.sysalin.tv.ui.screens.settings.lambda28Case1(title, enabled, expanded, scope, composer, changed)
            else -> com.sysalin.tv.ui.screens.settings.lambda28Case2(title, enabled, expanded, scope, composer, changed)
        }
    }
}
