/*
 * Maps a list index to the key function's result for items[index], for APIs that look up keys by
 * index.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.cloud.CloudLibraryFile

class CloudFileKeyAt(
    private val key: Function1<CloudLibraryFile, Any?>,
    private val items: List<CloudLibraryFile>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
