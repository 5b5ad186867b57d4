/*
 * Lists the three screens the app's authentication flow can show.
 */
package com.zalmeza.app

internal enum class AuthScreen { LOGIN, VERIFY_OTP, DASHBOARD }
