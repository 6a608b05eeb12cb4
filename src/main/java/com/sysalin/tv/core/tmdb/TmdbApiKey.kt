package com.sysalin.tv.core.tmdb

/** The app's TMDB API key; hidden in this build, so blank (TMDB answers 401 without one). */
const val TMDB_API_KEY = ""
