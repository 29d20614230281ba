/*
 * Callback that hands a finished byte array over to its receiver.
 */
package app.callback2

interface BytesListener {
    fun onDataReady(data: ByteArray)
}
