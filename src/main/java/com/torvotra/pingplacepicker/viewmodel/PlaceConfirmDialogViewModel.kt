package com.torvotra.pingplacepicker.viewmodel

import android.arch.lifecycle.ViewModel
import com.google.android.libraries.places.api.model.Place
import com.torvotra.pingplacepicker.repository.PlaceRepository
import io.reactivex.Single

/**
 * The details of the place the user is asked to confirm.
 */
class PlaceConfirmDialogViewModel(private val repository: PlaceRepository) : ViewModel() {

    fun getPlace(placeId: String): Single<Place> = repository.getPlace(placeId)
}
