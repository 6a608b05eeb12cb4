/*
 * Wraps panel routes for PIX payments: listing plans, creating a charge, listing recent payments
 * and polling one payment's status. Every public call except refreshAccount first passes
 * requirePanel, which needs a configured panel and a stored session. Responses are read with
 * lenient opt getters, and malformed entries are skipped. When a polled payment counts as paid,
 * status pushes the stored session's expiry forward and then revalidates the account.
 */
package com.sysalin.tv.core.iptv

import java.io.IOException
import java.util.concurrent.CancellationException
import org.json.JSONArray
import org.json.JSONObject

class PaymentRepository(
    private val panel: PanelApi,
    private val store: IptvSessionStore
) {
    /**
     * Throws before any network call when the panel is unconfigured or no session is stored.
     */
    private fun requirePanel() {
        if (!panel.configured || store.session.value == null) {
            throw IllegalStateException("Configure o painel e entre na conta para usar pagamentos.")
        }
    }

    suspend fun plans(): List<PaymentPlan> {
        requirePanel()
        val data = panel.route("planos", mapOf("mac" to store.deviceId)).optJSONArray("data") ?: JSONArray()
        // Only the first three entries are read, so a response with five plans yields at most
        // three.
        return (0 until data.length().coerceAtMost(3)).mapNotNull { index ->
            data.optJSONObject(index)?.let { item ->
                val id = item.optInt("id")
                val name = item.optString("nome")
                val days = item.optInt("dias")
                val amount = item.optDouble("valor")
                // A missing valor gives NaN, which passes this check because NaN <= 0.0 is false.
                if (id > 0 && name.isNotBlank() && days > 0 && !(amount <= 0.0)) PaymentPlan(id, name, days, amount) else null
            }
        }
    }

    suspend fun create(plan: PaymentPlan): PixPayment {
        requirePanel()
        val body = JSONObject().apply {
            put("plan_id", plan.id)
            val session = store.session.value
            // Uses a fixed name when there is no session or its customer name is blank.
            put("nome", session?.customerName.orEmpty().ifBlank { "Cliente STREAMBOX" })
            put("mac", store.deviceId)
            // Strips the colons from the device id, so "AA:BB" becomes "AABB".
            put("device_id", store.deviceId.replace(":", ""))
            put("payment_context", JSONObject().put("type", "app_renovacao").put("plano_id", plan.id))
        }
        val response = panel.postJsonRoute("thefulltv_gerar_pix", body)
        // Uses the panel's message when it is present, and a default text when it is blank.
        if (!response.optBoolean("success")) throw IOException(response.optString("message").ifBlank { "Não foi possível gerar o PIX." })
        val paymentId = response.optString("payment_id").takeIf { it.isNotBlank() }
            ?: throw IOException("O painel não retornou o pagamento.")
        return PixPayment(
            id = paymentId,
            status = response.optString("status", "pendente"),
            pixCode = response.optString("pix_code").ifBlank { response.optString("pix_chave") },
            qrBase64 = response.optString("qr_code_base64"),
            amount = response.optDouble("valor_gerado", response.optDouble("total", plan.amount)),
            planId = plan.id
        )
    }

    suspend fun recent(): List<PixPayment> {
        requirePanel()
        // A missing array gives an empty list rather than an error.
        val payments = panel.route("thefulltv_pagamentos", mapOf("mac" to store.deviceId)).optJSONArray("pagamentos") ?: return emptyList()
        return (0 until payments.length()).mapNotNull { index ->
            payments.optJSONObject(index)?.let { item ->
                val id = item.optString("payment_id").takeIf { it.isNotBlank() } ?: return@let null
                // Prefers total over valor_gerado, the reverse of create. The renewal timestamp
                // and the plan id fall back to 0 when their objects are absent.
                PixPayment(
                    id,
                    item.optString("status"),
                    item.optString("pix_code").ifBlank { item.optString("pix_chave") },
                    item.optString("qr_code_base64"),
                    item.optDouble("total", item.optDouble("valor_gerado")),
                    item.optJSONObject("manual_result")?.optLong("novo_vencimento_ts") ?: 0L,
                    item.optJSONObject("payment_context")?.optInt("plano_id") ?: 0
                )
            }
        }
    }

    suspend fun refreshAccount() {
        // Cancellation is rethrown so that coroutine cancellation still propagates, while any
        // other failure is swallowed.
        try {
            panel.revalidate()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed revalidation is ignored; the account keeps its current state.
        }
    }

    /**
     * Returns null when the array is missing or no entry matches id exactly.
     */
    suspend fun status(id: String): PixPayment? {
        requirePanel()
        val payments = panel.route(
            "thefulltv_pagamentos",
            mapOf("mac" to store.deviceId, "payment_ids" to id)
        ).optJSONArray("pagamentos") ?: return null
        val item = (0 until payments.length()).mapNotNull { payments.optJSONObject(it) }
            .firstOrNull { it.optString("payment_id") == id } ?: return null
        val manual = item.optJSONObject("manual_result")
        val payment = PixPayment(
            id = id,
            status = item.optString("status"),
            pixCode = item.optString("pix_code").ifBlank { item.optString("pix_chave") },
            qrBase64 = item.optString("qr_code_base64"),
            amount = item.optDouble("total", item.optDouble("valor_gerado")),
            renewedUntilSeconds = manual?.optLong("novo_vencimento_ts") ?: 0L
        )
        // The match ignores case, so "APPROVED" counts as paid.
        val paid = payment.status.lowercase() in setOf("paid", "approved", "completed", "accredited")
        if (paid) {
            if (payment.renewedUntilSeconds > 0) {
                store.session.value?.let {
                    // Only moves the expiry forward; a timestamp at or before the current expiry
                    // leaves the session unchanged.
                    if (payment.renewedUntilSeconds > it.expiresAtSeconds) {
                        store.save(it.copy(expiresAtSeconds = payment.renewedUntilSeconds))
                    }
                }
            }
            // Any failure here is discarded, so the paid payment is still returned.
            runCatching { panel.revalidate() }
        }
        return payment
    }
}
