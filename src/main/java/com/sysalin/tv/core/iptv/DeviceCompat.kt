package com.sysalin.tv.core.iptv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast

// Compatibilidade multi-aparelho (Android TV box, Fire TV/Stick, celular, TV Xiaomi).
// Centraliza a detecção de aparelho e os fluxos que variam por fabricante
// (instalação de APK, permitir origens desconhecidas).
object DeviceCompat {

    /**
     * Either the Fire TV system feature or an Amazon device whose model starts with "AFT" counts.
     */
    fun isFireTv(context: Context): Boolean =
        context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") ||
            (Build.MANUFACTURER.equals("Amazon", true) && (Build.MODEL ?: "").startsWith("AFT"))

    fun isXiaomi(): Boolean {
        // Either manufacturer or brand may carry the name; null values are treated as empty.
        return listOf(Build.MANUFACTURER, Build.BRAND).any {
            val s = (it ?: "").lowercase()
            s == "xiaomi" || s == "redmi" || s == "poco"
        }
    }

    // Abre o instalador de APK do sistema, tentando um intent de cada vez.
    // Retorna false só se NENHUMA estratégia funcionou.
    fun openPackageInstaller(context: Context, apk: Uri): Boolean {
        // Order matters: the generic ACTION_VIEW is tried before ACTION_INSTALL_PACKAGE, and the
        // first intent that starts wins.
        val strategies = listOf(
            // 1) ACTION_VIEW com o tipo de pacote APK.
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
            // 2) INSTALL_PACKAGE.
            Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setData(apk)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true),
        )
        for (it in strategies) {
            if (startSafely(context, it)) return true
        }
        return false
    }

    // Abre a tela onde o usuário libera "instalar apps desconhecidos" para o TurboX.
    // Tenta vários caminhos em ordem até um abrir.
    fun openUnknownSourcesSettings(context: Context): Boolean {
        val pkg = Uri.parse("package:${context.packageName}")
        val candidates = buildList {
            // The per-app unknown-sources screen only exists from Android O; older devices go
            // straight to the broader settings screens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                add(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, pkg))
                add(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES))
            }
            add(Intent(Settings.ACTION_SECURITY_SETTINGS))
            add(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg))
            // The general settings screen is the last resort when no more specific screen opens.
            add(Intent(Settings.ACTION_SETTINGS))
        }
        for (i in candidates) {
            if (startSafely(context, i)) return true
        }
        return false
    }

    // Abre uma URL num navegador. Sem navegador → false e um Toast mostra a URL
    // para o usuário abrir no celular.
    fun openUrl(context: Context, url: String): Boolean {
        // A URL that fails to parse is handled like a missing browser and shows the Toast.
        val uri = runCatching { Uri.parse(url) }.getOrNull()
        val ok = if (uri != null) startSafely(context, Intent(Intent.ACTION_VIEW, uri)) else false
        if (!ok) {
            android.widget.Toast.makeText(context.applicationContext, "Este aparelho não tem navegador. Abra no celular: $url", android.widget.Toast.LENGTH_LONG).show()
        }
        return ok
    }

    // startActivity sem explodir (sem Activity de contexto → NEW_TASK). Retorna true se abriu.
    fun startSafely(context: Context, intent: Intent): Boolean {
        // Starting an activity from a non-Activity context requires NEW_TASK; the flag is added to
        // the caller's intent itself.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (t: RuntimeException) {
            false
        }
    }

    /**
     * The hint text is chosen by device: Fire TV first, then Xiaomi, then a generic path.
     */
    fun unknownSourcesHint(context: Context): String = when {
        isFireTv(context) -> "No Fire TV: Configurações › Minha Fire TV › Opções do desenvolvedor › Instalar apps desconhecidos › ative o TurboX."
        isXiaomi() -> "No Xiaomi: Configurações › Privacidade/Segurança › Instalar apps desconhecidos › ative o TurboX."
        else -> "Em Configurações › Apps › Acesso especial › Instalar apps desconhecidos, ative o TurboX."
    }
}
