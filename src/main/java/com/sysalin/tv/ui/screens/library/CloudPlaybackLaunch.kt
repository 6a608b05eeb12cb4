/*
 * A suspending helper that passes cloud playback info and an Android context to the view model's
 * external launch method.
 */
package com.sysalin.tv.ui.screens.library

import android.content.Context
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo

internal suspend fun launchCloudPlayback(
    viewModel: LibraryViewModel,
    info: CloudLibraryPlaybackInfo,
    context: Context,
) {
    viewModel.launchCloudPlaybackExternally(info, context)
}
