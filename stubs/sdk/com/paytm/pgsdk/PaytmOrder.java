/*
 * Stand-in for the Paytm PG SDK (com.paytm.pgsdk), which the registry does not serve.
 * The order: the request parameters the app puts together (MID, ORDER_ID, TXN_AMOUNT...).
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    final Map<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
