package app.bluelight.core.intro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galrifen.bluelight.R

/**
 * A pager of intro slides with Skip and Next; on the last slide Next reads Done. Skip hands the
 * current slide to onFragmentHidden, Done hands it to onFragmentShown.
 */
abstract class BaseIntro : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private lateinit var pager: ViewPager
    private lateinit var skip: TextView
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        pager = findViewById(R.id.intro_pager)
        skip = findViewById(R.id.intro_skip)
        next = findViewById(R.id.intro_next)
        @Suppress("DEPRECATION")
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = slides.size
            override fun getItem(position: Int) = slides[position]
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateNext()
        })
        // At least one slide must be added first, or slides[currentItem] throws.
        skip.setOnClickListener { onFragmentHidden(slides[pager.currentItem]) }
        next.setOnClickListener {
            // On the last slide Next finishes instead of paging. With a single slide, the first
            // press finishes.
            if (pager.currentItem == slides.size - 1) onFragmentShown(slides[pager.currentItem])
            else pager.currentItem = pager.currentItem + 1
        }
    }

    /**
     * Call only after onCreate, because pager and next are lateinit and are set there.
     */
    fun add(fragment: Fragment) {
        slides.add(fragment)
        pager.adapter?.notifyDataSetChanged()
        // A new slide moves the last index, so the label is refreshed. The former last slide then
        // reads Next again.
        updateNext()
    }

    fun setSkipVisible(visible: Boolean) {
        skip.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Skip was pressed on this slide: the slides are left unseen. */
    open fun onFragmentHidden(fragment: Fragment) {}

    /** Done was pressed on the last slide: every slide has been shown. */
    open fun onFragmentShown(fragment: Fragment) {}

    private fun updateNext() {
        next.setText(if (pager.currentItem == slides.size - 1) R.string.intro_done else R.string.intro_next)
    }
}
