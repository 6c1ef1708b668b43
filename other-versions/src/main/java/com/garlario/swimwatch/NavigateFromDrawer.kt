package com.garlario.swimwatch

import S2.j_2

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

import navigation.DrawerDestination

import t1.A_2

// Navigates to the drawer destination, then closes the drawer.
fun navigateFromDrawer(navController: A_2, drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
    navController.b(DrawerDestination, j_2(10))
    drawerState.close()
}
