/*
 * Holds the arguments for either recomposePlaybackIssueReport or recomposeSpotifyActionButton and
 * replays that call with the given Composer and Int. Both constructors share a Long, two Strings,
 * a callback and a Modifier in typed slots. Only second differs, holding the report status or an
 * icon, so it is the one slot cast back per branch.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.screens.spotify.recomposeSpotifyActionButton

/**
 * Recomposition callback shared by two composables; [variant] selects the target.
 */
class PlayerScreenSyntheticLambda207 : Function2<Any?, Any?, Any?> {
    val variant: Int
    val first: Long
    val second: Any?
    val third: String
    val fourth: String
    val fifth: Function0<*>
    val sixth: Modifier
    /**
     * seventh and eighth carry the two flag arguments, which both branches pass just before the
     * Composer.
     */
    val seventh: Int
    val eighth: Int

    constructor(value: Long, status: PlaybackIssueReportStatus, text: String, secondText: String, function0: Function0<*>, modifier: Modifier, changedFlags: Int, defaultFlags: Int) {
        this.variant = 0
        this.first = value
        this.second = status
        this.third = text
        this.fourth = secondText
        this.fifth = function0
        this.sixth = modifier
        this.seventh = changedFlags
        this.eighth = defaultFlags
    }

    /**
     * Stores the Long in first and the icon in second; branch 1 passes third, fourth, second,
     * first, which gives recomposeSpotifyActionButton its arguments in this constructor's order.
     */
    constructor(text: String, secondText: String, imageVector: ImageVector, value: Long, function0: Function0<*>, modifier: Modifier, changedFlags: Int, defaultFlags: Int) {
        this.variant = 1
        this.third = text
        this.fourth = secondText
        this.second = imageVector
        this.first = value
        this.fifth = function0
        this.sixth = modifier
        this.seventh = changedFlags
        this.eighth = defaultFlags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        return when (variant) {
            0 -> recomposePlaybackIssueReport(first, second as PlaybackIssueReportStatus, third, fourth, fifth, sixth, seventh, eighth, composer, p2 as Int)
            else -> recomposeSpotifyActionButton(third, fourth, second as ImageVector, first, fifth, sixth, seventh, eighth, composer, p2 as Int)
        }
    }
}
