/*
 * Pairs a destination screen with the label and icon shown for it in navigation.
 */
package com.selrario.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class NavItem(val screen: Screen, val label: String, val icon: ImageVector)
