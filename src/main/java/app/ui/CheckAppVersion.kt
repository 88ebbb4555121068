/*
 * Checks for an update during splash: loads the published version off the main thread, shows the
 * update dialog if it is newer, and otherwise or on any failure runs the countdown.
 */
package app.ui

import com.pellanor.app.SplashActivity
import com.pellanor.app.models.AppVersionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkAppVersion(activity: SplashActivity) {
    try {
        val version = withContext(Dispatchers.IO) { loadAppVersion() as AppVersionResponse }
        val currentVersionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        if (version.versionCode > currentVersionCode) {
            SplashActivity.showUpdateDialog(activity, version.versionName, version.apkUrl, version.forceUpdate)
        } else {
            activity.scheduleCountdown()
        }
    } catch (e: Exception) {
        activity.scheduleCountdown()
    }
}
