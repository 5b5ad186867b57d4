/*
 * Wraps one string, keluhan, as the body of a complaint-creation request.
 */
package com.zalmeza.app.model

data class ComplaintCreateBody(val keluhan: String)
