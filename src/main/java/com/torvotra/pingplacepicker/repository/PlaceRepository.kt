package com.torvotra.pingplacepicker.repository

import com.google.android.libraries.places.api.model.Place
import io.reactivex.Single

/**
 * Where the picker's places come from.
 */
interface PlaceRepository {

    fun getNearbyPlaces(): Single<List<Place>>

    fun getPlace(placeId: String): Single<Place>
}
