package com.sysalin.tv.core.iptv

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import java.text.Normalizer
import java.util.Locale

/**
 * Escolha da variante reproduzível de um título +
 * reconhecimento de conteúdo 4K/UHD.
 *
 *  - 4K só é considerado suportado se o aparelho tem um descodificador de vídeo capaz de 3840×2160.
 *
 * A decisão do tier 4K baseia-se nas capacidades do aparelho.
 */
object IptvPlayableVariant {
    /**
     * `true` se este aparelho consegue descodificar vídeo 4K (2160p) por hardware.
     * Verificamos o registo de descodificadores com capacidade real de 3840×2160
     * em HEVC/AVC, excluindo codificadores e descodificadores só-software.
     * Em erro, assumimos 4K (não tira conteúdo a quem pode reproduzir).
     */
    val deviceSupports4k: Boolean by lazy { checkDeviceSupports4k() }

    /**
     * Any failure while listing codecs yields true, so content is hidden only when the codec list
     * proves no hardware 4K decoder.
     */
    private fun checkDeviceSupports4k(): Boolean = runCatching {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            val isSoftwareOnly = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                info.isSoftwareOnly
            } else {
                // Before Q there is no isSoftwareOnly flag, so software decoders are recognised by
                // these name prefixes.
                val n = info.name
                n.startsWith("OMX.google.") || n.startsWith("c2.android.")
            }
            if (info.isEncoder || isSoftwareOnly) return@any false
            info.supportedTypes.any { type ->
                (type.equals("video/hevc", true) || type.equals("video/avc", true)) &&
                    runCatching {
                        // Querying capabilities can throw for a single codec. That codec then
                        // counts as unsupported instead of failing the whole check.
                        info.getCapabilitiesForType(type).videoCapabilities
                            ?.isSizeSupported(3840, 2160) == true
                    }.getOrElse { false }
            }
        }
    }.getOrElse { true }

    // Marca UHD em títulos/categorias: 4K, UHD ou 2160p.
    private val uhdTag = Regex("(?i)(\\b4k\\b|\\buhd\\b|\\b2160p?\\b)")

    /**
     * Alternativa HD de um título UHD. Procura no catálogo outro item (id diferente),
     * não-UHD, com a mesma chave de título e, quando ambos têm ano, o mesmo ano;
     * `null` se não houver.
     */
    fun hdAlternative(
        current: IptvItem,
        catalog: List<IptvItem>,
        isUhdItem: (IptvItem) -> Boolean,
    ): IptvItem? {
        val key = titleKey(current.name)
        // A blank key would match every other title whose key is also blank, so no alternative is
        // offered.
        if (key.isBlank()) return null
        // The first match in catalog order wins. Later matching items are ignored.
        return catalog.firstOrNull { other ->
            other.id != current.id &&
                !isUhdItem(other) &&
                titleKey(other.name) == key &&
                // quando o ano está disponível nos dois, tem de ser igual; se faltar, não bloqueamos
                (current.year.isNullOrBlank() || other.year.isNullOrBlank() ||
                    current.year == other.year)
        }
    }

    /** Chave normalizada do título (limpo, sem acentos nem símbolos) para casar variantes. */
    fun titleKey(name: String): String {
        val noMarker = com.sysalin.tv.core.iptv.IptvTmdbLogos.cleanTitle(name)
        val noDiacritics = Normalizer.normalize(noMarker, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
        // Every run of characters outside a-z and 0-9 collapses to one space, so titles differing
        // only in punctuation or case get the same key.
        return noDiacritics.lowercase(Locale.ROOT)
            .replace(Regex("[^a-z0-9]+"), " ")
            .trim()
    }

    /** O item é UHD pelo <b>nome</b> ou por alguma das <b>categorias</b>. */
    fun isUhd(name: String, categoryNames: Collection<String> = emptyList()): Boolean =
        uhdTag.containsMatchIn(name) || categoryNames.any { uhdTag.containsMatchIn(it) }
}
