package com.fenneren.rimsapp.server;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * the profile, documents, photo and enquiries.
 */
final class ProfileApi extends Api {

    ProfileApi(State state) {
        super(state);
    }
}
