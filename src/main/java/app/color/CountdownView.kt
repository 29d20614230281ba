/*
 * Runs a countdown in a TextView, one step per second, on a Handler bound to the creating thread's
 * Looper. start resets the count and queues tickRunnable. Each tick shows the number with the fade
 * and a centred toast wrapping anchorView, then decrements; the tick after zero hides the text and
 * calls the listener.
 */
package app.color

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast

class CountdownView(
    private var textView: TextView?,
    private val anchorView: View?,
    private val context: Context?,
    private var startSeconds: Int
) {
	fun interface OnFinishListener {
		fun onFinished(countdown: CountdownView)
	}

	private var remainingSeconds = 0
	private var fadeAnimation: Animation? = null

	private val handler = Handler()
	private var listener: OnFinishListener? = null

	private val tickRunnable: Runnable = object: Runnable {
		override fun run() {
			if (remainingSeconds >= 0) {
				textView!!.text = "$remainingSeconds"
				textView?.startAnimation(fadeAnimation)

				val toast = Toast(context)
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
				toast.view = anchorView
				toast.show()

				remainingSeconds--
			} else {
				textView!!.visibility = View.GONE
				listener?.onFinished(this@CountdownView)
			}
		}
	}

	fun start() {
		// An animation set through setAnimation is kept; without one, a 200 ms fade is used.
		fadeAnimation = fadeAnimation ?: AlphaAnimation(1.0f, 0.0f).apply {
			duration = 200
		}

		// Drops ticks still queued from an earlier start, so a restart does not run two countdowns
		// at once.
		handler.removeCallbacks(tickRunnable)
		textView!!.text = "$startSeconds"
		textView!!.visibility = View.VISIBLE

		remainingSeconds = startSeconds

		handler.post(tickRunnable)
		// With startSeconds 3, the ticks at 0 to 3 s show 3, 2, 1 and 0, and the extra post at 4 s
		// is the tick that hides the text and finishes.
		for (i in 1..startSeconds + 1) {
			handler.postDelayed(tickRunnable, i.toLong() * 1000)
		}
	}

	/* an animation without duration gets 200 ms */
	fun setAnimation(animation: Animation?) {
		fadeAnimation = animation
		if (animation!!.duration == 0L) {
			fadeAnimation!!.duration = 200
		}
	}

	fun setStartSeconds(seconds: Int) {
		startSeconds = seconds
	}

	fun setOnFinishListener(listener: OnFinishListener) {
		this.listener = listener
	}

}
