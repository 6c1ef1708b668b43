/*
 * Shows the help item titles as a RecyclerView list with one row per HelpItem. Each row is
 * inflated from item_help and held in a HelpItemViewHolder. Binding a row sets its title and a
 * click listener that passes the item back to HelpFragment, which handles the selection.
 */
package com.garlario.swimwatch.ui.main.help

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.HelpItem
import org.koin.core.component.KoinComponent

class HelpAdapter(
	private var helpItems: List<HelpItem>,
	private val helpFragment: HelpFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// attachToRoot is false because RecyclerView attaches each row itself.
		val itemView = inflater.inflate(R.layout.item_help, parent, false)
		return HelpItemViewHolder(itemView)
	}

	override fun getItemCount(): Int = helpItems.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val cur = helpItems[position]
		holder.itemView.findViewById<TextView>(R.id.title).text = cur.title

		holder.itemView.setOnClickListener {
			helpFragment.handleItemClick(cur)
		}
	}
}
