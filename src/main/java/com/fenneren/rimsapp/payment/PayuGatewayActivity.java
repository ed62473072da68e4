/*
 * Declares an activity with no code of its own beyond AppCompatActivity.
 */
package com.fenneren.rimsapp.payment;

import android.support.v7.app.AppCompatActivity;

public class PayuGatewayActivity extends AppCompatActivity {

}
