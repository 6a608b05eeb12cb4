package com.vellenix.plus

import android.view.View

// The id passed at construction picks which click handler runs.
class YoutubeActivityExternalSyntheticLambda12(
    val activity: YoutubeActivity,
    val activityResultLauncher: Int,
) :
    View.OnClickListener {
    /**
     * The view is cast with "as View", so a null view throws before either handler runs.
     */
    override fun onClick(view: View?) {
        // Id 0 runs the search handler; every other value, not just 1, falls through to the
        // account handler.
        when (activityResultLauncher){
            0 -> YoutubeActivity.onSearchClick(activity,view as View)
            else -> YoutubeActivity.onAccountClick(activity,view as View)

        }
    }
}
