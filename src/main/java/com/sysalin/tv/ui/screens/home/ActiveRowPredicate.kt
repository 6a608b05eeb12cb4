/*
 * On each call, answers whether the given row's key matches the current active row key.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State

internal class ActiveRowPredicate(
    private val row: HeroCarouselRow,
    private val activeRowKey: State<String?>
) : () -> Boolean {
    override fun invoke(): Boolean = row.key == activeRowKey.value
}
