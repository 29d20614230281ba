/*
 * Single callback with no arguments, so the receiver learns only that it fired.
 */
package app.callback2

interface DeleteListener {
  fun onDelete()
}
