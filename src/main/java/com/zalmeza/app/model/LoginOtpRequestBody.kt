/*
 * Request body that carries only the phone number for an OTP login.
 */
package com.zalmeza.app.model

data class LoginOtpRequestBody(
    val phone: String
)
