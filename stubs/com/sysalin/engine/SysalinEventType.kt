// Stand-in for com.sysalin.engine.SysalinEventType (native torrent engine, not served): the event
// kinds TorrentService tells apart.
package com.sysalin.engine

enum class SysalinEventType {
    TorrentAdded,
    TorrentError,
    StreamStarted,
    StreamStopped,
}
