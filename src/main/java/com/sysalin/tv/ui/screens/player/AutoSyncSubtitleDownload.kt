/*
 * Downloads one subtitle body into the given deferred, completing it with the text, or with null
 * after a logged failure so awaiting code still resumes.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

/** AUTO_SYNC_V2: downloads the selected subtitle body into a Deferred. */
internal class AutoSyncSubtitleDownload(
    private val selectedUrl: String,
    private val selectedSubtitle: Subtitle,
    private val selectedBodyDeferred: CompletableDeferred<String?>
) {
    suspend operator fun invoke() {
        selectedBodyDeferred.complete(
            try {
                // Absent headers become an empty map.
                AutomaticSubtitleSync.downloadSubtitleBody(
                    selectedUrl,
                    selectedSubtitle.headers ?: emptyMap(),
                    selectedSubtitle.lang
                )
            } catch (e: CancellationException) {
                // Rethrown uncompleted, so cancellation stops the coroutine rather than reading as
                // a failed download.
                throw e
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "AUTO_SYNC_V2 subtitle download failed", e)
                null
            }
        )
    }
}
