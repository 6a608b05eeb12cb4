package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail

/**
 * The TMDB page of person [personId] in [language]: details and combined credits, loaded side by
 * side. A biography missing in that language, or credits missing altogether, are filled from
 * English. Null when TMDB has no such person; request errors propagate.
 */
suspend fun TmdbMetadataService.fetchPersonDetail(personId: Int, language: String): PersonDetail? {
    val normalizedLanguage = normalizeLanguage(language)
    val (person, credits) = loadPersonDetail(this, personId, normalizedLanguage)
    if (person == null) return null
    val isEnglish = normalizedLanguage.substringBefore('-').equals("en", ignoreCase = true)
    val (englishPerson, englishCredits) = loadEnglishPersonDetail(
        service = this,
        personId = personId,
        shouldFetchEnglishPerson = !isEnglish && person.biography.isNullOrBlank(),
        shouldFetchEnglishCredits = !isEnglish && credits == null
    )
    val allCredits = credits ?: englishCredits
    return PersonDetail(
        tmdbId = person.id,
        name = person.name?.takeIf { it.isNotBlank() } ?: englishPerson?.name.orEmpty(),
        biography = person.biography?.takeIf { it.isNotBlank() } ?: englishPerson?.biography?.takeIf { it.isNotBlank() },
        birthday = person.birthday?.takeIf { it.isNotBlank() },
        deathday = person.deathday?.takeIf { it.isNotBlank() },
        placeOfBirth = person.placeOfBirth?.takeIf { it.isNotBlank() },
        profilePhoto = buildImageUrl(person.profilePath, "w500"),
        knownFor = person.knownForDepartment?.takeIf { it.isNotBlank() },
        movieCredits = personCredits(allCredits, tv = false),
        tvCredits = personCredits(allCredits, tv = true)
    )
}

/**
 * The person's titles of one media type: acting credits first, then crew credits, each best rated
 * first; a title appears once.
 */
private fun TmdbMetadataService.personCredits(credits: TmdbPersonCreditsResponse?, tv: Boolean): List<MetaPreview> {
    val wanted = if (tv) "tv" else "movie"
    val cast = credits?.cast.orEmpty().filter { it.mediaType == wanted }
        .sortedWith(if (tv) TvCastVoteComparator() else MovieCastVoteComparator())
        .mapNotNull {
            tmdbPreview(it.id, tv, it.title ?: it.name ?: it.originalTitle ?: it.originalName, it.overview,
                it.releaseDate ?: it.firstAirDate, it.posterPath, it.backdropPath, it.voteAverage, it.voteCount)
        }
    val crew = credits?.crew.orEmpty().filter { it.mediaType == wanted }
        .sortedWith(if (tv) TvCrewVoteComparator() else MovieCrewVoteComparator())
        .mapNotNull {
            tmdbPreview(it.id, tv, it.title ?: it.name ?: it.originalTitle ?: it.originalName, it.overview,
                it.releaseDate ?: it.firstAirDate, it.posterPath, it.backdropPath, it.voteAverage, it.voteCount)
        }
    return (cast + crew).distinctBy { it.id }
}
