/*
 * A zero-argument callback that hands the captured view model to one of fifteen action functions,
 * so the caller picks the action only through the index it stores.
 */
package com.sysalin.tv.ui.screens.detail

// View model action callback; classId selects the action.
class MetaDetailsScreenLambda12(@JvmField val viewModel: MetaDetailsViewModel, @JvmField val classId: Int) : () -> Any? {
    public override fun invoke(): Any? {
        return when (classId) {
            0 -> onToggleLibraryClick(viewModel)
            1 -> onMarkMovieWatchedClick(viewModel)
            2 -> onPlayMovieFromHero(viewModel)
            3 -> onPlayMovieClick(viewModel)
            4 -> onResumeMovieClick(viewModel)
            5 -> onPlayMovieFromCollection(viewModel)
            6 -> onPlayMovieFromStart(viewModel)
            7 -> onPlaySeriesEntryClick(viewModel)
            8 -> onRequestMdblistExport(viewModel)
            9 -> onClearMdblistExport(viewModel)
            10 -> onDismissCollectionEditor(viewModel)
            11 -> onPlaySeriesClick(viewModel)
            12 -> onResumeSeriesClick(viewModel)
            // Indices 0 to 13 are exact matches; any other value, in or out of range, runs
            // onBanishSelectedEpisodes.
            13 -> onClearEpisodeSelection(viewModel)
            else -> onBanishSelectedEpisodes(viewModel)
        }
    }
}
