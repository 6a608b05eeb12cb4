/*
 * Turns one text edit into a filter update. invoke forwards the entered string, the filters
 * captured at construction and onFiltersChange to one of 26 update functions chosen by classId.
 * The filters value never changes after construction, so each call starts from that same snapshot
 * rather than from any later filters.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.TmdbCollectionFilters

/**
 * Each instance is bound to one filter field through classId.
 */
class TmdbPickerLambda17(
    private val onFiltersChange: (TmdbCollectionFilters) -> Unit,
    private val filters: TmdbCollectionFilters,
    private val classId: Int,
) : (String) -> Any? {

    /**
     * Each classId from 0 through 24 picks one named field, and 25 or any other value, including a
     * negative one, falls through to updateFiltersSortBy. For example, classId 13 sends the string
     * to updateFiltersReleaseYear.
     */
    override fun invoke(s: String): Any? {
        return when (classId) {
            0 -> updateFiltersWithGenres(onFiltersChange, filters, s)
            1 -> updateFiltersWithoutGenres(onFiltersChange, filters, s)
            2 -> updateFiltersWithKeywords(onFiltersChange, filters, s)
            3 -> updateFiltersWithoutKeywords(onFiltersChange, filters, s)
            4 -> updateFiltersWithCompanies(onFiltersChange, filters, s)
            5 -> updateFiltersWithNetworks(onFiltersChange, filters, s)
            6 -> updateFiltersWithCast(onFiltersChange, filters, s)
            7 -> updateFiltersWithCrew(onFiltersChange, filters, s)
            8 -> updateFiltersWithPeople(onFiltersChange, filters, s)
            9 -> updateFiltersOriginalLanguage(onFiltersChange, filters, s)
            10 -> updateFiltersOriginCountry(onFiltersChange, filters, s)
            11 -> updateFiltersReleaseDateFrom(onFiltersChange, filters, s)
            12 -> updateFiltersReleaseDateTo(onFiltersChange, filters, s)
            13 -> updateFiltersReleaseYear(onFiltersChange, filters, s)
            14 -> updateFiltersFirstAirDateYear(onFiltersChange, filters, s)
            15 -> updateFiltersMinRating(onFiltersChange, filters, s)
            16 -> updateFiltersMaxRating(onFiltersChange, filters, s)
            17 -> updateFiltersMinVoteCount(onFiltersChange, filters, s)
            18 -> updateFiltersMinRuntime(onFiltersChange, filters, s)
            19 -> updateFiltersMaxRuntime(onFiltersChange, filters, s)
            20 -> updateFiltersCertification(onFiltersChange, filters, s)
            21 -> updateFiltersCertificationCountry(onFiltersChange, filters, s)
            22 -> updateFiltersRegion(onFiltersChange, filters, s)
            23 -> updateFiltersWatchProviders(onFiltersChange, filters, s)
            24 -> updateFiltersWatchRegion(onFiltersChange, filters, s)
            else -> updateFiltersSortBy(onFiltersChange, filters, s)
        }
    }

}
