/*
 * Stand-in for the PayUmoney SDK UI (com.payumoney.sdkui.ui.utils), which the registry does not
 * serve. The flow's outcome, put in the result intent under "result".
 */
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.payumoney.core.entity.PayumoneyError;
import com.payumoney.core.entity.TransactionResponse;

public class ResultModel implements Parcelable {

    private final PayumoneyError error;

    public ResultModel(PayumoneyError error) {
        this.error = error;
    }

    public PayumoneyError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error == null ? 0 : 1);
        if (error != null) {
            dest.writeParcelable(error.getTransactionResponse(), flags);
        }
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            if (in.readInt() == 0) {
                return new ResultModel(null);
            }
            TransactionResponse response = in.readParcelable(TransactionResponse.class.getClassLoader());
            return new ResultModel(new PayumoneyError(response));
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
