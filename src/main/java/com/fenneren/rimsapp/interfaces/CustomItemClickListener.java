package com.fenneren.rimsapp.interfaces;

/**
 * Click callback from list rows: the adapter position and an action code chosen by the adapter.
 */
public interface CustomItemClickListener {

    void onItemClickCallback(int position, int type);
}
