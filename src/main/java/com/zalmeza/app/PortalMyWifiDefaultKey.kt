package com.zalmeza.app

// Default content type for lazy list items: always null.
object PortalMyWifiDefaultKey : (Any) -> Any? {
    /**
     * Ignores the value and returns null for every item.
     */
    override fun invoke(value: Any): Any? {
        return null
    }
}
