package app.bluelight.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorIntroAdapter
import app.language.AppEnvironment
import com.galrifen.bluelight.R

/** An intro slide with an icon, a title and a text. */
open class IntroSlide(private val title: Int, private val text: Int, private val icon: Int) : Fragment() {
    /**
     * title, text and icon are resource ids, applied to every freshly inflated view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_intro_slide, container, false)
        view.findViewById<ImageView>(R.id.intro_icon).setImageResource(icon)
        view.findViewById<TextView>(R.id.intro_title).setText(title)
        view.findViewById<TextView>(R.id.intro_text).setText(text)
        return view
    }
}

/**
 * These subclasses take no constructor arguments, so the fragment manager can recreate them
 * through the no-arg constructor Fragment requires.
 */
class WelcomeFragment : IntroSlide(R.string.intro_welcome_title, R.string.intro_welcome_text, R.drawable.moon_enable)

class PermissionsFragment : IntroSlide(R.string.intro_permissions_title, R.string.intro_permissions_text, R.drawable.ic_bluelight)

class ScheduleFragment : IntroSlide(R.string.intro_schedule_title, R.string.intro_schedule_text, R.drawable.ic_settings_notification_24dp)

/** The colour presets the filter offers. */
class ColorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_intro_color, container, false)
        view.findViewById<RecyclerView>(R.id.intro_color_list).apply {
            // The layout manager is set before the adapter, so the list can lay out as soon as
            // items arrive.
            layoutManager = AppEnvironment.createVerticalLayoutManager(requireContext())
            adapter = ColorIntroAdapter(AppEnvironment.buildColorItemsSplit(resources.getStringArray(R.array.color_type), AppEnvironment.colorIcons()))
        }
        return view
    }
}
