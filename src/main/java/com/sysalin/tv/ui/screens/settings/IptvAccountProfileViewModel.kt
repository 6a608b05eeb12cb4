/*
 * Holds the panel API, IPTV session store and Xtream repository, with no logic of its own.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.XtreamRepository

/**
 * Backs the IPTV account/profile screen.
 */
class IptvAccountProfileViewModel(
    panel: PanelApi,
    sessionStore: IptvSessionStore,
    xtream: XtreamRepository,
) : ViewModel() {
    /**
     * Constructor parameters are republished as public properties, so whatever holds the ViewModel
     * reads them directly.
     */
    val panel = panel
    val sessionStore = sessionStore
    val xtream = xtream
}
