/*
 * Pairs one help title with its body; equality compares both fields.
 */
package com.garlario.swimwatch.data.model

data class HelpItem(val title: String, val body: String)
