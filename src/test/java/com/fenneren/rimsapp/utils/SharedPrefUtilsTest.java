/*
 * Checks that SharedPrefUtils keeps strings and booleans, drops one key on removeString, and drops
 * every value on clearAll.
 */
package com.fenneren.rimsapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state the splash screen routes by is kept, and logout's clearAll forgets it. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilsTest {

    @Test
    public void valuesAreKeptUntilRemovedOrCleared() {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication());
        // A key that was never stored reads as null for strings and as false for booleans.
        assertNull(prefs.getString("clientid"));
        assertFalse(prefs.getBoolean("islogin"));
        prefs.putString("clientid", "101");
        prefs.putString("pkg_id", "9");
        prefs.putBoolean("islogin", true);
        // This relies on getInstance accepting a null context once an instance exists, and reading
        // the values stored above.
        assertEquals("101", SharedPrefUtils.getInstance(null).getString("clientid"));
        assertTrue(prefs.getBoolean("islogin"));
        prefs.removeString("pkg_id");
        assertNull(prefs.getString("pkg_id"));
        // clearAll empties both the strings and the boolean, so the login flag reads as false
        // again.
        prefs.clearAll();
        assertNull(prefs.getString("clientid"));
        assertFalse(prefs.getBoolean("islogin"));
    }
}
