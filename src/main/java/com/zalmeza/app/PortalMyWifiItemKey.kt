package com.zalmeza.app

// Maps a lazy list index to the key of the item at that position.
class PortalMyWifiItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Throws if index is outside the items list bounds.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
