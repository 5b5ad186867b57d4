/*
 * Login request body whose customerId is serialized under the JSON key "customer_id".
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class LoginPasswordBody(
    @SerializedName("customer_id") val customerId: String,
    val password: String
)
