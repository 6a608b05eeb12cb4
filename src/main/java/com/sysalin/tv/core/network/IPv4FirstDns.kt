package com.sysalin.tv.core.network

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

/**
 * System DNS whose answers are reordered so IPv4 addresses come first. OkHttp tries the
 * addresses in order, so a host with a broken IPv6 route no longer costs a connect timeout
 * before the IPv4 attempt. The order within each family is kept.
 */
class IPv4FirstDns(
    private val delegate: Dns = Dns.SYSTEM
) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = delegate.lookup(hostname)
        val (ipv4, other) = addresses.partition { it is Inet4Address }
        return ipv4 + other
    }
}
