package com.sysalin.tv.core.plugin

import java.util.concurrent.ThreadFactory

class PluginManagerExternalSyntheticLambda2(
    val classId: Int
) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        // classId selects which owner's thread factory is used
        return when (classId) {
            0 -> PluginManager.`pluginRuntimeExecutor$lambda$1`(runnable)
            else -> PluginRuntime.`executor$lambda$0`(runnable)
        }
    }
}
