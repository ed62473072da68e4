package com.fenneren.rimsapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by all screens. The validators return an error text, or "" when the input
 * is valid, so callers test the result with isValidString.
 */
public class CommonUtils {

    /**
     * True when the text is non-null and not blank (the text "null" passes).
     */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Null-safe equals; false when the first value is null.
     */
    public static boolean isStringSame(String first, String second) {
        return first != null && first.equals(second);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Server date "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as "dd-MMM-yyyy" in the default locale,
     * the pattern the lists parse it back with. Any other input is returned as it is.
     */
    public static String get_date(String serverDate) {
        if (!isValidString(serverDate)) {
            return serverDate;
        }
        String pattern = serverDate.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.ENGLISH);
        input.setLenient(false);
        try {
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(input.parse(serverDate.trim()));
        } catch (ParseException e) {
            return serverDate;
        }
    }

    /**
     * Value of key as text, "" when the object or the key is missing.
     */
    public static String getString(JSONObject object, String key) {
        return object == null ? "" : object.optString(key);
    }

    /**
     * Indian mobile number: 10 digits starting with 6 to 9.
     */
    public static String validateNumber(String mobile) {
        if (!isValidString(mobile)) {
            return "Please enter mobile number";
        }
        return mobile.trim().matches("[6-9][0-9]{9}") ? "" : "Please enter a valid 10 digit mobile number";
    }

    /**
     * Australian mobile number: 4 and 8 more digits, with or without the leading 0.
     */
    public static String ausvalidateNumber(String mobile) {
        if (!isValidString(mobile)) {
            return "Please enter mobile number";
        }
        return mobile.trim().matches("0?4[0-9]{8}") ? "" : "Please enter a valid Australian mobile number";
    }

    public static String validateName(String name) {
        if (!isValidString(name)) {
            return "Please enter name";
        }
        return name.trim().matches("[\\p{L} .'-]+") ? "" : "Please enter a valid name";
    }

    public static String validateEmail(String email) {
        if (!isValidString(email)) {
            return "Please enter email";
        }
        return isValidEmail(email.trim()) ? "" : "Please enter a valid email";
    }

    public static String validateCity(String city) {
        return isValidString(city) ? "" : "Please select city";
    }

    /**
     * Same as validateEmail: an error text, or "" when valid.
     */
    public static String isEmailValid(String email) {
        return validateEmail(email);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A stable id of the device (no phone permission needed): ANDROID_ID, or an id derived from
     * the build when that is unset.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return isValidString(id) ? id : UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MODEL).getBytes()).toString();
    }

    /**
     * Rating text as a float, 0 when it does not parse.
     */
    public static float get_rating_from_string(String rating) {
        try {
            return Float.parseFloat(rating.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    /**
     * Whole part of a number text, 0 when it does not parse.
     */
    public static int getInteger(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Transaction id from the current time in milliseconds.
     */
    public static long generateTxnId() {
        return System.currentTimeMillis();
    }
}
