// Stand-in for the Google Places SDK (not served): the autocomplete screen mode PlacesHelper passes.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
