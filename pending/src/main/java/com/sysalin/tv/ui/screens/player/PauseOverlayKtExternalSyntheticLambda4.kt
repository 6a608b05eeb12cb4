/*
 * Adapts two composable item bodies to Function3. Id 0 passes a BoxScope, Composer and Int into a
 * PauseOverlayKt handler, together with captured strings, ints, a list and a MutableState. Id 1
 * passes a LazyItemScope into a MobileCatalogScreenKt handler, together with captured lists,
 * snapshot maps, callbacks and a LazyListState. Each constructor sets its own id and fills the ten
 * shared slots in its own layout, and invoke casts them back per branch.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.ui.screens.mobile.MobileCatalogScreenKt

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda4` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed by the constructor used: 0 for the string-based layout and 1 for the catalog layout,
     * with no other values possible.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Field types are the narrowest both layouts share: f$0 is a String in both, f$8 a List and
     * f$9 a State. The other slots hold unrelated types and are cast in invoke.
     */
    @JvmField
    val `f$0`: String?

    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    @JvmField
    val `f$7`: Any?

    @JvmField
    val `f$8`: List<*>?

    @JvmField
    val `f$9`: State<*>?

    constructor(s: String?, s1: String?, s2: String?, integer: Int?, integer1: Int?, s3: String?, s4: String?, s5: String?, list: List<*>?, state: MutableState<*>?) {
        // In the id 0 layout, arguments stay in declaration order; the MutableState is stored as a
        // plain State and cast back in invoke.
        this.`$r8$classId` = 0
        this.`f$0` = s
        this.`f$1` = s1
        this.`f$2` = s2
        this.`f$3` = integer
        this.`f$4` = integer1
        this.`f$5` = s3
        this.`f$6` = s4
        this.`f$7` = s5
        this.`f$8` = list
        this.`f$9` = state
    }

    constructor(list: List<*>?, map: SnapshotStateMap<*, *>?, map1: SnapshotStateMap<*, *>?, function: Function1<*, *>?, list1: List<*>?, function1: Function2<*, *, *>?, map2: SnapshotStateMap<*, *>?, s: String?, state: LazyListState?, state1: State<*>?) {
        // The id 1 layout spreads its arguments across the slots: the first list goes to f$8, the
        // maps to f$1, f$2 and f$3, the callbacks to f$5 and f$7, the string to f$0 and the
        // LazyListState to f$4. Invoke reads them back in this constructor's parameter order.
        this.`$r8$classId` = 1
        this.`f$8` = list
        this.`f$1` = map
        this.`f$2` = map1
        this.`f$5` = function
        this.`f$6` = list1
        this.`f$7` = function1
        this.`f$3` = map2
        this.`f$0` = s
        this.`f$4` = state
        this.`f$9` = state1
    }

    /**
     * The third argument is cast to a non-null Int in both branches, so a null there throws.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> PauseOverlayKt.`$r8$lambda$azUyGZPkrOkgGWTa_cIlFk2WHs0`(this.`f$0`, this.`f$1` as String?, this.`f$2` as String?, this.`f$3` as Int?, this.`f$4` as Int?, this.`f$5` as String?, this.`f$6` as String?, this.`f$7` as String?, this.`f$8`, this.`f$9` as MutableState<*>?, o as BoxScope?, o1 as Composer?, o2 as Int)
            else -> MobileCatalogScreenKt.`$r8$lambda$B3_evWffB5D4e_iVDtR4DAIEI9s`(this.`f$8`, this.`f$1` as SnapshotStateMap<*, *>?, this.`f$2` as SnapshotStateMap<*, *>?, this.`f$5` as Function1<*, *>?, this.`f$6` as List<*>?, this.`f$7` as Function2<*, *, *>?, this.`f$3` as SnapshotStateMap<*, *>?, this.`f$0`, this.`f$4` as LazyListState?, this.`f$9`, o as LazyItemScope?, o1 as Composer?, o2 as Int)
        }
    }
}
