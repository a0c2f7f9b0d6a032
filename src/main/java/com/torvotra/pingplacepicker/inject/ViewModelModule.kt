/*
 * Koin module giving the two picker view models as view-model definitions, each built with one
 * dependency resolved through get().
 */
package com.torvotra.pingplacepicker.inject

import com.torvotra.pingplacepicker.viewmodel.PlaceConfirmDialogViewModel
import com.torvotra.pingplacepicker.viewmodel.PlacePickerViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {

  viewModel {
    PlacePickerViewModel(get())
  }

  viewModel {
    PlaceConfirmDialogViewModel(get())
  }
}
