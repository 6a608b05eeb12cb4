/*
 * Binds one PluginViewModel to one of eight actions, chosen by classId, so that a no-argument
 * callback can run that action later.
 */
package com.sysalin.tv.ui.screens.plugin

class PluginScreenLambda15(
    val model: PluginViewModel,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> PluginScreenKt.onRefreshAction(model)
        1 -> PluginScreenKt.onDismissAction(model)
        2 -> PluginScreenKt.onConfirmAction(model)
        3 -> PluginScreenKt.onCancelAction(model)
        4 -> PluginScreenKt.onRetryAction(model)
        5 -> PluginScreenKt.onClearAction(model)
        // Ids 6 and up call into PluginViewModel rather than PluginScreenKt, and any id other than
        // 0 to 6 reaches onLoadAction.
        6 -> PluginViewModel.onClearedAction(model)
        else -> PluginViewModel.onLoadAction(model)
    }
}
