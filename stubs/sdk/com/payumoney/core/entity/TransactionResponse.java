/*
 * Stand-in for the PayUmoney SDK (com.payumoney.core.entity), which the registry does not serve.
 * The result of a payment flow, handed back to the app's onActivityResult.
 */
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResponse implements Parcelable {

    public enum TransactionStatus {
        SUCCESSFUL, FAILED, CANCELLED
    }

    private final TransactionStatus status;
    private final String payuResponse;
    private final String transactionDetails;

    public TransactionResponse(TransactionStatus status, String payuResponse, String transactionDetails) {
        this.status = status;
        this.payuResponse = payuResponse;
        this.transactionDetails = transactionDetails;
    }

    public TransactionStatus getTransactionStatus() {
        return status;
    }

    /** The gateway's answer as JSON text, {"result":{...}}; null when the flow ended without one. */
    public String getPayuResponse() {
        return payuResponse;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status == null ? null : status.name());
        dest.writeString(payuResponse);
        dest.writeString(transactionDetails);
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            String status = in.readString();
            return new TransactionResponse(status == null ? null : TransactionStatus.valueOf(status),
                    in.readString(), in.readString());
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
