/*
 * Stores a dp value, index, count and enabled flag and replays them into heroLambda25 on each
 * composition, passing enabled ahead of index and count.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer

class ModernHomeHeroLambda35(private val dp: Float,private val index: Int,private val count: Int,private val enabled: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = heroLambda25(dp,enabled,index,count,composer,changed)
}
