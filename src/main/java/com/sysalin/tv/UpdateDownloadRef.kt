/*
 * Wraps the view model's update download call as a no-argument function.
 */
package com.sysalin.tv

import com.sysalin.tv.updater.UpdateViewModel

class UpdateDownloadRef(private val viewModel: UpdateViewModel) : () -> Unit {
    override fun invoke() = viewModel.downloadUpdate()
}
