/*
 * Lists the eight TMDB builder modes as enum constants, from `PRESETS` to `DISCOVER`.
 */
package com.sysalin.tv.ui.screens.collection

enum class TmdbBuilderMode { PRESETS, LIST, PRODUCTION, NETWORK, COLLECTION, PERSON, DIRECTOR, DISCOVER }
