package com.fenneren.rimsapp.server;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * lead details and every action on a lead.
 */
final class LeadActionsApi extends Api {

    LeadActionsApi(State state) {
        super(state);
    }
}
