package com.sysalin.tv.ui.screens.ambient

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.AmbientModeDataStore
import com.sysalin.tv.domain.model.AmbientModeSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** How long to wait after the enabled catalog selection changes before preloading slides. */
private const val PRELOAD_DELAY_MS = 20_000L

/** Age after which loaded slides are reloaded when ambient mode is shown. */
private const val REFRESH_INTERVAL_MS = 30L * 60L * 1000L

@HiltViewModel
class AmbientModeViewModel @Inject constructor(
    private val dataStore: AmbientModeDataStore,
    private val loader: AmbientSlideLoader,
) : ViewModel() {

    /**
     * Eager sharing keeps settings.value current for onShown even with no UI collector.
     */
    val settings = dataStore.settings.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AmbientModeSettings(),
    )

    private val _slides = MutableStateFlow<List<AmbientSlide>>(emptyList())
    val slides = _slides.asStateFlow()

    private var loadedAt = 0L
    private var loadedKeys: List<String>? = null

    private var loadJob: Job? = null
    private var loadingKeys: List<String>? = null

    init {
        // Preload slides a while after ambient mode is enabled or its catalogs change.
        viewModelScope.launch {
            settings
                .filter { it.enabled }
                .map { it.catalogKeys }
                .distinctUntilChanged()
                .collectLatest { keys ->
                    delay(PRELOAD_DELAY_MS)
                    refresh(keys)
                }
        }
        // The slides came from the previous profile's catalogs: another profile (chosen after a new
        // login, this model living on with the activity) loads its own when ambient mode shows.
        viewModelScope.launch {
            dataStore.activeProfileId.drop(1).collect {
                loadJob?.cancel()
                loadedKeys = null
                _slides.value = emptyList()
            }
        }
    }

    private fun refresh(keys: List<String>) {
        // A load already running for the same keys is kept, so repeated onShown calls don't
        // restart it.
        if (loadJob?.isActive == true && loadingKeys == keys) return

        loadJob?.cancel()
        loadingKeys = keys
        loadJob = viewModelScope.launch {
            val result = try {
                loader.load(keys)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a replaced job stops instead of publishing an empty
                // list.
                throw e
            } catch (_: Exception) {
                emptyList()
            }
            // A failed or empty reload keeps the old slides for the same keys, but replaces them
            // when the keys differ.
            if (result.isNotEmpty() || keys != loadedKeys) {
                _slides.value = result
            }
            loadedKeys = keys
            loadedAt = SystemClock.elapsedRealtime()
        }
    }

    fun onShown() {
        val currentKeys = settings.value.catalogKeys
        // loadedAt starts at 0, so before the first load the slides count as stale.
        val isStale = SystemClock.elapsedRealtime() - loadedAt > REFRESH_INTERVAL_MS
        // Fresh slides for the current keys are only reshuffled, giving a new order each time
        // without reloading.
        if (currentKeys == loadedKeys && !isStale && _slides.value.isNotEmpty()) {
            _slides.value = _slides.value.shuffled()
        } else {
            refresh(currentKeys)
        }
    }
}
