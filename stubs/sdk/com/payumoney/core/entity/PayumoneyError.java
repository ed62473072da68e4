/*
 * Stand-in for the PayUmoney SDK (com.payumoney.core.entity), which the registry does not serve.
 * The error of a flow that ended without a gateway answer (ResultModel.getError()).
 */
package com.payumoney.core.entity;

public class PayumoneyError {

    private final TransactionResponse transactionResponse;

    public PayumoneyError(TransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }
}
