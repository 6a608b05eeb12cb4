package com.sysalin.tv.core.streams

import com.sysalin.tv.domain.model.Addon

/**
 * The addon declares a stream resource for [type] whose id prefixes (the resource's own, else
 * the manifest's) take [videoId]; no prefixes at all means every id.
 */
fun Addon.supportsStreamResource(type: String, videoId: String): Boolean =
    resources.any { resource ->
        resource.name == "stream" &&
            resource.types.ifEmpty { rawTypes }.any { it.equals(type.trim(), ignoreCase = true) } &&
            (resource.idPrefixes ?: idPrefixes).let { prefixes -> prefixes.isEmpty() || prefixes.any { videoId.startsWith(it) } }
    }
