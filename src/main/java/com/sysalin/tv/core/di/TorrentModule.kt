/*
 * Gives the app one TorrentSettings and one TorrentService, each created on the application
 * context and kept as a singleton.
 */
package com.sysalin.tv.core.di

import android.content.Context
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The torrent engine's settings and service, one each for the app. */
@Module
@InstallIn(SingletonComponent::class)
object TorrentModule {

    @Provides
    @Singleton
    fun provideTorrentSettings(@ApplicationContext context: Context): TorrentSettings = TorrentSettings(context)

    /**
     * Hilt hands in the singleton settings from provideTorrentSettings, so the service shares the
     * instance every other injector receives.
     */
    @Provides
    @Singleton
    fun provideTorrentService(@ApplicationContext context: Context, torrentSettings: TorrentSettings): TorrentService =
        TorrentService(context, torrentSettings)
}
