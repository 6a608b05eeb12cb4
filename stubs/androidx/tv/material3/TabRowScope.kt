// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

/** Receiver of a tab row's tabs; the callers only pass it on as a type. */
interface TabRowScope
