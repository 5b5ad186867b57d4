package com.zalmeza.app

/**
 * How the user signs in: one-time code or password.
 */
private enum class LoginMode { OTP, PASSWORD }
