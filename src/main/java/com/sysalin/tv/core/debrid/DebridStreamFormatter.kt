package com.sysalin.tv.core.debrid

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState

/**
 * Names a torrent stream after its debrid cache state: "[Real-Debrid+] 4K" when the service has
 * it cached, "[Real-Debrid] 4K" otherwise. Streams no service was asked about stay as they are.
 */
class DebridStreamFormatter(
    private val engine: DebridStreamTemplateEngine
) {
    fun format(stream: Stream): Stream {
        val status = stream.debridCacheStatus ?: return stream
        val mark = if (status.state == StreamDebridCacheState.CACHED) "+" else ""
        val name = engine.render(
            NAME_TEMPLATE,
            mapOf("service" to status.providerName + mark, "name" to (stream.name ?: stream.addonName))
        )
        return stream.copy(name = name)
    }

    private companion object {
        const val NAME_TEMPLATE = "[{service}] {name}"
    }
}
