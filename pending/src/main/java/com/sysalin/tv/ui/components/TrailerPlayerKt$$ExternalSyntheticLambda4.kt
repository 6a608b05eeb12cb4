/*
 * Bundles nine captured values behind a single one-argument function so one class can serve seven
 * different targets. Each constructor fixes `$r8$classId` and spreads its arguments over the slots
 * `f$0` to `f$8`; invoke then reads the slots back in the constructor's parameter order, casts
 * each to the type the target function needs, and appends its own argument last. The slot a value
 * lands in is thus tied to both one constructor and one branch of invoke, and the two must change
 * together.
 */
package com.sysalin.tv.ui.components

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.player.TrailerPlayerPool
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.ui.screens.collection.FolderDetailScreenKt
import com.sysalin.tv.ui.screens.collection.FolderTab
import com.sysalin.tv.ui.screens.iptv.FootballScreenKt
import com.sysalin.tv.ui.screens.iptv.MatchChannelOpener
import com.sysalin.tv.ui.screens.iptv.RetroScreensKt
import com.sysalin.tv.ui.screens.mobile.MobileCatalogScreenKt
import com.sysalin.tv.ui.screens.search.SearchScreenKt
import com.sysalin.tv.ui.screens.search.SearchViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The argument passed to invoke differs by id: a DisposableEffectScope for 0, a LazyGridScope for
 * 1, 2 and 4, and a String for 3, 5 and 6.
 */
