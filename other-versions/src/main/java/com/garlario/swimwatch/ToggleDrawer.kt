package com.garlario.swimwatch

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue

import kotlinx.coroutines.CoroutineScope

// Opens the drawer when it is closed, otherwise closes it.
fun toggleDrawer(drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
	if (drawerState.currentValue == DrawerValue.Closed) {
		drawerState.open()
	} else {
		// Any value other than Closed, such as Open, closes the drawer.
		drawerState.close()
	}
}
