/*
 * This lets code outside Hilt injection, such as PanelNoticeWorker, get PanelApi and
 * IptvSessionStore from the singleton component.
 */
package com.sysalin.tv.core.iptv

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint @InstallIn(SingletonComponent::class)
interface PanelNoticeEntryPoint { fun panelApi(): PanelApi; fun sessionStore(): IptvSessionStore }
