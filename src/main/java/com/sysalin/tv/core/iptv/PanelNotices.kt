/*
 * Turns panel JSON notices into system notifications. Both public entry points read the title and
 * text from English or Portuguese keys, falling back to defaults, then go through one shared post
 * step. That step checks the permission and the user's notification setting, makes sure the
 * channel exists and publishes. Expiry notices reuse one fixed id, so each one replaces the last.
 */
package com.sysalin.tv.core.iptv

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.json.JSONObject

/**
 * Avisos do painel como notificações (no celular): o aviso de vencimento e as mensagens enviadas
 * ao aparelho.
 */
object PanelNotices {
    private const val CHANNEL = "panel_notices"
    private const val ID_EXPIRY = 7101
    private const val ID_MESSAGE = 7102

    /** Aviso de vencimento ("vencimentos"): título e texto vindos do painel. */
    fun postExpiry(context: Context, notice: JSONObject) {
        val title = notice.optString("title").ifBlank { notice.optString("titulo") }.ifBlank { "Sua assinatura está vencendo" }
        val text = notice.optString("message").ifBlank { notice.optString("mensagem") }.ifBlank { notice.optString("msg") }
        post(context, ID_EXPIRY, title, text)
    }

    /** Mensagem do painel; devolve se a notificação foi mesmo publicada. */
    fun postMessage(context: Context, message: JSONObject): Boolean {
        val title = message.optString("title").ifBlank { message.optString("titulo") }.ifBlank { "Mensagem" }
        val text = message.optString("message").ifBlank { message.optString("mensagem") }
        if (text.isBlank()) return false
        // Adding the message id's hash, masked to 0..255, spreads messages over 256 ids starting
        // at 7102. Different messages usually stand side by side, while a repeated message id
        // replaces its own notification.
        return post(context, ID_MESSAGE + (message.optString("message_id").hashCode() and 0xff), title, text)
    }

    private fun post(context: Context, id: Int, title: String, text: String): Boolean {
        // On Android 13 and later, posting needs the runtime permission; without it the method
        // returns false before anything is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return false
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform allows creating a channel that already exists, so this runs on every
            // post.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL, "Avisos do painel", NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .build()
        return runCatching { manager.notify(id, notification) }.isSuccess
    }
}
