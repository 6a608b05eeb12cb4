/*
 * Holds the arguments for one of two composable bodies and replays them when Compose calls it with
 * a Composer and a change mask. The stored changedFlags and defaultFlags are passed unchanged
 * alongside the call-time changed value, so each handler sees both the original caller's masks and
 * the current invocation's.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ModernHomeHeroLambda16(
    private val onA: () -> Unit,
    private val onB: () -> Unit,
    private val flagA: Boolean,
    private val flagB: Boolean,
    private val flagC: Boolean,
    private val items: List<MetaPreview>,
    private val onC: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only classId 0 reaches heroLambda14, and every other value runs heroLambda15 with the same
     * argument order.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when(classId) {
        0 -> heroLambda14(onA, onB, flagA, flagB, flagC, items, onC, modifier, changedFlags, defaultFlags, composer, changed)
        else ->
        heroLambda15(onA, onB, flagA, flagB, flagC, items, onC, modifier, changedFlags, defaultFlags, composer, changed)
    }
}
