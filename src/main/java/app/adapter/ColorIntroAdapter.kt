/*
 * Shows a read-only list of ColorProfile rows. onCreateViewHolder inflates the intro item layout,
 * and IntroViewHolder looks up its three views once. onBindViewHolder then copies each profile's
 * text, icon resource and sub-text into those views by position. The list is not changed here, so
 * the row count is its size.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.ColorProfile
import com.galrifen.bluelight.R

class ColorIntroAdapter(private var colorList: ArrayList<ColorProfile>) : RecyclerView.Adapter<ColorIntroAdapter.IntroViewHolder>() {

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        val model = colorList[position]
        holder.typeText.text = model.colorText
        holder.icon.setImageResource(model.colorIcon)
        holder.subtypeText.text = model.colorSubText

    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adaptor_color_list_intro_item, null)
        return IntroViewHolder(view)
    }

    /**
     * Holds the looked-up views so that binding a recycled row skips findViewById.
     */
    class IntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var typeText: TextView = itemView.findViewById(R.id.tv_color_type)
        var icon: ImageView = itemView.findViewById(R.id.img_icon)
        var subtypeText: TextView = itemView.findViewById(R.id.tv_color_subtype)
    }

}
