/*
 * Names three services a related-titles source can be.
 */
package com.sysalin.tv.ui.screens.detail

enum class MoreLikeThisSource {
    TMDB,
    TRAKT,
    SIMKL
}
