/*
 * Item function that returns null for every item and ignores its argument.
 */
package com.zalmeza.app

private object NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
