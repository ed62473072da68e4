package com.fenneren.rimsapp.server;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * plans, purchase, payment gateways and their results, package and payment history.
 */
final class PaymentsApi extends Api {

    PaymentsApi(State state) {
        super(state);
    }
}
