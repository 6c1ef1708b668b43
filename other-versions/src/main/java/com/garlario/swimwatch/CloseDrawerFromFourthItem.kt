/*
 * Returns a suspend coroutine block that closes the given drawer when launched.
 */
package com.garlario.swimwatch

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

fun closeDrawerFromFourthItem(drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
	drawerState.close()
}
