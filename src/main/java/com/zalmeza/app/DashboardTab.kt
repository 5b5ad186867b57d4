/*
 * Names the six dashboard tabs; unlike its sibling enums, this one is public.
 */
package com.zalmeza.app

enum class DashboardTab { HOME, PAYMENT, CHAT, MYWIFI, PROFILE, HISTORY }
