/*
 * Tests the helpers behind the picker's source chips: orderedAddonNames lists installed sources in
 * installed order, drops one without streams and appends the rest, and filterStreams flattens
 * streams in that order, keeps only one source's streams when that source is named, and keeps all
 * of them when the name is not listed.
 */
package com.sysalin.tv.ui.screens.stream

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import org.junit.Assert.assertEquals
import org.junit.Test

class StreamListFilterTest {
    /**
     * Only the name, a URL built from the addon and the name, and the addon name are set.
     */
    private fun stream(name: String, addon: String) =
        Stream(name, null, null, "https://$addon.test/$name", null, null, null, null, null, addon, null)

    @Test
    fun installedAddonsComeFirstInTheirOrderAndAFilterKeepsOneSource() {
        val sources = listOf(
            AddonStreams("Plugin", null, listOf(stream("p1", "Plugin"))),
            AddonStreams("Empty", null, emptyList()),
            AddonStreams("B", null, listOf(stream("b1", "B"), stream("b2", "B"))),
            AddonStreams("A", null, listOf(stream("a1", "A"))),
        )
        val names = orderedAddonNames(sources, installedAddonNames = listOf("A", "B", "Empty"))
        assertEquals(listOf("A", "B", "Plugin"), names)

        assertEquals(listOf("a1", "b1", "b2", "p1"), filterStreams(sources, names, null).map { it.name })
        assertEquals(listOf("b1", "b2"), filterStreams(sources, names, "B").map { it.name })
        // A filter naming a source that no longer lists streams shows them all again.
        assertEquals(4, filterStreams(sources, names, "Empty").size)
    }
}
