package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** The HTTP stack the player loads streams (and probes them) with: one shared OkHttp client. */
object PlayerPlaybackNetworking {

    val playbackHttpClient: OkHttpClient by lazy { createPlaybackHttpClient() }

    private val playbackUserAgent: String by lazy { createPlaybackUserAgent() }

    fun createPlaybackHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    /** A browser-like agent: some stream hosts refuse unknown clients. */
    fun createPlaybackUserAgent(): String =
        "Mozilla/5.0 (Linux; Android 13; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"

    /** A fresh HTTP data source factory on the shared client; a stream's headers go on it. */
    fun createPlaybackDataSourceFactory(): OkHttpDataSource.Factory =
        OkHttpDataSource.Factory(playbackHttpClient).setUserAgent(playbackUserAgent)

    /** HTTP(S) through the playback client, local files and content URIs through the platform. */
    fun createDataSourceFactory(context: Context): DataSource.Factory =
        DefaultDataSource.Factory(context, createPlaybackDataSourceFactory())
}
