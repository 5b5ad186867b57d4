/*
 * Carries a phone number and an OTP as plain strings, both required.
 */
package com.zalmeza.app.model

data class VerifyOtpBody(
    val phone: String,
    val otp: String,
)
