/*
 * Hosts the app's navigation graph behind a toolbar and a navigation drawer, locked to portrait
 * with the screen kept on. onCreate builds the view, then wires the toolbar, drawer and
 * NavController that the later handlers share. Drawer taps navigate with slide animations, and the
 * up button uses the same top-level configuration. Volume keys go to the stopwatch screen when it
 * is showing. Each start also advances a stored usage counter and, at three, asks the Play review
 * API for an in-app review prompt.
 */
package com.garlario.swimwatch.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.viewmodel.DatabaseViewModel
import com.garlario.swimwatch.data.viewmodel.HelpViewModel
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import com.garlario.swimwatch.databinding.ActivityMainBinding
import com.garlario.swimwatch.ui.main.stopwatch.StopwatchFragment
import com.garlario.swimwatch.util.SharedPreferenceManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private val stopwatchViewModel: StopwatchViewModel by viewModel()
    private val databaseViewModel: DatabaseViewModel by viewModel()
    private val helpViewModel: HelpViewModel by viewModel()

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first: it assigns binding, which initMenus reads for the drawer layout
        // and navigation view.
        initView()
        initMenus()
    }

    override fun onStart() {
        checkIfAskForReview()
        super.onStart()
    }

    private fun initView() {
        // The theme is set before inflation so the inflated views pick up its attributes.
        setTheme(R.style.BaseTheme)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Lock Portrait mode and keep screen on
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private fun initMenus() {
        setSupportActionBar(findViewById(R.id.toolbar))

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Throws if the layout has no nav host fragment; every navigation call below relies on
        // this controller.
        navController = navHostFragment?.findNavController()!!

        // Listing the four drawer destinations as top level makes the toolbar show the drawer
        // toggle on them instead of an up arrow.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(R.id.nav_stopwatch, R.id.nav_database, R.id.nav_help, R.id.nav_settings)
        ).setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)
        // Registered after setupWithNavController, so it replaces the listener that call installed
        // and drawer taps go through onNavigationItemSelected with its animations.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()

        when (item.itemId) {
            R.id.nav_stopwatch -> {
                navController.navigate(R.id.nav_stopwatch, null, navOptions)
            }
            R.id.nav_database -> {
                navController.navigate(R.id.nav_database, null, navOptions)
            }
            R.id.nav_help -> {
                navController.navigate(R.id.nav_help, null, navOptions)
            }
            R.id.nav_settings -> {
                navController.navigate(R.id.nav_settings, null, navOptions)
            }
        }
        // Unmatched ids navigate nowhere, yet the drawer still closes and true still marks the
        // item as selected.
        binding.drawerLayout.closeDrawers()
        return true
    }

    private fun checkIfAskForReview() {
        var counter = SharedPreferenceManager.getInteger(getString(R.string.USAGE_COUNTER), this)

        // Example: stored counts 0, 1, 2 become 1, 2, 3 on three starts; the fourth start sees 3
        // and requests a review. The counter returns to 0 only after the review flow finishes, so
        // a failed request leaves it at 3 and the request repeats on the next start.
        if (counter == 3) {
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            val activity = this
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val info = task.result
                    val flow = manager.launchReviewFlow(activity, info)
                    flow.addOnCompleteListener { _ ->
                        SharedPreferenceManager.writeInteger(getString(R.string.USAGE_COUNTER), 0, activity)
                    }
                } else {
                    Log.e("ReviewManager", task.exception.toString())
                }
            }
        } else {
            SharedPreferenceManager.writeInteger(getString(R.string.USAGE_COUNTER), counter + 1, this)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // On a top-level destination navigateUp opens the drawer, elsewhere it pops back; the
        // activity default is the fallback.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val host: Fragment? = supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment)
                host?.childFragmentManager?.apply {
                    // Only the first child of the nav host is checked, treating it as the screen
                    // currently shown.
                    val currentFragment = fragments[0]
                    return if (currentFragment is StopwatchFragment && event != null) {
                        currentFragment.onKeyDown(keyCode, event)
                        // Returning true consumes the key so the system does not change the volume
                        // while the stopwatch handles it.
                        true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
