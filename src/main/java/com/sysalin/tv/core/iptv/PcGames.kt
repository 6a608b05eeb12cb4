package com.sysalin.tv.core.iptv

import android.content.Context
import android.content.Intent
import android.os.Build
import com.sysalin.tv.ui.screens.iptv.GtaGameActivity
import com.sysalin.tv.ui.screens.iptv.RetroWebControllerSession
import java.io.File

object PcGames {
    val gta = PcGameInstaller(
        id = "gta3",
        title = "GTA RP",
        coverPath = "/v1/files/cover.jpg",
        keepLocal = setOf("re3.ini", "gta3.ini")
    )

    val pes6 = PcGameInstaller(
        id = "pes6",
        title = "PES 6",
        coverPath = "/v1/files/pes6-cover.jpg",
        romFile = "PES6.cso"
    )

    val nfsur = PcGameInstaller(
        id = "nfsur",
        title = "Need for Speed",
        coverPath = "/v1/files/nfsur-cover.jpg",
        romFile = "NFSUR.cso"
    )

    /**
     * Lookup is by exact id; an unknown id returns null, and if two entries shared an id the first
     * listed would win.
     */
    fun byId(id: String): PcGameInstaller? = listOf(gta, pes6, nfsur).firstOrNull { it.id == id }

    /** True when the device supports armeabi-v7a or arm64-v8a. */
    val supported: Boolean
        get() = Build.SUPPORTED_ABIS.any { it == "armeabi-v7a" || it == "arm64-v8a" }

    /**
     * Stops the web controller session and builds the intent that starts
     * the GTA game activity for the given game directory.
     */
    fun gtaLaunchIntent(context: Context, dir: File): Intent {
        // The controller session is stopped before the game activity is built, so it is no longer
        // running once the game starts.
        RetroWebControllerSession.stop()
        // NEW_TASK lets a non-activity context start this activity; the directory is passed as a
        // canonical path so it arrives without relative segments.
        return Intent(
            context,
            GtaGameActivity::class.java
        ).putExtra("com.re3.game.GAME_DIR", dir.canonicalPath)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
