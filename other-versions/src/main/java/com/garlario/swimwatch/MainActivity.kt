/*
 * Hosts the SwimWatch Compose screen and wires it into dependency injection. In onCreate, one of
 * two calls chosen by SDK level runs first. Then injectOnCreate calls super.onCreate and stores a
 * retained holder, filling its creation extras if they are unset. Only after that are edge-to-edge
 * and the content set. onDestroy clears those extras again. View models come from a factory that
 * combines the default one with injected keys, and key presses reach registered handlers before
 * default handling.
 */
package com.garlario.swimwatch

import B.o_2

import V0.e

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider

import app.ActivityComponent
import app.InjectionListener

import java.util.Objects

import s2.d_2

class MainActivity : ComponentActivity(), u2.b_2 {
    /**
     * Set only when the application implements u2.b_2; onDestroy clears its extras field but keeps
     * the reference.
     */
    var retainedHolder: n.a_2? = null
    val componentManager: s2.b_2 by lazy { s2.b_2(this, 0) }
    var injected = false

    init {
        // Injects the activity once a context is available
        addOnContextAvailableListener(InjectionListener(this))
    }

    override fun c(): Any = componentManager().c()

    /**
     * Rebuilt on every access from the activity's entry point.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val defaultFactory = super.defaultViewModelProviderFactory
            val entryPoint = e.r(this, r2.a_2::class.java) as ActivityComponent
            val keySet = entryPoint.viewModelKeys()
            return r2.e(
                keySet,
                Objects.requireNonNull(defaultFactory),
                A1.a_2(12, entryPoint.singletonComponent, entryPoint.retainedComponent),
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // API level 31 is the switch point: 31 and above take the first branch.
        if (Build.VERSION.SDK_INT >= 31) {
            X0.b_2(this).q()
        } else {
            o_2(11, this).q()
        }
        // This call also runs super.onCreate, so it must come before setContent.
        injectOnCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            SwimWatchTheme {
                SwimWatchScreen(this)
            }
        }
    }

    fun injectOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is u2.b_2) {
            val retainedManager = componentManager().g as s2.b_2
            val f1 =
                (s2.b_2.d(retainedManager.e_2, retainedManager.g as MainActivity).a(d_2::class) as d_2).f
            retainedHolder = f1
            // Extras already present are kept, not overwritten.
            if (f1.e == null) {
                f1.e = defaultViewModelCreationExtras
            }
        }
    }

    fun componentManager(): s2.b_2 = componentManager

    override fun onDestroy() {
        super.onDestroy()
        retainedHolder?.e = null
    }

    // Key handlers registered by the UI; the first one that consumes the key wins
    val keyHandlers = ArrayList<(Int, KeyEvent) -> Boolean>()
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If no handler returns true, including when none are registered, default handling runs.
        val list = x2.l_2.F(keyHandlers)
        for (handler in list) {
            if (handler(keyCode, event)) return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
