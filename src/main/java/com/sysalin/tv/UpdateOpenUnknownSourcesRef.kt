/*
 * Wraps opening unknown-sources settings on the view model as a no-argument function.
 */
package com.sysalin.tv

import com.sysalin.tv.updater.UpdateViewModel

class UpdateOpenUnknownSourcesRef(private val viewModel: UpdateViewModel) : () -> Unit {
    override fun invoke() = viewModel.openUnknownSourcesSettings()
}
