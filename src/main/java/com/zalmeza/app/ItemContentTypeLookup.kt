/*
 * Turns an item-based contentType function into a lookup by index into items.
 */
package com.zalmeza.app

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
