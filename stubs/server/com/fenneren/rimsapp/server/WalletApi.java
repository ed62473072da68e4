package com.fenneren.rimsapp.server;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * the wallet and payees.
 */
final class WalletApi extends Api {

    WalletApi(State state) {
        super(state);
    }
}
