package com.sysalin.tv.launcher

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.sysalin.tv.domain.model.AppIconOption

/**
 * Switches the launcher icon: each [AppIconOption] is an activity alias named
 * `com.sysalin.tv.launcher.<OPTION>`; the chosen one is enabled and the others disabled.
 */
class AppIconManager(private val context: Context) {

    fun currentIcon(): AppIconOption =
        AppIconOption.entries.firstOrNull { option ->
            context.packageManager.getComponentEnabledSetting(component(option)) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } ?: AppIconOption.ORIGINAL

    fun setIcon(option: AppIconOption) {
        AppIconOption.entries.forEach { other ->
            val state = if (other == option) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            runCatching {
                context.packageManager.setComponentEnabledSetting(component(other), state, PackageManager.DONT_KILL_APP)
            }
        }
    }

    private fun component(option: AppIconOption) =
        ComponentName(context.packageName, "com.sysalin.tv.launcher.${option.name}")
}
