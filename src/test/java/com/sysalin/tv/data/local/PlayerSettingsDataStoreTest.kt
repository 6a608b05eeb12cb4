/*
 * Seeds a profile's player-settings DataStore with raw values through the store's own key
 * properties, then checks what playerSettings reports. Out-of-range numbers come back bounded,
 * legacy keys are translated, and special language codes become flags or null. A profile created
 * later starts from profile 1's values but keeps its own edits.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlayerSettingsDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val store = PlayerSettingsDataStore(factory, manager, context)

    /**
     * Takes the first emission under a five-second timeout, so a flow that never emits fails the
     * test instead of hanging it.
     */
    private suspend fun settings() = withTimeout(5_000) { store.playerSettings.first() }

    @Test
    fun storedValuesAreClampedAndLegacyKeysMigrated() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        // Writing through edit skips the setters, so any bounding or migration checked below has
        // to happen when the values are read.
        factory.get(1, PlayerSettingsDataStore.FEATURE).edit {
            it[store.audioAmplificationDbKey] = 15
            it[store.postPlayMovieThresholdPercentKey] = 50
            it[store.downmixNormalizationEnabledLegacyKey] = true
            it[store.frameRateMatchingKey] = true
            @Suppress("DEPRECATION")
            it[store.nextEpisodeThresholdPercentLegacyKey] = 50
        }
        val settings = settings()
        // A stored 15 comes back as 10 here, and on the next line a stored 50 comes back as 80.
        assertEquals(10, settings.audioAmplificationDb)
        assertEquals(80, settings.postPlayMovieThresholdPercent)
        // A stored legacy flag counts as a downmix choice, and its meaning is inverted.
        assertTrue(settings.downmixEnabled)
        assertFalse(settings.maintainOriginalAudioOnDownmix)
        // A stored true under the frame-rate key is expected to map to the START_STOP mode.
        assertEquals(FrameRateMatchingMode.START_STOP, settings.frameRateMatchingMode)
        // The legacy threshold of 50 is not carried over, and the current value is expected to
        // read 97.
        assertEquals(97f, settings.nextEpisodeThresholdPercent)
    }

    @Test
    fun forcedSecondarySubtitleTurnsOnForcedSubtitlesInstead() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        // forced is taken as a switch, not a language: it turns on forced subtitles and leaves no
        // secondary language set.
        store.setSubtitleSecondaryLanguage("forced")
        val style = settings().subtitleStyle
        assertTrue(style.forcedSubtitlesEnabled)
        assertNull(style.secondaryPreferredLanguage)

        // device as the secondary audio language likewise reads back as null.
        store.setSecondaryPreferredAudioLanguage("device")
        assertNull(settings().secondaryPreferredAudioLanguage)
    }

    @Test
    fun newProfileStartsFromPrimarySettingsThenKeepsItsOwn() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        factory.get(1, PlayerSettingsDataStore.FEATURE).edit {
            it[store.playerPreferenceKey] = PlayerPreference.EXTERNAL.name
            it[store.subtitleSizeKey] = 140
        }
        val kid = manager.createProfile("Kid", "#FF0000")!!
        manager.setActiveProfile(kid.id)
        assertEquals(PlayerPreference.EXTERNAL, settings().playerPreference)
        assertEquals(140, settings().subtitleStyle.size)

        // Only the kid's store changes, and switching back to profile 1 still shows 140, so the
        // kid holds its own copy rather than sharing profile 1's.
        factory.get(kid.id, PlayerSettingsDataStore.FEATURE).edit { it[store.subtitleSizeKey] = 80 }
        assertEquals(80, settings().subtitleStyle.size)
        manager.setActiveProfile(1)
        assertEquals(140, settings().subtitleStyle.size)
    }
}
