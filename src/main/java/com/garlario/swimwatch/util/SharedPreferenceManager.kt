package com.garlario.swimwatch.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.garlario.swimwatch.R

/**
 * This handler class manages most interactions with the applications shared preferences.
 *
 *
 * @see [SharedPreferences]
 *
 * @parameter _KEY: Object key. Listed in res/strings.xml
 * @parameter _VALUE: Object value. Listed in as strings, booleans and integers
 * @parameter context: Activity context from where the handler is called from.
 * @throws ClassCastException: If applied shared preference function does not match required return type.
 */
object SharedPreferenceManager {


    /**
     * A missing key returns the literal text "null" rather than a Kotlin null, so callers must
     * compare against that string.
     */
    fun getString(_KEY: String, ctx: Context): String {
        PreferenceManager.getDefaultSharedPreferences(ctx).apply {
            return this.getString(_KEY, "null")!!
        }
    }

    /**
     * A missing key reads as false.
     */
    fun getBoolean(_KEY: String, ctx: Context): Boolean {
        PreferenceManager.getDefaultSharedPreferences(ctx).apply {
            return this.getBoolean(_KEY, false)
        }
    }

    fun writeString(_KEY: String, _VALUE: String, ctx: Context) {
        // Inside this block, apply() resolves to the editor's own member. It updates memory at
        // once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().apply {
            this.putString(_KEY, _VALUE)
            this.apply()
        }
    }

    fun writeBoolean(_KEY: String, _VALUE: Boolean, ctx: Context) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().apply {
            this.putBoolean(_KEY, _VALUE)
            this.apply()
        }
    }

    fun writeInteger(_KEY: String, _VALUE: Int, ctx: Context) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().apply {
            this.putInt(_KEY, _VALUE)
            this.apply()
        }
    }

    /**
     * A missing key reads as -1. A key stored under another type throws ClassCastException.
     */
    fun getInteger(_KEY: String, ctx: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(_KEY, -1)
    }


    /**
     * Check if preference exists in Database
     *
     * @param _KEY: Key for requested preference
     * @param ctx: Activity context from where the handler is called from.
     * @return true if object exists or false if object does not exist
     */
    private fun checkIfExists(_KEY: String, ctx: Context): Boolean {
        PreferenceManager.getDefaultSharedPreferences(ctx).apply {
            return contains(_KEY)
        }
    }

    /**
     * Initialize Shared preferences and check if essential setting is initialized with default value.
     *
     * @param ctx: Activity context from where the handler is called from.
     */
    fun initDefaults(ctx: Context) {
        // Each setup block writes its default only when the key is absent, so values the user
        // already chose survive every launch.
        val buttonMode = ctx.getString(R.string.BUTTON_MODE)
        setup(buttonMode, ctx) {
            val key = ctx.getString(R.string.BUTTON_MODE)
            val value = ctx.getString(R.string.button_profile_classic_value)
            writeString(key, value, ctx)
        }

        val volumeUp = ctx.getString(R.string.VOLUME_UP)
        setup(volumeUp, ctx) {
            val key = ctx.getString(R.string.VOLUME_UP)
            val value = ctx.getString(R.string.volume_binding_start_lap_value)
            writeString(key, value, ctx)
        }
        val volumeDown = ctx.getString(R.string.VOLUME_DOWN)
        setup(volumeDown, ctx) {
            val key = ctx.getString(R.string.VOLUME_DOWN)
            val value = ctx.getString(R.string.volume_binding_spm_value)
            writeString(key, value, ctx)
        }
        val spm = ctx.getString(R.string.SPM)
        setup(spm, ctx) {
            val key = ctx.getString(R.string.SPM)
            val value = ctx.getString(R.string.spm_pref_three_value)
            writeString(key, value, ctx)
        }
        val vibration = ctx.getString(R.string.VIBRATION)
        setup(vibration, ctx) {
            val key = ctx.getString(R.string.VIBRATION)
            writeBoolean(key, false, ctx)
        }
        val lapOnStop = ctx.getString(R.string.LAP_ON_STOP)
        setup(lapOnStop, ctx) {
            val key = ctx.getString(R.string.LAP_ON_STOP)
            writeBoolean(key, false, ctx)
        }
        val fastestSlowest = ctx.getString(R.string.FASTEST_SLOWEST)
        setup(fastestSlowest, ctx) {
            val key = ctx.getString(R.string.FASTEST_SLOWEST)
            writeBoolean(key, true, ctx)
        }
        val chainSpm = ctx.getString(R.string.CHAIN_SPM)
        setup(chainSpm, ctx) {
            val key = ctx.getString(R.string.CHAIN_SPM)
            writeBoolean(key, false, ctx)
        }
        val darkMode = ctx.getString(R.string.DARK_MODE)
        setup(darkMode, ctx) {
            val key = ctx.getString(R.string.DARK_MODE)
            val value = ctx.getString(R.string.MODE_NIGHT_FOLLOW_SYSTEM)
            writeString(key, value, ctx)
        }

        val darkModeFollow = ctx.getString(R.string.DARK_MODE)
        setup(darkModeFollow, ctx) {
            val key = ctx.getString(R.string.DARK_MODE)
            val value = ctx.getString(R.string.MODE_NIGHT_FOLLOW_SYSTEM)
            writeString(key, value, ctx)
        }

        // The usage counter starts at 1 on first initialization and is never reset here.
        val usageCounter = ctx.getString(R.string.USAGE_COUNTER)
        setup(usageCounter, ctx) {
            val key = ctx.getString(R.string.USAGE_COUNTER)
            writeInteger(key, 1, ctx)
        }

    }

    fun checkDarkMode(context: Context) {
        // Entry order matters: index 0 follows the system, index 1 forces light and index 2 forces
        // dark. A missing key falls back to entry 0.
        val darkModeOptions = context.resources.getStringArray(R.array.dark_mode_values)
        val value = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.DARK_MODE), darkModeOptions[0])
        // A stored value that matches no entry leaves the current night mode unchanged.
        when (value) {
            darkModeOptions[0] -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            darkModeOptions[1] -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            darkModeOptions[2] -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    /**
     * Check if object exists or if there is the need to write a default value.
     *
     * @param key: key from object which is searched
     * @param context: activity context from where the handler is called from.
     * @param writeExecutable: Setting which is ensured to be initialized before usage
     */
    private fun setup(key: String, context: Context, writeExecutable: () -> Unit) {
        // Only presence is checked, so a value of any type under the key counts as already set.
        if (!checkIfExists(key, context)) {
            writeExecutable.invoke()
        }
    }
}
