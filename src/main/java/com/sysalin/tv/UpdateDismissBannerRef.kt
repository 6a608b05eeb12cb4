/*
 * Wraps the view model's banner dismissal as a no-argument function.
 */
package com.sysalin.tv

import com.sysalin.tv.updater.UpdateViewModel

class UpdateDismissBannerRef(private val viewModel: UpdateViewModel) : () -> Unit {
    override fun invoke() = viewModel.dismissBanner()
}
