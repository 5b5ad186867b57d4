package com.zalmeza.app.ui.theme

import androidx.compose.ui.graphics.Color

// Portal Palette
val PrimaryBlue = Color(0xFF0D6EFD)   // Primary / Biru portal
val DarkBlue = Color(0xFF0A58CA)      // Biru gelap
val AccentOrange = Color(0xFFF7941D)  // Aksentuasi Oranye
val AccentOrangeDark = Color(0xFFE6810C) // Oranye gelap

// Surface & Cards
val LightBg = Color(0xFFF8F9FA)       // Sangat Terang...
val PortalSurface = Color(0xFFFFFFFF) // Putih
/**
 * Same value as LightBg, so in the light scheme cards don't stand out from the background by fill.
 * PortalBorder has to separate them.
 */
val PortalCard = Color(0xFFF8F9FA)    // Latar Kartu
val PortalBorder = Color(0xFFE9ECEF)  // Garis Pembatas Samar (border)

// Status Text & Badges
val SuccessGreen = Color(0xFF198754)  // Indikator Sukses
/**
 * The status colors are not mapped into either color scheme. Composables must reference them
 * directly, so they don't change between light and dark.
 */
val WarningAmber = Color(0xFFFFC107)  // Amber (Warnings)
val DangerRed = Color(0xFFDC3545)     // Error (Danger)

// Typography
val TextDark = Color(0xFF333333)      // Primary Text
