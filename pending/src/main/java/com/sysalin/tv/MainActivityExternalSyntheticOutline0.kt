/*
 * Holds stateless helpers that turn fixed integer or string codes into names, flags or values,
 * build strings and unmodifiable lists, store new state in a Compose composer's remembered slot,
 * and retry compare-and-set updates on atomic references. The object has no fields, so each call
 * works only on its arguments, and any mutation lands on the map, set, builder, reference or
 * composer passed in.
 */
package com.sysalin.tv

import android.util.Log

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.core.provider.FontRequest
import androidx.tv.material3.Border

import com.google.android.gms.internal.cast.zzsz
import com.google.common.util.concurrent.MoreExecutors.ListeningDecorator

import io.sentry.JsonObjectDeserializer

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.NoWhenBranchMatchedException
import kotlin.Result
import kotlin.text.MatchResult

import kotlinx.coroutines.Job

// Small shared helpers for enum names, state, lists, string building and atomic updates.
object MainActivityExternalSyntheticOutline0 {
    /**
     * The match is exact and case-sensitive, so "Pad" throws; null throws a NullPointerException
     * before any comparison.
     */
    fun gradientSpreadValueOf(s: String?): Int {
        if (s == null) {
            throw NullPointerException("Name is null")
        }
        return when (s) {
            "pad" -> 1
            "reflect" -> 2
            "repeat" -> 3
            else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread." + s)
        }
    }

