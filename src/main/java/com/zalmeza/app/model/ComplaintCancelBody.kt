/*
 * Body carrying only the integer id of the complaint to cancel.
 */
package com.zalmeza.app.model

data class ComplaintCancelBody(val id: Int)
