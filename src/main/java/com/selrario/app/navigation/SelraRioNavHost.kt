package com.selrario.app.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.selrario.app.ui.ExpiredScreen
import com.selrario.app.ui.SplashScreen
import com.selrario.data.repository.ConnectionRepository
import com.selrario.feature.home.HomeScreen
import com.selrario.feature.login.LoginScreen
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLDecoder

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NavHostEntryPoint {
    fun connectionRepository(): ConnectionRepository
}

/**
 * The app's routes: the splash first, then Login when no default connection is saved, else Home.
 * The side rail stands beside the main sections.
 */
@Composable
fun SelraRioNavHost(navController: NavHostController) {
    val context = LocalContext.current
    val connectionRepository = EntryPointAccessors
        .fromApplication(context.applicationContext, NavHostEntryPoint::class.java)
        .connectionRepository()
    val scope = rememberCoroutineScope()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    fun openSection(screen: Screen) {
        navController.navigate(screen.route) {
            popUpTo(Screen.Home.route)
            launchSingleTop = true
        }
    }

    Row(modifier = Modifier.fillMaxSize()) {
        if (navItems.any { it.screen.route == currentRoute }) {
            SideNavRail(currentRoute = currentRoute, onNavigate = ::openSection)
        }
        Box(modifier = Modifier.weight(1f)) {
            NavHost(navController = navController, startDestination = Screen.Splash.route) {
                composable(Screen.Splash.route) {
                    SplashScreen(onSplashFinished = {
                        // NavController wants the main thread, whichever thread the lookup resumes on.
                        scope.launch(Dispatchers.Main) {
                            val next = if (connectionRepository.getDefault() == null) Screen.Login else Screen.Home
                            navController.navigate(next.route) {
                                popUpTo(Screen.Splash.route) { inclusive = true }
                            }
                        }
                    })
                }
                composable(Screen.Login.route) {
                    LoginScreen(
                        onLoginSuccess = {
                            navController.navigate(Screen.Home.route) {
                                popUpTo(Screen.Login.route) { inclusive = true }
                            }
                        },
                        onLoginExpired = { username, expiredAt ->
                            navController.navigate(Screen.Expired.createRoute(username, expiredAt)) {
                                popUpTo(Screen.Login.route) { inclusive = true }
                            }
                        },
                    )
                }
                composable(
                    Screen.Expired.route,
                    arguments = listOf(navArgument("expiresAt") { type = NavType.LongType }),
                ) { entry ->
                    ExpiredScreen(
                        username = URLDecoder.decode(entry.arguments?.getString("username").orEmpty(), "UTF-8"),
                        expiresAt = entry.arguments?.getLong("expiresAt") ?: 0L,
                        onBackToLogin = {
                            navController.navigate(Screen.Login.route) {
                                popUpTo(0) { inclusive = true }
                            }
                        },
                    )
                }
                composable(Screen.Home.route) {
                    // The player and detail routes come with their screens; until then these clicks
                    // do nothing.
                    HomeScreen(onChannelClick = {}, onMovieClick = {}, onSeriesClick = {})
                }
            }
        }
    }
}
