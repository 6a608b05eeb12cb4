package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.PanelLoginConfig

/** Preloads the login posters, using the TMDB API key of the current panel config if there is one. */
suspend fun PosterWarmup(context: Context, cfg: MutableState<PanelLoginConfig?>) =
    LoginPosterCache.preload(context, cfg.value?.tmdbApiKey)
