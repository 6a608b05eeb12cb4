/*
 * Loads a sports schedule page in an off-screen WebView on the main thread and returns what an
 * injected script reads from it, while the calling background thread waits. load posts this object
 * to a main-looper Handler and blocks on a one-count latch for up to 12 seconds. On its first pass
 * run creates and configures the WebView; later passes repeat every 500 ms and evaluate READ once
 * the view shows the schedule URL. onReceiveValue either schedules another read or calls finish,
 * which stores the result, releases the latch and destroys the view. cancel sets the finished flag
 * and posts a final run that disposes the view.
 */
package com.sysalin.tv.core.iptv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SysalinFootballPage implements Runnable, ValueCallback<String> {
    /**
     * This is also the only address isScheduleUrl accepts, by exact string equality. If
     * view.getUrl() differs in any character, for example after a redirect, run keeps polling
     * until the timeout.
     */
    private static final String URL = "https://sports-schedule.example/sport.php";
    /**
     * The script returns null until the date badge and both tables exist. It then scans at most
     * 300 rows and keeps only seven-cell rows that have both team names and a valid HH:MM time. A
     * badge reading dd/mm/yyyy becomes yyyy-mm-dd, and a score such as "2 x 1" becomes "2 × 1"
     * only for live or finished games. Channel names from the data-canais JSON and from the
     * visible label are merged without duplicates. An empty matches list is returned only when a
     * one-cell row states there are no games; otherwise an empty read yields null and polling
     * continues.
     */
    private static final String READ = """
            (() => {
                // The supplied site renders its public schedule in two tables. Read their
                // displayed rows after the page has populated them.
                const dateBadge = document.querySelector('.date-badge');
                const date = dateBadge && dateBadge.textContent.match(/\\b(\\d{2})\\/(\\d{2})\\/(\\d{4})\\b/);
                const liveTable = document.querySelector('#table-live');
                const finishedTable = document.querySelector('#table-finished');
                if (!date || !liveTable || !finishedTable) return null;

                const text = element => (element ? element.textContent : '').replace(/\\s+/g, ' ').trim();
                const logo = cell => {
                    const image = cell.querySelector('.team-logo');
                    const url = image ? image.src : '';
                    return url.startsWith('https://') ? url : '';
                };
                const matches = [];
                const data_iso = `${date[3]}-${date[2]}-${date[1]}`;
                const rows = document.querySelectorAll('#table-live tr, #table-finished tr');

                for (const row of Array.from(rows).slice(0, 300)) {
                    if (row.cells.length !== 7) continue;
                    const [state, start, competition, home, score, away, broadcasters] = Array.from(row.cells);
                    const homeName = text(home.querySelector('.team-name'));
                    const awayName = text(away.querySelector('.team-name'));
                    const hora = text(start.querySelector('.time-cell'));
                    if (!homeName || !awayName || !/^(?:[01]\\d|2[0-3]):[0-5]\\d$/.test(hora)) continue;

                    const badge = state.querySelector('.status-badge');
                    const label = text(badge).toLowerCase();
                    const finished = finishedTable.contains(row) || /encerr|finaliz|fim de jogo/.test(label);
                    const playing = !finished && ((badge && badge.classList.contains('status-live')) || /ao vivo|em andamento|intervalo/.test(label));
                    const goals = text(score.querySelector('.score-cell')).match(/^(\\d+)\\s*[×x:-]\\s*(\\d+)$/i);
                    const channels = new Set();
                    for (const channel of Array.from(broadcasters.querySelectorAll('.channel-item'))) {
                        try {
                            const rotation = JSON.parse(channel.dataset.canais || '[]');
                            if (Array.isArray(rotation)) {
                                for (const item of rotation) {
                                    if (item && typeof item.nome === 'string' && item.nome.trim()) channels.add(item.nome.trim());
                                }
                            }
                        } catch (_) {
                            // The channel currently on screen is still usable.
                        }
                        const visible = text(channel.querySelector('.channel-name'));
                        if (visible) channels.add(visible);
                    }

                    matches.push({
                        home: homeName,
                        away: awayName,
                        home_logo: logo(home),
                        away_logo: logo(away),
                        league: text(competition.querySelector('.competition-cell')),
                        date: data_iso,
                        data_iso,
                        hora,
                        status: finished ? 'encerrado' : playing ? 'ao vivo' : 'agendado',
                        placar: (playing || finished) && goals ? `${goals[1]} × ${goals[2]}` : '',
                        canais: Array.from(channels),
                    });
                }

                const explicitlyEmpty = Array.from(rows).some(row =>
                    row.cells.length === 1 && /nenhum jogo.*(?:hoje|dia)|não (?:há|existem) jogos.*(?:hoje|dia)/i.test(text(row))
                );
                return matches.length || explicitlyEmpty ? JSON.stringify({ matches }) : null;
            })()
            """;

    private final Context context;
    private final Handler handler;
    /**
     * finish counts this down exactly once, and load waits on it.
     */
    private final CountDownLatch done;
    /**
     * Touched only on the main thread: run creates it and dispose clears it.
     */
    private WebView view;
    /**
     * Written before countDown, so the latch's happens-before edge lets load read it after await
     * returns true.
     */
    private JSONObject result;
    /**
     * Volatile because cancel sets it on the loading thread while run and onReceiveValue read it
     * on the main thread.
     */
    private volatile boolean finished;

    private SysalinFootballPage(Context context) {
        this.context = context;
        // WebView must be created and driven on the main thread, so all work is posted to the main
        // looper.
        this.handler = new Handler(Looper.getMainLooper());
        this.done = new CountDownLatch(1);
    }

    public static JSONObject load(FootballCatalog catalog) throws IOException, InterruptedException {
        // Waiting on the main thread would deadlock, because the work that releases the latch runs
        // on that same thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IOException("Não foi possível carregar a agenda de futebol.");
        SysalinFootballPage controller = new SysalinFootballPage(catalog.panel.context);
        // post returns false when the main looper is quitting, so nothing would ever count the
        // latch down.
        if (!controller.handler.post(controller))
            throw new IOException("Não foi possível carregar a agenda de futebol.");
        try {
            if (!controller.done.await(12, TimeUnit.SECONDS)) {
                // cancel makes sure the WebView is destroyed on the main thread even though nobody
                // is waiting any more.
                controller.cancel();
                throw new IOException("Não foi possível carregar a agenda de futebol.");
            }
        } catch (InterruptedException cancelled) {
            controller.cancel();
            // Restores the interrupt status before rethrowing, so callers further up still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw cancelled;
        }
        // This is null when run caught a RuntimeException and called finish(null).
        JSONObject data = controller.result;
        if (data != null) return data;
        throw new IOException("Não foi possível carregar a agenda de futebol.");
    }

    @Override public void run() {
        // After cancel or finish, any queued pass only disposes the view.
        if (finished) {
            dispose();
            return;
        }
        try {
        // First pass: the view gets no file or content access and never loads mixed content, and
        // network images are blocked. JavaScript stays enabled because READ needs it.
        if (view == null) {
            view = new WebView(context);
            WebSettings settings = view.getSettings();
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            settings.setBlockNetworkImage(true);
            settings.setJavaScriptEnabled(true);
            // The client blocks every main-frame navigation except the schedule URL.
            view.setWebViewClient(new SysalinFootballClient());
            view.loadUrl(URL);
            // The first read runs 500 ms later, giving the page time to load.
            scheduleRead();
        } else {
            // Until the view reports the schedule URL, the script is not run and polling simply
            // continues.
            if (isScheduleUrl(view.getUrl())) view.evaluateJavascript(READ, this);
            else scheduleRead();
        }
        } catch (RuntimeException problem) {
            // Any WebView failure ends the wait at once with a null result, which load turns into
            // an IOException.
            finish(null);
        }
    }

    private void scheduleRead() {
        // Stops the polling loop as soon as finished is set.
        if (!finished) handler.postDelayed(this, 500);
    }

    private void cancel() {
        finished = true;
        // Drops any queued poll; the run posted next sees finished and disposes the view on the
        // main thread.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /**
     * The result is stored before countDown so load reads it; dispose comes last and runs on the
     * main thread.
     */
    private void finish(JSONObject data) {
        result = data;
        finished = true;
        done.countDown();
        dispose();
    }

    /**
     * The field is cleared first, so a second dispose call does nothing.
     */
    private void dispose() {
        WebView stale = view;
        view = null;
        if (stale != null) {
            stale.stopLoading();
            stale.destroy();
        }
    }

    // The script result arrives JSON-encoded; a string value carries the schedule document.
    @Override public void onReceiveValue(String encoded) {
        if (finished) return;
        // A missing value or one longer than 1,048,576 characters (1024 × 1024) is treated as not
        // ready yet and read again later.
        if (encoded == null || encoded.length() > 1024 * 1024) {
            scheduleRead();
            return;
        }
        try {
            // evaluateJavascript delivers the script's value JSON-encoded. A null result tokenizes
            // to JSONObject.NULL, which is not a String, so another read is scheduled; a quoted
            // string decodes to the schedule document.
            Object json = new JSONTokener(encoded).nextValue();
            if (!(json instanceof String)) {
                scheduleRead();
                return;
            }
            JSONObject data = new JSONObject((String) json);
            // A document without a matches array is retried rather than returned.
            if (data.optJSONArray("matches") == null) scheduleRead();
            else finish(data);
        } catch (JSONException notReady) {
            scheduleRead();
        }
    }

    /**
     * Uses exact equality with URL; a null argument returns false.
     */
    public static boolean isScheduleUrl(String value) {
        return URL.equals(value);
    }
}
