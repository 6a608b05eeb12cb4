/*
 * Captures the arguments of one of four screen composables and replays them when invoked with a
 * Composer and an Int. `$r8$classId` picks the target: 0 a MainActivityKt handler, 1 the
 * collection editor, 2 collection management, and any other id the meta details screen. Three
 * constructors fill the same untyped slots with different types, so each branch casts them back
 * and a mismatch throws ClassCastException. `f$3`, `f$4`, `f$7`, `f$8` and `f$9` keep one type in
 * every variant.
 */
package com.sysalin.tv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.ui.screens.collection.CollectionEditorScreenKt
import com.sysalin.tv.ui.screens.collection.CollectionManagementScreenKt
import com.sysalin.tv.ui.screens.detail.MetaDetailsScreenKt
import dev.chrisbanes.haze.HazeState

class `MainActivityKt$$ExternalSyntheticLambda21` : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int

    /**
     * Holds a String under ids 0 and 3, a CollectionFolder under id 1 and a Collection under id 2.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$3`: Boolean

    @JvmField
    val `f$4`: Boolean

    /**
     * Holds a nullable Int under id 0 and a FocusRequester under ids 1, 2 and 3.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$7`: Function0<Unit>

    /**
     * Varies with the id, together with `f$5` and `f$6`. Under id 0 the three hold an
     * ImageVector?, a HazeState and a Modifier. Under ids 1 and 2 all three hold Function0
     * callbacks. Under id 3 all three hold FocusRequesters.
     */
    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    @JvmField
    val `f$8`: Int

    @JvmField
    val `f$9`: Int

    /**
     * Takes the id from i2 and stores a FocusRequester in `f$1` and callbacks in `f$2`, `f$5` and
     * `f$6`, which matches only the casts of ids 1 and 2; with 0 or 3, invoke throws
     * ClassCastException. The first callback goes to `f$7`, which those branches pass before the
     * other three.
     */
    constructor(
        o: Any?,
        z: Boolean,
        z1: Boolean,
        requester: FocusRequester,
        function: Function0<Unit>,
        function1: Function0<Unit>,
        function2: Function0<Unit>,
        function3: Function0<Unit>,
        i: Int,
        i1: Int,
        i2: Int
    ) {
        `$r8$classId` = i2
        `f$0` = o
        `f$3` = z
        `f$4` = z1
        `f$1` = requester
        `f$7` = function
        `f$2` = function1
        `f$5` = function2
        `f$6` = function3
        `f$8` = i
        `f$9` = i1
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val s = `f$0` as String
                val integer = `f$1` as Int?
                val vector = `f$2` as ImageVector?
                val state = `f$5` as HazeState
                val modifier = `f$6` as Modifier
                val composer = o as Composer
                val intValue = o1 as Int
                // Built with ("Home", null, null, true, false, haze, modifier, onClick, 0, 0),
                // invoke(composer, 1) passes those ten values in order, then composer and 1.
                MainActivityKt.`$r8$lambda$eOoEacwCbj_aNn0z7NtmKVAi_04`(
                    s, integer, vector, `f$3`, `f$4`, state,
                    modifier, `f$7`, `f$8`, `f$9`, composer, intValue
                )
            }
            // Casts the same way as id 2; only the type of `f$0` and the target screen differ.
            1 -> {
                val folder = `f$0` as CollectionFolder
                val requester = `f$1` as FocusRequester
                val function = `f$2` as Function0<Unit>
                val function1 = `f$5` as Function0<Unit>
                val function2 = `f$6` as Function0<Unit>
                val composer = o as Composer
                val intValue = o1 as Int
                CollectionEditorScreenKt.`$r8$lambda$AJnndpDzhyARakuK8p34dW0R7I4`(
                    folder, `f$3`, `f$4`, requester,
                    `f$7`, function, function1, function2, `f$8`, `f$9`, composer, intValue
                )
            }
            2 -> {
                val collection = `f$0` as Collection
                val requester = `f$1` as FocusRequester
                val function = `f$2` as Function0<Unit>
                val function1 = `f$5` as Function0<Unit>
                val function2 = `f$6` as Function0<Unit>
                val composer = o as Composer
                val intValue = o1 as Int
                CollectionManagementScreenKt.`$r8$lambda$4PSjRHBwVTshk29zbaA4eKPtFiQ`(
                    collection, `f$3`, `f$4`,
                    requester, `f$7`, function, function1, function2, `f$8`, `f$9`, composer, intValue
                )
            }
            else -> {
                // Here every slot except `f$0` and `f$7` holds a FocusRequester, so the four
                // requesters reach the handler in the order `f$1`, `f$2`, `f$5`, `f$6`.
                val s = `f$0` as String
                val requester = `f$1` as FocusRequester
                val requester1 = `f$2` as FocusRequester
                val requester2 = `f$5` as FocusRequester
                val requester3 = `f$6` as FocusRequester
                val composer = o as Composer
                val intValue = o1 as Int
                MetaDetailsScreenKt.`$r8$lambda$yXDZhzMsFm7kUi_ctanGs_RFg1A`(
                    s, `f$3`, `f$4`, requester,
                    requester1, requester2, requester3, `f$7`, `f$8`, `f$9`, composer, intValue
                )
            }
        }
    }

    /**
     * Id-0 constructor; its parameters map in order onto `f$0` to `f$9`, which is the order the
     * id-0 branch passes them to its handler.
     */
    constructor(
        s: String,
        integer: Int?,
        vector: ImageVector?,
        z: Boolean,
        z1: Boolean,
        state: HazeState,
        modifier: Modifier,
        function: Function0<Unit>,
        i: Int,
        i1: Int
    ) {
        `$r8$classId` = 0
        `f$0` = s
        `f$1` = integer
        `f$2` = vector
        `f$3` = z
        `f$4` = z1
        `f$5` = state
        `f$6` = modifier
        `f$7` = function
        `f$8` = i
        `f$9` = i1
    }

    /**
     * Id-3 constructor; the four requesters fill `f$1`, `f$2`, `f$5` and `f$6` in parameter order,
     * and the single callback goes to `f$7`.
     */
    constructor(
        s: String,
        z: Boolean,
        z1: Boolean,
        requester: FocusRequester,
        requester1: FocusRequester,
        requester2: FocusRequester,
        requester3: FocusRequester,
        function: Function0<Unit>,
        i: Int,
        i1: Int
    ) {
        `$r8$classId` = 3
        `f$0` = s
        `f$3` = z
        `f$4` = z1
        `f$1` = requester
        `f$2` = requester1
        `f$5` = requester2
        `f$6` = requester3
        `f$7` = function
        `f$8` = i
        `f$9` = i1
    }
}
