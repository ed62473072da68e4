/*
 * Supplies the views for a spinner-style list of services, showing each Services_Model's name in
 * the service_name TextView of the given layout. getView and getDropDownView both delegate to
 * createItemView, so the closed view and the drop-down rows look alike. The same list is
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
import com.fenneren.rimsapp.model.Services_Model;

import java.util.List;

public class ServicesAdapter_DropDown extends ArrayAdapter<String> {

    private final int mResource;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<Services_Model> items;

    /**
     * objects is a raw List that must hold Services_Model, because createItemView casts each
     * element when it reads its name. The 0 passes no text view id to ArrayAdapter, since this
     * class fills the text itself.
     */
    public ServicesAdapter_DropDown(@NonNull Context context, @LayoutRes int resource,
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
     * Inflates a new view on every call without reusing convertView. The layout must contain a
     * TextView with id service_name.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(mResource, parent, false);
        TextView offTypeView = (TextView) view.findViewById(R.id.service_name);
        offTypeView.setText(items.get(position).getService_name());
        return view;
    }

}
