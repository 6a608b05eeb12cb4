/*
 * Gets a content URI for the file from the FileProvider at packageName plus ".fileprovider", then
 * opens the installer with it.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.core.content.FileProvider
import com.sysalin.tv.core.iptv.DeviceCompat
import java.io.File

private suspend fun openPackageInstaller(context: Context, file: File) = DeviceCompat.openPackageInstaller(
    context,
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
)
