package com.torvotra.pingplacepicker

import android.app.Activity
import android.content.Intent
import com.google.android.libraries.places.api.model.Place

/**
 * Entry point of the place picker: the intent that starts a picker screen (any activity handling
 * ACTION_PICK_PLACE) and the place read back from its result.
 */
class PingPlacePicker private constructor() {

    class IntentBuilder {

        private var androidApiKey: String = ""
        private var mapsApiKey: String = ""

        fun setAndroidApiKey(androidApiKey: String): IntentBuilder {
            this.androidApiKey = androidApiKey
            return this
        }

        fun setMapsApiKey(mapsApiKey: String): IntentBuilder {
            this.mapsApiKey = mapsApiKey
            return this
        }

        /**
         * Throws IllegalStateException when the Android API key is missing: the picker can't
         * look places up without it.
         */
        fun build(activity: Activity): Intent {
            check(androidApiKey.isNotEmpty()) { "Google Places API key is missing" }
            return Intent(ACTION_PICK_PLACE)
                    .setPackage(activity.packageName)
                    .putExtra(EXTRA_ANDROID_API_KEY, androidApiKey)
                    .putExtra(EXTRA_MAPS_API_KEY, mapsApiKey)
        }
    }

    companion object {
        const val ACTION_PICK_PLACE = "com.torvotra.pingplacepicker.PICK_PLACE"
        const val EXTRA_ANDROID_API_KEY = "extra_android_api_key"
        const val EXTRA_MAPS_API_KEY = "extra_maps_api_key"
        const val EXTRA_PLACE = "extra_place"

        /**
         * The place a picker returned, null when there is none.
         */
        @JvmStatic
        fun getPlace(intent: Intent?): Place? = intent?.getParcelableExtra(EXTRA_PLACE)
    }
}
