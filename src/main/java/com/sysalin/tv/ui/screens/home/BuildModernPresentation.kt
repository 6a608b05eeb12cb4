/*
 * Builds the modern home presentation from the input, reusing the view model's carousel row build
 * cache.
 */
package com.sysalin.tv.ui.screens.home

internal fun HomeViewModel.buildModernPresentation(
    input: ModernHomePresentationInput,
): ModernHomePresentationState =
    buildModernHomePresentation(
        input = input,
        cache = modernCarouselRowBuildCache,
        appContext = appContext,
    )
