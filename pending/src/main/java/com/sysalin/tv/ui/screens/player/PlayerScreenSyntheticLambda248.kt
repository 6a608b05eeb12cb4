/*
 * Holds the arguments for one of three content functions, playerLazyListContent,
 * memberWordmarkContent or spotifySongContent, and calls it with the Composer and Int passed to
 * invoke. Every constructor captures exactly one Float, which is kept typed in second. The other
 * three slots are cast back per branch.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import com.sysalin.tv.ui.components.MemberBadgeStyle
import com.sysalin.tv.ui.components.memberWordmarkContent
import com.sysalin.tv.ui.screens.spotify.spotifySongContent
import com.vellenix.plus.music.data.model.Song

/**
 * Content callback shared by several composables; [variant] selects the target and
 * how the captured values map onto its parameters.
 */
class PlayerScreenSyntheticLambda248 : Function2<Any?, Any?, Any?> {
    val variant: Int
    val first: Any?
    val second: Float
    val third: Any?
    val fourth: Any?

    constructor(lazyListState: LazyListState, value: Float, function1: Function1<*, *>, list: List<*>) {
        this.variant = 0
        this.first = lazyListState
        this.second = value
        this.third = function1
        this.fourth = list
    }

    /**
     * Puts brush in third and value in second; branch 1 reads first, third, second, fourth, which
     * restores this argument order.
     */
    constructor(memberBadgeStyle: MemberBadgeStyle, brush: Brush, value: Float, mutableState: MutableState<*>) {
        this.variant = 1
        this.first = memberBadgeStyle
        this.third = brush
        this.second = value
        this.fourth = mutableState
    }

    /**
     * The Float is the first argument here, so branch 2 passes second before first, which matches
     * this order for spotifySongContent.
     */
    constructor(value: Float, function0: Function0<*>, song: Song, state: State<*>) {
        this.variant = 2
        this.second = value
        this.first = function0
        this.third = song
        this.fourth = state
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any variant other than 0 or 1 goes to spotifySongContent.
        val composer = p1 as Composer
        return when (variant) {
            0 -> playerLazyListContent(first as LazyListState, second, third as Function1<*, *>, fourth as List<*>, composer, p2 as Int)
            1 -> memberWordmarkContent(first as MemberBadgeStyle, third as Brush, second, fourth as MutableState<*>, composer, p2 as Int)
            else -> spotifySongContent(second, first as Function0<*>, third as Song, fourth as State<*>, composer, p2 as Int)
        }
    }
}
