/*
 * Shows the stopwatch's control buttons and keeps them in step with a view model that other
 * fragments in the host activity share. Each change in the stopwatch state swaps the background,
 * label and click action of the start/stop and lap/reset buttons. The stroke-rate button keeps one
 * action for the life of the view. When the view is created, a stored button-mode preference picks
 * one of three ConstraintSet arrangements. The screen density read in onCreateView then decides
 * what fraction of the height each button takes.
 */
package com.garlario.swimwatch.ui.main.stopwatch

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import com.garlario.swimwatch.databinding.FragmentStopwatchControlBinding
import com.garlario.swimwatch.util.SharedPreferenceManager
import com.garlario.swimwatch.util.VibrationHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StopwatchControlFragment : Fragment(R.layout.fragment_stopwatch_control) {

    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity, and every
     * fragment in that activity reads and drives the same stopwatch.
     */
    internal val vm: StopwatchViewModel by sharedViewModel()

    /**
     * Holds densityDpi, and stays 0 until onCreateView sets it. The three layout methods compare
     * it with DENSITY_300 to choose button heights.
     */
    private var density: Int = 0

    /**
     * Assigned first in onCreateView. changeControls and the layout methods use it, so they must
     * not run before that assignment.
     */
    private lateinit var binding: FragmentStopwatchControlBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentStopwatchControlBinding.inflate(inflater)

        // Must be set before initLayoutPreference runs further down, or the layout methods would
        // see 0 and always take the smaller height fraction.
        density = resources.displayMetrics.densityDpi

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        // Because LiveData delivers its current value on subscription, the buttons are set up at
        // once if a state already exists.
        vm.getStopwatchStateLiveData().observe(viewLifecycleOwner) {

            // Only RUNNING gives stop/lap. Every other state, including a null value, falls
            // through to start/reset.
            if (it == Stopwatch.State.RUNNING) {
                changeControls(
                    R.drawable.bg_button_bad, getString(R.string.stop), { vm.stop() },
                    R.drawable.bg_button_grey, getString(R.string.lap), { vm.lap() }
                )
            } else {
                changeControls(
                    R.drawable.bg_button_good, getString(R.string.start), { vm.start() },
                    R.drawable.bg_button_bad, getString(R.string.reset), { vm.reset() }
                )
            }
        }

        // Unlike the other two buttons, this listener is set once here and is never replaced when
        // the state changes.
        binding.strokeRateBtn.setOnClickListener {
            vm.spm()
            VibrationHelper.vibrate(requireContext())
        }

        // Runs only when the view is created, so a changed button-mode preference takes effect the
        // next time this view is built.
        initLayoutPreference()

        return binding.root
    }

    /**
     * The first drawable, label and action go to startStopBtn and the second set goes to
     * lapResetBtn. Each call replaces the click listener rather than adding to it, so only the
     * action for the latest state fires.
     */
    private fun changeControls(
        startStopDrawable: Int, startStopLabel: String, startStopFunc: () -> Unit,
        resetLapDrawable: Int, lapResetLabel: String, lapResetFunc: () -> Unit
    ) {

        with(binding) {
            // If the fragment is detached, activity is null and the drawable is resolved without a
            // theme.
            startStopBtn.background =
                ResourcesCompat.getDrawable(startStopBtn.resources, startStopDrawable, activity?.theme)
            startStopBtn.text = startStopLabel
            // The vibration follows the action, so it runs after the view model call returns.
            startStopBtn.setOnClickListener {
                startStopFunc()

                VibrationHelper.vibrate(requireContext())
            }

            lapResetBtn.background =
                ResourcesCompat.getDrawable(lapResetBtn.resources, resetLapDrawable, activity?.theme)
            lapResetBtn.text = lapResetLabel
            lapResetBtn.setOnClickListener {
                lapResetFunc()

                VibrationHelper.vibrate(requireContext())
            }
        }
    }

    /**
     * The key comes from a string resource. Exactly "left" or "right" selects the matching
     * arrangement, and any other value, including a missing one, falls back to legacy.
     */
    private fun initLayoutPreference() {

        when (SharedPreferenceManager.getString(
            getString(R.string.BUTTON_MODE),
            requireContext()
        )) {
            "left" -> lefty()
            "right" -> righty()
            else -> legacy()
        }
    }

    /**
     * Stacks the three buttons in one column between divider2's end and the root's end. From the
     * bottom, the order is start/stop, stroke rate, then lap/reset, and divider2 runs from the top
     * of lap/reset down to the root's bottom.
     */
    private fun righty() {

        val constraintLayout = binding.stopwatchControlRoot

        ConstraintSet().apply {
            // Cloning keeps every constraint that is not overridden below. Each connect then
            // replaces only the named side of one view.
            clone(constraintLayout)

            // Orient elements
            connect(
                R.id.divider2,
                ConstraintSet.BOTTOM,
                R.id.stopwatch_control_root,
                ConstraintSet.BOTTOM,
                0
            )
            connect(
                R.id.divider2,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                0
            )
            connect(
                R.id.divider2,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                0
            )
            // Ties the divider's top to the top of the column, so the divider spans the same
            // height as the stacked buttons.
            connect(
                R.id.divider2,
                ConstraintSet.TOP,
                R.id.lap_reset_btn,
                ConstraintSet.TOP,
                0
            )
            // Only start/stop is anchored to the root's bottom, and each other button sits on the
            // one below it. Changing this bottom constraint therefore moves the whole column.
            connect(
                R.id.start_stop_btn,
                ConstraintSet.BOTTOM,
                R.id.stopwatch_control_root,
                ConstraintSet.BOTTOM,
                8
            )
            connect(
                R.id.start_stop_btn,
                ConstraintSet.START,
                R.id.divider2,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.start_stop_btn,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.BOTTOM,
                R.id.start_stop_btn,
                ConstraintSet.TOP,
                8
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.START,
                R.id.divider2,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.BOTTOM,
                R.id.stroke_rate_btn,
                ConstraintSet.TOP,
                8
            )
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.START,
                R.id.divider2,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )

            // Resize elements
            val heightPercentage = if (density <= DisplayMetrics.DENSITY_300) 0.28F else 0.32F

            // Each button takes this fraction of the parent's height. At 420 dpi the value is
            // 0.32, so three buttons fill 96% before the 8-unit gaps. At 280 dpi it is 0.28, which
            // gives 84%.
            constrainPercentHeight(R.id.stroke_rate_btn, heightPercentage)
            constrainPercentHeight(R.id.lap_reset_btn, heightPercentage)
            constrainPercentHeight(R.id.start_stop_btn, heightPercentage)

            // Apply changes to layout root
            applyTo(constraintLayout)
        }
    }

    /**
     * Mirrors righty. The same three-button column sits between the root's start and divider2's
     * start, and divider2 gets 8-unit margins on both sides instead of 0.
     */
    private fun lefty() {

        val constraintLayout = binding.stopwatchControlRoot

        ConstraintSet().apply {
            clone(constraintLayout)

            // Orient elements
            connect(
                R.id.divider2,
                ConstraintSet.BOTTOM,
                R.id.stopwatch_control_root,
                ConstraintSet.BOTTOM,
                0
            )
            connect(
                R.id.divider2,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.divider2,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )

            // Here the divider's top sits 8 units below the top of lap/reset, where righty uses no
            // margin.
            connect(
                R.id.divider2,
                ConstraintSet.TOP,
                R.id.lap_reset_btn,
                ConstraintSet.TOP,
                8
            )

            connect(
                R.id.start_stop_btn,
                ConstraintSet.BOTTOM,
                R.id.stopwatch_control_root,
                ConstraintSet.BOTTOM,
                8
            )
            // Both the end of each button and the start of divider2 meet at the divider, which
            // keeps the column to its left.
            connect(
                R.id.start_stop_btn,
                ConstraintSet.END,
                R.id.divider2,
                ConstraintSet.START,
                8
            )
            connect(
                R.id.start_stop_btn,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )

            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.BOTTOM,
                R.id.start_stop_btn,
                ConstraintSet.TOP,
                8
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.END,
                R.id.divider2,
                ConstraintSet.START,
                8
            )

            connect(
                R.id.lap_reset_btn,
                ConstraintSet.BOTTOM,
                R.id.stroke_rate_btn,
                ConstraintSet.TOP,
                8
            )
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.END,
                R.id.divider2,
                ConstraintSet.START,
                8
            )
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )

            // Resize elements
            val heightPercentage = if (density <= DisplayMetrics.DENSITY_300) 0.28F else 0.32F

            constrainPercentHeight(R.id.stroke_rate_btn, heightPercentage)
            constrainPercentHeight(R.id.lap_reset_btn, heightPercentage)
            constrainPercentHeight(R.id.start_stop_btn, heightPercentage)

            // Apply changes to layout root
            applyTo(constraintLayout)
        }
    }

    /**
     * Used for any unrecognised mode. start/stop spans the full width along the bottom. Above it,
     * lap/reset sits left of divider2 and stroke rate sits right of it, giving two rows instead of
     * one column.
     */
    private fun legacy() {

        val constraintLayout = binding.stopwatchControlRoot

        ConstraintSet().apply {
            clone(constraintLayout)

            // Orient elements
            connect(
                R.id.start_stop_btn,
                ConstraintSet.BOTTOM,
                R.id.stopwatch_control_root,
                ConstraintSet.BOTTOM,
                8
            )
            connect(
                R.id.start_stop_btn,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.start_stop_btn,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )

            // The divider's bottom rests on start/stop, so the divider only separates the upper
            // two buttons.
            connect(
                R.id.divider2,
                ConstraintSet.BOTTOM,
                R.id.start_stop_btn,
                ConstraintSet.TOP,
                0
            )
            connect(
                R.id.divider2,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )
            connect(
                R.id.divider2,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )

            connect(
                R.id.divider2,
                ConstraintSet.TOP,
                R.id.lap_reset_btn,
                ConstraintSet.TOP,
                8
            )

            // lap/reset and stroke rate both sit 10 units above start/stop. They share one row and
            // keep a 4-unit gap from the divider on each side.
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.BOTTOM,
                R.id.start_stop_btn,
                ConstraintSet.TOP,
                10
            )

            connect(
                R.id.lap_reset_btn,
                ConstraintSet.END,
                R.id.divider2,
                ConstraintSet.START,
                4
            )
            connect(
                R.id.lap_reset_btn,
                ConstraintSet.START,
                R.id.stopwatch_control_root,
                ConstraintSet.START,
                8
            )

            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.BOTTOM,
                R.id.start_stop_btn,
                ConstraintSet.TOP,
                10
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.START,
                R.id.divider2,
                ConstraintSet.END,
                4
            )
            connect(
                R.id.stroke_rate_btn,
                ConstraintSet.END,
                R.id.stopwatch_control_root,
                ConstraintSet.END,
                8
            )

            // Resize elements
            val heightPercentage = if (density <= DisplayMetrics.DENSITY_300) 0.4F else 0.48F

            // Only two rows stack here, so the fractions are larger. At 420 dpi, 0.48 × 2 gives
            // 96% of the height, and at 280 dpi, 0.4 × 2 gives 80%.
            constrainPercentHeight(R.id.stroke_rate_btn, heightPercentage)
            constrainPercentHeight(R.id.lap_reset_btn, heightPercentage)
            constrainPercentHeight(R.id.start_stop_btn, heightPercentage)

            // Apply changes to layout root
            applyTo(constraintLayout)
        }
    }
}
