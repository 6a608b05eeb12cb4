/*
 * Bundles short helpers for Compose screens and data code: reading theme colors, radii and motion
 * durations, creating and remembering state, running HTTP statements, building strings in fixed
 * orders, and retrying atomic field updates on lock-free nodes and copy-on-write maps. The object
 * has no fields; several helpers mutate the composer, map, preferences or builder passed in. The
 * compare-and-set helpers share one loop: retry while the field still holds the expected object,
 * and stop either on success or once another thread has changed it, with the try variants
 * reporting which happened.
 */
package com.sysalin.tv

import android.content.Context

import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonShape

import com.sysalin.tv.ui.theme.SysalinMotion
import com.sysalin.tv.ui.theme.SysalinTheme

import io.github.jan.supabase.SupabaseSerializer
import io.github.jan.supabase.realtime.HasRecord
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.util.collections.CopyOnWriteHashMap
import io.ktor.util.internal.LockFreeLinkedListNode

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KType

// Small shared helpers for theming, state, HTTP requests, string building and atomic updates.
object MainActivityExternalSyntheticOutline1 {
    /**
     * The color is read through composer while the group is still open, and only then is
     * composer1.end(z) called to close it.
     */
    fun textPrimaryColor(theme: SysalinTheme, composer: Composer, i: Int, composer1: GapComposer, z: Boolean): Long {
        val textPrimary = theme.getColors(composer, i).getTextPrimary_0d7_KjU()
        composer1.end(z)
        return textPrimary
    }

    /**
     * Same order as textPrimaryColor: read the secondary color first, then end the group.
     */
    fun textSecondaryColor(theme: SysalinTheme, composer: Composer, i: Int, composer1: GapComposer, z: Boolean): Long {
        val textSecondary = theme.getColors(composer, i).getTextSecondary_0d7_KjU()
        composer1.end(z)
        return textSecondary
    }

    /**
     * The duration always comes from the theme's fast token; i, easing and i1 go straight to
     * tween$default.
     */
    fun fastTween(motion: SysalinMotion, i: Int, easing: Easing?, i1: Int): TweenSpec<*> =
        ArcSplineKt.`tween$default`(motion.getTokens().getDurations().getFast(), i, easing, i1)

    /**
     * All four corners use the theme's medium radius.
     */
    fun mediumRoundedShape(theme: SysalinTheme): RoundedCornerShape =
        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(theme.getRadii().getMd_D9Ej5fM())

    /**
     * Each call makes a new state holding an empty list and stores it as the composer's remembered
     * value.
     */
    fun rememberEmptyListState(composer: GapComposer): ParcelableSnapshotMutableState<*> {
        val state = Stack.`mutableStateOf$default`(emptyList<Any?>())
        composer.updateRememberedValue(state)
        return state
    }

    /**
     * Same as rememberEmptyListState, but the state starts at z.
     */
    fun rememberBooleanState(z: Boolean, composer: GapComposer): ParcelableSnapshotMutableState<*> {
        val state = Stack.`mutableStateOf$default`(z)
        composer.updateRememberedValue(state)
        return state
    }

    /**
     * Any requester already stored under s is replaced, so earlier lookups by that key stop
     * finding it.
     */
    fun putNewFocusRequester(s: String, map: MutableMap<String, FocusRequester>): FocusRequester {
        val requester = FocusRequester()
        map[s] = requester
        return requester
    }

    /**
     * Wraps the same medium-radius shape as mediumRoundedShape in a TV button shape.
     */
    fun mediumButtonShape(theme: SysalinTheme, i: Int): ButtonShape =
        ButtonDefaults.shape(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(theme.getRadii().getMd_D9Ej5fM()))

    /**
     * Turns the record into its string form and decodes that text as type; decode failures reach
     * the caller.
     */
    fun decodeRecord(record: HasRecord, i: Int, s: String?, serializer: SupabaseSerializer, type: KType): Any? {
        val s1 = record.record.toString()
        return serializer.decode<Any?>(type, s1)
    }

    /**
     * Suspends until the response arrives; request errors propagate to the caller.
     */
    suspend fun executeStatement(client: HttpClient, builder: HttpRequestBuilder): HttpResponse =
        HttpStatement(builder, client).execute()

    /**
     * Same as executeStatement, with InlineMarker.mark calls bracketing execute; the response is
     * returned unchanged.
     */
    suspend fun executeStatementMarked(builder: HttpRequestBuilder, client: HttpClient, i: Int, i1: Int): HttpResponse {
        val statement = HttpStatement(builder, client)
        InlineMarker.mark(i)
        val o = statement.execute()
        InlineMarker.mark(i1)
        return o
    }

    /**
     * The capacity is only an initial size hint, so a longer s is still appended in full; a
     * negative capacity throws.
     */
    fun buildWithCapacity(i: Int, s: String?): String = StringBuilder(i).append(s).toString()

    /**
     * Looks up string resource i, checks it is non-null with s as the expression name, then
     * replaces every s1 with s2: "Hello NAME" with "NAME" and "TV" gives "Hello TV".
     */
    fun getStringReplacing(context: Context, i: Int, s: String, s1: String, s2: String): String {
        val string = context.getString(i)
        Intrinsics.checkNotNullExpressionValue(string, s)
        return string.replace(s1, s2)
    }

    /**
     * Output order is s, z, s1: ("a=", ";", true) gives "a=true;".
     */
    fun concatBoolean(s: String?, s1: String?, z: Boolean): String = StringBuilder(s).append(z).append(s1).toString()

