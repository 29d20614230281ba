/*
 * Lists ColorProfile rows, each with a radio button, and reports a tap to a ProfileListener. Which
 * row is checked is decided only by comparing each profile's colorText with colorTempSelected at
 * bind time, so the model's isSelected flag is overwritten on every bind. A tap updates
 * colorTempSelected, calls onColorSelected and logs an analytics event for the row's position, but
 * it does not redraw anything; callers call refresh to move the check.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import engine.app.analytics.Analytics
import app.callback2.ProfileListener
import app.color.ColorProfile
import com.galrifen.bluelight.R

class ColorListAdapter(
    private var context: Context,
    private var colorList: ArrayList<ColorProfile>,
    var colorTempSelected: String,
    val listener: ProfileListener
) : RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {

    override fun getItemCount(): Int {

        return colorList.size
    }

    /**
     * Rebinds every row, which is what makes the radio buttons follow a changed colorTempSelected.
     */
    fun refresh() {
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.adaptor_color_list_item, null, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val model = colorList[position]
        holder.typeText.text = model.colorText
        holder.icon.setImageResource(model.colorIcon)
        holder.subtypeText.text = model.colorSubText
        // Example: if colorTempSelected equals one profile's colorText, that row gets isSelected
        // true and every other row gets false, so only rows whose text equals it are checked.
        if (model.colorText == colorTempSelected) {
            model.isSelected = true
        } else if (!(model.colorText == colorTempSelected)) {
            model.isSelected = false
        }

        if (model.isSelected) {
            holder.radio.isChecked = true
        } else if (!model.isSelected) {
            holder.radio.isChecked = false
        }

        holder.layout.setOnClickListener {
            colorTempSelected = model.colorText
            listener.onColorSelected(model)
            // position is the value captured when this row was bound.
            logColorEvent(position)
        }
    }

    private fun logColorEvent(position: Int) {
        // Positions 0 to 6 each log their own event name; any other position logs nothing.
        when (position) {
            0 -> Analytics.logEvent(context, "FIREBASE_DIALOG_DAYLIGHT")
            1 -> Analytics.logEvent(context, "FIREBASE_DIALOG_SUNLIGHT")
            2 -> Analytics.logEvent(context, "FIREBASE_DIALOG_FLORESCENT")
            3 -> Analytics.logEvent(context, "FIREBASE_DIALOG_HOLOGEN")
            4 -> Analytics.logEvent(context, "FIREBASE_DIALOG_INCGADESCMENT")
            5 -> Analytics.logEvent(context, "FIREBASE_DIALOG_DIM_INCGADESCMENT")
            6 -> Analytics.logEvent(context, "FIREBASE_DIALOG_CANDEL")
        }
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.rl)
        var typeText: TextView = itemView.findViewById(R.id.tv_color_type)
        var icon: ImageView = itemView.findViewById(R.id.img_icon)
        var subtypeText: TextView = itemView.findViewById(R.id.tv_color_subtype)
        var radio: RadioButton = itemView.findViewById(R.id.radio)

    }
}
