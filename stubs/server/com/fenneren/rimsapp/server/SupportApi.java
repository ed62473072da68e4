package com.fenneren.rimsapp.server;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * support, tickets, help, refer, reviews and feedback.
 */
final class SupportApi extends Api {

    SupportApi(State state) {
        super(state);
    }
}
