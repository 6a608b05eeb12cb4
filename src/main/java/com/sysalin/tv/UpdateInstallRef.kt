/*
 * Wraps the view model's install-or-request-permission call as a no-argument function.
 */
package com.sysalin.tv

import com.sysalin.tv.updater.UpdateViewModel

class UpdateInstallRef(private val viewModel: UpdateViewModel) : () -> Unit {
    override fun invoke() = viewModel.installUpdateOrRequestPermission()
}
