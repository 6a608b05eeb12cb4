/*
 * Runs one of six static YoutubeActivity tasks against the captured activity; ids 0 to 4 each name
 * a task, and any other id focuses the search field.
 */
package com.vellenix.plus

// The id passed at construction picks which posted task runs.
class YoutubeActivityExternalSyntheticLambda2(
    val activity: YoutubeActivity,
    val navController: Int,
) :
    Runnable {
    override fun run() {
        when (navController) {
            0 -> YoutubeActivity.refreshContent(activity)
            1 -> YoutubeActivity.restoreFocus(activity)
            2 -> YoutubeActivity.reloadFeed(activity)
            3 -> YoutubeActivity.updateAccountViews(activity)
            4 -> YoutubeActivity.scrollToTop(activity)
            else -> YoutubeActivity.focusSearchField(activity)
        }
    }
}
