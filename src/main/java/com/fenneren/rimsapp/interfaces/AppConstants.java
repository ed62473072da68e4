package com.fenneren.rimsapp.interfaces;

/**
 * Marker implemented by BaseActivity and BaseFragment; it holds no constant in use.
 */
public interface AppConstants {
}
