/*
 * Routes one captured value and the call's argument to one of three static targets chosen by id.
 * It casts both to the types that target expects and returns its result.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryListPrivacy

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda0(
    val captured: Any?,
    val id: Int
) : Function1<Any?, Any?> {
    override final fun invoke(obj: Any?): Any? {
        val p0 = obj
        // Any id other than 0 or 1 reaches the LibraryViewModel target. Every cast here is to a
        // nullable type, so null input passes through to the target.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$tvodi4a7LFBvYPUzAP40Y2BHe_Q`(
                this.captured as FocusRequester?,
                p0 as FocusProperties?
            )
            1 -> LibraryScreenKt.`$r8$lambda$pEbXaW__S9DUm9DphPY9r9YvrHY`(
                this.captured as Function3<*, *, *>?,
                p0 as CatalogRow?
            )
            else -> LibraryViewModel.`$r8$lambda$7on8mV5fZo_MmNhqQ6_Nt5YCC6w`(
                this.captured as LibraryListPrivacy?,
                p0 as LibraryListEditorState?
            )
        }
    }
}
