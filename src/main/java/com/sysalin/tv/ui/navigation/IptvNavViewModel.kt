package com.sysalin.tv.ui.navigation

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PaymentRepository
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor

/** Lightweight VM that exposes the dependencies the IPTV nav routes need. */
class IptvNavViewModel(
    val repository: XtreamRepository,
    val sessionStore: IptvSessionStore,
    val retroCatalog: RetroCatalog,
    val footballCatalog: FootballCatalog,
    val paymentRepository: PaymentRepository,
    val panelApi: PanelApi,
    /** Used to resolve YouTube trailers in-app. */
    val trailerExtractor: InAppYouTubeExtractor,
    /** IPTV favorites. */
    val favorites: IptvFavorites,
) : ViewModel()
