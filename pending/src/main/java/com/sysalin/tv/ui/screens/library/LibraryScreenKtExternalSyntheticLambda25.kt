/*
 * Holds a LibraryViewModel, a MutableState and an id. On invoke, it passes both captures and the
 * one argument, cast to the type the case needs, to a LibraryScreenKt method. Eight cases share
 * the same two captures and differ only in target and argument type.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.cloud.CloudLibraryItemType

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda25(
    val model: LibraryViewModel?,
    val state: MutableState<*>?,
    val id: Int
) : Function1<Any?, Any?> {
    override final fun invoke(obj: Any?): Any? {
        val p0 = obj
        // Ids 0, 1, 4 and 5 all take a String, so the id alone separates them. Any id from 7 up
        // reaches the CloudLibraryItemType target. All argument casts are to nullable types, so a
        // null argument reaches the target.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$q1jZEicTylgUXdxzGpzqUAkiuSQ`(
                this.model,
                this.state,
                p0 as String?
            )
            1 -> LibraryScreenKt.`$r8$lambda$a52mtp9ZNe4Wy6hPbrSDmZczdpw`(
                this.model,
                this.state,
                p0 as String?
            )
            2 -> LibraryScreenKt.`$r8$lambda$1afcrq3A_syIrMOcGke1UpMuqRU`(
                this.model,
                this.state,
                p0 as LibraryTypeTab?
            )
            3 -> LibraryScreenKt.`$r8$lambda$vDYSL_xqRFSNJM47CY42B3lct4o`(
                this.model,
                this.state,
                p0 as LibrarySortOption?
            )
            4 -> LibraryScreenKt.`$r8$lambda$iZYfV_ooZtquGEmKtbper4U5Hwk`(
                this.model,
                this.state,
                p0 as String?
            )
            5 -> LibraryScreenKt.`$r8$lambda$BmM2sWyHDP_VGX_QR1IJlBByErg`(
                this.model,
                this.state,
                p0 as String?
            )
            6 -> LibraryScreenKt.`$r8$lambda$K20IDaE_SwHuSVP1nYZ_ACKoHw8`(
                this.model,
                this.state,
                p0 as LibraryWatchedFilter?
            )
            else -> LibraryScreenKt.`$r8$lambda$nEaue1ccCA7ZfsTRzWpuD2Q7V0w`(
                this.model,
                this.state,
                p0 as CloudLibraryItemType?
            )
        }
    }
}
