package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Web controller on the local network: a phone on the same Wi-Fi opens [controllerUrl] (or types
 * [manualAddress]) and gets a gamepad page for player 1 or 2. The page sends each button, stick and
 * menu event as a small numbered HTTP request (a button or stick axis event older than the last one
 * handed on for it is dropped) and a heartbeat that answers with the current rumble force;
 * a player counts as connected from the first request until heartbeats stop for [TIMEOUT_MS].
 */
class RetroWebControllerServer(
    private val context: Context,
    @Volatile private var gameTitle: String,
    @Volatile private var core: String,
    @Volatile private var listener: Listener?,
) {
    interface Listener {
        fun onConnected(player: Int)
        fun onDisconnected(player: Int)
        fun onAxis(player: Int, axis: Int, value: Float)
        fun onButton(player: Int, button: Int, pressed: Boolean, eventAtMs: Long)
        fun onMenu(player: Int)
    }

    /** The TV's IPv4 address on the local network; blank when it has none. */
    val lanAddress: String by lazy { findLanAddress() }

    @Volatile private var socket: ServerSocket? = null
    private val workers = Executors.newCachedThreadPool()
    private val watchdog = Executors.newSingleThreadScheduledExecutor()
    private val lastSeen = ConcurrentHashMap<Int, Long>()
    private val rumble = IntArray(3)
    // Per player: the number of the last event handed on for each button ("b5") and stick axis ("a0").
    private val lastEvent = Array(3) { HashMap<String, Int>() }

    /** Binds the server on the LAN address; false when there is no local network or the port is taken. */
    fun start(): Boolean {
        if (lanAddress.isBlank()) return false
        val server = runCatching {
            ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(PORT)) }
        }.getOrElse {
            Log.w(TAG, "web controller: port $PORT unavailable", it)
            return false
        }
        socket = server
        workers.execute { acceptLoop(server) }
        watchdog.scheduleWithFixedDelay(::dropSilentPlayers, TIMEOUT_MS, TIMEOUT_MS / 4, TimeUnit.MILLISECONDS)
        return true
    }

    fun isReady(): Boolean = socket?.let { it.isBound && !it.isClosed } == true

    fun stop() {
        runCatching { socket?.close() }
        socket = null
        watchdog.shutdownNow()
        workers.shutdownNow()
        lastSeen.keys.toList().forEach { player ->
            lastSeen.remove(player)
            listener?.onDisconnected(player)
        }
    }

    /** Binds a running server to another game; connected phones keep their players. */
    fun updateSession(gameTitle: String, core: String, listener: Listener) {
        this.gameTitle = gameTitle
        this.core = core
        this.listener = listener
        lastSeen.keys.forEach { listener.onConnected(it) }
    }

    fun detachListener(listener: Listener) {
        if (this.listener === listener) this.listener = null
    }

    fun controllerUrl(player: Int): String =
        if (lanAddress.isBlank()) "" else "http://$lanAddress:$PORT/p/$player"

    /** The short address to type in the phone's browser when the QR can't be read. */
    fun manualAddress(player: Int): String =
        if (lanAddress.isBlank()) "" else "$lanAddress:$PORT/$player"

    /** Force 0..255, handed to the player's page with its next heartbeat. */
    fun sendRumble(player: Int, strength: Int) {
        if (player in 1..2) rumble[player] = strength.coerceIn(0, 255)
    }

    private fun findLanAddress(): String = runCatching {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val props = cm?.getLinkProperties(cm.activeNetwork)
        props?.linkAddresses?.map { it.address }
            ?.firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
            ?.hostAddress
    }.getOrNull().orEmpty()

    private fun acceptLoop(server: ServerSocket) {
        while (!server.isClosed) {
            val client = runCatching { server.accept() }.getOrNull() ?: break
            runCatching { workers.execute { handle(client) } }.onFailure { client.close() }
        }
    }

    private fun handle(client: Socket) = client.use { s ->
        runCatching {
            s.soTimeout = 5_000
            val reader = BufferedReader(InputStreamReader(s.getInputStream()))
            val requestLine = reader.readLine() ?: return@runCatching
            // Headers are read and dropped; every request is a bodiless GET.
            while (!reader.readLine().isNullOrEmpty()) Unit
            val target = requestLine.split(' ').getOrNull(1) ?: "/"
            val (status, type, body) = route(target)
            val bytes = body.toByteArray()
            val out = s.getOutputStream()
            out.write(
                ("HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${bytes.size}\r\n" +
                    "Cache-Control: no-store\r\nConnection: close\r\n\r\n").toByteArray()
            )
            out.write(bytes)
            out.flush()
        }
    }

    private fun route(target: String): Triple<String, String, String> {
        val path = target.substringBefore('?')
        val query = target.substringAfter('?', "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val parts = path.trim('/').split('/')
        return when {
            // "/1" and "/p/1": the page for that player.
            parts.size == 1 && parts[0].toIntOrNull() in 1..2 -> page(parts[0].toInt())
            parts.size == 2 && parts[0] == "p" && parts[1].toIntOrNull() in 1..2 -> page(parts[1].toInt())
            parts.size == 2 && parts[0] == "h" && parts[1].toIntOrNull() in 1..2 -> {
                val player = parts[1].toInt()
                seen(player)
                Triple("200 OK", "text/plain", rumble[player].toString())
            }
            parts.size == 2 && parts[0] == "e" && parts[1].toIntOrNull() in 1..2 -> {
                event(parts[1].toInt(), query)
                Triple("204 No Content", "text/plain", "")
            }
            else -> Triple("404 Not Found", "text/plain", "")
        }
    }

    private fun seen(player: Int) {
        if (lastSeen.put(player, System.currentTimeMillis()) == null) listener?.onConnected(player)
    }

    private fun event(player: Int, q: Map<String, String>) {
        seen(player)
        val l = listener ?: return
        // The press time is this TV's: the web input measures the minimum press against its own clock.
        val at = System.currentTimeMillis()
        // Each request comes on its own connection, so a move or press can arrive after a later release:
        // an event older than the last one handed on for its button or axis is dropped, and the check
        // and the hand-on share one lock.
        val seq = q["s"]?.toIntOrNull()
        val control = q["b"]?.let { "b$it" } ?: q["a"]?.let { "a$it" }
        synchronized(lastEvent) {
            if (seq != null && control != null) {
                if (seq <= (lastEvent[player][control] ?: 0)) return
                lastEvent[player][control] = seq
            }
            when {
                q["m"] == "1" -> l.onMenu(player)
                q["b"] != null -> q["b"]?.toIntOrNull()?.takeIf { it in 0..15 }
                    ?.let { l.onButton(player, it, q["v"] == "1", at) }
                q["a"] != null -> {
                    val axis = q["a"]?.toIntOrNull() ?: return
                    val value = q["v"]?.toFloatOrNull() ?: return
                    l.onAxis(player, axis, value.coerceIn(-1f, 1f))
                }
            }
        }
    }

    private fun dropSilentPlayers() {
        val now = System.currentTimeMillis()
        lastSeen.entries.filter { now - it.value > TIMEOUT_MS }.forEach { (player, _) ->
            if (lastSeen.remove(player) != null) listener?.onDisconnected(player)
        }
    }

    private fun page(player: Int): Triple<String, String, String> {
        // A newly served page numbers its events from 1 again.
        synchronized(lastEvent) { lastEvent[player].clear() }
        val title = gameTitle.replace("<", "&lt;").replace(">", "&gt;")
        val buttons = listOf(
            "↑" to 0, "↓" to 1, "←" to 2, "→" to 3, "B" to 4, "A" to 5, "Y" to 8, "X" to 9,
            "L" to 10, "R" to 11, "L2" to 12, "R2" to 13, "Select" to 7, "Start" to 6,
        ).joinToString("") { (label, id) -> "<button data-b=\"$id\">$label</button>" }
        val html = """<!doctype html><html><head><meta charset="utf-8">
<meta name="viewport" content="width=device-width,initial-scale=1,user-scalable=no">
<title>$title - Player $player</title>
<style>body{margin:0;background:#0b1020;color:#fff;font-family:sans-serif;text-align:center;user-select:none}
h1{font-size:16px;margin:10px}button{width:22%;height:64px;margin:1%;font-size:18px;border:0;border-radius:12px;background:#1e2a4a;color:#fff}
button.on{background:#8b7cff}#stick{width:160px;height:160px;margin:12px auto;border-radius:50%;background:#1e2a4a;touch-action:none}</style></head>
<body><h1>$title · Player $player</h1><div id="stick"></div><div>$buttons</div><button id="menu">Menu</button>
<script>
const P=$player;let S=0;function send(q){fetch('/e/'+P+'?'+q+'&s='+(++S)).catch(()=>{})}
document.querySelectorAll('button[data-b]').forEach(b=>{const id=b.dataset.b;
b.addEventListener('touchstart',e=>{e.preventDefault();b.classList.add('on');send('b='+id+'&v=1')});
b.addEventListener('touchend',e=>{e.preventDefault();b.classList.remove('on');send('b='+id+'&v=0')});});
document.getElementById('menu').onclick=()=>send('m=1');
const st=document.getElementById('stick');function axis(x,y){send('a=0&v='+x.toFixed(2));send('a=1&v='+y.toFixed(2))}
st.addEventListener('touchmove',e=>{e.preventDefault();const r=st.getBoundingClientRect(),t=e.touches[0];
axis(Math.max(-1,Math.min(1,(t.clientX-r.left-r.width/2)/(r.width/2))),Math.max(-1,Math.min(1,(t.clientY-r.top-r.height/2)/(r.height/2))))});
st.addEventListener('touchend',()=>axis(0,0));
setInterval(()=>fetch('/h/'+P).then(r=>r.text()).then(v=>{const f=+v;if(f>0&&navigator.vibrate)navigator.vibrate(120)}).catch(()=>{}),1000);
</script></body></html>"""
        return Triple("200 OK", "text/html; charset=utf-8", html)
    }

    private companion object {
        const val TAG = "RetroWebCtrl"
        const val PORT = 8765
        const val TIMEOUT_MS = 4_000L
    }
}
