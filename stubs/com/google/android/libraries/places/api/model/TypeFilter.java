// Stand-in for the Google Places SDK (not served): the type filter PlacesHelper passes.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    REGIONS
}