    /**
     * Codes 1 to 3 give false and 4 or 5 give true; any other value, including 0, throws instead
     * of returning a default.
     */
    fun getIsComplete(i: Int): Boolean {
        return when (i) {
            1, 2, 3 -> false
            4, 5 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * Adds both offsets to zzsz.zzx(i); the additions are plain Int arithmetic and wrap on
     * overflow.
     */
    fun sizePlus(i: Int, i1: Int, i2: Int): Int = zzsz.zzx(i) + i1 + i2

    /**
     * Codes 1 to 6 map to stage names; any other code, including 0, returns the four-letter text
     * "null", not a null reference.
     */
    fun stageName(i: Int): String = when (i) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    /**
     * Like stageName, an unknown code returns the text "null".
     */
    fun scaleName(i: Int): String = when (i) {
        1 -> "meet"
        2 -> "slice"
        else -> "null"
    }

    // Compares two longs as unsigned values.
    fun compareUnsigned(l: Long, l1: Long): Int = java.lang.Long.compare(l xor Long.MIN_VALUE, l1 xor Long.MIN_VALUE)

    /**
     * Computes (border.hashCode() + i) * value; a hash of 10 with i 3 and value 31 gives 403, and
     * overflow wraps.
     */
    fun hashCodeMix(border: Border, i: Int, value: Int) = (border.hashCode() + i).times(value)
    /**
     * A new int state is created on every call, handed to the composer as the remembered value,
     * and that same instance is returned.
     */
    fun rememberIntState(int: Int, composer: GapComposer) = ParcelableSnapshotMutableIntState(int).apply { composer.updateRememberedValue(this) }
    /**
     * Index 0 is the whole match; an index past the last group throws IndexOutOfBoundsException.
     */
    fun getGroupValue(destructured: MatchResult.Destructured, i: Int): Any = destructured.match.groupValues[i]

    /**
     * Steps back one code point at a time, so a surrogate pair is never split: "ab \t" drops the
     * tab, then the space, and returns "ab"; an empty or all-whitespace string gives "".
     */
    fun trimTrailingWhitespace(s: String): String {
        var length = s.length
        while (length > 0) {
            val codePointBefore = Character.codePointBefore(s, length)
            if (!Character.isWhitespace(codePointBefore)) {
                break
            }
            length -= Character.charCount(codePointBefore)
        }
        return s.substring(0, length)
    }

    /**
     * The builder is mutated and the returned text includes whatever it already held; a null list
     * or suffix appends "null".
     */
    fun appendListAndSuffix(builder: StringBuilder, list: List<*>?, s: String?): String {
        builder.append(list)
        builder.append(s)
        return builder.toString()
    }

    /**
     * getOrThrow rethrows a stored failure; on success the value is discarded and a fresh empty
     * builder is returned.
     */
    fun newStringBuilder(o: Result<*>) = o.getOrThrow().run { StringBuilder() }

    /**
     * requireNonNull throws for a null request, so the list never holds null, and the unmodifiable
     * wrapper rejects later changes.
     */
    fun immutableListOfOne(request: FontRequest?): List<Any?> {
        val os = arrayOf<Any?>(request)
        val list = ArrayList<Any?>(1)
        list.add(Objects.requireNonNull(os[0]))
        return Collections.unmodifiableList(list)
    }

    /**
     * Elements keep argument order; a null in either slot throws before any list is returned.
     */
    fun immutableListOfTwo(request: FontRequest?, request1: FontRequest?): List<Any?> {
        val os = arrayOf<Any?>(request, request1)
        val list = ArrayList<Any?>(2)
        for (i in 0 until 2) {
            list.add(Objects.requireNonNull(os[i]))
        }
        return Collections.unmodifiableList(list)
    }

    /**
     * Opens a replace group keyed by i and closes it at once; the exception is returned unthrown
     * for the caller to throw.
     */
    fun endGroupWithNoBranch(composer: GapComposer, i: Int, z: Boolean): NoWhenBranchMatchedException {
        composer.startReplaceGroup(i)
        composer.end(z)
        return NoWhenBranchMatchedException()
    }

    /**
     * s is written before s1, so when the keys are equal the map keeps i1.
     */
    fun putTwo(i: Int, map: HashMap<String?, Int>, s: String?, i1: Int, s1: String?) {
        map[s] = i
        map[s1] = i1
    }

    /**
     * The three calls run in this order: moveTo first, then the horizontal and vertical relative
     * steps.
     */
    fun moveToAndLineBy(deserializer: JsonObjectDeserializer, f: Float, f1: Float, f2: Float, f3: Float) {
        deserializer.moveTo(f, f1)
        deserializer.horizontalLineToRelative(f2)
        deserializer.verticalLineToRelative(f3)
    }

    /**
     * Ignores its argument and always throws a ClassCastException with no message.
     */
    fun throwClassCastException(o: Any?) {
        throw ClassCastException()
    }

    /**
     * The third argument is the log tag; the message is s followed by s1.
     */
    fun logDebug(s: String?, s1: String?, s2: String?) {
        Log.d(s2, StringBuilder(s).append(s1).toString())
    }

    /**
     * Equal strings collapse into one entry, so the set may grow by fewer than four.
     */
    fun addFour(set: HashSet<String?>, s: String?, s1: String?, s2: String?, s3: String?) {
        set.add(s)
        set.add(s1)
        set.add(s2)
        set.add(s3)
    }

    /**
     * Any non-null list throws, even an empty one; only null returns normally.
     */
    fun throwIfNotNull(list: List<*>?) {
        if (list != null) {
            throw ClassCastException()
        }
    }

    /**
     * Retries only while the reference still reads null; once another thread has stored a value,
     * the loop ends and e is dropped without notice.
     */
    fun setIfNull(reference: AtomicReference<Any?>, e: RuntimeException?) {
        do {
            if (reference.compareAndSet(null, e)) {
                return
            }
        } while (reference.get() == null)
    }

    /**
     * Returns true only when this call installed the job; false means a non-null value was already
     * present.
     */
    fun trySetIfNull(reference: AtomicReference<Any?>, job: Job?): Boolean {
        do {
            if (reference.compareAndSet(null, job)) {
                return true
            }
        } while (reference.get() == null)
        return false
    }

    // Shuts the executor down and waits for it to finish, restoring the interrupt flag afterwards.
    fun closeExecutor(decorator: ListeningDecorator) {
        val delegate: ExecutorService = decorator.delegate
        // The shared common pool is left running and the call returns at once.
        if ((delegate as Any) !== ForkJoinPool.commonPool()) {
            var terminated = delegate.isTerminated
            if (!terminated) {
                decorator.shutdown()
                var interrupted = false
                // Waits in one-day slices until terminated; the first interrupt escalates to
                // shutdownNow, later ones are absorbed, and waiting continues either way.
                while (!terminated) {
                    try {
                        terminated = delegate.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            decorator.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }
}
