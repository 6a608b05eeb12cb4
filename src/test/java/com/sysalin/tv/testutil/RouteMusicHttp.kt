package com.sysalin.tv.testutil

import com.vellenix.plus.music.data.Http
import java.lang.reflect.Field
import okhttp3.OkHttpClient

/**
 * Points the music and YouTube layer's one HTTP client at [server] (requests whose address starts with [host]
 * go to its address), or sets [client]; returns the client it held.
 */
fun routeMusicHttp(server: LoopbackServer, host: Regex, client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
    val url = chain.request().url.toString().replace(host, server.url)
    chain.proceed(chain.request().newBuilder().url(url).build())
}.build()): OkHttpClient {
    val real = Http.client
    val field = Http::class.java.getDeclaredField("client")
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val base = unsafe.javaClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
    val offset = unsafe.javaClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field) as Long
    unsafe.javaClass.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, client)
    return real
}
