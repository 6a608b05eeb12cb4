/*
 * Holds the arguments for one of four recompose functions and replays that call when invoked with
 * a Composer and an Int. Each constructor sets variant to a value from 0 to 3 and spreads its
 * arguments over the nine slots. Invoke switches on variant, casts each slot back to its parameter
 * type and forwards the slots in the constructor's own argument order, with the Composer and Int
 * appended last. The slots are untyped, so a constructor and its invoke branch must agree on where
 * each value sits, or the cast throws ClassCastException.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.recomposeCollectionFolderCard
import com.sysalin.tv.ui.screens.spotify.recomposeSongQueue
import com.vellenix.plus.music.data.model.Song

/**
 * Recomposition callback shared by several composables; [variant] selects the target
 * and how the captured values map onto its parameters.
 */
class PlayerScreenSyntheticLambda203 : Function2<Any?, Any?, Any?> {
    /**
     * Set by the constructor: 0 calls the player content, 1 the collection folder card, 2 the
     * phone touch layer, and any other value the song queue. The constructors shown only ever set
     * 0 to 3.
     */
    val variant: Int
    /**
     * first through seventh hold different types in each variant and the slot name carries no
     * fixed meaning, so read the matching constructor before moving a value to another slot.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Int
    val ninth: Int

    constructor(playerViewModel: PlayerViewModel, function5: Function5<*, *, *, *, *, *>, function0: Function0<*>, function4: Function4<*, *, *, *, *>, function2: Function2<*, *, *>, function1: Function1<*, *>, secondFunction1: Function1<*, *>, changedFlags: Int, defaultFlags: Int) {
        this.variant = 0
        this.first = playerViewModel
        this.second = function5
        this.third = function0
        this.fourth = function4
        this.fifth = function2
        this.sixth = function1
        this.seventh = secondFunction1
        this.eighth = changedFlags
        this.ninth = defaultFlags
    }

    /**
     * Stores posterCardStyle in fourth and function0 in third, the reverse of their argument
     * order; branch 1 reads fourth before third, so recomposeCollectionFolderCard still receives
     * them in this constructor's order.
     */
    constructor(collectionFolder: CollectionFolder, collection: Collection, posterCardStyle: PosterCardStyle, function0: Function0<*>, secondFunction0: Function0<*>, modifier: Modifier, focusRequester: FocusRequester, changedFlags: Int, defaultFlags: Int) {
        this.variant = 1
        this.first = collectionFolder
        this.second = collection
        this.fourth = posterCardStyle
        this.third = function0
        this.fifth = secondFunction0
        this.sixth = modifier
        this.seventh = focusRequester
        this.eighth = changedFlags
        this.ninth = defaultFlags
    }

    constructor(modifier: Modifier, function0: Function0<*>, secondFunction0: Function0<*>, thirdFunction0: Function0<*>, text: String, secondText: String, function1: Function1<*, *>, changedFlags: Int, defaultFlags: Int) {
        this.variant = 2
        this.first = modifier
        this.third = function0
        this.second = secondFunction0
        this.fourth = thirdFunction0
        this.fifth = text
        this.seventh = secondText
        this.sixth = function1
        this.eighth = changedFlags
        this.ninth = defaultFlags
    }

    /**
     * number is the only nullable capture and is stored in fourth; branch 3 casts it to Int?, so a
     * null number reaches recomposeSongQueue unchanged.
     */
    constructor(song: Song, secondSong: Song, list: List<*>, function1: Function1<*, *>, secondFunction1: Function1<*, *>, number: Int?, thirdFunction1: Function1<*, *>, changedFlags: Int, defaultFlags: Int) {
        this.variant = 3
        this.first = song
        this.second = secondSong
        this.third = list
        this.sixth = function1
        this.seventh = secondFunction1
        this.fourth = number
        this.fifth = thirdFunction1
        this.eighth = changedFlags
        this.ninth = defaultFlags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is cast before the branch and p2 inside it; an argument of any other type throws
        // ClassCastException.
        val composer = p1 as Composer
        return when (variant) {
            0 -> recomposePlayerViewModelContent(first as PlayerViewModel, second as Function5<*, *, *, *, *, *>, third as Function0<*>, fourth as Function4<*, *, *, *, *>, fifth as Function2<*, *, *>, sixth as Function1<*, *>, seventh as Function1<*, *>, eighth, ninth, composer, p2 as Int)
            1 -> recomposeCollectionFolderCard(first as CollectionFolder, second as Collection, fourth as PosterCardStyle, third as Function0<*>, fifth as Function0<*>, sixth as Modifier, seventh as FocusRequester, eighth, ninth, composer, p2 as Int)
            2 -> recomposePhoneTouchLayer(first as Modifier, third as Function0<*>, second as Function0<*>, fourth as Function0<*>, fifth as String, seventh as String, sixth as Function1<*, *>, eighth, ninth, composer, p2 as Int)
            else -> recomposeSongQueue(first as Song, second as Song, third as List<*>, sixth as Function1<*, *>, seventh as Function1<*, *>, fourth as Int?, fifth as Function1<*, *>, eighth, ninth, composer, p2 as Int)
        }
    }
}
