/*
 * Stand-in for the Paytm PG SDK (com.paytm.pgsdk), which the registry does not serve.
 * The client certificate type of PaytmPGService.initialize; the app passes null.
 */
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
