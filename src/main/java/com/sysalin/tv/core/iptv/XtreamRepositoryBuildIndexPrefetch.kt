package com.sysalin.tv.core.iptv

/** Carrega a lista "todos" da aba, ignorando falhas. */
internal suspend fun XtreamRepository.prefetchTodos(
    kind: IptvKind,
) {
    // Any failure, including one from items itself, is swallowed so prefetching never breaks the
    // caller.
    runCatching { items(kind, "__todos__") }
}
