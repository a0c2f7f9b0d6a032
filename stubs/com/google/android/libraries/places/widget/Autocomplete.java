// Stand-in for the Google Places SDK (not served): the autocomplete intent PlacesHelper builds and
// the place or status read back from its result. The intent names the request in extras; an
// activity handling ACTION_AUTOCOMPLETE answers with EXTRA_PLACE or EXTRA_STATUS.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "places/mode";
    public static final String EXTRA_FIELDS = "places/fields";
    public static final String EXTRA_TYPE_FILTER = "places/type_filter";
    public static final String EXTRA_PLACE = "places/place";
    public static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    /**
     * The status the screen returned; CANCELED when it returned none.
     */
    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent != null ? intent.<Status>getParcelableExtra(EXTRA_STATUS) : null;
        return status != null ? status : new Status(CommonStatusCodes.CANCELED);
    }

    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private TypeFilter typeFilter;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            Intent intent = new Intent(ACTION_AUTOCOMPLETE)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames);
            if (typeFilter != null) {
                intent.putExtra(EXTRA_TYPE_FILTER, typeFilter.name());
            }
            return intent;
        }
    }
}
