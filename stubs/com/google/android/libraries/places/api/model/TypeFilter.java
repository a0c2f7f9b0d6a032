// Stand-in for the Places SDK's TypeFilter (com.google.android.libraries.places:places, not served
// here): the kind of places an autocomplete offers.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    REGIONS
}
