/*
 * Routes a key event on a view to one of two static YoutubeActivity key handlers and returns that
 * handler's Boolean, which View.OnKeyListener treats as whether the key was consumed.
 */
package com.vellenix.plus

import android.view.KeyEvent
import android.view.View

// The id passed at construction picks which key handler runs.
class YoutubeActivityExternalSyntheticLambda4(
    val activity: YoutubeActivity,
    val savedInstanceState: Int,
) :
    View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (savedInstanceState){
            0 -> YoutubeActivity.onListKey(activity,view as View,keyCode,event)
            else -> YoutubeActivity.onSearchKey(activity,view as View,keyCode,event)
        }
    }
}
