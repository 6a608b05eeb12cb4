/*
 * Carries one Pix payment: id, status, code, Base64 QR, amount and plan.
 */
package com.sysalin.tv.core.iptv

data class PixPayment(
    val id: String,
    val status: String,
    val pixCode: String,
    val qrBase64: String,
    val amount: Double,
    val renewedUntilSeconds: Long = 0L,
    val planId: Int = 0
)
