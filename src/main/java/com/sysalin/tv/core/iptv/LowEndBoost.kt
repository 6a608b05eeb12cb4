package com.sysalin.tv.core.iptv

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import coil3.SingletonImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Libera RAM encerrando os processos em 2º plano dos OUTROS apps instalados.
 *
 * O app SE PROTEGE: nunca encerra a si mesmo, o launcher/IME/acessibilidade atuais, apps persistentes
 * nem a lista curta de base do sistema Android (core, serviços Google, fabricantes de chip).
 */
object LowEndBoost {

    private const val TAG = "LowEndBoost"

    /** Intervalo mínimo entre liberações que não são forçadas. */
    private const val MIN_INTERVAL_MS = 45_000L

    /**
     * Read and written from any thread calling freeUp; the check-then-set is not atomic, so two
     * near-simultaneous calls may both pass the interval gate.
     */
    @Volatile private var lastRunAt = 0L

    /**
     * SupervisorJob keeps one failed cleanup from cancelling the scope, so later freeUp calls
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * BASE DO SISTEMA — conjunto que nunca é encerrado.
     *
     * Match por PREFIXO de pacote: entrada terminando em "." protege a família inteira;
     * sem ponto, match exato ou subpacote (".foo").
     */
    private val protectedPrefixes = listOf(
        // núcleo Android / AOSP + IME de fábrica
        "android", "com.android.systemui", "com.android.phone", "com.android.bluetooth",
        "com.android.nfc", "com.android.providers.", "com.android.inputmethod",
        // configurações, rede, instalador, permissões, mídia, webview, armazenamento e launchers de TV
        "com.android.tv.settings", "com.android.settings", "com.android.networkstack",
        "com.android.server.", "com.android.se", "com.android.shell",
        "com.android.packageinstaller", "com.google.android.packageinstaller",
        "com.android.permissioncontroller", "com.google.android.permissioncontroller",
        "com.android.media", "com.google.android.media", "com.android.webview",
        "com.google.android.webview", "com.android.wifi", "com.google.android.wifi",
        "com.android.externalstorage", "com.android.documentsui", "com.android.keychain",
        "com.google.android.tvlauncher", "com.google.android.apps.tv.launcherx",
        "com.android.tv.launcher", "com.google.android.inputmethod", "com.google.android.leanbacklauncher",
        // frameworks de vendor (chip)
        "com.droidlogic", "com.amlogic", "com.rockchip", "android.rockchip",
        "com.softwinner", "com.allwinner", "com.hisilicon", "com.mediatek", "com.realtek",
        "com.sei.", "org.droidtv",
        // serviços Google
        "com.google.android.gms", "com.google.android.gsf", "com.google.android.ext.services")

    private fun isProtected(pkg: String, keep: Set<String>): Boolean {
        if (pkg in keep) return true
        // An entry ending in "." matches by plain prefix; otherwise "android" matches "android"
        // and "android.x" but not "androidx" or "android2".
        return protectedPrefixes.any { p ->
            if (p.endsWith(".")) pkg.startsWith(p) else (pkg == p || pkg.startsWith(p + "."))
        }
    }

    private fun killOthers(context: Context, reason: String) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val pm = context.packageManager
        val memBefore = memInfo(am).availMem

