package com.fenneren.rimsapp.interfaces;

/**
 * Click callback from list rows that also hands over a value of the clicked row.
 */
public interface DataItemClickListener {

    void onDataClickCallback(int position, String value);
}
