/*
 * Supplies the views for a spinner-style list of cities, showing each CityData's name in the
 * service_name TextView of the given layout. getView and getDropDownView both go through
 * createItemView, so the selected item and the drop-down rows share one look. The list is
 * ArrayAdapter's data, which gives the count, and is also kept as items for reading names.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.model.CityData;

import java.util.List;

public class ServicesAdapter_DropDownCity extends ArrayAdapter<String> {
    private final int mResource;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<CityData> items;
    /**
     * objects is a raw List that must hold CityData, because each element is read as CityData in
     * createItemView. The 0 means no text view id is given to ArrayAdapter.
     */
    public ServicesAdapter_DropDownCity(@NonNull Context context, @LayoutRes int resource,
                                    @NonNull List objects) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {

        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates a fresh view on every call. The layout needs a TextView with id service_name, the
     * same id the services drop-down uses.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(mResource, parent, false);
        TextView offTypeView = (TextView) view.findViewById(R.id.service_name);
        offTypeView.setText(items.get(position).getCityName());
        return view;
    }
}
