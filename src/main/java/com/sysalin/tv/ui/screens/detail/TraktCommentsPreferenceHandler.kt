/*
 * Stores the more-like-this source preference on the view model, with no state update or reload
 * afterwards.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.data.local.MoreLikeThisSourcePreference

internal class TraktCommentsPreferenceHandler(
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun handle(preference: MoreLikeThisSourcePreference) {
        viewModel.moreLikeThisSourcePreference = preference
    }
}
