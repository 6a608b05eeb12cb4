package com.sysalin.tv.core.plugin

class PluginManagerExternalSyntheticLambda1(
    val classId: Int,
    val runnable: Runnable
) : Runnable {

    override fun run() {
        // classId selects which owner's task body wraps the runnable
        when (classId) {
            0 -> PluginManager.`tryStartPluginRuntime$lambda$2`(runnable)
            else -> PluginRuntime.`execute$lambda$2`(runnable)
        }
    }
}
