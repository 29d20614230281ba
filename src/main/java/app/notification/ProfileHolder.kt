/*
 * Holds a replaceable ProfileStore and exposes onDestroy for teardown.
 */
package app.notification

import app.color.ProfileStore

interface ProfileHolder {
    var profile: ProfileStore
    fun onDestroy()
}
