/*
 * Key function that returns null for every cloud file.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.cloud.CloudLibraryFile

object CloudFileNoKey : Function1<CloudLibraryFile, Any?> {
    override fun invoke(p: CloudLibraryFile): Any? = null
}
