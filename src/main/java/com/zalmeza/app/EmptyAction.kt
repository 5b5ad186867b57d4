/*
 * A shared lambda that does nothing, usable wherever a () -> Unit is needed.
 */
package com.zalmeza.app

internal val EmptyAction: () -> Unit = {}
