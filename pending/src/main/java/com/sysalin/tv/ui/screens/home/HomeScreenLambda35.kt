/*
 * Wraps one-argument callbacks that carry two captured values, first and second. The two-value
 * constructor fixes classId to 1 and stores the Job and HomeViewModel for the job completion
 * branch. The three-argument constructor sets all fields directly for any branch.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/** Single-argument callbacks with two captured values, chosen by [classId]. */
class HomeScreenLambda35 : Function1<Any?, Any?> {
    val classId: Int
    val second: Any?
    val first: Any?

    constructor(viewModel: HomeViewModel, job: Job) {
        classId = 1
        second = viewModel
        // The view model goes in second and the job in first, which is the order branch 1 casts
        // them in.
        first = job
    }

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            // Branch 0 expects a LifecycleOwner in first and a HomeViewModel in second, so values
            // built for branch 1 cannot be reused here.
            0 -> homeLifecycleEffect(first as LifecycleOwner, second as HomeViewModel, value as DisposableEffectScope)
            // The completion cause is null when the job finished normally.
            1 -> onCatalogJobCompleted(second as HomeViewModel, first as Job, value as Throwable?)
            else -> modernRowFocusChanged(first as MutableState<*>, second as MutableIntState, value as FocusState)
        }
    }

    /**
     * Lets the caller pick any classId, so the caller must place values in first and second in the
     * order that branch casts them.
     */
    constructor(first: Any?, second: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
    }
}
