/*
 * Fragment base that hands toasts and storage permission work to the hosting BaseActivity, which
 * handles the permission result.
 */
package app.base

import androidx.fragment.app.Fragment
import java.util.Objects

abstract class BaseFragment : Fragment() {


    /**
     * A null text or a host that is not a BaseActivity shows nothing, and any exception is
     * swallowed.
     */
    fun showToast(text: String?) {
        try {
            assert(activity != null)
            if (text == null) return
            (activity as? BaseActivity)?.showToast(text)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Uses 4444 so the activity's denial dialog applies. It throws if the fragment is detached or
     * the host is not a BaseActivity.
     */
    fun requestStoragePermissions() {
        (Objects.requireNonNull(activity) as BaseActivity).requestStoragePermissions(4444)
    }

    fun hasStoragePermission(): Boolean {
        return (Objects.requireNonNull(activity) as BaseActivity).hasStoragePermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
