/*
 * Wraps the view model's unknown-sources dialog dismissal as a no-argument function.
 */
package com.sysalin.tv

import com.sysalin.tv.updater.UpdateViewModel

class UpdateDismissUnknownSourcesRef(private val viewModel: UpdateViewModel) : () -> Unit {
    override fun invoke() = viewModel.dismissUnknownSourcesDialog()
}
