/*
 * Adapts animator callbacks for one FilterService. Each of the four events is passed to the
 * matching BlueLightController method together with svc, and the Animator argument is ignored.
 */
package app.notification

import android.animation.Animator
import com.galrifen.bluelight.filter.FilterService

class FilterAnimatorListener(
    val cmd: BlueLightController,
    val svc: FilterService
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {
        cmd.onAnimationCancel(svc)
    }

    override fun onAnimationEnd(animation: Animator?) {
        cmd.onAnimationEnd(svc)
    }

    override fun onAnimationRepeat(animation: Animator?) {
        cmd.onAnimationRepeat(svc)
    }

    override fun onAnimationStart(animation: Animator?) {
        cmd.onAnimationStart(svc)
    }
}
