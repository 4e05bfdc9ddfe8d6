/*
 * Stand-in for Google Play services' place picker (play-services-places is not served): it answers
 * as a device without Google Play services does, so no picker opens. getPlace reads a place that a
 * caller put into the result Intent (extras "address", "latitude", "longitude").
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = 2;

    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getStringExtra("address"),
                new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)));
    }

    /**
     * Ignores the intent and always answers an error, unlike Play services, which returns the
     * status stored in the result.
     */
    public static Status getStatus(Context context, Intent intent) {
        return new Status(RESULT_ERROR, "Google Play services are not available");
    }

    public static class IntentBuilder {
        /**
         * The mode is ignored.
         */
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(1);
        }
    }
}
