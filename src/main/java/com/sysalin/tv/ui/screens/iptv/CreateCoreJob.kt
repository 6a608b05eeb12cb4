/*
 * Creates a native core instance from the core name and the ROM, save and system paths, and
 * returns its handle.
 */
package com.sysalin.tv.ui.screens.iptv

import com.vellenix.plus.mobile.NativeRetroCore
import java.io.File

internal fun createCoreJob(
    core: String,
    rom: File,
    save: File,
    system: File,
): Long = NativeRetroCore.nativeCreate(
    core, rom.absolutePath, save.absolutePath, system.absolutePath,
    false, 1, false,
)
