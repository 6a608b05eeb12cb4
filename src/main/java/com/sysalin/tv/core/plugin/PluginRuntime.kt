/*
 * Runs one JavaScript scraper per call and turns what it returns into stream results.
 * executePlugin moves onto a single-thread dispatcher, creates a QuickJS engine and registers
 * native bindings that share per-run caches of parsed documents and elements. It then evaluates
 * the prelude, which builds fetch, cheerio, URL and the globals on top of those bindings, then the
 * scraper, then the __run call. The JSON that __run hands back is read after the engine closes and
 * mapped by parseResults. HTTP goes through the shared OkHttp client, and await turns its callback
 * into a suspension.
 */
package com.sysalin.tv.core.plugin

import android.util.Log
import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.AsyncFunctionBinding
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.Subtitle
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Runs the app's JavaScript scrapers in QuickJS. A scraper defines `getStreams(tmdbId, mediaType,
 * season, episode)` (global or on `module.exports`) and may use `fetch`, `cheerio.load`, `URL`,
 * `SCRAPER_ID`, `SCRAPER_SETTINGS` and `TMDB_CONTEXT`, all backed by the bindings in this package.
 * Each run gets its own QuickJS context on the runtime's one large-stack thread.
 */
class PluginRuntime(
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build(),
) {
    /**
     * One instance serves settings serialization, the JS call literals, parseUrl answers and fetch
     * answers.
     */
    val gson = Gson()

    /** `:contains("x")` / `:contains('x')` selectors, rewritten to jsoup's unquoted form. */
    val containsRegex = Regex(""":contains\(\s*["']([^"']*)["']\s*\)""")

    /**
     * With id 1, PluginThreadFactory goes to newRuntimeThread, so this single worker is the 16 MB
     * "plugin-runtime" daemon thread and every QuickJS call runs on it.
     */
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor(PluginThreadFactory(1))

    /**
     * Given both to withContext and to QuickJs.create, so the engine's async work and
     * executePlugin's own continuation all queue on the same thread.
     */
    private val dispatcher: CoroutineDispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            // With id 1, PluginTaskRunnable runs the block through runLoggingFailure, so a
            // throwing block is logged rather than thrown out of the worker.
            executor.execute(PluginTaskRunnable(1, block))
        }
    }

    /**
     * Throws if the scraper code or getStreams throws, or when PLUGIN_TIMEOUT_MS runs out, and
     * answers an empty list if nothing was captured.
     */
    suspend fun executePlugin(
        code: String,
        tmdbId: String,
        mediaType: String,
        season: Int?,
        episode: Int?,
        scraperId: String,
        settings: Map<String, Any>,
    ): List<LocalScraperResult> = withContext(dispatcher) {
        // These caches are created per call and shared by the bindings below, so ids handed to one
        // run's JS mean nothing to another run.
        val documentCache = ConcurrentHashMap<String, Document>()
        val elementCache = ConcurrentHashMap<String, Element>()
        val loadedDocIds = mutableListOf<String>()
        // Mutable holder given to the capture binding and read only after the engine has closed.
        val resultJson = kotlin.jvm.internal.Ref.ObjectRef<String?>()
        val js = QuickJs.create(dispatcher)
        try {
            // The names must match the ones PRELUDE calls, so a rename has to be made on both
            // sides. Every binding must exist before the prelude runs, because its top level calls
            // __scraperId, __settings and __tmdbContext at once.
            js.defineBinding("__captureResult", CaptureResultJsonFunction(js, resultJson))
            js.defineBinding("__parseDocument", ParseDocumentFunction(js, documentCache, loadedDocIds, elementCache))
            js.defineBinding("__select", SelectElementsFunction(js, documentCache, this@PluginRuntime, elementCache))
            js.defineBinding("__find", FindElementsFunction(js, elementCache, this@PluginRuntime))
            js.defineBinding("__text", ElementsTextFunction(js, elementCache))
            js.defineBinding("__html", ElementHtmlFunction(js, documentCache, elementCache))
            js.defineBinding("__attr", AttrFunction(elementCache))
            js.defineBinding("__parseUrl", ParseUrlFunction(js, this@PluginRuntime))
            js.defineBinding("__scraperId", ScraperIdFunction(js, scraperId))
            js.defineBinding("__settings", SettingsJsonFunction(js, gson.toJson(settings)))
            js.defineBinding("__tmdbContext", TmdbContextJsonFunction(js, this@PluginRuntime, tmdbId, mediaType, season, episode))
            js.defineBinding("__log", EmptyStringFunction(js))
            js.defineBinding("__fetch", FetchFunction())
            // A single deadline covers the prelude, the scraper's top level and the awaited __run
            // together.
            withTimeout(PLUGIN_TIMEOUT_MS) {
                js.evaluate<Any?>(PRELUDE, "prelude.js", false)
                js.evaluate<Any?>(code, "$scraperId.js", false)
                // gson.toJson turns each string into a quoted, escaped JS literal, so an id cannot
                // break the expression. For example tmdbId 123 with season null gives __run("123",
                // "movie", null, null).
                js.evaluate<Any?>(
                    "__run(${gson.toJson(tmdbId)}, ${gson.toJson(mediaType)}, " +
                        "${season ?: "null"}, ${episode ?: "null"})",
                    "run.js",
                    false,
                )
            }
        } finally {
            // Placed in finally so a timeout or a JS error still releases the engine.
            js.close()
        }
        // "[]" covers a run that never captured, which leads to an empty list.
        parseResults(resultJson.element ?: "[]", scraperId)
    }

    /** GETs [url] and answers its body; a failed request or a non-2xx answer throws. */
    suspend fun fetchText(url: String): String {
        // Suspends on OkHttp's callback instead of blocking the plugin thread.
        val response = httpClient.newCall(Request.Builder().url(url).build()).await()
        return response.use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $url")
            // Reading the body blocks, so it happens on IO. use closes the response whether it
            // succeeded or threw.
            withContext(Dispatchers.IO) { it.body.string() }
        }
    }

    /** The parts of [url] as a JSON object, the fields of a browser `URL`; an unparsable one gives `{}`. */
    fun parseUrl(url: String): String {
        // A string that URI rejects gives "{}", which leaves a JS URL object with no fields.
        val uri = runCatching { URI(url) }.getOrNull() ?: return "{}"
        val host = uri.host ?: ""
        val port = if (uri.port >= 0) uri.port.toString() else ""
        // A relative URL has no scheme, so protocol and origin are both "".
        val protocol = uri.scheme?.let { "$it:" } ?: ""
        val map = linkedMapOf(
            "href" to url,
            "protocol" to protocol,
            "host" to if (port.isEmpty()) host else "$host:$port",
            "hostname" to host,
            "port" to port,
            "pathname" to (uri.rawPath?.ifEmpty { "/" } ?: "/"),
            "search" to (uri.rawQuery?.let { "?$it" } ?: ""),
            "hash" to (uri.rawFragment?.let { "#$it" } ?: ""),
            "origin" to if (protocol.isEmpty()) "" else "$protocol//" + if (port.isEmpty()) host else "$host:$port",
        )
        // linkedMapOf keeps the keys in the order they were inserted in the JSON.
        return gson.toJson(map)
    }

    /**
     * Accepts either a bare array or an object with a "streams" array. Anything else, including
     * unparsable text, gives an empty list.
     */
    private fun parseResults(json: String, scraperId: String): List<LocalScraperResult> {
        val root = runCatching { JsonParser.parseString(json) }.getOrNull()
        val array: JsonArray = when {
            root == null -> return emptyList()
            root.isJsonArray -> root.asJsonArray
            root.isJsonObject && root.asJsonObject.get("streams")?.isJsonArray == true ->
                root.asJsonObject.getAsJsonArray("streams")
            else -> return emptyList()
        }
        return array.mapNotNull { element ->
            val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
            // Entries that are not objects, or that have a missing or blank url, are dropped.
            val url = obj.string("url")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            LocalScraperResult(
                title = obj.string("title") ?: obj.string("name") ?: scraperId,
                url = url,
                name = obj.string("name"),
                quality = obj.string("quality"),
                size = obj.string("size"),
                infoHash = obj.string("infoHash"),
                headers = obj.get("headers")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                    ?.associate { (k, v) -> k to v.asStringOrEmpty() },
                subtitles = obj.get("subtitles")?.takeIf { it.isJsonArray }?.asJsonArray
                    ?.mapIndexedNotNull { i, s ->
                        val sub = s.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapIndexedNotNull null
                        // A subtitle without a url is skipped. The fallback id uses the index in
                        // the original array, so skipped entries still use up indices: [{}, {url}]
                        // gives "id-1".
                        val subUrl = sub.string("url") ?: return@mapIndexedNotNull null
                        Subtitle(
                            id = sub.string("id") ?: "$scraperId-$i",
                            url = subUrl,
                            lang = sub.string("lang") ?: sub.string("language") ?: "",
                            addonName = scraperId,
                            addonLogo = null,
                        )
                    } ?: emptyList(),
            )
        }
    }

    /**
     * JSON null counts as absent. Numbers come back as their text, and objects or arrays come back
     * as JSON text.
     */
    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { !it.isJsonNull }?.asStringOrEmpty()

    private fun JsonElement.asStringOrEmpty(): String =
        if (isJsonPrimitive) asString else toString()

    /** `element.attr(name)` for cheerio: the attribute of the cached element, "" when absent. */
    private class AttrFunction(
        private val elementCache: ConcurrentHashMap<String, Element>,
    ) : com.dokar.quickjs.binding.FunctionBinding<Any?> {
        // Missing arguments become "", which finds no cached element and so answers "". The
        // prelude then turns "" into undefined.
        override fun invoke(args: Array<Any?>): Any? {
            val elemId = args.getOrNull(0)?.toString() ?: ""
            val name = args.getOrNull(1)?.toString() ?: ""
            return elementCache[elemId]?.attr(name) ?: ""
        }
    }

    /**
     * `fetch(url, {method, headers, body})` over OkHttp. Answers a JSON string with status, url,
     * headers and body; a network failure rejects the promise.
     */
    private inner class FetchFunction : AsyncFunctionBinding<Any?> {
        /**
         * Being an async binding, it appears in JS as a promise. A throw here rejects that
         * promise.
         */
        override suspend fun invoke(args: Array<Any?>): Any? {
            val url = args.getOrNull(0)?.toString() ?: throw IOException("fetch: no url")
            // Options that do not parse as a JSON object are ignored, which gives a plain GET with
            // no headers.
            val options = args.getOrNull(1)?.toString()
                ?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
            // The prelude's JSON.stringify drops an undefined method, so a missing method falls
            // back to GET.
            val method = options?.string("method")?.uppercase() ?: "GET"
            val builder = Request.Builder().url(url)
            options?.getAsJsonObject("headers")?.entrySet()?.forEach { (k, v) ->
                builder.header(k, v.asStringOrEmpty())
            }
            val body = options?.string("body")
            val contentType = options?.getAsJsonObject("headers")?.entrySet()
                ?.firstOrNull { it.key.equals("content-type", true) }?.value?.asStringOrEmpty()
            // OkHttp rejects a body on GET or HEAD and requires one for other methods, so those
            // other methods always send one, which is empty when none was given. The content type
            // comes from a header matched case-insensitively.
            builder.method(
                method,
                if (method == "GET" || method == "HEAD") null
                else (body ?: "").toRequestBody(contentType?.toMediaTypeOrNull()),
            )
            // A non-2xx answer still resolves. Only the status shows it, and the prelude derives
            // ok from that status.
            val response = httpClient.newCall(builder.build()).await()
            return response.use {
                // Repeated headers are joined, so two Set-Cookie values become "a=1, b=2". url is
                // the request that produced the final response, after any redirects.
                gson.toJson(
                    mapOf(
                        "status" to it.code,
                        "url" to it.request.url.toString(),
                        "headers" to it.headers.toMultimap().mapValues { (_, v) -> v.joinToString(", ") },
                        "body" to withContext(Dispatchers.IO) { it.body.string() },
                    )
                )
            }
        }
    }

    /**
     * Resumes with the response or with the IOException. The caller owns the response and must
     * close it, and both callers do so with use.
     */
    private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
            override fun onResponse(call: Call, response: Response) = cont.resume(response)
        })
        // Cancelling the coroutine, for example when withTimeout expires, cancels the HTTP call.
        cont.invokeOnCancellation { cancel() }
    }

    companion object {
        private const val TAG = "PluginRuntime"
        /**
         * 60,000 ms is the budget for a whole run, not for each request.
         */
        private const val PLUGIN_TIMEOUT_MS = 60_000L

        /** The QuickJS thread: plugins recurse deeply (parsers, promise chains), so 16 MB of stack. */
        @JvmStatic
        fun newRuntimeThread(runnable: Runnable): Thread =
            Thread(null, runnable, "plugin-runtime", 16L * 1024 * 1024).apply { isDaemon = true }

        /** A task on the runtime thread; a throw is logged so the one thread stays alive. */
        @JvmStatic
        fun runLoggingFailure(runnable: Runnable) {
            try {
                // Catches Throwable, Errors included, so nothing thrown by a task escapes this
                // method.
                runnable.run()
            } catch (e: Throwable) {
                Log.e(TAG, "Plugin task failed: ${e.message}", e)
            }
        }

        /**
         * console methods call __log with no arguments, so plugin messages never reach Kotlin. In
         * cheerio, elements are id strings. $ treats a string that starts with docId + ":" as an
         * element id, so $(this) inside each or map wraps that element. attr turns "" into
         * undefined. $.html passes "" as the element to mean the whole document. __run prefers
         * module.exports.getStreams over a global one, and null or undefined streams are captured
         * as []. ${'$'} writes a literal $ inside the Kotlin raw string.
         */
        private val PRELUDE = """
            var module = { exports: {} };
            var exports = module.exports;
            var console = { log: function () { __log(); }, warn: function () { __log(); },
                error: function () { __log(); }, info: function () { __log(); }, debug: function () { __log(); } };
            var SCRAPER_ID = __scraperId();
            var SCRAPER_SETTINGS = JSON.parse(__settings() || "{}");
            var TMDB_CONTEXT = JSON.parse(__tmdbContext() || "{}");
            function URL(url) { var p = JSON.parse(__parseUrl(String(url))); for (var k in p) this[k] = p[k]; }
            URL.prototype.toString = function () { return this.href; };
            function fetch(url, options) {
                var o = options || {};
                return __fetch(String(url), JSON.stringify({ method: o.method, headers: o.headers,
                        body: typeof o.body === "string" ? o.body : (o.body == null ? null : JSON.stringify(o.body)) }))
                    .then(function (raw) {
                        var r = JSON.parse(raw);
                        return { status: r.status, ok: r.status >= 200 && r.status < 300, url: r.url,
                            headers: { get: function (n) { var k = Object.keys(r.headers).filter(function (h) {
                                return h.toLowerCase() === String(n).toLowerCase(); })[0];
                                return k === undefined ? null : r.headers[k]; } },
                            text: function () { return Promise.resolve(r.body); },
                            json: function () { return Promise.resolve(JSON.parse(r.body)); } };
                    });
            }
            function __wrap(docId, ids) {
                var set = { length: ids.length, _doc: docId, _ids: ids };
                for (var i = 0; i < ids.length; i++) set[i] = ids[i];
                set.find = function (sel) { var out = [];
                    for (var i = 0; i < ids.length; i++) out = out.concat(JSON.parse(__find(docId, ids[i], sel)));
                    return __wrap(docId, out); };
                set.text = function () { return __text(docId, ids.join(",")); };
                set.html = function () { return ids.length ? __html(docId, ids[0]) : null; };
                set.attr = function (name) { return ids.length ? (__attr(ids[0], name) || undefined) : undefined; };
                set.first = function () { return __wrap(docId, ids.slice(0, 1)); };
                set.last = function () { return __wrap(docId, ids.slice(-1)); };
                set.eq = function (i) { return __wrap(docId, ids.slice(i, i + 1)); };
                set.get = function (i) { return ids[i]; };
                set.toArray = function () { return ids.slice(); };
                set.each = function (fn) { for (var i = 0; i < ids.length; i++) fn.call(ids[i], i, ids[i]); return set; };
                set.map = function (fn) { var out = [];
                    for (var i = 0; i < ids.length; i++) out.push(fn.call(ids[i], i, ids[i]));
                    return { get: function () { return out; }, toArray: function () { return out; } }; };
                return set;
            }
            var cheerio = { load: function (html) {
                var docId = __parseDocument(String(html));
                var ${'$'} = function (sel) {
                    if (sel && sel._ids) return sel;
                    if (sel instanceof String) sel = String(sel);
                    if (typeof sel === "string" && sel.indexOf(docId + ":") === 0) return __wrap(docId, [sel]);
                    return __wrap(docId, JSON.parse(__select(docId, String(sel))));
                };
                ${'$'}.html = function () { return __html(docId, ""); };
                return ${'$'};
            } };
            async function __run(tmdbId, mediaType, season, episode) {
                var fn = (module.exports && module.exports.getStreams) || globalThis.getStreams;
                if (typeof fn !== "function") throw new Error("Plugin defines no getStreams");
                var streams = await fn(tmdbId, mediaType, season, episode);
                __captureResult(JSON.stringify(streams || []));
            }
        """.trimIndent()
    }
}
