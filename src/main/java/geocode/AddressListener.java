package geocode;

import com.google.android.gms.maps.model.LatLng;

/** Receives the address found for a position: its text and the text for the search field. */
public interface AddressListener {

    void updateAddress(String address, String edittextText, LatLng finalLatLng);
}
