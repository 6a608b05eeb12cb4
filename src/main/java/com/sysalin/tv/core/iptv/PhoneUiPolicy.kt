package com.sysalin.tv.core.iptv

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.io.File
import java.util.Collections
import java.util.WeakHashMap

/**
 * Static local defaulting to false, so screens outside a provider treat the device as not a phone.
 */
val LocalIsPhone = staticCompositionLocalOf { false }

/**
 * Phone vs TV (leanback) runtime switch.
 *
 * Most screens in this app are written leanback-first (large type, overscan
 * padding, D-pad focus). Phones keep their own density and only get the
 * [LocalIsPhone] flag so call sites can branch on phone vs TV.
 *
 * TVs and emulators get a Compose density that lays the TV layout out on a
 * ~960 dp-wide canvas, unless the current density is already close to that.
 * Emulators also keep landscape and fullscreen immersive behavior.
 */
object PhoneUiPolicy {

    @Volatile
    private var cached: Boolean? = null

    @Volatile
    private var emulatorCached: Boolean? = null

    /** Last route seen by apply() so new phone activities/window recreations can
     * restore the current fullscreen state without waiting for another nav event. */
    @Volatile
    private var lastRoute: String? = null

    private val immersiveDecors =
        Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    /**
     * Resolved once and cached.
     */
    fun isPhone(context: Context): Boolean {
        // Cached for the whole process. A racing first call may detect twice, but both calls yield
        // the same value.
        cached?.let { return it }
        val detected = detect(context.applicationContext)
        cached = detected
        return detected
    }

    fun isEmulator(context: Context): Boolean {
        emulatorCached?.let { return it }
        val detected = detectEmulator(context.applicationContext)
        emulatorCached = detected
        return detected
    }

    /**
     * The emulator check comes first, so an emulator is reported as "emulator" even when forced to
     * phone UI.
     */
    fun deviceType(context: Context): String = when {
        isEmulator(context) -> "emulator"
        isPhone(context) -> "mobile"
        else -> "tv"
    }

