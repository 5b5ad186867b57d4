/*
 * Gson model of an OTP request result, where the nullable fields such as debugOtp, autoLogin and
 * loginData may be absent.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName annotation maps a snake_case JSON key to a camelCase property.
 */
data class OtpRequestData(
    val idpel: String,
    val phone: String,
    @SerializedName("otp_expires_at") val otpExpiresAt: String?,
    @SerializedName("wa_status") val waStatus: String,
    @SerializedName("otp_mode") val otpMode: String,
    @SerializedName("debug_otp") val debugOtp: String?,
    @SerializedName("auto_login") val autoLogin: Boolean?,
    @SerializedName("login_data") val loginData: LoginData?
)
