// Stand-in for the video crop editor's listener: how an export ended, told on the main thread.
package VideoHandle

interface ExportListener {
    fun onSuccess()

    fun onFailed(message: String?)
}
