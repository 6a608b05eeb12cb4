package com.sysalin.tv.ui.screens.addon

/**
 * Key predicate bound to a [LinkedHashMap]; [classId] selects which view-model filter it forwards to.
 */
public final class CatalogKeyFilter(map: LinkedHashMap<*, *>, classId: Int) : Function1<Any?, Any?> {
    public val classId: Int = classId
    public val map: LinkedHashMap<*, *> = map

    override fun invoke(obj: Any?): Any? {
        // Any classId other than 0 or 1 falls through to the catalog order filter. The argument
        // must be a String, or the cast throws ClassCastException.
        return when (this.classId) {
            0 -> AddonManagerViewModel.installedAddonKeyFilter(this.map, obj as String)
            1 -> AddonManagerViewModel.homeCatalogKeyFilter(this.map, obj as String)
            else -> CatalogOrderViewModel.catalogOrderKeyFilter(this.map, obj as String)
        }
    }
}
