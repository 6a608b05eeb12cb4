/*
 * Pairs one captured value with two arguments and forwards all three to a LibraryScreenKt method
 * picked by id, returning its result.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda24(
    val captured: Any?,
    val id: Int
) : Function2<Any?, Any?, Any?> {
    override final fun invoke(obj: Any?, obj2: Any?): Any? {
        val p0 = obj
        val p1 = obj2
        // Ids 0 and 1 take the same MutableState, String and Boolean, so only the id tells them
        // apart. Any other id expects a LibraryViewModel, a MetaPreview and a String.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$VWEs2l64vD5FUSU44fiUK6m1ZqU`(
                this.captured as MutableState<*>?,
                p0 as String?,
                p1 as Boolean?
            )
            1 -> LibraryScreenKt.`$r8$lambda$MU03_aV9qt3_Euhb87UrBRSPBYA`(
                this.captured as MutableState<*>?,
                p0 as String?,
                p1 as Boolean?
            )
            else -> LibraryScreenKt.`$r8$lambda$AYtHGuDbubsins4AtccyMdNHZmw`(
                this.captured as LibraryViewModel?,
                p0 as MetaPreview?,
                p1 as String?
            )
        }
    }
}
