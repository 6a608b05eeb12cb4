package com.sysalin.tv.core.plugin

import java.util.concurrent.ThreadFactory

class PluginThreadFactory(
    val classId: Int
) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        // classId selects which owner's thread factory is used
        return when (classId) {
            0 -> PluginManager.newWarmUpThread(runnable)
            else -> PluginRuntime.newRuntimeThread(runnable)
        }
    }
}
