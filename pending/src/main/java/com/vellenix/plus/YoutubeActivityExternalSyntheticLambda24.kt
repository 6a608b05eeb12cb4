/*
 * Handles a click on a dialog's view; the id decides whether YoutubeActivity handles the click or
 * the dialog closes itself.
 */
package com.vellenix.plus

import android.app.AlertDialog
import android.app.Dialog
import android.view.View

import androidx.mediarouter.app.MediaRouteChooserDialog

import io.sentry.android.core.SentryUserFeedbackForm

// The id passed at construction picks which dialog action runs.
class YoutubeActivityExternalSyntheticLambda24(
    val dialog: Dialog,
    val i: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (i) {
            0 -> YoutubeActivity.onDialogCancelClick(dialog as AlertDialog,view as View)
            // Each branch casts the dialog to its own type, so a dialog of another class throws
            // ClassCastException.
            1 -> (dialog as MediaRouteChooserDialog).dismiss()
            else -> (dialog as SentryUserFeedbackForm).cancel()
        }
    }
}
