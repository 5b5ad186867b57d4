/*
 * Maps the portal palette onto two Material 3 color schemes and installs one around the given
 * content. The darkTheme flag selects the scheme and defaults to false, so the light one applies
 * unless asked.
 */
package com.zalmeza.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not listed keep the library's light defaults.
 */
private val LightColors = lightColorScheme(
    primary = PrimaryBlue,
    onPrimary = PortalSurface,
    secondary = AccentOrange,
    onSecondary = TextDark,
    tertiary = DarkBlue,
    onTertiary = PortalSurface,
    background = LightBg,
    onBackground = TextDark,
    surface = PortalSurface,
    onSurface = TextDark,
    surfaceVariant = PortalCard,
    error = DangerRed,
    outline = PortalBorder
)

/**
 * Brand primary, secondary and tertiary match the light scheme; only background, surfaces and
 * outline darken, with white text on them.
 */
private val DarkColors = darkColorScheme(
    primary = PrimaryBlue,
    onPrimary = PortalSurface,
    secondary = AccentOrange,
    onSecondary = TextDark,
    tertiary = DarkBlue,
    onTertiary = PortalSurface,
    background = DarkBlue,
    onBackground = PortalSurface,
    surface = Color(0xFF122033),
    onSurface = PortalSurface,
    surfaceVariant = Color(0xFF1A2B43),
    error = DangerRed,
    outline = Color(0xFF35506E)
)

@Composable
fun ZalmeZaTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only colorScheme is set, so typography and shapes stay at MaterialTheme defaults.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content
    )
}
