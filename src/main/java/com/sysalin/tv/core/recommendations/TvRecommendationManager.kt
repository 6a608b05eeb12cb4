package com.sysalin.tv.core.recommendations

import android.content.Context
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's Android TV recommendations. [isPlaybackActive] is set by the player while something
 * plays, for the whole process.
 */
@Singleton
class TvRecommendationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val programBuilder: ProgramBuilder,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) {
    companion object {
        val isPlaybackActive = MutableStateFlow(false)
    }
}
