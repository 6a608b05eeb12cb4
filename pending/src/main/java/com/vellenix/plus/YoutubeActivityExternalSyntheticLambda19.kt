package com.vellenix.plus

import android.view.View

// The id passed at construction picks which click handler runs.
class YoutubeActivityExternalSyntheticLambda19(
    val activity: LocalizedActivity,
    val i: Int,
    val string: Int,
) :
    View.OnClickListener {
    /**
     * The id in "string" selects the handler and "i" is forwarded unchanged; the activity must
     * match the branch type or the cast throws.
     */
    override fun onClick(view: View?) {
       when(string){
           0 -> YoutubeActivity.onTabClick(activity as YoutubeActivity,i, view as View)
           else -> YoutubePlayerActivity.onOptionClick(activity as YoutubePlayerActivity,i, view as View)

       }
    }
}
