/*
 * Plain row holder, since HelpAdapter looks up the title view on each bind.
 */
package com.garlario.swimwatch.ui.main.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HelpItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
