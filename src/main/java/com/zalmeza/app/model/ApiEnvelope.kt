/*
 * Pairs a success flag and message with a nullable payload of any type.
 */
package com.zalmeza.app.model

data class ApiEnvelope<T>(
    val success: Boolean,
    val message: String,
    val data: T?
)
