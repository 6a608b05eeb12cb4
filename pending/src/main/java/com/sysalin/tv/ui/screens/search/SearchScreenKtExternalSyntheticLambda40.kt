package com.sysalin.tv.ui.screens.search

/**
 * classId 0 and any other value route the same String argument to two different SearchViewModel
 * handlers.
 */
class SearchScreenKtExternalSyntheticLambda40(model: SearchViewModel, classId: Int) : (Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: SearchViewModel = model

    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> SearchScreenKt.SearchScreenKtSearchScreen8(`f$0`, p1 as String)
            else -> SearchScreenKt.`SearchMainViewKt$SearchContent$10`(`f$0`, p1 as String)
        }
    }
}
