/*
 * Wraps every argument of the company section, together with the bookkeeping ints, in a
 * two-argument function. The first argument is taken as the Composer and the second as an Int.
 * Both branches pass the same values and differ only in which restart function they call.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

// Restart lambda for CompanyLogosSection; classId picks which restart path runs
public class CompanyLogosSectionRestartLambda(
    private val title: String,
    private val companies: List<*>,
    private val listState: LazyListState,
    private val onCompanyClick: Function1<*, *>,
    private val restoreCompanyId: Int?,
    private val restoreFocusToken: Int,
    private val lastFocusedCompanyId: Int?,
    private val onLastFocusedCompanyIdChange: Function1<*, *>,
    private val onRestoreFocusHandled: Function0<*>,
    private val onCompanyFocused: Function1<*, *>,
    private val upFocusRequester: FocusRequester,
    private val downFocusRequester: FocusRequester,
    private val allowPageScroll: Function0<*>,
    private val label: String,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        // The cast throws ClassCastException if the first argument is not a Composer.
        val composer = p0 as Composer
        // A classId of 0 takes the plain restart. Any other value, including negative ones, takes
        // the path after the early return.
        return when (classId) {
            0 -> restartCompanyLogosSection(
                title, companies, listState, onCompanyClick, restoreCompanyId, restoreFocusToken,
                lastFocusedCompanyId, onLastFocusedCompanyIdChange, onRestoreFocusHandled, onCompanyFocused,
                upFocusRequester, downFocusRequester, allowPageScroll, label, changed, changed1, defaults,
                composer, p1 as Int
            )
            else -> restartCompanyLogosSectionAfterEarlyReturn(
                title, companies, listState, onCompanyClick, restoreCompanyId, restoreFocusToken,
                lastFocusedCompanyId, onLastFocusedCompanyIdChange, onRestoreFocusHandled, onCompanyFocused,
                upFocusRequester, downFocusRequester, allowPageScroll, label, changed, changed1, defaults,
                composer, p1 as Int
            )
        }
    }
}
