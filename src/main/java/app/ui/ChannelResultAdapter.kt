/*
 * Binds a list of channels to focusable TextViews built in code, one per channel. Each tap is
 * routed through DispatchClickListener, which receives this adapter, whose onChannelClick is a
 * public field.
 */
package app.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellanor.app.models.Channel

/** Channel search results, one row each; a tap hands the channel to onChannelClick (DispatchClickListener kind 18). */
class ChannelResultAdapter(private val channels: List<Channel>, @JvmField val onChannelClick: (Channel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true; setPadding(24, 16, 24, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = channels[position]
        (holder.itemView as TextView).text = channel.name
        // A new listener is made on each bind, so a recycled row always carries the channel at its
        // current position.
        holder.itemView.setOnClickListener(DispatchClickListener(this, 18, channel))
    }
}
