/*
 * Click action that calls onPlay with its file, unless the resolving flag fixed at construction is
 * set.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.cloud.CloudLibraryFile

internal class CloudFilePlayClick(
    private val resolving: Boolean,
    private val onPlay: (CloudLibraryFile) -> Unit,
    private val file: CloudLibraryFile,
) : Function0<Unit> {
    override fun invoke() {
        if (!resolving) {
            onPlay(file)
        }
    }
}
