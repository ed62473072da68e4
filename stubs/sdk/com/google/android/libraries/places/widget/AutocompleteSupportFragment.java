/*
 * Stand-in for the Places SDK 1.x (com.google.android.libraries.places). The registry serves only
 * 6.x, whose fragment is an AndroidX one; the app casts this fragment from the support
 * FragmentManager, so it is a support Fragment here. Its view is a text field that suggests the
 * names of the stand-ins' places (StandInPlaces). A place is chosen by picking a suggestion, or by
 * typing its name and pressing the keyboard's action key; the listener then gets it.
 */
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.location.places.StandInPlaces;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = new ArrayList<>();
    private CharSequence hint;
    private PlaceSelectionListener listener;
    private AutoCompleteTextView input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        for (com.google.android.gms.location.places.Place place : StandInPlaces.ALL) {
            names.add(place.getName().toString());
        }
        input = new AutoCompleteTextView(inflater.getContext());
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setThreshold(1);
        input.setHint(hint);
        input.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(String.valueOf(parent.getItemAtPosition(position)));
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return choose(v.getText().toString());
            }
        });
        return input;
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /** Hands the listener the place named by the text (ignoring case); false when none is. */
    private boolean choose(String text) {
        for (com.google.android.gms.location.places.Place place : StandInPlaces.ALL) {
            if (place.getName().toString().equalsIgnoreCase(text.trim())) {
                if (listener != null) {
                    listener.onPlaceSelected(new Place(placeFields.contains(Place.Field.NAME) ? place.getName().toString() : null));
                }
                return true;
            }
        }
        return false;
    }
}
