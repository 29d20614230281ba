package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import app.language.Language

/**
 * The language dialog's rows, one per Language.LANGUAGES entry, with the saved one checked.
 */
class LanguageAdapter(private val context: Context, private val selectedPosition: Int) : BaseAdapter() {

    override fun getCount() = Language.LANGUAGES.size

    override fun getItem(position: Int): Language = Language.LANGUAGES[position]

    /**
     * The position doubles as the id, so ids stay stable only while LANGUAGES keeps its order.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView. The cast holds because only simple_list_item_single_choice rows are
        // made here, and their root is a CheckedTextView.
        val row = (convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) as CheckedTextView
        row.text = getItem(position).displayName
        // selectedPosition is fixed when the adapter is built, so a tap does not move the check
        // drawn here.
        row.isChecked = position == selectedPosition
        return row
    }
}
