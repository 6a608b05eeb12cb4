/*
 * Maps catalog previews, full metadata and videos from addon DTOs to domain models, normalising
 * loose fields along the way. This covers poster shapes, ratings written with a comma, and people
 * given as a list or a comma-separated string. It also drops links lacking a name or url and
 * merges trailer ids from two sources. Previews and full meta both fall back to the id for a blank
 * name and take the id as IMDb id when it starts with "tt".
 */
package com.sysalin.tv.data.mapper

import com.sysalin.tv.data.remote.dto.AppExtrasCastMemberDto
import com.sysalin.tv.data.remote.dto.MetaDto
import com.sysalin.tv.data.remote.dto.MetaLinkDto
import com.sysalin.tv.data.remote.dto.MetaPreviewDto
import com.sysalin.tv.data.remote.dto.MetaTrailerDto
import com.sysalin.tv.data.remote.dto.TrailerStreamDto
import com.sysalin.tv.data.remote.dto.VideoDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaLink
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video

/**
 * A catalog item; null when the addon sent no id (such an item can't be opened). A missing name
 * falls back to the id.
 */
fun MetaPreviewDto.toDomain(): MetaPreview? {
    // A null or whitespace-only id returns null, so callers must drop such previews; the trimmed
    // id is used for everything below.
    val itemId = id?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // A missing type becomes an empty string, which is both parsed and kept as rawType.
    val rawType = type?.trim().orEmpty()
    return MetaPreview(
        id = itemId,
        type = ContentType.fromString(rawType),
        name = name?.takeIf { it.isNotBlank() } ?: itemId,
        poster = poster,
        posterShape = posterShape.toPosterShape(),
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating.toRating(),
        genres = genres.orEmpty(),
        rawType = rawType,
        runtime = runtime,
        status = status,
        released = released,
        country = country,
        imdbId = imdbId ?: itemId.takeIf { it.startsWith("tt") },
        landscapePoster = landscapePoster,
        rawPosterUrl = rawPosterUrl,
        director = director.toNames(),
        links = links.toDomainLinks(),
        trailerYtIds = trailerYtIds(trailers, trailerStreams)
    )
}

/**
 * Full meta. [episodeFallbackName] ("Episode") names a video that came without a title:
 * "Episode 3".
 */
fun MetaDto.toDomain(episodeFallbackName: String): Meta {
    val rawType = type.trim()
    // App-extras cast and directors take precedence over the addon's plain director and cast
    // fields whenever they are non-empty.
    val extraCast = appExtras?.cast.orEmpty()
    val extraDirectors = appExtras?.directors.orEmpty()
    // ageRating prefers the local certification over the general one, skipping blank values;
    // imdbId falls back to the id only for ids such as "tt123".
    return Meta(
        id = id,
        type = ContentType.fromString(rawType),
        name = name?.takeIf { it.isNotBlank() } ?: id,
        poster = poster,
        posterShape = posterShape.toPosterShape(),
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating.toRating(),
        genres = genres.orEmpty(),
        runtime = runtime,
        director = extraDirectors.map { it.name }.ifEmpty { director.toNames() },
        cast = if (extraCast.isNotEmpty()) extraCast.map { it.toDomain() } else cast.toNames().map { MetaCastMember(name = it) },
        videos = videos.orEmpty().map { it.toDomain(episodeFallbackName) },
        country = country,
        language = language,
        links = links.toDomainLinks(),
        rawType = rawType,
        status = status,
        ageRating = appExtras?.certificationLocal?.takeIf { it.isNotBlank() }
            ?: appExtras?.certification?.takeIf { it.isNotBlank() },
        imdbId = imdbId ?: id.takeIf { it.startsWith("tt") },
        released = released,
        landscapePoster = landscapePoster,
        trailers = trailers.orEmpty().map { it.toDomain() },
        trailerYtIds = trailerYtIds(trailers, trailerStreams)
    )
}

/**
 * Picks the label in the order name, title, "<fallback> <number>", then id, skipping blank
 * strings. With fallback "Episode", no name or title, and episode 5, the label is "Episode 5".
 */
fun VideoDto.toDomain(episodeFallbackName: String): Video {
    // episode wins over number when both are present.
    val episodeNumber = episode ?: number
    val label = name?.takeIf { it.isNotBlank() }
        ?: title?.takeIf { it.isNotBlank() }
        ?: episodeNumber?.let { "$episodeFallbackName $it" }
        ?: id
    // Embedded streams get an empty addon name and no logo. runtime keeps only the first run of
    // digits, so "45 min" becomes 45 and text without digits becomes null.
    return Video(
        id = id,
        title = label,
        released = released,
        thumbnail = thumbnail,
        streams = streams.orEmpty().map { it.toDomain(addonName = "", addonLogo = null) },
        season = season,
        episode = episodeNumber,
        overview = overview ?: description,
        runtime = runtime?.let { Regex("\\d+").find(it)?.value?.toIntOrNull() },
        available = available
    )
}

private fun AppExtrasCastMemberDto.toDomain(): MetaCastMember =
    MetaCastMember(name = name, character = character, photo = photo, tmdbId = tmdbId)

private fun MetaTrailerDto.toDomain(): MetaTrailer =
    MetaTrailer(source = source, type = type, name = name, ytId = ytId, lang = lang)

/**
 * Matching ignores case and surrounding spaces; null or any unknown value falls back to POSTER.
 */
private fun String?.toPosterShape(): PosterShape =
    when (this?.trim()?.lowercase()) {
        "landscape" -> PosterShape.LANDSCAPE
        "square" -> PosterShape.SQUARE
        else -> PosterShape.POSTER
    }

/**
 * Accepts a decimal comma, so " 7,8" becomes 7.8; unparsable text gives null.
 */
private fun String?.toRating(): Float? = this?.trim()?.replace(',', '.')?.toFloatOrNull()

/** director, writer and cast come as a list of names, or one comma-separated string. */
private fun Any?.toNames(): List<String> =
    when (this) {
        is String -> split(',').map { it.trim() }.filter { it.isNotEmpty() }
        is List<*> -> mapNotNull { entry ->
            when (entry) {
                is String -> entry.trim().takeIf { it.isNotEmpty() }
                is Map<*, *> -> (entry["name"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
                else -> null
            }
        }
        else -> emptyList()
    }

/**
 * Links missing a name or url are dropped, and a missing category becomes an empty string.
 */
private fun List<MetaLinkDto>?.toDomainLinks(): List<MetaLink> =
    orEmpty().mapNotNull { link ->
        val name = link.name ?: return@mapNotNull null
        val url = link.url ?: return@mapNotNull null
        MetaLink(name = name, category = link.category.orEmpty(), url = url)
    }

/** YouTube trailer ids, from `trailers` (source is the id for type Trailer) and `trailerStreams`. */
private fun trailerYtIds(trailers: List<MetaTrailerDto>?, trailerStreams: List<TrailerStreamDto>?): List<String> =
    buildList {
        // Each trailer contributes its ytId, or its source when ytId is null; blank results are
        // skipped.
        trailers.orEmpty().forEach { trailer ->
            (trailer.ytId ?: trailer.source)?.trim()?.takeIf { it.isNotEmpty() }?.let { add(it) }
        }
        // Stream ids follow the trailer ids; distinct keeps first occurrences, so an id in both
        // lists appears once, in trailer order.
        trailerStreams.orEmpty().forEach { stream ->
            stream.ytId?.trim()?.takeIf { it.isNotEmpty() }?.let { add(it) }
        }
    }.distinct()
