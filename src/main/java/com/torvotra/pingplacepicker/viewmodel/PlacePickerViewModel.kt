/*
 * Passes the repository's nearby places to the picker screen.
 */
package com.torvotra.pingplacepicker.viewmodel

import android.arch.lifecycle.ViewModel
import com.google.android.libraries.places.api.model.Place
import com.torvotra.pingplacepicker.repository.PlaceRepository
import io.reactivex.Single

/**
 * The picker screen's places.
 */
class PlacePickerViewModel(private val repository: PlaceRepository) : ViewModel() {

    /**
     * Returns the repository's Single unchanged; nothing is cached between calls.
     */
    fun getNearbyPlaces(): Single<List<Place>> = repository.getNearbyPlaces()
}
