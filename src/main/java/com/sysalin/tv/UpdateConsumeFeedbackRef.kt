/*
 * Wraps the view model's feedback-message consume call as a no-argument function.
 */
package com.sysalin.tv

import com.sysalin.tv.updater.UpdateViewModel

class UpdateConsumeFeedbackRef(private val viewModel: UpdateViewModel) : () -> Unit {
    override fun invoke() = viewModel.consumeFeedbackMessage()
}
