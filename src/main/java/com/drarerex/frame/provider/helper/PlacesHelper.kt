/*
 * Starts one of two place-selection screens for a result, and turns the result intent back into a
 * Place. The one-argument openPlacesActivity asks for a fullscreen autocomplete limited to
 * regions, returning ID, name and address. It passes that builder to the overload, which starts
 * the screen under request code 2000. showPlacePicker starts the picker under 4000. From
 * onActivityResult the caller passes the codes to getPlace or getPlaceWithPing. Each reads the
 * intent only when the request code is its own, and otherwise returns null.
 */
package com.drarerex.frame.provider.helper

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.annotation.Nullable
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.torvotra.pingplacepicker.PingPlacePicker
import com.drarerex.frame.R

class PlacesHelper {

    companion object {
        private const val STAG = "PlacesHelper"
        /**
         * The two request codes are the only link between a launch and its result, so each reader
         * checks for its own code before touching the intent.
         */
        private const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 2000
        private const val PING_AUTOCOMPLETE_REQUEST_CODE = 4000

        fun openPlacesActivity(activity: Activity) {

            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            val fields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS)

            // Start the autocomplete intent.
            val intentBuilder: Autocomplete.IntentBuilder = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setTypeFilter(TypeFilter.REGIONS)

            openPlacesActivity(activity, intentBuilder)
        }

        fun openPlacesActivity(activity: Activity, intentBuilder: Autocomplete.IntentBuilder) {
            try {
                val intent = intentBuilder.build(activity)

                // The two default primary colours are read from resources and added as extras on
                // the built intent before it is started.
                intent.putExtra("primary_color", ResourceHelper.getColorIntById(R.color.places_ui_default_primary))
                intent.putExtra("primary_color_dark", ResourceHelper.getColorIntById(R.color.places_ui_default_primary_dark))

                activity.startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)

            } catch (e: GooglePlayServicesRepairableException) {
                // Play Services failures are only logged, so no screen opens and no result ever
                // comes back for code 2000.
                BreadcrumbHelper.w(STAG, "onEditLocationClick: ", e)
            } catch (e: GooglePlayServicesNotAvailableException) {
                BreadcrumbHelper.w(STAG, "onEditLocationClick: ", e)
            }
        }

        @Nullable
        fun getPlace(requestCode: Int, resultCode: Int, data: Intent): Place? {

            if (isPlaceAutoCompleteResult(requestCode)) {
                try {
                    if (resultCode == Activity.RESULT_OK) {

                        return Autocomplete.getPlaceFromIntent(data)

                    } else {
                        // On a cancel or error result, the status is read only for logging, and
                        // the method then falls through to null.
                        val status = Autocomplete.getStatusFromIntent(data)
                        Logger.d(STAG, "onActivityResult: " + status.getStatusCode())
                    }
                } catch (e: Exception) {
                    // Any exception thrown while reading the intent is logged and turned into a
                    // null result.
                    BreadcrumbHelper.w(STAG, "onActivityResult: ", e)
                }
            }

            return null
        }

        fun isPlaceAutoCompleteResult(requestCode: Int): Boolean {
            return PLACE_AUTOCOMPLETE_REQUEST_CODE == requestCode
        }


        fun showPlacePicker(activity: Activity) {
            val builder = PingPlacePicker.IntentBuilder()

            // The Android key is read from string resources; the builder is set up before the try
            // block, so only build and start failures are caught below.
            val pickerBuilder = builder.setAndroidApiKey(ResourceHelper.getStringById(R.string.google_places_api_key))
                    .setMapsApiKey("")

            try {
                val intent = pickerBuilder.build(activity)
                activity.startActivityForResult(intent, PING_AUTOCOMPLETE_REQUEST_CODE)

            } catch (ex: Exception) {
                // If building or starting fails, nothing is launched and no 4000 result will
                // follow.
                Log.e(STAG, "showPlacePicker: ", ex)
            }
        }

        fun isPingAutoCompleteResult(requestCode: Int): Boolean {
            return PING_AUTOCOMPLETE_REQUEST_CODE == requestCode
        }

        @Nullable
        fun getPlaceWithPing(requestCode: Int, resultCode: Int, data: Intent): Place? {

            if (isPingAutoCompleteResult(requestCode)) {
                try {
                    if (resultCode == Activity.RESULT_OK) {

                        return PingPlacePicker.getPlace(data)

                    } else {
                        val status = Autocomplete.getStatusFromIntent(data)
                        Logger.d(STAG, "onActivityResult: " + status.getStatusCode())
                    }
                } catch (e: Exception) {
                    BreadcrumbHelper.w(STAG, "onActivityResult: ", e)
                }
            }

            return null
        }
    }
}
