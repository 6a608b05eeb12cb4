/*
 * Two-argument composable callback that renders either a song row or a comment item, chosen by
 * which constructor built it. Each constructor stores its subject and detail values in shared
 * untyped fields next to three flags, an Int, three actions and a changed value. invoke casts the
 * subject and detail back to the types its branch needs and appends the Composer and Int it
 * receives.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.detail.commentItem
import com.vellenix.plus.music.data.model.Song

// Shared by the song row content here and the comment item in the detail comments section
class SpotifyScreenKtExternalSyntheticLambda13 : Function2<Any?, Any?, Any?> {
    val classId: Int
    /**
     * Holds a Song when classId is 0 and a TraktCommentReview otherwise; detail likewise holds a
     * nullable Int or a Video.
     */
    val subject: Any?
    val detail: Any?
    val firstFlag: Boolean
    val secondFlag: Boolean
    val thirdFlag: Boolean
    val number: Int
    val firstAction: Function0<*>
    val secondAction: Function0<*>
    val thirdAction: Function0<*>
    val changed: Int

    constructor(
        review: TraktCommentReview,
        video: Video,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        number: Int,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        changed: Int
    ) {
        classId = 1
        subject = review
        detail = video
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.number = number
        this.firstAction = firstAction
        this.secondAction = secondAction
        this.thirdAction = thirdAction
        this.changed = changed
    }

    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val song = subject as Song
                // The nullable cast lets a song row built with a null Int detail pass through here
                // without failing.
                val integer = detail as Int?
                val composer = p0 as Composer
                val intValue = p1 as Int
                // songRowContent takes number after the three actions, whereas commentItem takes
                // it before them; the shared fields let each branch pass them in its own order.
                songRowContent(song, integer, firstFlag, secondFlag, thirdFlag, firstAction,
                    secondAction, thirdAction, number, changed, composer, intValue)
            }
            else -> {
                val review = subject as TraktCommentReview
                val video = detail as Video
                val composer = p0 as Composer
                val intValue = p1 as Int
                commentItem(review, video, firstFlag, secondFlag, thirdFlag, number,
                    firstAction, secondAction, thirdAction, changed, composer, intValue)
            }
        }
    }

    constructor(
        song: Song,
        integer: Int?,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        number: Int,
        changed: Int
    ) {
        classId = 0
        subject = song
        detail = integer
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.firstAction = firstAction
        this.secondAction = secondAction
        this.thirdAction = thirdAction
        this.number = number
        this.changed = changed
    }
}
