/*
 * Turns a per-file contentType function into an index lookup on items. An out-of-range index
 * throws.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.cloud.CloudLibraryFile

class CloudFileContentTypeAt(
    private val contentType: Function1<CloudLibraryFile, Any?>,
    private val items: List<CloudLibraryFile>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
