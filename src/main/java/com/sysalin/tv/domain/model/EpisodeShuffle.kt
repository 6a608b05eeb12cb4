package com.sysalin.tv.domain.model

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide episode shuffle service that home, detail and playback share (one instance, see
 * the Dagger component). No member of it is called by the code that exists; the members come with
 * the view models and playback code that use them.
 */
@Singleton
class EpisodeShuffle @Inject constructor()
