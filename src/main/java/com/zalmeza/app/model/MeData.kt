/*
 * Wraps one Customer, read from the JSON key "customer".
 */
package com.zalmeza.app.model

data class MeData(
    val customer: Customer
)
