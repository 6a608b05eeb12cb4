/*
 * Shows a remote-driven video grid whose contents come from YoutubeInnerTube search or browse
 * calls, which run on one background thread and post their results back through the main-thread
 * handler. Chips along the top pick a preset query or, when YoutubeAccount reports a sign-in, an
 * account feed; typing in the search box starts a delayed search and deselects the chips. Each new
 * load increments generation, and any posted result whose captured generation no longer matches is
 * dropped, while carregarMais appends further pages from the continuation token as the grid nears
 * its end. YoutubeAdapter sizes cells from the metrics set by atualizarMetricasGrid and paints
 * focus itself, and opening a cell hands a block of up to 60 videos to YoutubePlayerActivity. A
 * dialog runs device-code sign-in and sign-out, after which the chips are rebuilt.
 */
package com.vellenix.plus

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sysalin.tv.R
import java.util.concurrent.Executors
import java.util.concurrent.Future

open class YoutubeActivity : LocalizedActivity() {
        /**
         * Main-thread handler used for delayed searches, for posting background results back to
         * the UI and for delayed focus requests; onDestroy removes all of its pending work.
         */
        private val handler = Handler(Looper.getMainLooper())
    /**
     * One worker thread, so first-page and next-page requests run one after another in submission
     * order rather than in parallel.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "youtube-innertube").apply { priority = Thread.NORM_PRIORITY } }
    /**
     * Only the first-page load is kept here, so carregar can cancel it with interruption when a
     * newer load starts.
     */
    private var loadFuture: Future<*>? = null
    /**
     * Incremented by each carregar; background work captures the value when it is submitted, and
     * the main thread discards its result if the value has changed since, e.g. when a search
     * starts while chip results are still downloading.
     */
    private var generation = 0 // descarta respostas antigas

        private lateinit var inputBuscar: EditText
    private lateinit var grid: GridView
    private lateinit var chipsRow: LinearLayout
    private lateinit var chipsScroll: HorizontalScrollView
    private lateinit var txtStatus: TextView

    private lateinit var adapter: YoutubeAdapter

    private val items = ArrayList<YoutubeInnerTube.YtVideo>()
    /**
     * Null means there is no further page, and carregarMais returns at once.
     */
    private var continuation: String? = null // paginação da consulta atual
    /**
     * The scroll listener fires repeatedly near the end, so this flag lets only one next-page
     * request be queued at a time; carregar resets it.
     */
    private var loadingMore = false
        private var contaDialog: AlertDialog? = null
    /**
     * Query, params and browseId of the listing on screen, kept so carregarMais asks for the next
     * page of that same listing.
     */
    private var currentQuery = ""
    private var currentParams: String = "CAMSBAgEEAE%3D"
    private var currentBrowseId: String? = null // não-null = feed interno (ex.: FEwhat_to_watch)
    private var lastQuery = ""
    /**
     * Used by the up-key and near-end checks; it stays 3 until atualizarMetricasGrid measures the
     * grid.
     */
    private var numCols = 3

    /**
     * Resolved on first use; if AppAccentManager throws, a fixed blue is used so focus strokes
     * still draw.
     */
    private val accentColor: Int by lazy {
                runCatching { AppAccentManager.getFocusColor(this) }.getOrDefault(Color.rgb(47, 123, 255))
    }

    /**
     * A non-null browseId makes carregar request that feed instead of searching query with params.
     */
    data class Chip(val label: String, val query: String, val params: String, val browseId: String? = null)

    private var chips: List<Chip> = emptyList()
    /**
     * Index into chips of the highlighted chip, or -1 after a typed search, which is why key
     * handlers coerce it to 0 before looking up a chip view.
     */
    private var selectedChip = 0
    /**
     * The delayed search task waiting on handler, kept so a newer keystroke or an explicit search
     * can remove it.
     */
    private var pendingSearch: Runnable? = null

    open fun useMobileYoutubeLayout(): Boolean = false
/**
 * Each change cancels the waiting search and, when the trimmed text has at least two characters,
 * schedules buscar 800 ms later, so typing "cats" quickly runs one search rather than one per
 * letter. Text equal to lastQuery is ignored, which lets selecionarChip clear the box without
 * starting a search.
 */
private class SearchTextWatcher(private val target: YoutubeActivity) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s?.toString()?.trim() ?: ""
            if (text == target.lastQuery) return
            target.lastQuery = text
            target.pendingSearch?.let { target.handler.removeCallbacks(it) }
            // The pending search was already removed above, so shortening the text below two
            // characters cancels the search without starting another.
            if (text.length < 2) return
            val task = Runnable { target.buscar(text) }
            target.pendingSearch = task
            target.handler.postDelayed(task, 800)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manterTelaCheia()
        setContentView(R.layout.activity_youtube)

