/*
 * A bare holder, because the adapter looks up each row's text views by ID on every bind.
 */
package com.garlario.swimwatch.ui.main.savedtimes

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SavedTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
