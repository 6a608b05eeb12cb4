package com.sysalin.tv.core.cloud

import com.sysalin.tv.data.remote.api.TorboxApi
import javax.inject.Inject
import javax.inject.Singleton

/** The cloud library as Torbox serves it. */
@Singleton
class TorboxCloudLibraryProviderApi @Inject constructor(
    private val api: TorboxApi
)
