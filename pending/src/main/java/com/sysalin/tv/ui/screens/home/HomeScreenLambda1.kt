/*
 * Forwards a one-argument UI event to one of seven actions on the captured HomeViewModel. The
 * classId picks the action, and the argument is cast to a String id or a MetaPreview to suit it.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

/** Single-argument home screen callbacks bound to a [HomeViewModel], chosen by [classId]. */
class HomeScreenLambda1(val viewModel: HomeViewModel, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Any classId other than 0 to 5 falls to the last branch, which needs a MetaPreview
        // argument.
        return when (classId) {
            0 -> homeRemoveContinueWatching(viewModel, value as String)
            1 -> homeRemoveContinueWatchingEntry(viewModel, value as String)
            2 -> homeToggleWatched(viewModel, value as MetaPreview)
            3 -> homeToggleWatchlist(viewModel, value as MetaPreview)
            4 -> homeDismissTrailer(viewModel, value as String)
            5 -> homeToggleLibrary(viewModel, value as MetaPreview)
            else -> homeMarkWatched(viewModel, value as MetaPreview)
        }
    }
}