        // Pacotes PROTEGIDOS: o próprio app + o launcher/IME/acessibilidade ATUAIS.
        val keep = HashSet<String>()
        // The app itself is always kept, so killBackgroundProcesses is never called on its own
        // package.
        keep.add(context.packageName)
        val homeIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)   // launcher atual
        var ranServices = 0
        var ranHome = 0
        // Only the resolved default HOME package is kept; with no default set, resolution may
        // yield a chooser and nothing useful is added.
        pm.resolveActivity(homeIntent, 0)?.activityInfo?.packageName?.let { keep.add(it) }
        // teclado atual
        Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            ?.substringBefore('/')?.let { keep.add(it) }
        // serviços de ACESSIBILIDADE ativos
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?.split(':')?.mapNotNull { it.substringBefore('/').takeIf { p -> p.isNotBlank() } }
            ?.forEach { keep.add(it) }

        // Any failure, including a platform that restricts listing, falls back to launcher
        // activities below.
        val apps = try { pm.getInstalledApplications(PackageManager.GET_META_DATA) } catch (_: Throwable) { emptyList() }

        // Sem a listagem de apps instalados, recorre às activities de launcher.
        val candidates: List<ApplicationInfo> = if (apps.isNotEmpty()) {
            apps
        } else {
            val list = ArrayList<ApplicationInfo>()
            for (cat in listOf(Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER)) {
                val resolved = try {
                    pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(cat), 0)
                } catch (_: Throwable) { emptyList() }
                // A package with both a launcher and a leanback activity appears twice here; the
                // targets set removes duplicates.
                for (ri in resolved) list.add(ri.activityInfo.applicationInfo)
            }
            list
        }

        // Alvos: apps não persistentes e não protegidos.
        val targets = LinkedHashSet<String>()
        for (ai in candidates) {
            if ((ai.flags and ApplicationInfo.FLAG_PERSISTENT) == 0 && !isProtected(ai.packageName, keep)) {
                targets.add(ai.packageName)
            }
        }

        // Iterates candidates rather than targets so the ApplicationInfo flags remain available
        // for counting; a duplicated package is killed and counted once per occurrence.
        for (ai in candidates) {
            val pkg = ai.packageName
            if (pkg !in targets) continue                                    // protegido -> nunca.
            val ok = try { am.killBackgroundProcesses(pkg); true } catch (_: Throwable) { false }
            if (ok) {
                // Counted as "system" when FLAG_SYSTEM is set, otherwise as a user app; the names
                // ranServices/ranHome follow that split only.
                if ((ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0) ranServices++ else ranHome++
            }
        }

        if (isLowEnd(context)) {
            trimOwnCaches(context)
        }

        val memAfter = memInfo(am)
        Log.i(
            TAG,
            "$reason: 2º plano encerrado em $ranHome apps + $ranServices do sistema; " +
                "livre ${memBefore shr 20} → ${memAfter.availMem shr 20} MB",
        )
    }

    private fun memInfo(am: ActivityManager): ActivityManager.MemoryInfo {
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        return mi
    }

    /**
     * Dispara uma limpeza do 2º plano se o intervalo mínimo permitir (ou se [force]). Seguro chamar de
     * qualquer thread; a limpeza roda num scope de IO.
     */
    fun freeUp(context: Context, reason: String, force: Boolean = false) {
        val app = context.applicationContext
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so clock changes cannot skip or force a run; force ignores
        // the 45 s gate but still updates lastRunAt.
        if (!force && now - lastRunAt < MIN_INTERVAL_MS) return
        lastRunAt = now
        scope.launch {
            // Failures are logged, never thrown to the caller.
            runCatching { killOthers(app, reason) }
                .onFailure { Log.w(TAG, "falhou: ${it.message}") }
        }
    }

    /**
     * True em aparelhos de baixa capacidade: marcados como low-RAM, com até 1,5 GB de RAM,
     * ou com até 4 núcleos e até 2 GB de RAM.
     */
    fun isLowEnd(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val mi = ActivityManager.MemoryInfo()
        // If getMemoryInfo throws, totalMem stays 0 and the RAM ranges below, which start at 1, do
        // not match.
        try { am.getMemoryInfo(mi) } catch (_: Throwable) {}
        val totalMb = mi.totalMem / (1024 * 1024)
        val cores = Runtime.getRuntime().availableProcessors()
        // Example: 4 cores and 2048 MB counts as low-end; 8 cores and 2048 MB only if
        // isLowRamDevice.
        return am.isLowRamDevice ||
            (totalMb in 1..1536) ||
            (cores <= 4 && totalMb in 1..2048)
    }

    /**
     * Reage à PRESSÃO de memória do sistema: a partir de "running low" limpa o cache do Coil.
     */
    fun onTrimMemory(context: Context, level: Int) {
        // Levels are ordered numerically, so this also covers the more severe levels above
        // RUNNING_LOW.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            trimOwnCaches(context)
        }
    }

    /**
     * Limpa o cache de RAM do Coil; falhas são ignoradas.
     */
    fun trimOwnCaches(context: Context) {
        runCatching {
            SingletonImageLoader.get(context).memoryCache?.clear()
        }
    }
}
