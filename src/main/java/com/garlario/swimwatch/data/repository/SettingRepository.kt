/*
 * Holds the app's setting choices as enums, each turning its constants into a string resource id
 * through displayName for display.
 */
package com.garlario.swimwatch.data.repository

import com.garlario.swimwatch.R

class SettingRepository {
    enum class ButtonLayout {
        CLASSIC,LEFT,RIGHT;

        /**
         * The when has no else branch, so any new constant needs its own resource branch here.
         */
        val displayName
            get()=
                when(this) {
                    CLASSIC -> R.string.buttonLayout1
                    LEFT -> R.string.buttonLayout2
                    RIGHT -> R.string.buttonLayout3
                }
    }
    /**
     * Each constant carries a divider equal to the number in its name.
     */
    enum class SpmMode(val divider: Int){
        ONE(1),TWO(2),THREE(3),FIVE(5);

        val displayName
            get() =
                when (this) {
                    ONE -> R.string.spmaverage1
                    TWO -> R.string.spmaverage2
                    THREE -> R.string.spmaverage3
                    FIVE -> R.string.spmaverage5
                }
    }

    /**
     * Resource names don't follow declaration order: LAP uses volume_key0 and START_STOP uses
     * volume_key3.
     */
    enum class VolKeyMode{
        NOTHING, START_STOP, START_LAP, LAP, STROKE_RATE;

        val displayName
            get() =
                when (this) {
                    NOTHING -> R.string.volume_key1
                    START_STOP -> R.string.volume_key3
                    START_LAP -> R.string.volume_key2
                    LAP -> R.string.volume_key0
                    STROKE_RATE -> R.string.volume_key4
                }
    }

    enum class DarkMode {
        SETTINGS, DISABLED, ENABLED;

        val displayName
            get() =
                when (this) {
                    DISABLED -> R.string.dark_mode2
                    ENABLED -> R.string.dark_mode0
                    SETTINGS -> R.string.dark_mode1
                }
    }
}
