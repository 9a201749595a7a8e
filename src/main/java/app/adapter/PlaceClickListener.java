/*
 * Click handler tied to one Contract2 card; it passes that card's Contract2 to the adapter's
 * PlaceListener through onPlaceClick and does nothing when the listener is null.
 */
package app.adapter;

import android.view.View;

import app.model.Contract2;

public class PlaceClickListener implements View.OnClickListener {
    public final PlaceAdapter adapter;
    public final Contract2 place;
    public PlaceClickListener(PlaceAdapter adapter, Contract2 place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPlaceClick(place);
        }
    }
}
