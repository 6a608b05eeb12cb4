/*
 * Keeps two captured values and an id. On invoke, it casts them and the single argument to the
 * types that one of five targets expects. Cases 0 to 3 call LibraryScreenKt; the rest call
 * LibraryServerContentKt.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo
import com.sysalin.tv.domain.model.MetaPreview

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda14 : Function1<Any?, Any?> {
    val id: Int
    val second: Any?
    val first: Any?

    constructor(second: Any?, state: MutableState<*>?, id: Int) {
        this.id = id
        this.second = second
        this.first = state
    }

    override final fun invoke(obj: Any?): Any? {
        val p0 = obj
        return when (id) {
            // Which field holds what differs per case. Case 1 reads second as a LibraryOption and
            // case 4 reads first as a Function2, so the constructor used must match the id.
            0 -> LibraryScreenKt.`$r8$lambda$zl3gxmXNHLoQhi2Ycu7iO28kWVE`(
                this.first as MutableState<*>?,
                this.second as MutableState<*>?,
                p0 as LibraryViewMode?
            )
            1 -> LibraryScreenKt.`$r8$lambda$nDOU5E3PfSesrCzgILb3N4PLawI`(
                this.second as LibraryOption?,
                this.first as MutableState<*>?,
                p0 as FocusState?
            )
            2 -> LibraryScreenKt.`$r8$lambda$8mfCaUzt6obLmOnNUGC9MGAj6NA`(
                this.second as Function1<*, *>?,
                this.first as MutableState<*>?,
                p0 as CloudLibraryPlaybackInfo?
            )
            3 -> LibraryScreenKt.`$r8$lambda$b2cT7075dvU0eYfLVY6Ptwh6peg`(
                this.first as State<*>?,
                this.second as State<*>?,
                p0 as MetaPreview?
            )
            else -> LibraryServerContentKt.`$r8$lambda$nfTGVaWqQN0eWHwYKVIOtEsKBZg`(
                this.first as Function2<*, *, *>?,
                this.second as LibraryServerShelf?,
                p0 as Int?
            )
        }
    }

    constructor(first: Any?, second: Any?, id: Int) {
        this.id = id
        this.first = first
        this.second = second
    }
}
