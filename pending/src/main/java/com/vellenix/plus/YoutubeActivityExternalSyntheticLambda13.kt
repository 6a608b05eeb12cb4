/*
 * Forwards focus changes on a view to a static handler on one of two activity classes, passing the
 * stored activity, the view and the new focus flag.
 */
package com.vellenix.plus

import android.view.View

// The id passed at construction picks which focus handler runs.
class YoutubeActivityExternalSyntheticLambda13(
    val activity: LocalizedActivity,
    val view: Int,
) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when(this.view){
            // The activity is cast to match the id, so a mismatched activity throws
            // ClassCastException.
            0 -> YoutubeActivity.onSearchFocusChange(activity as YoutubeActivity,view as View,hasFocus)
            else -> YoutubePlayerActivity.onControlFocusChange(activity as YoutubePlayerActivity,view as View,hasFocus)
        }
    }
}
