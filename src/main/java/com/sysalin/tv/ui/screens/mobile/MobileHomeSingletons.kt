/*
 * Holds one list-item block, returned as the same instance by its getter. The block is a spacer of
 * MobileBottomBarSpace plus 24 dp, so a 56 dp MobileBottomBarSpace gives 80 dp.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MobileHomeSingletons {
    private val lambda994286311: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier . height(MobileBottomBarSpace + 24 . dp))
    }

    fun getLambda994286311() = lambda994286311
}