        // runCatching lets the screen open even if the optional background image fails to load.
        runCatching {
            findViewById<ImageView>(R.id.bgYoutube)?.apply {
                visibility = ImageView.VISIBLE
                alpha = 0.20f
                scaleType = ImageView.ScaleType.CENTER_CROP
                AppBackgroundManager.loadInto(this)
            }
        }

        inputBuscar = findViewById(R.id.inputBuscarYoutube)
        grid = findViewById(R.id.gridYoutube)
        chipsRow = findViewById(R.id.chipsRowYoutube)
        chipsScroll = findViewById(R.id.chipsScrollYoutube)
        txtStatus = findViewById(R.id.txtYoutubeStatus)

        inputBuscar.hint = uiText("Buscar no YouTube", "Search on YouTube", "Buscar en YouTube")
        findViewById<View>(R.id.btnBackYoutube).setOnClickListener { finish() }
        runCatching {
            findViewById<View>(R.id.searchBoxYoutube)?.apply {
                background = roundBg(false, 18)
                onFocusChangeListener = View.OnFocusChangeListener { v, f -> v.background = roundBg(f, 18) }
            }
        }
                findViewById<View>(R.id.btnYoutubeProfile)?.setOnClickListener { abrirContaYoutube() }

                // The adapter must exist before configurarGrid, which attaches it to the grid.
                adapter = YoutubeAdapter()
        configurarGrid()
        configurarBusca()

        // Chips are built before selecionarChip(0), which starts the first load: with an account
        // signed in, index 0 is the Recommended feed, otherwise Trending.
        chips = montarListaDeChips()
        montarChips()
        selecionarChip(0)

