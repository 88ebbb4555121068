package app.ui

/** MainActivityTask's name for the update dialog runnable (activity, apk url, forced). */
typealias UpdatePromptTask = UpdateDialogRunnable
