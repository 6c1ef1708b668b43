/*
 * Maps the stored spm divider preference string to a number: 1, 2 or 5 for the matching values,
 * and 3 for anything else, including an unknown value.
 */
package com.garlario.swimwatch.util

import android.content.Context

import com.garlario.swimwatch.R

object Converters {
    fun spmDividerConvertToInt(ctx: Context, value: String): Int {
        return if (value == ctx.getString(R.string.spm_pref_one_value)) 1
        else if (value == ctx.getString(R.string.spm_pref_two_value)) 2
        else if (value == ctx.getString(R.string.spm_pref_five_value)) 5
        else 3
    }
}
