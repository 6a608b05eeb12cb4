/*
 * Adapts the view model's rejectPendingChange into a no-argument callback and reports that method
 * reference as its delegate.
 */
package com.sysalin.tv.ui.screens.addon

private class RejectPendingChangeFunction(
    private val receiver: AddonManagerViewModel,
) : () -> Unit, kotlin.jvm.internal.FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = receiver::rejectPendingChange

    override operator fun invoke() = receiver.rejectPendingChange()
}
