/*
 * Two ways to log in: a one-time code or a password.
 */
package com.zalmeza.app

internal enum class LoginMode { OTP, PASSWORD }