    /**
     * Output order is s, list, s1: ("ids=", [1, 2], ".") gives "ids=[1, 2].".
     */
    fun concatList(s: String?, list: List<*>?, s1: String?): String = StringBuilder(s).append(list).append(s1).toString()

    /**
     * Text order is s, list, s1, list1, s2, unlike the argument order; the builder is returned so
     * callers can keep appending.
     */
    fun concatTwoLists(s: String?, s1: String?, s2: String?, list: List<*>?, list1: List<*>?): StringBuilder =
        StringBuilder(s).append(list).append(s1).append(list1).append(s2)

    /**
     * Replaces any value under o; the map holds the returned list itself, so items the caller adds
     * later show up in the map.
     */
    fun putNewList(map: LinkedHashMap<Any?, Any?>, o: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map[o] = list
        return list
    }

    /**
     * Clamps i into i1..i2 before storing it: 15 with range 0..10 stores 10; coerceIn throws if i1
     * exceeds i2.
     */
    fun setCoercedInt(i: Int, i1: Int, i2: Int, preferences: MutablePreferences, key: Preferences.Key<Int>) {
        preferences.set(key, i.coerceIn(i1, i2))
    }

    /**
     * Appends integer, s, s1, s2 in that order; a null Integer appends "null".
     */
    fun appendIntegerAndStrings(integer: Int?, s: String?, s1: String?, s2: String?, builder: StringBuilder) {
        builder.append(integer)
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
    }

    /**
     * Appends s, s1, list, s2 in that order.
     */
    fun appendStringsAndList(s: String?, s1: String?, s2: String?, builder: StringBuilder, list: List<*>?) {
        builder.append(s)
        builder.append(s1)
        builder.append(list)
        builder.append(s2)
    }

    /**
     * Appends z first, then s, s1, s2.
     */
    fun appendBooleanAndStrings(s: String?, s1: String?, s2: String?, builder: StringBuilder, z: Boolean) {
        builder.append(z)
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
    }

    /**
     * Appends s, s1, l, s2; a null Long appends "null".
     */
    fun appendStringsAndLong(builder: StringBuilder, s: String?, s1: String?, l: Long?, s2: String?) {
        builder.append(s)
        builder.append(s1)
        builder.append(l)
        builder.append(s2)
    }

    /**
     * Appends list, s, list1, s1 in that order.
     */
    fun appendTwoLists(builder: StringBuilder, list: List<*>?, s: String?, list1: List<*>?, s1: String?) {
        builder.append(list)
        builder.append(s)
        builder.append(list1)
        builder.append(s1)
    }

    /**
     * Swaps node1 for node2, comparing by identity; if another thread changes the field first, the
     * loop ends with no signal to the caller.
     */
    fun compareAndSetNode(
        updater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, node: LockFreeLinkedListNode,
        node1: LockFreeLinkedListNode?, node2: LockFreeLinkedListNode?
    ) {
        do {
            if (updater.compareAndSet(node, node1, node2)) {
                return
            }
        } while (updater.get(node) === node1)
    }

    /**
     * Returns true only when this call replaced o with map1 in the map's field.
     */
    fun tryCompareAndSetMap(
        updater: AtomicReferenceFieldUpdater<CopyOnWriteHashMap<*, *>, Any?>, map: CopyOnWriteHashMap<*, *>,
        o: Any?, map1: HashMap<*, *>?
    ): Boolean {
        do {
            if (updater.compareAndSet(map, o, map1)) {
                return true
            }
        } while (updater.get(map) === o)
        return false
    }

    /**
     * Like compareAndSetNode, but reports whether this call made the swap.
     */
    fun tryCompareAndSetNode(
        updater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, node: LockFreeLinkedListNode,
        node1: LockFreeLinkedListNode?, node2: LockFreeLinkedListNode?
    ): Boolean {
        do {
            if (updater.compareAndSet(node, node1, node2)) {
                return true
            }
        } while (updater.get(node) === node1)
        return false
    }

    /**
     * The expected value may be any object; only the new value must be a node.
     */
    fun tryCompareAndSetToNode(
        updater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, node: LockFreeLinkedListNode,
        o: Any?, node1: LockFreeLinkedListNode?
    ): Boolean {
        do {
            if (updater.compareAndSet(node, o, node1)) {
                return true
            }
        } while (updater.get(node) === o)
        return false
    }

    /**
     * Both the expected and the new value are untyped; returns false once the field holds
     * something other than o.
     */
    fun tryCompareAndSetValue(
        updater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, node: LockFreeLinkedListNode,
        o: Any?, o1: Any?
    ): Boolean {
        do {
            if (updater.compareAndSet(node, o, o1)) {
                return true
            }
        } while (updater.get(node) === o)
        return false
    }

    /**
     * Writes the column measure policy through composer, then the resolved locals through
     * composer1, and returns i boxed.
     */
    fun setColumnNodeState(
        composer: GapComposer, policy: ColumnMeasurePolicy, composer1: GapComposer,
        map: CompositionLocalMap, i: Int
    ): Int? {
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer1, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        return i
    }

    /**
     * Same steps as setColumnNodeState, using a row measure policy.
     */
    fun setRowNodeState(
        composer: GapComposer, policy: RowMeasurePolicy, composer1: GapComposer,
        map: CompositionLocalMap, i: Int
    ): Int? {
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer1, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        return i
    }
}
