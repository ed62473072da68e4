/*
 * Checks CommonUtils' validators and its date formatting as plain calls. The validate methods
 * return "" for good input and a message otherwise, and isValidString tells a message from "". The
 * date test formats a server timestamp and parses it back the way the lists do.
 */
package com.fenneren.rimsapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The checks the login, sign-up and refer screens make, and the date text the lists parse back. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void indianMobileNumbers() {
        // A 10-digit number starting with 9 passes. A number starting with 5, a 9-digit number and
        // an empty string all fail.
        assertEquals("", CommonUtils.validateNumber("9876543210"));
        assertTrue(CommonUtils.isValidString(CommonUtils.validateNumber("5876543210")));
        assertTrue(CommonUtils.isValidString(CommonUtils.validateNumber("987654321")));
        assertTrue(CommonUtils.isValidString(CommonUtils.validateNumber("")));
    }

    @Test
    public void australianMobileNumbers() {
        // An Australian mobile passes with or without the leading 0. A 10-digit number starting
        // with 9 fails, and so does null.
        assertEquals("", CommonUtils.ausvalidateNumber("0412345678"));
        assertEquals("", CommonUtils.ausvalidateNumber("412345678"));
        assertTrue(CommonUtils.isValidString(CommonUtils.ausvalidateNumber("9876543210")));
        assertTrue(CommonUtils.isValidString(CommonUtils.ausvalidateNumber(null)));
    }

    @Test
    public void nameEmailAndCityChecks() {
        assertEquals("", CommonUtils.validateName("Ravi Kumar"));
        // A name with digits fails, and so does a city that is only a space.
        assertTrue(CommonUtils.isValidString(CommonUtils.validateName("R2D2")));
        assertEquals("", CommonUtils.validateEmail("ravi@example.com"));
        // isEmailValid returns a message like the validate methods do, while isValidEmail returns
        // a boolean.
        assertTrue(CommonUtils.isValidString(CommonUtils.isEmailValid("ravi@")));
        assertFalse(CommonUtils.isValidEmail("ravi.example.com"));
        assertTrue(CommonUtils.isValidString(CommonUtils.validateCity(" ")));
    }

    @Test
    public void serverDatesBecomeTheTextTheListsParseBack() throws Exception {
        // get_date turns "yyyy-MM-dd HH:mm:ss" into dd-MMM-yyyy text. Parsing it back with the
        // default locale's month names and reformatting as digits gives "18-12-2026", whatever
        // that locale is.
        String shown = CommonUtils.get_date("2026-12-18 09:30:00");
        assertEquals("18-12-2026", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                .format(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).parse(shown)));
        // Text that cannot be parsed as a date comes back unchanged.
        assertEquals("soon", CommonUtils.get_date("soon"));
    }
}
