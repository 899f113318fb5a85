package storage

import app.alraria.RaceApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The remote configuration of the app: the newest app version and whether lists show the results header. */
class RemoteConfig {
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    init {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaultsAsync(
            mapOf("app_version" to RaceApp.versionCode.toLong(), "showNoResultsMessage" to false)
        )
        // This is asynchronous, so reads made before it completes see earlier activated values or
        // the defaults above.
        mFirebaseRemoteConfig.fetchAndActivate()
    }
}
