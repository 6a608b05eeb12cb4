/*
 * Re-runs one of three composables with the arguments captured when the instance was built, chosen
 * by classId: 0 the catalog see-all screen, 1 the IPTV home screen, and any other id the subtitle
 * selection overlay. Each public constructor fixes the id and packs its arguments into the shared
 * generic slots in its own order. Invoke casts the slots back and restores each composable's
 * parameter order, then appends the Composer and Int it receives after the captures. A value
 * placed in a slot of the wrong type therefore shows up as a ClassCastException at invoke time,
 * not at construction.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel
import com.sysalin.tv.ui.screens.home.HomeViewModel
import com.sysalin.tv.ui.screens.home.iptvHomeScreenRestart
import com.sysalin.tv.ui.screens.player.subtitleSelectionOverlayRestart
import com.sysalin.tv.ui.screens.search.SearchViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Recomposition lambdas that re-invoke a composable with its captured arguments.
 * The value slots hold different argument types depending on [classId].
 */
class CatalogSeeAllScreenLambda8 private constructor(
    val classId: Int,
    val value0: Any?,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val callback: Function0<*>?,
    val value5: Any?,
    val value6: Any?,
    val function: Function<*>?,
    val firstInt: Int,
    val secondInt: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds id 1: the five services fill value0 to value4, the first Function0 goes to callback,
     * the other two go to value5 and value6, and the Function3 goes to function.
     */
    constructor(
        repository: XtreamRepository?,
        store: IptvSessionStore?,
        catalog: FootballCatalog?,
        api: PanelApi?,
        extractor: InAppYouTubeExtractor?,
        function: Function0<*>?,
        function1: Function0<*>?,
        function2: Function0<*>?,
        function3: Function3<*, *, *, *>?,
        i: Int,
        i1: Int
    ) : this(1, repository, store, catalog, api, extractor, function, function1, function2, function3, i, i1)

    /**
     * Builds id 0: function1, the trailing Function0, becomes callback, while model2 and model3
     * land in value5 and value6 after it.
     */
    constructor(
        s: String?,
        s1: String?,
        s2: String?,
        model: SearchViewModel?,
        model1: ServerCatalogViewModel?,
        model2: HomeViewModel?,
        model3: PosterOptionsViewModel?,
        function: Function3<*, *, *, *>?,
        function1: Function0<*>?,
        i: Int,
        i1: Int
    ) : this(0, s, s1, s2, model, model1, function1, model2, model3, function, i, i1)

    /**
     * Builds id 2 with a reshuffled order: value0 is s, value1 is s1, value2 the list, value3 the
     * state and value4 the map. i becomes firstInt and the last Function1 goes to function. For
     * example, the list given first here is read back from value2 in invoke.
     */
    constructor(
        list: List<*>?,
        s: String?,
        state: LazyListState?,
        map: Map<*, *>?,
        s1: String?,
        i: Int,
        function: Function0<*>?,
        function1: Function0<*>?,
        function2: Function1<*, *>?,
        function3: Function1<*, *>?,
        i1: Int
    ) : this(2, s, s1, list, state, map, function, function1, function2, function3, i, i1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val s = value0 as String?
                val s1 = value1 as String?
                val s2 = value2 as String?
                val model = value3 as SearchViewModel?
                val model1 = value4 as ServerCatalogViewModel?
                val model2 = value5 as HomeViewModel?
                val model3 = value6 as PosterOptionsViewModel?
                val function = function as Function3<*, *, *, *>?
                val composer = p1 as Composer
                val intValue = p2 as Int
                // callback is passed after the Function3 here, matching the constructor's order of
                // function, then function1.
                catalogSeeAllScreenRestart(s, s1, s2, model, model1, model2, model3, function, callback, firstInt, secondInt, composer, intValue)
            }
            1 -> {
                val repository = value0 as XtreamRepository?
                val store = value1 as IptvSessionStore?
                val catalog = value2 as FootballCatalog?
                val api = value3 as PanelApi?
                val extractor = value4 as InAppYouTubeExtractor?
                val function = value5 as Function0<*>?
                val function1 = value6 as Function0<*>?
                val function2 = this.function as Function3<*, *, *, *>?
                val composer = p1 as Composer
                val intValue = p2 as Int
                // callback holds the first Function0, so it goes ahead of value5 and value6,
                // restoring the order function, function1, function2.
                iptvHomeScreenRestart(repository, store, catalog, api, extractor, callback, function, function1, function2, firstInt, secondInt, composer, intValue)
            }
            else -> {
                val list = value2 as List<*>?
                val s = value0 as String?
                val state = value3 as LazyListState?
                val map = value4 as Map<*, *>?
                val s1 = value1 as String?
                val function = value5 as Function0<*>?
                val function1 = value6 as Function1<*, *>?
                val function2 = this.function as Function1<*, *>?
                val composer = p1 as Composer
                val intValue = p2 as Int
                // firstInt sits between s1 and callback here, where i appeared in the constructor,
                // and secondInt comes last before the Composer.
                subtitleSelectionOverlayRestart(list, s, state, map, s1, firstInt, callback, function, function1, function2, secondInt, composer, intValue)
            }
        }
    }
}
