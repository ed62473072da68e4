/*
 * Checks how JsonParser reads a reply envelope. status, success, error and login come back as
 * ints, and message and other keys as strings. data is returned as an object or an array depending
 * on its JSON type. The second test feeds an empty object, null and HTML, and expects the same
 * default from each getter rather than an exception.
 */
package com.fenneren.rimsapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply envelope as every screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void readsTheEnvelopeWithDataAsObjectOrArray() throws Exception {
        JsonParser object = new JsonParser("{\"status\":\"1\",\"success\":1,\"error\":0,\"login\":1,"
                + "\"message\":\"OTP sent\",\"id\":42,\"data\":{\"client_id\":\"7\"},\"datas\":{\"a\":\"b\"}}");
        // A status given as the string "1" still reads as the int 1.
        assertEquals(1, object.getStatus());
        assertEquals(1, object.getSuccess());
        assertEquals(0, object.getError());
        assertEquals(1, object.getLogin());
        assertEquals("OTP sent", object.getMessage());
        // The number 42 comes back as the string "42".
        assertEquals("42", object.getKey("id"));
        assertEquals("7", object.getObjectData().getString("client_id"));
        assertEquals("b", object.getObjectDatas().getString("a"));
        // Here data is an object, so the array getter returns null; the array reply below shows
        // the reverse.
        assertNull(object.getArrayData());

        JsonParser array = new JsonParser("{\"status\":1,\"error\":1,\"login\":0,\"data\":[{\"id\":\"1\"}]}");
        assertEquals(1, array.getError());
        assertEquals(0, array.getLogin());
        assertEquals("1", array.getArrayData().getJSONObject(0).getString("id"));
        assertNull(array.getObjectData());
        // getObjectResponse returns the whole parsed reply, where data is still an array.
        assertEquals(1, array.getObjectResponse().getJSONArray("data").length());
    }

    @Test
    public void missingKeysAndBadBodiesReadAsTheDefaultsCallersTest() {
        for (String body : new String[]{"{}", null, "<html>Bad gateway</html>"}) {
            JsonParser parser = new JsonParser(body);
            assertEquals(0, parser.getStatus());
            assertEquals(0, parser.getSuccess());
            assertEquals(0, parser.getError());
            // login defaults to 1, while status, success and error default to 0.
            assertEquals(1, parser.getLogin());
            // A missing message comes back as the four-letter text "null", not as a null
            // reference.
            assertEquals("null", parser.getMessage());
            assertNull(parser.getKey("id"));
            // getObjectResponse is never null, even for a body that did not parse.
            assertNotNull(parser.getObjectResponse());
            assertNull(parser.getObjectData());
            assertNull(parser.getArrayData());
        }
    }
}
