package com.sysalin.tv.testutil

import com.vellenix.plus.music.data.Http
import okhttp3.OkHttpClient

/**
 * Points the music and YouTube layer's one HTTP client at [server] (requests whose address starts with [host]
 * go to its address), or gives it [client]'s interceptors; returns a client holding the interceptors it had.
 *
 * The client itself stays: [Http.client] is a static final field, which the JIT folds into its compiled readers,
 * so a client swapped into it could go unseen (a test's requests then went to an earlier test's closed server).
 * The interceptor list is an instance field, read at each call.
 */
fun routeMusicHttp(server: LoopbackServer, host: Regex, client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
    val url = chain.request().url.toString().replace(host, server.url)
    chain.proceed(chain.request().newBuilder().url(url).build())
}.build()): OkHttpClient {
    val held = Http.client.newBuilder().build()
    val field = OkHttpClient::class.java.getDeclaredField("interceptors")
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val offset = unsafe.javaClass.getMethod("objectFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field) as Long
    unsafe.javaClass.getMethod("putObjectVolatile", Any::class.java, Long::class.javaPrimitiveType, Any::class.java)
        .invoke(unsafe, Http.client, offset, client.interceptors)
    return held
}
