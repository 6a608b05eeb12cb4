/*
 * Adapts three LazyListScope builders to a single Function1 object, with classId choosing between
 * a track list on the activity and two settings lists. The constructors shuffle their arguments
 * into the fields second, third and fourth, and invoke casts those fields back according to the
 * same id.
 */
package com.vellenix.plus

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.ui.screens.settings.settingsMultiSelectItems
import com.sysalin.tv.ui.screens.settings.settingsOptionItems

// Single-argument callback that fills a lazy list; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda18 private constructor(
    @JvmField val classId: Int,
    @JvmField val items: List<*>,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val count: Int
) : Function1<Any?, Any?> {

    /**
     * Always builds the id 0 track-list body.
     */
    constructor(
        list: List<*>,
        track: YoutubePlaybackController.Track,
        activity: YoutubeMobilePlayerActivity,
        function: Function0<*>,
        index: Int
    ) : this(0, list, track, activity, function, index)

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // For id 0, second holds the track, third the activity and fourth a no-argument
                // callback.
                val track = second as YoutubePlaybackController.Track
                val activity = third as YoutubeMobilePlayerActivity
                val function = fourth as Function0<*>
                val index = count
                val scope = p1 as LazyListScope
                return YoutubeMobilePlayerActivity.trackListItems(items, track, activity, function, index, scope)
            }
            1 -> {
                val requester = third as FocusRequester
                val function = fourth as Function1<*, *>
                val scope = p1 as LazyListScope
                // Id 1 passes second to settingsOptionItems uncast.
                return settingsOptionItems(items, second, count, requester, function, scope)
            }
            else -> {
                val list = second as SnapshotStateList<*>
                val requester = third as FocusRequester
                // A null fourth value is allowed here because the cast is to a nullable Int.
                val integer = fourth as Int?
                val scope = p1 as LazyListScope
                return settingsMultiSelectItems(items, list, count, requester, integer, scope)
            }
        }
    }

    /**
     * The caller picks the id, normally 1 or 2; value goes to second, requester to third, extra to
     * fourth and index to count.
     */
    constructor(list: List<*>, value: Any?, index: Int, requester: FocusRequester, extra: Any?, classId: Int) :
        this(classId, list, value, requester, extra, index)
}
