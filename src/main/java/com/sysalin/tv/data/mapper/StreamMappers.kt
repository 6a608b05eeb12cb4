/*
 * Converts stream DTOs and their nested behaviour hints and client-resolve data into domain
 * models. Stream text fields treat blank as absent. Info hashes are lowercased both on the stream
 * and in its client-resolve block, so the same torrent compares equal however the addon cased it.
 * Nested raw and parsed objects are copied field by field, and a null parent leaves its child
 * null.
 */
package com.sysalin.tv.data.mapper

import com.sysalin.tv.data.remote.dto.BehaviorHintsDto
import com.sysalin.tv.data.remote.dto.StreamClientResolveDto
import com.sysalin.tv.data.remote.dto.StreamClientResolveParsedDto
import com.sysalin.tv.data.remote.dto.StreamClientResolveRawDto
import com.sysalin.tv.data.remote.dto.StreamDto
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.StreamClientResolve
import com.sysalin.tv.domain.model.StreamClientResolveParsed
import com.sysalin.tv.domain.model.StreamClientResolveRaw
import com.sysalin.tv.domain.model.StreamClientResolveStream
import com.sysalin.tv.domain.model.toStreamAudioDelayMs

/** A stream of the addon named [addonName]; blank strings count as absent. */
fun StreamDto.toDomain(addonName: String, addonLogo: String?): Stream =
    Stream(
        name = name?.takeIf { it.isNotBlank() },
        title = title?.takeIf { it.isNotBlank() },
        description = description?.takeIf { it.isNotBlank() },
        url = url?.takeIf { it.isNotBlank() },
        ytId = ytId?.takeIf { it.isNotBlank() },
        infoHash = infoHash?.takeIf { it.isNotBlank() }?.lowercase(),
        fileIdx = fileIdx,
        externalUrl = externalUrl?.takeIf { it.isNotBlank() },
        behaviorHints = behaviorHints?.toDomain(),
        addonName = addonName,
        addonLogo = addonLogo,
        clientResolve = clientResolve?.toDomain()
    )

/**
 * Hints other than proxyHeaders and audioDelayMs pass through unchanged, blank strings included.
 */
fun BehaviorHintsDto.toDomain(): StreamBehaviorHints =
    StreamBehaviorHints(
        notWebReady = notWebReady,
        bingeGroup = bingeGroup,
        countryWhitelist = countryWhitelist,
        proxyHeaders = proxyHeaders?.let { ProxyHeaders(request = it.request, response = it.response) },
        videoHash = videoHash,
        videoSize = videoSize,
        filename = filename,
        audioDelayMs = audioDelayMs.toStreamAudioDelayMs()
    )

/**
 * A blank infoHash becomes null, and "ABC" becomes "abc". stream maps to a
 * StreamClientResolveStream only when present, and its raw part stays null when the DTO had none.
 */
fun StreamClientResolveDto.toDomain(): StreamClientResolve =
    StreamClientResolve(
        type = type,
        infoHash = infoHash?.takeIf { it.isNotBlank() }?.lowercase(),
        fileIdx = fileIdx,
        torrentName = torrentName,
        filename = filename,
        stream = stream?.let { StreamClientResolveStream(raw = it.raw?.toDomain()) }
    )

private fun StreamClientResolveRawDto.toDomain(): StreamClientResolveRaw =
    StreamClientResolveRaw(
        torrentName = torrentName,
        filename = filename,
        size = size,
        parsed = parsed?.toDomain()
    )

private fun StreamClientResolveParsedDto.toDomain(): StreamClientResolveParsed =
    StreamClientResolveParsed(
        rawTitle = rawTitle,
        parsedTitle = parsedTitle,
        resolution = resolution,
        quality = quality,
        codec = codec,
        edition = edition,
        audio = audio,
        channels = channels,
        hdr = hdr,
        group = group
    )
