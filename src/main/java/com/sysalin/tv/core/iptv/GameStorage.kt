package com.sysalin.tv.core.iptv

import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Central de armazenamento dos jogos. Cada jogo tem uma subpasta própria no armazenamento
 * escolhido pelo usuário (memória interna, cartão SD ou pendrive USB).
 *
 * Layout sob a raiz escolhida:
 *   retro_roms/       ← ROMs do emulador retro
 *   gta3/             ← arquivos do GTA III
 */
object GameStorage {

    private const val PREFS = "games_storage"
    private const val KEY_ROOT = "root"

    /** Incrementado sempre que a raiz dos jogos muda. */
    private val _changes = MutableStateFlow(0)
    val changes: StateFlow<Int> = _changes

    /** Diretório raiz atual. Default: memória interna do app. */
    fun root(context: Context): File {
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ROOT, null)
        // A saved root that is gone or read-only, such as an unplugged USB drive, silently falls
        // back to filesDir without clearing the saved path.
        val target = saved?.let(::File)?.takeIf { it.isDirectory && it.canWrite() }
        return target ?: context.filesDir
    }

    /**
     * Every game folder hangs off root(), so changing the root moves where all games are looked
     * up.
     */
    fun gameDir(context: Context, id: String): File = File(root(context), id)

    /** ROMs do emulador retro. */
    fun romsDir(context: Context): File = File(root(context), "retro_roms")

    fun gtaDir(context: Context): File = gameDir(context, "gta3")

    /** Grava o diretório raiz escolhido e avisa observadores. */
    fun select(context: Context, path: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ROOT, path).apply()
        // The counter only grows, so each select emits a new value even when the same path is
        // chosen twice.
        _changes.value += 1
    }

    /** Armazenamentos onde dá pra instalar os jogos. */
    fun locations(context: Context): List<GameStorageLocation> {
        val result = mutableListOf<GameStorageLocation>()
        fun add(file: File?, label: String, removable: Boolean) {
            // A null dir, such as an unavailable volume, is skipped; a failed mkdirs is caught by
            // the isDirectory check.
            file?.mkdirs() ?: return
            if (!file.isDirectory) return
            // Paths are deduplicated, so a volume matching one already listed keeps its first
            // label.
            if (result.any { it.path == file.absolutePath }) return
            result += GameStorageLocation(
                path = file.absolutePath,
                label = label,
                freeBytes = file.usableSpace,
                totalBytes = file.totalSpace,
                removable = removable
            )
        }
        add(context.filesDir, "Memória interna do app", false)
        context.getExternalFilesDirs(null).forEachIndexed { externalIndex, dir ->
            if (dir == null || Environment.getExternalStorageState(dir) != Environment.MEDIA_MOUNTED) return@forEachIndexed
            // Index 0 is the primary volume; this guess stands only if the platform query throws.
            var removable = externalIndex > 0
            runCatching { removable = Environment.isExternalStorageRemovable(dir) }
            add(
                file = dir,
                label = if (removable) "USB / cartão SD${if (externalIndex > 1) " " + externalIndex else ""}" else "Armazenamento do aparelho",
                removable = removable
            )
        }
        return result
    }

    /** Bytes ocupados pelas pastas de jogos num caminho informado. */
    fun usedBytes(path: String): Long {
        // Only these folder names count, and a missing folder adds zero.
        return listOf("retro_roms", "gta3", "pes6", "nfsur").sumOf { folder ->
            File(path, folder)
                .walkTopDown()
                .filter { it.isFile }
                .sumOf { it.length() }
        }
    }
}
