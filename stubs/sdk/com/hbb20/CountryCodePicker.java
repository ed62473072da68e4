/*
 * Stand-in for CountryCodePicker (com.hbb20). The registry serves only AndroidX versions, which
 * cannot share one resource table with the app's support 28 libraries. A text view showing the
 * selected country ("+91 India"); each tap selects the next of the master countries, in the order
 * given, and tells the OnCountryChangeListener. It knows the countries the app offers.
 */
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CountryCodePicker extends TextView {

    /** Name code, name, phone code. */
    private static final String[][] COUNTRIES = {
            {"IN", "India", "91"},
            {"AU", "Australia", "61"},
    };

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private final List<String[]> masterCountries = new ArrayList<>();
    private String[] selected = COUNTRIES[0];
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        for (String[] country : COUNTRIES) {
            masterCountries.add(country);
        }
        show();
    }

    /** Comma-separated name codes, e.g. "IN,AU"; unknown codes are left out. */
    public void setCustomMasterCountries(String nameCodes) {
        masterCountries.clear();
        for (String code : nameCodes.split(",")) {
            for (String[] country : COUNTRIES) {
                if (country[0].equalsIgnoreCase(code.trim())) {
                    masterCountries.add(country);
                }
            }
        }
        if (!masterCountries.isEmpty() && !masterCountries.contains(selected)) {
            selected = masterCountries.get(0);
            show();
        }
    }

    public String getSelectedCountryName() {
        return selected[1];
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selected[2];
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // A click listener (e.g. the layout's android:onClick) runs first, as it would on opening
        // the real picker's dialog; the choice follows.
        super.performClick();
        if (!masterCountries.isEmpty()) {
            int next = (masterCountries.indexOf(selected) + 1) % masterCountries.size();
            selected = masterCountries.get(next);
            show();
            if (listener != null) {
                listener.onCountrySelected();
            }
        }
        return true;
    }

    private void show() {
        setText(getSelectedCountryCodeWithPlus() + " " + getSelectedCountryName());
    }
}
