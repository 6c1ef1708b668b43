/*
 * Exposes stored settings as StateFlows for a settings screen and writes changes back through the
 * repository's preference store. On creation it raises a stored launch counter by one. The button
 * profile, volume key, dark mode and lap-on-stop settings are parsed from their stored string into
 * a SettingOption of key and display name, while the rest pass through unchanged. Each flow runs
 * only while collected, stays alive 2 seconds after the last collector leaves, and starts as null
 * (launch count as 0). setSetting picks the preference key for a Setting and hands the write to
 * setPreference, which runs it on the IO dispatcher.
 */
package com.garlario.swimwatch.data.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.repository.SettingRepository
import com.garlario.swimwatch.util.PreferenceStoreHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.SettingOption

class SettingsViewModel(
    private val repository: SettingRepository
) : ViewModel() {
    init {
        // first() reads only the current stored value, so this update runs once per view model
        // instance and does not react to later changes.
        viewModelScope.launch {
            // Increment the stored count, starting over at 1 when nothing was stored or written
            val cur = repository.launchCount.first()
            // A stored 4 is written back as 5.
            if(cur != null) {
                val setting = repository.preferenceStore.setValue(PreferenceStoreHolder.launchCountKey, cur + 1)
                // The write's result is checked; a null result leads to a second write of 1.
                if (setting == null) {
                    repository.preferenceStore.setValue(PreferenceStoreHolder.launchCountKey, 1)
                }
            }else {
                repository.preferenceStore.setValue(PreferenceStoreHolder.launchCountKey, 1)
            }
        }

    }
    /**
     * valueOf needs the stored string to match a ButtonLayout entry name exactly, and any other
     * string makes it throw.
     */
    val buttonProfile = repository.buttonProfile
        .map { value ->
            SettingOption(
                key          = value,
                displayName  = SettingRepository.ButtonLayout.valueOf(value).displayName
            )
        }
        .stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.WhileSubscribed(2_000),
            initialValue = null
        )

    /**
     * Volume up and volume down both parse into VolKeyMode, so the two keys share one set of
     * choices.
     */
    val volUp = repository.volUp
        .map { value ->
            SettingOption(
                key          = value,
                displayName  = SettingRepository.VolKeyMode.valueOf(value).displayName
            )
        }
        .stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.WhileSubscribed(2_000),
            initialValue = null
        )

    val volDown = repository.volDown
        .map { value ->
            SettingOption(
                key          = value,
                displayName  = SettingRepository.VolKeyMode.valueOf(value).displayName
            )
        }
        .stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.WhileSubscribed(2_000),
            initialValue = null
        )


    val darkMode = repository.darkMode
        .map { value ->
            SettingOption(
                key          = value,
                displayName  = SettingRepository.DarkMode.valueOf(value).displayName
            )
        }
        .stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.WhileSubscribed(2_000),
            initialValue = null
        )
    val lapOnStop = repository.lapOnStop
        .map { value ->
            SettingOption(
                key          = value,
                displayName  = SettingRepository.LapOnStopMode.valueOf(value).displayName
            )
        }
        .stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.WhileSubscribed(2_000),
            initialValue = null
        )
    /**
     * These settings are exposed as stored, with no mapping to SettingOption.
     */
    val vibration = repository.vibration.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), null)
    val fastSlowest = repository.fastSlowest.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), null)
    val spmPer = repository.spmPer.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), null)
    val chainSpm = repository.chainSpm.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), null)
    /**
     * Starts at 0 rather than null, so readers see a number before the store emits.
     */
    val launchCount = repository.launchCount.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), 0)
    val darkModeSetting = repository.darkModeSetting.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), null)
    /**
     * For parsed settings, value should be an option key from Setting.options(), such as a
     * ButtonLayout name, because the flows above read it back with valueOf.
     */
    fun setSetting(setting: Setting, value: String) {
        viewModelScope.launch {
            when(setting) {
                Setting.ButtonProfile -> {
                    setPreference(key = PreferenceStoreHolder.buttonProfileKey, value = value)
                }
                Setting.VOL_UP -> {
                    setPreference(key = PreferenceStoreHolder.volUpKey, value = value)
                }
                Setting.VOL_DOWN -> {
                    setPreference(key = PreferenceStoreHolder.volDownKey, value = value)
                }
                Setting.VIBRATION ->  {}
                Setting.DARK_MODE -> {
                    setPreference(key = PreferenceStoreHolder.darkModeKey, value = value)
                }
                Setting.LAP_ON_STOP ->  {}
                Setting.FAST_SLOWEST ->  {}
                Setting.SPM_PER -> {
                    setPreference(key = PreferenceStoreHolder.spmKey, value)
                }
                Setting.CHAIN_SPM ->  {}
            }
        }
    }
    /**
     * The write runs in its own coroutine on Dispatchers.IO, so this returns before the value is
     * stored. T ties the value's type to the key's type.
     */
    fun <T> setPreference(key: Preferences.Key<T>, value: T) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.preferenceStore.setValue(key, value)
        }
    }
    /**
     * Each entry is one settings row: options() gives its choices, and displayName gives its title
     * resource.
     */
    enum class Setting {
        ButtonProfile, VOL_UP, VOL_DOWN, VIBRATION, DARK_MODE, LAP_ON_STOP, FAST_SLOWEST, SPM_PER, CHAIN_SPM;
        /**
         * Option keys are enum entry names, the same strings the flows above parse with valueOf.
         * Rows that return null have no fixed list of choices.
         */
        fun options(): List<SettingOption>? = when(this){
            ButtonProfile -> SettingRepository.ButtonLayout.entries.map {
                SettingOption(
                    key = it.name,
                   displayName = it.displayName
                )
            }
            VOL_UP -> SettingRepository.VolKeyMode.entries.map {
                SettingOption(
                    key = it.name,
                    displayName = it.displayName
                )
            }
            VOL_DOWN -> SettingRepository.VolKeyMode.entries.map {
                SettingOption(
                    key = it.name,
                    displayName = it.displayName
                )
            }
            VIBRATION -> null
            DARK_MODE -> SettingRepository.DarkMode.entries.map {
                SettingOption(
                    key = it.name,
                    displayName = it.displayName
                )
            }
            LAP_ON_STOP -> null
            FAST_SLOWEST -> null
            SPM_PER -> SettingRepository.SpmMode.entries.map {
                SettingOption(
                    key = it.name,
                    displayName = it.displayName
                )
            }
            CHAIN_SPM -> null
        }
        /**
         * This is an Android string resource id, unlike the text displayName that the options copy
         * from the repository enums.
         */
        val displayName: Int
            get() = when (this) {
                ButtonProfile -> R.string.btc_profile
                VOL_UP -> R.string.vol_up
                VOL_DOWN -> R.string.vol_down
                VIBRATION -> R.string.vibration
                DARK_MODE -> R.string.dark_mode
                LAP_ON_STOP -> R.string.lap_on_stop
                FAST_SLOWEST -> R.string.fast_slowest
                SPM_PER -> R.string.spm_per
                CHAIN_SPM -> R.string.chain_spm
            }
        }
    }
