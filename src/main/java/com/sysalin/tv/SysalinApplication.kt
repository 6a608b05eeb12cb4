package com.sysalin.tv

import android.app.Application
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.IptvScheduledRefresh
import com.sysalin.tv.core.iptv.LowEndBoost
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.sync.StartupSyncService
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService
import com.sysalin.tv.data.local.ImagePerformancePreferences
import com.sysalin.tv.data.local.SentrySettingsDataStore
import com.sysalin.tv.data.mediaserver.ServerUserStateProjection
import com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application. Hilt_SysalinApplication builds the singleton component and, as onCreate begins,
 * sets the fields below (SysalinApplication_MembersInjector), so these singletons exist from the
 * start of the process.
 */
@HiltAndroidApp(Application::class)
class SysalinApplication : Hilt_SysalinApplication() {

    @Inject
    lateinit var startupSyncService: StartupSyncService

    @Inject
    lateinit var androidTvChannelSyncService: AndroidTvChannelSyncService

    @Inject
    lateinit var sentrySettingsDataStore: SentrySettingsDataStore

    @Inject
    lateinit var imagePerformancePreferences: ImagePerformancePreferences

    @Inject
    lateinit var simklAnimeIdPreferenceHolder: SimklAnimeIdPreferenceHolder

    @Inject
    lateinit var serverUserStateProjection: ServerUserStateProjection

    @Inject
    lateinit var iptvFavorites: IptvFavorites

    @Inject
    lateinit var xtreamRepository: XtreamRepository

    override fun onCreate() {
        super.onCreate()
        // The IPTV live and parental settings load from their preferences; the catalog's scheduled refresh
        // loop lives as long as the process.
        IptvLiveSettings.init(this)
        ParentalControl.init(this)
        IptvScheduledRefresh.start(this, xtreamRepository, xtreamRepository.sessionStore)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Under memory pressure the image memory cache is let go.
        LowEndBoost.onTrimMemory(this, level)
    }

    companion object {
        /** Body of a lambda that hands on the value of the Lazy it captured (MainActivityLambda24, id 1). */
        @JvmStatic
        fun lazyValue(holder: Lazy<*>): Any? = holder.value
    }
}