        // Delayed so the chip views are laid out before one takes focus, giving the remote a
        // starting point.
        handler.postDelayed({ runCatching { chipsRow.getChildAt(0)?.requestFocus() } }, 150)
    }

        /**
         * Binds items to recycled cells, sizing each from the metrics last passed to setMetrics
         * and painting the focus frame itself, because the grid's selector is transparent.
         */
        inner class YoutubeAdapter : BaseAdapter() {
        private var cellWidth = 0
        private var thumbHeight = 0
        private var cellHeight = 0
        /**
         * Adapter position of the highlighted cell, or -1 for none.
         */
        private var focusedPosition = -1

        /**
         * RGB_565 uses two bytes per pixel instead of four, the disk cache keeps the resized and
         * rounded result, and GIF animation is turned off, which keeps a full grid of thumbnails
         * light.
         */
        private val options = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .transform(CenterCrop(), RoundedCorners(dp(12)))

        override fun getCount(): Int = items.size
        override fun getItem(position: Int): Any = items[position]
        override fun getItemId(position: Int): Long = items[position].videoId.hashCode().toLong()
        override fun hasStableIds(): Boolean = true

        /**
         * Rebinds all cells only when a size actually changes, so the repeated calls after each
         * load cost nothing.
         */
        fun setMetrics(w: Int, th: Int, h: Int) {
            if (cellWidth == w && thumbHeight == th && cellHeight == h) return
            cellWidth = w
            thumbHeight = th
            cellHeight = h
            notifyDataSetChanged()
        }

        /**
         * Repaints just the previously and the newly focused cells instead of notifying the whole
         * grid.
         */
        fun setFocusedPosition(position: Int) {
            val old = focusedPosition
            if (old == position) return
            focusedPosition = position
            atualizarFoco(old)
            atualizarFoco(position)
        }

        private fun atualizarFoco(position: Int) {
            if (position < 0) return
            // Child views are indexed from the first visible item: position 14 with
            // firstVisiblePosition 12 is child 2. A cell off screen gives null and is painted by
            // getView when it scrolls in.
            val child = grid.getChildAt(position - grid.firstVisiblePosition) ?: return
            val h = child.tag as? Holder ?: return
            aplicarFoco(h, focusedPosition == position)
        }

        private fun aplicarFoco(h: Holder, focused: Boolean) {
            h.root.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(14).toFloat()
                setColor(if (focused) Color.argb(40, 255, 255, 255) else Color.TRANSPARENT)
                setStroke(if (focused) dp(2) else 0, if (focused) accentColor else Color.TRANSPARENT)
            }
            // The title's selected state follows focus, so any selected-state styling from the
            // layout applies only to the focused cell.
            h.title.isSelected = focused
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view carries its Holder in its tag; otherwise a new cell is inflated.
            val holder = convertView?.tag as? Holder ?: criarHolder(parent)

            val item = items[position]
            // Before the grid is measured the metrics are zero, so fixed fallbacks apply: 200 dp
            // wide, a 112 dp thumbnail and 80 dp for the text below it.
            val w = if (cellWidth > 0) cellWidth else dp(200)
            val th = if (thumbHeight > 0) thumbHeight else dp(112)
            val ch = if (cellHeight > 0) cellHeight else dp(80) + th

            holder.root.layoutParams = AbsListView.LayoutParams(w, ch)
            holder.thumbBox.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, th)

            holder.title.text = item.title
            holder.channel.text = item.channel
            // The badge shows for live items even without a duration, and for other videos only
            // when a duration text exists.
            holder.duration.visibility = if (item.durationText.isNotBlank() || item.isLive) View.VISIBLE else View.GONE
            if (item.isLive) {
                holder.duration.text = uiText("AO VIVO", "LIVE", "EN VIVO")
                holder.duration.setBackgroundColor(Color.parseColor("#CCCC0000"))
            } else {
                holder.duration.text = item.durationText
                holder.duration.setBackgroundColor(Color.parseColor("#CC000000"))
            }
            // Blank parts are dropped so a lone part shows without a stray separator: a view count
            // of "1K" with an empty published text gives just "1K".
            holder.meta.text = listOf(item.viewCountText, item.publishedText).filter { it.isNotBlank() }.joinToString("  •  ")
            // A recycled view may carry another position's frame, so focus is reapplied on every
            // bind.
            aplicarFoco(holder, focusedPosition == position)
            carregarThumb(holder.thumb, item.thumbUrl, w, th)
            return holder.root
        }

        private fun criarHolder(parent: ViewGroup): Holder {
            val root = LayoutInflater.from(this@YoutubeActivity)
                .inflate(R.layout.item_youtube_video, parent, false) as LinearLayout
            val h = Holder(
                root = root,
                thumbBox = root.findViewById(R.id.youtubeThumbBox),
                thumb = root.findViewById(R.id.youtubeThumb),
                duration = root.findViewById(R.id.youtubeDuration),
                title = root.findViewById(R.id.youtubeTitle),
                channel = root.findViewById(R.id.youtubeChannel),
                meta = root.findViewById(R.id.youtubeMeta)
            )
            root.tag = h
            return h
        }

        private fun carregarThumb(view: ImageView, thumbUrl: String, w: Int, th: Int) {
            // The tag holds the URL whose image finished loading into this view; a rebind with the
            // same URL while an image is still present skips the request.
            if (view.getTag(R.id.youtubeThumb) as? String == thumbUrl && view.drawable != null) return
            // Cleared before any new request, so a failed or pending load never leaves the old URL
            // marking the view as loaded.
            view.setTag(R.id.youtubeThumb, null)
            if (thumbUrl.isBlank()) {
                runCatching { Glide.with(this@YoutubeActivity.applicationContext).clear(view) }
                view.setImageResource(R.drawable.tmdb_placeholder)
                return
            }
            // Requests are sized to the cell but no smaller than 120 by 68 dp, so a small fallback
            // metric does not produce a tiny decode.
            val perUrlOptions = options.override(
                w.coerceAtLeast(dp(120)),
                th.coerceAtLeast(dp(68))
            )
            try {
                var fallback: RequestBuilder<Drawable>? = null
                // For URLs containing hq720.jpg, a second request for hqdefault.jpg is built and
                // used as the error request; other URLs fall back straight to the placeholder.
                val sdThumb = thumbUrl.replace("/hq720.jpg", "/hqdefault.jpg")
                if (sdThumb != thumbUrl) {
                    fallback = Glide.with(this@YoutubeActivity.applicationContext)
                        .load(sdThumb)
                        .error(R.drawable.tmdb_placeholder)
                        .apply(perUrlOptions)
                }

                val requestBuilder = Glide.with(this@YoutubeActivity.applicationContext)
                    .load(thumbUrl)
                    .placeholder(null as Drawable?)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false leaves failure handling to the error request set below.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Guarda a URL exibida para não recarregar a mesma miniatura
                            view.setTag(R.id.youtubeThumb, thumbUrl)
                            // Returning false lets Glide still set the drawable on the view.
                            return false
                        }
                    })
                if (fallback != null) {
                    requestBuilder.error(fallback)
                } else {
                    requestBuilder.error(R.drawable.tmdb_placeholder)
                }
                requestBuilder.apply(perUrlOptions).into(view)
            } catch (_: Exception) {
                // If building or starting the request throws, the placeholder is shown instead.
                view.setImageResource(R.drawable.tmdb_placeholder)
            }
        }

        inner class Holder(
            val root: LinearLayout,
            val thumbBox: FrameLayout,
            val thumb: ImageView,
            val duration: TextView,
            val title: TextView,
            val channel: TextView,
            val meta: TextView
        )
    }

    // ---------------- Grid ----------------

    private fun configurarGrid() {
        grid.adapter = adapter
        // Blocking descendants keeps focus on the grid itself, so the remote moves the grid's
        // selection and onItemSelected drives the cell highlight.
        grid.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        grid.isFocusable = true
        grid.isFocusableInTouchMode = false
        // The stock selector is hidden because YoutubeAdapter paints the focus frame.
        grid.selector = ColorDrawable(Color.TRANSPARENT)

        grid.setOnItemClickListener { _, _, position, _ -> abrirVideo(position) }

        grid.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                adapter.setFocusedPosition(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                adapter.setFocusedPosition(-1)
            }
        }

        grid.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            // With no selection yet, keys act on the first item.
            val pos = if (grid.selectedItemPosition < 0) 0 else grid.selectedItemPosition
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Only the top row hands focus up: with 3 columns, positions 0 to 2 go to the
                    // chip row, while position 5 is left to the grid.
                    if (pos < numCols) {
                        // selectedChip is -1 after a typed search, so the first chip is used then.
                        chipsRow.getChildAt(selectedChip.coerceAtLeast(0))?.requestFocus()
                        true
                    } else false
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    abrirVideo(pos)
                    true
                }
                KeyEvent.KEYCODE_BACK -> {
                    finish()
                    true
                }
                else -> false
            }
        }

        // Paginação: carrega mais conforme o usuário se aproxima do fim.
        grid.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Fires once the visible range reaches the last row: with 3 columns and 30 items,
                // first item 24 plus 6 visible gives 30, which is at least 27, so the next page is
                // requested; loadingMore and continuation stop repeats.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - numCols) {
                    carregarMais()
                }
            }
        })

        // Posted so the grid has a measured width before columns and cell sizes are worked out.
        grid.post { atualizarMetricasGrid() }
    }

    /** Responsivo: menos colunas em aparelhos menores. Imagem sempre 16:9. */
    private fun atualizarMetricasGrid() {
        // Usable width excludes padding; zero means layout has not happened yet, and the method
        // returns without changing anything.
        val totalWidth = grid.width - grid.paddingStart - grid.paddingEnd
        if (totalWidth <= 0) return
        // Column count goes by screen width in dp: 1920 px at density 2 is 960 dp, which gives 3
        // columns.
        val screenDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
        numCols = when {
            screenDp >= 1500f -> 4
            screenDp >= 700f -> 3
            else -> 2
        }
        if (grid.numColumns != numCols) grid.numColumns = numCols
        val spacingPx = grid.horizontalSpacing
        // Spacing sits only between columns: 1800 px usable, 20 px spacing and 3 columns give
        // (1800 − 40) / 3 = 586 px per cell and a 329 px thumbnail at 16:9.
        val cellWidth = ((totalWidth - spacingPx * (numCols - 1)) / numCols).coerceAtLeast(dp(120))
        val thumbHeight = (cellWidth * 9f / 16f).toInt().coerceAtLeast(dp(60))
        val infoHeight = dp(80) // título + canal + visualizações/tempo
        adapter.setMetrics(cellWidth, thumbHeight, thumbHeight + infoHeight)
    }

    // ---------------- Dados ----------------

    private fun abrirVideo(position: Int) {
        if (position < 0 || position >= items.size) return
        // The player queue holds at most 60 items, taken from the block of 60 that contains the
        // clicked position, so the video opened is always the one clicked.
        val start = (position / 60) * 60
        // Position 75 gives start 60, a page of items 60 to 119 (fewer at the end of the list) and
        // idx 15.
        val page = items.drop(start).take(60)
        val idx = position - start
                val intent = Intent(this, YoutubePlayerActivity::class.java).apply {
                        putExtra("youtube_video_id", page[idx].videoId)
            putExtra("youtube_title", page[idx].title)
            putExtra("youtube_channel", page[idx].channel)
            putExtra("youtube_thumb", page[idx].thumbUrl)
            // Fila com até 60 vídeos do grid e o índice do item escolhido.
            putExtra("youtube_queue_index", idx)
            // The four lists are parallel: entry i of each describes the same video, and
            // youtube_queue_index points into them.
            putStringArrayListExtra("youtube_queue_ids", ArrayList(page.map { it.videoId }))
            putStringArrayListExtra("youtube_queue_titles", ArrayList(page.map { it.title }))
            putStringArrayListExtra("youtube_queue_channels", ArrayList(page.map { it.channel }))
            putStringArrayListExtra("youtube_queue_thumbs", ArrayList(page.map { it.thumbUrl }))
        }
        startActivity(intent)
    }

    private fun buscar(query: String) {
        // A typed search deselects every chip; the chips are repainted only when the selection
        // actually changes.
        if (selectedChip != -1) {
            selectedChip = -1
            atualizarChips()
        }
        // A typed search always uses this fixed params value and no browseId.
        carregar(query, "EgIQAQ%3D%3D", null)
    }

    private fun carregar(query: String, params: String, browseId: String? = null) {
        currentQuery = query
        currentParams = params
        currentBrowseId = browseId
        // Pagination state is reset so a late next page or an old token from the previous listing
        // is not applied.
        continuation = null
        loadingMore = false
        val gen = ++generation
        // Interrupting the running request lets it stop early; the generation check below keeps
        // its result off screen if it still completes.
        loadFuture?.cancel(true)
        // Old results are cleared at once, so the grid is empty while loading.
        items.clear()
        adapter.notifyDataSetChanged()
        txtStatus.text = uiText("Carregando...", "Loading...", "Cargando...")

        loadFuture = executor.submit {
            val page = try {
                if (browseId != null) YoutubeInnerTube.browse(this@YoutubeActivity, browseId)
                else YoutubeInnerTube.search(this@YoutubeActivity, query, params)
            } catch (_: Exception) {
                YoutubeInnerTube.YtPage(emptyList(), null)
            }
            // A load cancelled by a newer carregar has its thread interrupted, and its result is
            // dropped here without posting.
            if (Thread.currentThread().isInterrupted) return@submit
            handler.post {
                if (gen != generation || isFinishing || isDestroyed) return@post
                items.clear()
                items.addAll(page.items)
                continuation = page.continuation
                // The highlight is cleared because positions now refer to the new items.
                adapter.setFocusedPosition(-1)
                adapter.notifyDataSetChanged()
                grid.post { atualizarMetricasGrid() }
                txtStatus.text = when {
                    // Empty feeds and empty searches get different messages; a failed request also
                    // ends up here, since it becomes an empty page.
                    items.isEmpty() -> if (browseId != null) uiText(
                        "Nada aqui ainda nesta conta.",
                        "Nothing here yet on this account.",
                        "Nada aquí todavía en esta cuenta."
                    ) else uiText(
                        "Nada encontrado. Verifique a conexão e tente outro termo.",
                        "Nothing found. Check your connection and try another term.",
                        "Nada encontrado. Revisa la conexión e intenta otro término."
                    )
                    else -> contagem(items.size)
                }
                // The first cell becomes the one that keys act on.
                if (items.isNotEmpty()) grid.setSelection(0)
            }
        }
    }

    private fun carregarMais() {
        // No token means the listing is complete.
        val token = continuation ?: return
        if (loadingMore) return
        loadingMore = true
        // Captured so a page that arrives after carregar started a new listing is thrown away;
        // carregar has already reset loadingMore in that case.
        val gen = generation
        executor.submit {
            val page = try {
                val browseId = currentBrowseId
                if (browseId != null) YoutubeInnerTube.browse(this@YoutubeActivity, browseId, token)
                else YoutubeInnerTube.search(this@YoutubeActivity, currentQuery, currentParams, token)
            } catch (_: Exception) {
                YoutubeInnerTube.YtPage(emptyList(), null)
            }
            handler.post {
                if (gen != generation || isFinishing || isDestroyed) return@post
                loadingMore = false
                // An empty or failed page ends pagination for this listing by dropping the token.
                if (page.items.isEmpty()) {
                    continuation = null
                    return@post
                }
                // seen.add returns false for ids already present, so the filter drops videos
                // already in the grid as well as repeats within the page; a page made only of
                // repeats also ends pagination, so a token that keeps returning the same videos
                // cannot loop.
                val seen = HashSet<String>().apply { items.forEach { add(it.videoId) } }
                val fresh = page.items.filter { seen.add(it.videoId) }
                if (fresh.isEmpty()) {
                    continuation = null
                    return@post
                }
                items.addAll(fresh)
                continuation = page.continuation
                adapter.notifyDataSetChanged()
                txtStatus.text = contagem(items.size)
            }
        }
    }

    // ---------------- Chips ----------------

    private fun montarListaDeChips(): List<Chip> {
        val list = mutableListOf<Chip>()
        // Account feeds come first only when signed in, so chip indices shift by four between the
        // two states; recarregarChips resets the selection for this reason.
        if (YoutubeAccount.isSignedIn(this)) {
            list.add(Chip(uiText("Recomendados", "Recommended", "Recomendados"), "", "", browseId = "FEwhat_to_watch"))
            list.add(Chip(uiText("Assistidos", "Watched", "Vistos"), "", "", browseId = "FEhistory"))
            list.add(Chip(uiText("Salvos", "Saved", "Guardados"), "", "", browseId = "VLWL"))
            list.add(Chip(uiText("Inscrições", "Subscriptions", "Suscripciones"), "", "", browseId = "FEsubscriptions"))
        }
        list.addAll(chipsDeCategoria())
        return list
    }

    /**
     * Category chips run searches whose query text follows the app language through uiText, while
     * their params come from two fixed values.
     */
    private fun chipsDeCategoria(): List<Chip> = listOf(
        Chip(uiText("Em alta", "Trending", "En tendencia"), uiText("em alta hoje", "trending today", "tendencia hoy"), "EgQIAxAB"),
        Chip(uiText("Música", "Music", "Música"), uiText("música", "music", "música"), "EgQIAxAB"),
        Chip(uiText("Filmes", "Movies", "Películas"), uiText("filme completo", "full movie", "película completa"), "EgIQAQ%3D%3D"),
        Chip(uiText("Trailers", "Trailers", "Tráilers"), uiText("trailer oficial", "official trailer", "tráiler oficial"), "EgQIAxAB"),
        Chip(uiText("Jogos", "Gaming", "Juegos"), uiText("gameplay", "gameplay", "gameplay"), "EgQIAxAB"),
        Chip(uiText("Esportes", "Sports", "Deportes"), uiText("esportes", "sports", "deportes"), "EgQIAxAB"),
        Chip(uiText("Notícias", "News", "Noticias"), uiText("notícias", "news", "noticias"), "EgQIAxAB"),
        Chip(uiText("Infantil", "Kids", "Infantil"), uiText("desenho infantil", "cartoons for kids", "dibujos infantiles"), "EgQIAxAB"),
        Chip(uiText("Humor", "Comedy", "Humor"), uiText("humor", "comedy", "humor"), "EgQIAxAB"),
        Chip(uiText("Tecnologia", "Tech", "Tecnología"), uiText("tecnologia", "technology", "tecnología"), "EgQIAxAB"),
        Chip(uiText("Receitas", "Recipes", "Recetas"), uiText("receitas", "recipes", "recetas"), "EgQIAxAB"),
        Chip(uiText("Documentários", "Documentaries", "Documentales"), uiText("documentário", "documentary", "documental"), "EgIQAQ%3D%3D")
    )

        private fun montarChips() {
        // Rebuilt from scratch; the child view at each index matches chips at the same index,
        // which atualizarChips and selecionarChip rely on.
        chipsRow.removeAllViews()
        chips.forEachIndexed { index, chip ->
            val t = TextView(this).apply {
                text = chip.label
                setTextColor(Color.WHITE)
                textSize = 13f
                gravity = Gravity.CENTER
                setSingleLine(true)
                setPadding(dp(14), dp(7), dp(14), dp(7))
                isFocusable = true
                isFocusableInTouchMode = false
                // Removing the state animator and, on Android 8 and later, the default focus
                // highlight leaves chipBg as the only focus cue.
                stateListAnimator = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    defaultFocusHighlightEnabled = false
                }
            }
            t.background = chipBg(false, index == selectedChip)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.marginEnd = dp(8)
            t.layoutParams = lp
            t.setOnClickListener { selecionarChip(index) }
            // selectedChip is read when focus changes, so the repaint reflects the selection at
            // that moment.
            t.setOnFocusChangeListener { v, f -> v.background = chipBg(f, index == selectedChip) }
            t.setOnKeyListener { _, kc, e ->
                if (e.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                when (kc) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        inputBuscar.requestFocus()
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // With no results the key is not consumed, so default focus handling takes
                        // over.
                        if (items.isNotEmpty()) {
                            grid.setSelection(0)
                            grid.requestFocus()
                            // Posted so the highlight is synced once the grid holds focus and its
                            // selection; it is skipped if focus has moved away in the meantime.
                            grid.post {
                                if (grid.hasFocus()) {
                                    adapter.setFocusedPosition(grid.selectedItemPosition)
                                }
                            }
                            true
                        } else false
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        selecionarChip(index)
                        true
                    }
                    else -> false
                }
            }
            chipsRow.addView(t)
        }
    }

        private fun selecionarChip(index: Int) {
        // An index outside the list does nothing.
        val chip = chips.getOrNull(index) ?: return
        selectedChip = index
        atualizarChips()
        // Scrolls the row so the chosen chip sits 40 dp from the left edge; runCatching covers a
        // missing child view.
        runCatching { chipsScroll.smoothScrollTo(chipsRow.getChildAt(index).left - dp(40), 0) }
        if (inputBuscar.text?.isNotEmpty() == true) {
            // Any pending search is cancelled here and lastQuery is cleared before the text, so
            // the watcher starts no new search for the empty string.
            pendingSearch?.let { handler.removeCallbacks(it) }
            lastQuery = ""
            inputBuscar.setText("")
        }
        // The load runs even when index is already the selected chip, so choosing the same chip
        // again reloads it.
        carregar(chip.query, chip.params, chip.browseId)
    }

    private fun recarregarChips() {
        chips = montarListaDeChips()
        // Reset before montarChips because the new list may be shorter or longer, and montarChips
        // paints the selected chip from this index.
        selectedChip = 0
        montarChips()
        selecionarChip(0)
        // The first chip's view is new, so focus is requested again after a short delay.
        handler.postDelayed({ runCatching { chipsRow.getChildAt(0)?.requestFocus() } }, 120)
    }

        /**
         * Shows either the signed-in account with a sign-out button, or a device-code flow:
         * request a code, show it with a QR image rendered off the main thread, then poll until an
         * outcome arrives. A local dismissed flag, set by the dismiss listener, is checked by the
         * later callbacks so a closed dialog is not updated.
         */
        private fun abrirContaYoutube() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_youtube_account, null, false)
        val imgQr = dialogView.findViewById<ImageView>(R.id.imgYoutubeQr)
        val qrLoading = dialogView.findViewById<View>(R.id.youtubeQrLoading)
        val txtCode = dialogView.findViewById<TextView>(R.id.txtYoutubeCode)
        val txtStatus = dialogView.findViewById<TextView>(R.id.txtYoutubeAccountStatus)
        val txtTitle = dialogView.findViewById<TextView>(R.id.txtYoutubeAccountTitle)
        val btnSignOut = dialogView.findViewById<Button>(R.id.btnYoutubeAccountSignOut)
        val btnClose = dialogView.findViewById<Button>(R.id.btnYoutubeAccountClose)

        // Any earlier dialog is closed first, so only one account dialog is open.
        runCatching { contaDialog?.dismiss() }
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        contaDialog = dialog
        var dismissed = false
        dialog.setOnDismissListener {
            dismissed = true
            // Clears the field only if it still points to this dialog, so a newer dialog opened
            // meanwhile keeps its reference.
            if (contaDialog === dialog) contaDialog = null
        }
        btnClose.setOnClickListener { dialog.dismiss() }

        if (YoutubeAccount.isSignedIn(this)) {
            val name = YoutubeAccount.accountName(this)
            txtTitle.text = uiText("Conta conectada", "Account connected", "Cuenta conectada")
            // Falls back to a generic line when the account has no stored name.
            txtStatus.text = if (name.isBlank()) uiText("Conectado neste aparelho.", "Signed in on this device.", "Conectado en este aparato.") else name
            txtCode.visibility = View.GONE
            qrLoading.visibility = View.GONE
            dialogView.findViewById<View>(R.id.txtYoutubeAccountStep1)?.visibility = View.GONE
            dialogView.findViewById<View>(R.id.txtYoutubeAccountStep2)?.visibility = View.GONE
            imgQr.setImageDrawable(null)
            btnSignOut.visibility = View.VISIBLE
            btnSignOut.setOnClickListener {
                YoutubeAccount.signOut(this)
                dialog.dismiss()
                Toast.makeText(this, uiText("Conta desconectada.", "Account disconnected.", "Cuenta desconectada."), Toast.LENGTH_SHORT).show()
                // Rebuilding the chips removes the account feeds and reloads from the first chip.
                recarregarChips()
            }
            dialog.show()
            return
        }

        dialog.show()
        txtStatus.text = uiText("Gerando código...", "Generating code...", "Generando código...")
        YoutubeAccount.requestDeviceCode(this) { code ->
            if (dismissed || isFinishing || isDestroyed) return@requestDeviceCode
            // A null code means the request failed; the spinner stops and the user has to close
            // the dialog and try again.
            if (code == null) {
                qrLoading.visibility = View.GONE
                txtStatus.text = uiText("Não foi possível gerar o código. Verifique a conexão.", "Could not generate the code. Check your connection.", "No fue posible generar el código. Revisa la conexión.")
                return@requestDeviceCode
            }
            txtCode.text = code.userCode
            txtStatus.text = uiText("Aguardando autorização...", "Waiting for authorization...", "Esperando autorización...")
            // The QR bitmap is rendered at 480 pixels on its own thread and shown only if the
            // dialog is still open.
            Thread({
                val bmp = YoutubeAccount.qrBitmap(code.qrUrl, 480)
                handler.post {
                    if (dismissed || isFinishing || isDestroyed) return@post
                    qrLoading.visibility = View.GONE
                    if (bmp != null) imgQr.setImageBitmap(bmp)
                }
            }, "youtube-qr").start()
            // The third argument is a lambda that reads the current dismissed value each time it
            // is called.
            YoutubeAccount.pollToken(
                this,
                code,
                { dismissed },
                { ok ->
                    if (isFinishing || isDestroyed) return@pollToken
                    if (ok) {
                        runCatching { dialog.dismiss() }
                        Toast.makeText(this, uiText("Conta conectada ao YouTube.", "Account connected to YouTube.", "Cuenta conectada a YouTube."), Toast.LENGTH_LONG).show()
                        recarregarChips()
                    } else if (!dismissed) {
                        txtStatus.text = uiText("O código expirou. Feche e tente de novo.", "The code expired. Close and try again.", "El código expiró. Cierra e inténtalo de nuevo.")
                    }
                }
            )
        }
    }

    // ---------------- Utilitários ----------------

    private fun atualizarChips() {
        for (i in 0 until chipsRow.childCount) {
            val v = chipsRow.getChildAt(i)
            // Focus is read from each view itself, so a chip holding focus keeps its focused look
            // while the selection moves.
            v.background = chipBg(v.hasFocus(), i == selectedChip)
        }
    }

    /**
     * Focus wins over selection: a focused chip gets the accent stroke whether or not it is
     * selected, and focused or selected chips get a 2 dp stroke, others 1 dp.
     */
    private fun chipBg(focused: Boolean, selected: Boolean) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp(18).toFloat()
        setColor(
            if (focused) Color.argb(60, 255, 255, 255)
            else if (selected) Color.argb(38, 255, 255, 255)
            else Color.argb(28, 0, 0, 0)
        )
        setStroke(
            dp(if (focused || selected) 2 else 1),
            when {
                focused -> accentColor
                selected -> Color.argb(170, 255, 255, 255)
                else -> Color.argb(38, 255, 255, 255)
            }
        )
    }

    /**
     * Search box background: a 3 dp accent stroke when focused, a faint 1 dp stroke otherwise,
     * both with the given corner radius.
     */
    private fun roundBg(focused: Boolean, radiusDp: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp(radiusDp).toFloat()
        setColor(if (focused) 0x331D5CFF else 0x26000000)
        setStroke(dp(if (focused) 3 else 1), if (focused) accentColor else 0x26FFFFFF)
    }

    private fun configurarBusca() {
        inputBuscar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val q = inputBuscar.text?.toString()?.trim() ?: ""
                if (q.length >= 2) {
                    pendingSearch?.let { handler.removeCallbacks(it) }
                    buscar(q)
                }
                true
            } else false
        }
        inputBuscar.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down moves to the selected chip, or to the first one after a typed search.
                    chipsRow.getChildAt(selectedChip.coerceAtLeast(0))?.requestFocus()
                    true
                }
                KeyEvent.KEYCODE_BACK -> {
                    finish()
                    true
                }
                else -> false
            }
        }
        inputBuscar.addTextChangedListener(SearchTextWatcher(this))
    }

    /**
     * Converts dp to pixels but never returns less than the input: dp(12) is 24 px at density 2,
     * and at density 0.75 the 9 px result is raised to 12.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt().coerceAtLeast(value)

    /**
     * Singular only for exactly one: 1 gives "1 video", 0 gives "0 videos".
     */
    private fun contagem(n: Int): String = uiText(
        if (n == 1) "1 vídeo" else "$n vídeos",
        if (n == 1) "1 video" else "$n videos",
        if (n == 1) "1 video" else "$n videos"
    )

    private fun uiText(pt: String, en: String, es: String): String =
        AppLanguageManager.text(this, pt, en, es)

    /**
     * Hides the status and navigation bars and keeps the screen on; Android 11 and later use the
     * insets controller, with bars shown briefly on swipe, while older versions use the
     * immersive-sticky flags. Any exception is swallowed so the screen still opens.
     */
    private fun manterTelaCheia() {
        try {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                window.insetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
                window.insetsController?.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                )
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
            }
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied again on resume because returning from another activity can bring the system
        // bars back.
        manterTelaCheia()
        // After 150 ms, if nothing on screen has focus, the grid takes it when it has items,
        // otherwise the selected or first chip does.
        handler.postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            val activityFocus = window?.decorView?.findFocus()
            if (activityFocus == null) {
                if (items.isNotEmpty()) {
                    grid.requestFocus()
                } else {
                    chipsRow.getChildAt(selectedChip.coerceAtLeast(0))?.requestFocus()
                }
            }
        }, 150)
    }

    override fun onDestroy() {
        // Cancela a task, solta as imagens do grid antes do adapter e
        // desliga o executor sem esperar pelo término na thread de UI.
        runCatching { contaDialog?.dismiss() }
        contaDialog = null
        runCatching {
            // Removes pending searches, posted results and delayed focus requests so none of them
            // runs after destruction.
            handler.removeCallbacksAndMessages(null)
        }
        runCatching { loadFuture?.cancel(true) }
        // shutdownNow interrupts a running request and drops queued next-page requests.
        runCatching { executor.shutdownNow() }
        runCatching {
            val glideContext = applicationContext
            for (i in 0 until grid.childCount) {
                // Only visible cells hold live views; the Glide request of each thumbnail is
                // cleared and its drawable dropped.
                val holder = grid.getChildAt(i)?.findViewById<ImageView>(R.id.youtubeThumb) ?: continue
                Glide.with(glideContext).clear(holder)
                holder.setImageDrawable(null)
            }
            grid.adapter = null
        }
        super.onDestroy()
    }
}
