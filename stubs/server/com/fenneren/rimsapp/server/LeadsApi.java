package com.fenneren.rimsapp.server;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * the lead lists, tabs, filters, return leads, clients, loads and requirements, mails and chat.
 */
final class LeadsApi extends Api {

    LeadsApi(State state) {
        super(state);
    }
}
