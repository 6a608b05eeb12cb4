package com.sysalin.tv.core.plugin

class PluginTaskRunnable(
    val classId: Int,
    val runnable: Runnable
) : Runnable {

    override fun run() {
        // classId selects which owner's task body wraps the runnable
        when (classId) {
            0 -> PluginManager.runWarmUpTask(runnable)
            else -> PluginRuntime.runLoggingFailure(runnable)
        }
    }
}