class `TrailerPlayerKt$$ExternalSyntheticLambda4` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int

    /**
     * Slots are typed Any? so any constructor can fill them; the only typed slot is `f$2`, so
     * every constructor must put a MutableState there, and each does, for example state1 in the
     * constructor that takes a HashSet.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$2`: MutableState<*>

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$7`: Any?

    @JvmField
    val `f$8`: Any?

    constructor(
        map: SnapshotStateMap<*, *>, s: String, list: List<*>, state: MutableState<*>,
        scope: CoroutineScope, state1: LazyGridState, state2: MutableState<*>, kind: IptvKind, function: Function2<*, *, *>
    ) {
        // Parameters land out of order: list goes to `f$4` and state2 to `f$3`, matching what
        // branch 4 of invoke reads back.
        `$r8$classId` = 4
        `f$0` = map
        `f$1` = s
        `f$4` = list
        `f$2` = state
        `f$5` = scope
        `f$6` = state1
        `f$3` = state2
        `f$7` = kind
        `f$8` = function
    }

    override fun invoke(o: Any?): Any? {
        when (`$r8$classId`) {
            // Slot order here follows the constructor that sets id 0: player, owner, then the
            // states in `f$2` through `f$7`, then the pool in `f$8`.
            0 -> {
                val player = `f$0` as ExoPlayer
                val owner = `f$1` as LifecycleOwner
                val state = `f$3` as MutableState<*>
                val state1 = `f$4` as MutableState<*>
                val state2 = `f$5` as MutableState<*>
                val state3 = `f$6` as MutableState<*>
                val state4 = `f$7` as MutableState<*>
                val pool = `f$8` as TrailerPlayerPool
                val scope = o as DisposableEffectScope
                return TrailerPlayerKt.`$r8$lambda$kT6NwDbdhHRY9HVnPMD5jtm7Em8`(player, owner, `f$2`, state, state1,
                    state2, state3, state4, pool, scope)
            }
            // Reached only through the constructor taking a CatalogRow; `f$3` holds a Map and
            // `f$7` a PosterCardStyle, and swapping them would throw ClassCastException only when
            // invoke is called, not at construction.
            1 -> {
                val list = `f$0` as List<*>
                val row = `f$1` as CatalogRow
                val map = `f$3` as Map<*, *>
                val function = `f$4` as Function1<*, *>
                val function1 = `f$5` as Function3<*, *, *, *>
                val tab = `f$6` as FolderTab
                val style = `f$7` as PosterCardStyle
                val function2 = `f$8` as Function2<*, *, *>
                val scope = o as LazyGridScope
                return FolderDetailScreenKt.`$r8$lambda$15q_CCFCDcC4z0LcXspA_eLHntA`(list, row, map, function,
                    function1, tab, style, `f$2`, function2, scope)
            }
            // Worked trace: constructor arguments list, set, scope, repository, function, state,
            // state1, opener, state2 sit in `f$0`, `f$1`, `f$4`, `f$5`, `f$6`, `f$7`, `f$2`,
            // `f$8`, `f$3`, and this branch reads them back in that order before passing the
            // LazyGridScope last.
            2 -> {
                val list = `f$0` as List<*>
                val set = `f$1` as HashSet<*>
                val scope = `f$4` as CoroutineScope
                val repository = `f$5` as XtreamRepository
                val function = `f$6` as Function2<*, *, *>
                val state = `f$7` as MutableLongState
                val opener = `f$8` as MatchChannelOpener
                val state1 = `f$3` as MutableState<*>
                val scope1 = o as LazyGridScope
                return FootballScreenKt.`$r8$lambda$E0U_iPAF4GlIlRx65xu8CsF_mPI`(list, set, scope, repository,
                    function, state, `f$2`, opener, state1, scope1)
            }
            // The first five slots follow the parameter order directly, so only `f$5` to `f$8` are
            // rearranged: catalog and context sit in `f$7` and `f$8`, the last two states in `f$5`
            // and `f$6`.
            3 -> {
                val list = `f$0` as List<*>
                val scope = `f$1` as CoroutineScope
                val state = `f$3` as MutableState<*>
                val state1 = `f$4` as MutableState<*>
                val catalog = `f$7` as RetroCatalog
                val context = `f$8` as Context
                val state2 = `f$5` as MutableState<*>
                val state3 = `f$6` as MutableState<*>
                val s = o as String
                return RetroScreensKt.`$r8$lambda$zaz_4D_TrqLPqHdw6ulWAZKbYdI`(list, scope, `f$2`, state, state1,
                    catalog, context, state2, state3, s)
            }
            // Built by the first constructor; the LazyGridState read from `f$6` is passed sixth,
            // right after the scope from `f$5`.
            4 -> {
                val map = `f$0` as SnapshotStateMap<*, *>
                val s = `f$1` as String
                val list = `f$4` as List<*>
                val scope = `f$5` as CoroutineScope
                val state = `f$6` as LazyGridState
                val state1 = `f$3` as MutableState<*>
                val kind = `f$7` as IptvKind
                val function = `f$8` as Function2<*, *, *>
                val scope1 = o as LazyGridScope
                return MobileCatalogScreenKt.`$r8$lambda$nMsYyMEkehfOyAp4SiiRFFAer84`(map, s, list, `f$2`, scope, state,
                    state1, kind, function, scope1)
            }
            5 -> {
                val s = `f$0` as String
                val model = `f$1` as SearchViewModel
                val function = `f$7` as Function1<*, *>
                // `f$8` is read as plain State even though the constructor stores a MutableState
                // there; the cast still succeeds because MutableState extends State.
                val state = `f$8` as State<*>
                val state1 = `f$3` as MutableState<*>
                val state2 = `f$4` as MutableState<*>
                val state3 = `f$5` as MutableState<*>
                val state4 = `f$6` as MutableState<*>
                val s1 = o as String
                return SearchScreenKt.`$r8$lambda$EIYt88kCXRX9HkaASGG88AkFogY`(s, model, function, state, `f$2`, state1,
                    state2, state3, state4, s1)
            }
            else -> {
                // Id 6 and any id not matched above end here; only the constructor with
                // SearchViewModel first and a String third sets 6.
                val model = `f$0` as SearchViewModel
                val context = `f$1` as Context
                val s = `f$7` as String
                val state = `f$3` as MutableState<*>
                val state1 = `f$4` as MutableState<*>
                val state2 = `f$5` as MutableState<*>
                val state3 = `f$8` as State<*>
                val state4 = `f$6` as MutableState<*>
                val s1 = o as String
                return SearchScreenKt.`$r8$lambda$H7orLCc4K_uZL65ljotUGqOhwkY`(model, context, s, `f$2`, state, state1,
                    state2, state3, state4, s1)
            }
        }
    }

    /**
     * Sets id 0 and fills the slots in plain parameter order, the only constructor that needs no
     * rearranging.
     */
    constructor(
        player: ExoPlayer, owner: LifecycleOwner, state: MutableState<*>,
        state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>,
        pool: TrailerPlayerPool
    ) {
        `$r8$classId` = 0
        `f$0` = player
        `f$1` = owner
        `f$2` = state
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
        `f$6` = state4
        `f$7` = state5
        `f$8` = pool
    }

    /**
     * Sets id 6; `f$8` here takes the fifth MutableState, so the slot layout differs from the one
     * set by the id 5 constructor.
     */
    constructor(
        model: SearchViewModel, context: Context, s: String,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>,
        state5: MutableState<*>
    ) {
        `$r8$classId` = 6
        `f$0` = model
        `f$1` = context
        `f$7` = s
        `f$2` = state
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
        `f$8` = state4
        `f$6` = state5
    }

    /**
     * Sets id 5 and moves the function to `f$7` and the first state to `f$8`, leaving `f$2` for
     * state1.
     */
    constructor(
        s: String, model: SearchViewModel, function: Function1<*, *>,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>,
        state5: MutableState<*>
    ) {
        `$r8$classId` = 5
        `f$0` = s
        `f$1` = model
        `f$7` = function
        `f$8` = state
        `f$2` = state1
        `f$3` = state2
        `f$4` = state3
        `f$5` = state4
        `f$6` = state5
    }

    /**
     * Sets id 1; the MutableState goes to `f$2` although it is the eighth parameter.
     */
    constructor(
        list: List<*>, row: CatalogRow, map: Map<*, *>, function: Function1<*, *>,
        function1: Function3<*, *, *, *>, tab: FolderTab, style: PosterCardStyle, state: MutableState<*>, function2: Function2<*, *, *>
    ) {
        `$r8$classId` = 1
        `f$0` = list
        `f$1` = row
        `f$3` = map
        `f$4` = function
        `f$5` = function1
        `f$6` = tab
        `f$7` = style
        `f$2` = state
        `f$8` = function2
    }

    /**
     * Sets id 2; here `f$2` takes state1, the seventh parameter, while the MutableLongState goes
     * to `f$7`.
     */
    constructor(
        list: List<*>, set: HashSet<*>, scope: CoroutineScope,
        repository: XtreamRepository, function: Function2<*, *, *>, state: MutableLongState, state1: MutableState<*>,
        opener: MatchChannelOpener, state2: MutableState<*>
    ) {
        `$r8$classId` = 2
        `f$0` = list
        `f$1` = set
        `f$4` = scope
        `f$5` = repository
        `f$6` = function
        `f$7` = state
        `f$2` = state1
        `f$8` = opener
        `f$3` = state2
    }

    /**
     * Sets id 3; branch 3 reads `f$7` as RetroCatalog and `f$8` as Context, so those two must stay
     * in these slots.
     */
    constructor(
        list: List<*>, scope: CoroutineScope, state: MutableState<*>,
        state1: MutableState<*>, state2: MutableState<*>, catalog: RetroCatalog, context: Context, state3: MutableState<*>,
        state4: MutableState<*>
    ) {
        `$r8$classId` = 3
        `f$0` = list
        `f$1` = scope
        `f$2` = state
        `f$3` = state1
        `f$4` = state2
        `f$7` = catalog
        `f$8` = context
        `f$5` = state3
        `f$6` = state4
    }
}
