/*
 * Adapts the view model's confirmPendingChange into a no-argument callback and reports that method
 * reference as its delegate.
 */
package com.sysalin.tv.ui.screens.addon

private class ConfirmPendingChangeFunction(
    private val receiver: AddonManagerViewModel,
) : () -> Unit, kotlin.jvm.internal.FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = receiver::confirmPendingChange

    override operator fun invoke() = receiver.confirmPendingChange()
}