    /** On phones: hide system bars + landscape when entering any fullscreen player
     * route; portrait + visible system bars for everything else. Emulators always
     * get landscape with hidden system bars. No-op on real TV.
     */
    @Suppress("DEPRECATION")
    fun apply(activity: Activity, route: String? = lastRoute) {
        // The phone check and the emulator check are each computed once per process and then
        // reused.
        val phone = isPhone(activity)
        if (!phone) {
            // Emulator without phone UI: keep landscape and hide the system bars,
            // hiding them again shortly after they reappear.
            if (isEmulator(activity)) {
                if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                val window = activity.window ?: return
                hideSystemBars(window)
                val decor = window.decorView
                // add() is true only the first time a decor view is seen, so each decor view gets
                // exactly one listener. The weak set lets destroyed windows be collected.
                if (immersiveDecors.add(decor)) {
                    decor.setOnSystemUiVisibilityChangeListener { vis ->
                        if ((vis and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // The bars are hidden again two seconds after any reveal that clears
                            // the fullscreen flag.
                            decor.postDelayed({ hideSystemBars(window) }, 2000)
                        }
                    }
                }
            }
            return
        }
        // Only phones record the route. This lets a later call without a route restore the same
        // fullscreen state.
        lastRoute = route
        val fullscreenRoute = isFullscreenRoute(route)
        val targetOrientation = if (fullscreenRoute)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The orientation is assigned only when it changes, which avoids needless reassignments.
        if (activity.requestedOrientation != targetOrientation) {
            activity.requestedOrientation = targetOrientation
        }
        val window = activity.window ?: return
        // Content is drawn edge to edge behind transparent bars, so showing or hiding the bars
        // never resizes the layout.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val controller = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (fullscreenRoute) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun hideSystemBars(window: Window) {
        val controller = androidx.core.view.WindowCompat
            .getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Matching is by prefix only, and a null route is never fullscreen.
     */
    fun isFullscreenRoute(route: String?): Boolean =
        route != null && (
            route.startsWith("player/") ||
                route.startsWith("iptv_live_player") ||
                route.startsWith("retro_player/"))

    /**
     * Ask for POST_NOTIFICATIONS on Android 13+ phones.
     *
     * No-op on non-phones, pre-Android 13, and when the permission is already
     * granted.
     */
    fun requestNotificationPermission(activity: Activity) {
        if (!isPhone(activity)) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val perm = android.Manifest.permission.POST_NOTIFICATIONS
        if (activity.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) return
        // 4711 is the request code that arrives back in the permission result callback.
        activity.requestPermissions(arrayOf(perm), 4711)
    }

    /**
     * Provides the [LocalIsPhone] flag to [content]. Off-phone it also provides a
     * density and configuration that lay the TV UI out on a ~960 dp canvas.
     */
    @Composable
    fun Provide(content: @Composable () -> Unit) {
        val context = LocalContext.current
        val isPhone = remember(context) { PhoneUiPolicy.isPhone(context) }
        val baseDensity = LocalDensity.current
        val configuration = LocalConfiguration.current
        // Phones skip scaling entirely, so they keep the system density and configuration.
        val scaledDensity = if (isPhone) null else remember(context, baseDensity) {
            tvLayoutDensity(context, baseDensity)
        }
        // Null means the phone path or a density already close to 960 dp. In both cases only the
        // flag is provided.
        if (scaledDensity == null) {
            CompositionLocalProvider(LocalIsPhone provides isPhone) { content() }
            return
        }
        val scaledConfiguration = remember(configuration, scaledDensity) {
            Configuration(configuration).apply {
                // Ratio of the old density to the new one, used to rescale the dp sizes. Example:
                // base 1.0 and scaled 2.0 turn a 1920 dp width into 960 dp.
                val screenRatio = baseDensity.density / scaledDensity.density
                screenWidthDp = (screenWidthDp * screenRatio).toInt()
                screenHeightDp = (screenHeightDp * screenRatio).toInt()
                smallestScreenWidthDp = (smallestScreenWidthDp * screenRatio).toInt()
                // Keeps densityDpi consistent with the scaled density. At 160 dpi one dp equals
                // one pixel, so a density of 2.0 gives 320.
                densityDpi = (scaledDensity.density * 160f).toInt()
            }
        }
        CompositionLocalProvider(
            LocalIsPhone provides isPhone,
            LocalDensity provides scaledDensity,
            LocalConfiguration provides scaledConfiguration
        ) { content() }
    }

    /**
     * TV layouts were designed for a ~960 dp-wide Compose canvas. Returns a
     * density that maps the longer screen side to 960 dp, or null when the
     * current density already comes close to that width.
     */
    private fun tvLayoutDensity(context: Context, current: Density): Density? {
        val metrics = context.resources.displayMetrics
        // For emulators check real screen via WindowManager
        val realMetrics = if (isEmulator(context)) {
            try {
                val dm = DisplayMetrics()
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealMetrics(dm)
                dm
            } catch (e: Throwable) { null }
        } else null
        // The longer side is used, so the result does not depend on orientation.
        val physicalWidth = maxOf(
            realMetrics?.widthPixels ?: metrics.widthPixels,
            realMetrics?.heightPixels ?: metrics.heightPixels
        ).toFloat()
        // Guards the division below against a zero or negative width or density.
        if (
            physicalWidth <= 0f || current.density <= 0f
        ) return null
        val currentWidthDp = physicalWidth / current.density
        // Already close to the 960 dp canvas: keep the current density
        if (!isEmulator(context) && currentWidthDp in 900f..1040f) return null
        // Emulators use the tighter 940 to 980 dp band, so a 1920 px emulator at density 1.0 (1920
        // dp) is rescaled to 1920 / 960 = 2.0.
        if (isEmulator(context) && currentWidthDp in 940f..980f) return null
        // Maps the longer side to exactly 960 dp. Example: 3840 px gives a density of 4.0, while
        // fontScale is carried over unchanged.
        val targetDensity = physicalWidth / 960f
        return Density(targetDensity, current.fontScale)
    }

    /**
     * The checks run from cheapest and most certain to costliest, and the first match returns
     * true.
     */
    private fun detectEmulator(context: Context): Boolean {
        // Strong Build.* fingerprints first (covers the common AVDs).
        val fp = (Build.FINGERPRINT ?: "").lowercase()
        val hw = (Build.HARDWARE ?: "").lowercase()
        val pr = (Build.PRODUCT ?: "").lowercase()
        val model = Build.MODEL ?: ""
        val brand = Build.BRAND ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        val device = Build.DEVICE ?: ""
        val board = Build.BOARD ?: ""

        val obviousEmulator = hw.contains("goldfish") || hw.contains("ranchu") ||
            hw.contains("vbox") || hw == "gce_x86" ||
            fp.startsWith("generic/sdk") || fp.startsWith("generic_x86") ||
            fp.contains("sdk_gphone") || fp.contains("/emulator") || fp.contains("vbox86p") ||
            pr.startsWith("sdk_") || pr == "google_sdk" || pr.contains("emulator") || pr.contains("simulator") ||
            model.contains("Emulator") || model.contains("Android SDK built for") || model.startsWith("sdk_gphone")
        if (obviousEmulator) return true

        if (manufacturer.contains("Genymotion", ignoreCase = true) ||
            model.contains("Subsystem for Android")) return true

        val allLower = listOf(hw, pr, brand, manufacturer, device, board).map { it.lowercase() }
        // The hints must sit on non-letter boundaries, so "nox" matches "nox_x86" but not
        // "phenox".
        val hintRegex = Regex(
            "(^|[^a-z])(" + EMULATOR_HINTS.joinToString("|") + ")([^a-z]|\$)"
        )
        if (allLower.any { hintRegex.containsMatchIn(it) }) return true

        // A file probe that throws counts as absent.
        if (EMULATOR_FILES.any { runCatching { File(it).exists() }.getOrDefault(false) }) return true

        val pm = context.packageManager
        // A package that cannot be found throws, which counts as absent.
        if (EMULATOR_PACKAGES.any {
                runCatching { @Suppress("DEPRECATION") pm.getPackageInfo(it, 0); true }
                    .getOrDefault(false)
            }) return true

        // An x86 primary ABI counts as emulator evidence unless ChromeOS (ARC)
        // or TV mode explains it.
        val abi = Build.SUPPORTED_ABIS.firstOrNull().orEmpty()
        val hasArc = pm.hasSystemFeature("org.chromium.arc") ||
            pm.hasSystemFeature("org.chromium.arc.device_management")
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as? android.app.UiModeManager
        val isTvMode = uiMode?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        // An x86 primary ABI counts as emulator evidence unless an ARC feature or TV mode is
        // present. An empty ABI list never matches.
        if (abi.startsWith("x86") && !hasArc && !isTvMode) return true

        return false
    }

    private val EMULATOR_HINTS = listOf(
        "bluestacks", "ldplayer", "nox", "memu", "microvirt", "vbox86", "ttvm",
        "droid4x", "mumu", "nemu", "genymotion", "windroy", "koplayer", "andy_vm"
    )

    private val EMULATOR_FILES = listOf(
        "/dev/qemu_pipe", "/dev/goldfish_pipe", "/dev/socket/qemud",
        "/system/bin/qemu-props", "/system/lib/libc_malloc_debug_qemu.so",
        "/dev/socket/genyd", "/dev/socket/baseband_genyd",
        "/system/bin/nox-prop", "/system/bin/ttVM-prop", "/system/bin/droid4x-prop",
        "/system/bin/microvirt-prop", "/system/bin/ldinit", "/system/bin/ldmountsf",
        "/system/lib/libldutils.so", "/system/bin/nemuVM-prop"
    )

    private val EMULATOR_PACKAGES = listOf(
        "com.bluestacks.appmart", "com.bluestacks.home", "com.bluestacks.settings",
        "com.bluestacks.launcher", "com.bluestacks.bstfolder",
        "com.ldmnq.launcher3", "com.android.ld.appstore",
        "com.microvirt.launcher", "com.microvirt.market", "com.microvirt.tools",
        "com.bignox.app", "com.vphone.launcher",
        "com.mumu.launcher", "com.netease.mumu.cloner", "com.mumu.store"
    )

    private fun detect(context: Context): Boolean {
        // Debug override ("phone" or "tv") forces either side.
        debugUiOverride()?.let { return it == "phone" }
        val pm = context.packageManager
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager

        val currentMode = uiMode?.currentModeType
        // TV mode or the leanback feature always means not a phone.
        if (currentMode == Configuration.UI_MODE_TYPE_TELEVISION) return false
        if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return false
        // Emulators are handled separately in apply(); keep UI path unchanged here
        if (isEmulator(context)) return false

        // Without a touchscreen, the device gets the TV UI.
        return pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
    }

    private fun debugUiOverride(): String? {
        val override = debugProp("debug.sysalin.ui") ?: return null
        // Any override value other than "phone" or "tv" is ignored.
        return override.takeIf { it == "phone" || it == "tv" }
    }

    fun debugProp(name: String): String? = null
}
