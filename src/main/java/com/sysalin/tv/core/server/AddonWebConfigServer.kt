package com.sysalin.tv.core.server

import android.util.Log
import com.sysalin.tv.domain.model.Addon
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * The addon editor a phone opens through the QR code: a small HTTP server on the local network.
 * - `GET /` the editor page;
 * - `GET /api/addons` the installed addons, `{"addons":[{"url":..,"name":..}]}`;
 * - `POST /api/addons` the wanted list, `{"urls":[..]}` in order: handed to [onChangeSubmitted]
 *   and answered 202, since nothing changes until the user confirms it on the TV.
 */
class AddonWebConfigServer(
    private val installedAddons: () -> List<Addon>,
    private val onChangeSubmitted: (List<String>) -> Unit,
) {
    @Volatile private var socket: ServerSocket? = null
    private var workers: ExecutorService? = null

    /**
     * Binds the server and returns the address the phone opens, or null when the TV has no
     * local network address or no port can be bound.
     */
    fun start(): String? {
        val host = lanAddress() ?: return null
        val server = runCatching { bind(PORT) }.recoverCatching { bind(0) }.getOrElse {
            Log.w(TAG, "addon web config: no port", it)
            return null
        }
        val pool = Executors.newCachedThreadPool()
        socket = server
        workers = pool
        pool.execute { acceptLoop(server, pool) }
        return "http://$host:${server.localPort}/"
    }

    fun stop() {
        runCatching { socket?.close() }
        socket = null
        workers?.shutdownNow()
        workers = null
    }

    private fun bind(port: Int) = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(port))
    }

    /** A site-local IPv4 address first, else any other non-loopback IPv4 address. */
    private fun lanAddress(): String? = runCatching {
        val addresses = NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>()
            .filterNot { it.isLoopbackAddress || it.isLinkLocalAddress }
        (addresses.firstOrNull { it.isSiteLocalAddress } ?: addresses.firstOrNull())?.hostAddress
    }.getOrNull()

    private fun acceptLoop(server: ServerSocket, pool: ExecutorService) {
        while (!server.isClosed) {
            val client = runCatching { server.accept() }.getOrNull() ?: break
            runCatching { pool.execute { handle(client) } }.onFailure { client.close() }
        }
    }

    private fun handle(client: Socket) = client.use { s ->
        runCatching {
            s.soTimeout = 10_000
            val input = BufferedInputStream(s.getInputStream())
            val requestLine = readLine(input) ?: return@runCatching
            var contentLength = 0
            while (true) {
                val header = readLine(input)
                if (header.isNullOrEmpty()) break
                val colon = header.indexOf(':')
                if (colon > 0 && header.substring(0, colon).trim().equals("Content-Length", ignoreCase = true)) {
                    contentLength = header.substring(colon + 1).trim().toIntOrNull() ?: 0
                }
            }
            val body = ByteArray(contentLength.coerceIn(0, MAX_BODY))
            var read = 0
            while (read < body.size) {
                val n = input.read(body, read, body.size - read)
                if (n < 0) break
                read += n
            }
            val parts = requestLine.split(' ')
            val method = parts.getOrNull(0).orEmpty()
            val path = parts.getOrNull(1).orEmpty().substringBefore('?')
            val (status, type, text) = route(method, path, String(body, 0, read, Charsets.UTF_8))
            val bytes = text.toByteArray(Charsets.UTF_8)
            val out = s.getOutputStream()
            out.write(
                ("HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${bytes.size}\r\n" +
                    "Cache-Control: no-store\r\nConnection: close\r\n\r\n").toByteArray()
            )
            out.write(bytes)
            out.flush()
        }.onFailure { Log.w(TAG, "addon web config: request failed", it) }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.size() == 0) null else line.toString("UTF-8")
            if (b == '\n'.code) return line.toString("UTF-8").trimEnd('\r')
            line.write(b)
        }
    }

    private fun route(method: String, path: String, body: String): Triple<String, String, String> = when {
        method == "GET" && path == "/" -> Triple("200 OK", "text/html; charset=utf-8", PAGE)
        method == "GET" && path == "/api/addons" -> Triple("200 OK", JSON, addonsJson())
        method == "POST" && path == "/api/addons" -> {
            val urls = runCatching { JSONObject(body).getJSONArray("urls") }.getOrNull()?.let { array ->
                (0 until array.length()).map { array.optString(it).trim() }.filter { it.isNotEmpty() }
            }
            if (urls == null) {
                Triple("400 Bad Request", JSON, JSONObject().put("error", "expected {\"urls\":[...]}").toString())
            } else {
                onChangeSubmitted(urls)
                Triple("202 Accepted", JSON, JSONObject().put("status", "pending").toString())
            }
        }
        else -> Triple("404 Not Found", "text/plain", "not found")
    }

    private fun addonsJson(): String {
        val addons = JSONArray()
        installedAddons().forEach { addons.put(JSONObject().put("url", it.baseUrl).put("name", it.displayName)) }
        return JSONObject().put("addons", addons).toString()
    }

    private companion object {
        const val TAG = "AddonWebConfigServer"
        const val PORT = 8090
        const val MAX_BODY = 256 * 1024
        const val JSON = "application/json; charset=utf-8"

        // The editor: the installed list with up / down / remove, a field to add a manifest URL,
        // and a button that sends the list to the TV.
        val PAGE = """
<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
<title>Addons</title><style>body{font-family:sans-serif;margin:16px;background:#111;color:#eee}
li{margin:8px 0}button{margin-left:4px}input{width:70%}#msg{margin-top:12px}</style></head><body>
<h2>Addons</h2><ol id="list"></ol>
<p><input id="url" placeholder="https://.../manifest.json"><button onclick="add()">Add</button></p>
<p><button onclick="send()">Send to TV</button></p><div id="msg"></div>
<script>
var items=[];
function draw(){var l=document.getElementById('list');l.innerHTML='';items.forEach(function(a,i){
var li=document.createElement('li');li.textContent=a.name+' ';
[['\u2191',function(){move(i,-1)}],['\u2193',function(){move(i,1)}],['\u2715',function(){items.splice(i,1);draw()}]].forEach(function(b){
var x=document.createElement('button');x.textContent=b[0];x.onclick=b[1];li.appendChild(x)});l.appendChild(li)})}
function move(i,d){var j=i+d;if(j<0||j>=items.length)return;var t=items[i];items[i]=items[j];items[j]=t;draw()}
function add(){var u=document.getElementById('url').value.trim();if(!u)return;items.push({url:u,name:u});document.getElementById('url').value='';draw()}
function send(){fetch('/api/addons',{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify({urls:items.map(function(a){return a.url})})})
.then(function(r){document.getElementById('msg').textContent=r.status==202?'Confirm the change on your TV.':'Not sent.'})}
fetch('/api/addons').then(function(r){return r.json()}).then(function(j){items=j.addons;draw()});
</script></body></html>
"""
    }
}
