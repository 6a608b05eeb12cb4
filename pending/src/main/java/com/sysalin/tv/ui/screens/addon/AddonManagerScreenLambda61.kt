/*
 * Wraps a view model in a no-argument callback whose class id picks one of five actions on each
 * call.
 */
package com.sysalin.tv.ui.screens.addon

internal class AddonManagerScreenLambda61(
    private val viewModel: AddonManagerViewModel,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Any id outside 0 to 3, negatives included, runs the essential setup action.
        when (this.classId) {
            0 -> addonManagerPrimaryAction(this.viewModel)
            1 -> addonManagerSecondaryAction(this.viewModel)
            2 -> AddonManagerViewModel.primaryCallback(this.viewModel)
            3 -> AddonManagerViewModel.secondaryCallback(this.viewModel)
            else -> essentialAddonSetupAction(this.viewModel)
        }
    }
}
