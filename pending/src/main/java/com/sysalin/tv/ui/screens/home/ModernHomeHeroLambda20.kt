/*
 * Captures three flags, a preview list, two callbacks and the caller's change masks, so that a
 * composable body can be run again later through the (Composer, Int) function shape.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer

class ModernHomeHeroLambda20(
    private val onA: () -> Unit,
    private val flagA: Boolean,
    private val flagB: Boolean,
    private val flagC: Boolean,
    private val items: List<MetaPreview>,
    private val onB: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only classId 0 reaches heroLambda16, and all other ids use heroLambda17 with identical
     * arguments.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when(classId) {
        0 -> heroLambda16(onA, flagA, flagB, flagC, items, onB, changedFlags, defaultFlags, composer, changed)
        else ->
        heroLambda17(onA, flagA, flagB, flagC, items, onB, changedFlags, defaultFlags, composer, changed)
    }
}
