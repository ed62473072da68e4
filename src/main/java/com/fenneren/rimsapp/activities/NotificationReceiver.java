/*
 * A short-lived screen that reads the "type" extra from the intent that started it. It forwards
 * all of that intent's extras to the activity for that type, then finishes itself. The mapping
 * follows NotificationActivity's numbering, except that types 3 and 4 open the latest dashboard
 * and type 6 opens payment history. An intent with no extras, no "type" key, or an unlisted type
 * just finishes without opening anything.
 */
package com.fenneren.rimsapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;

public class NotificationReceiver extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All the incoming extras, not just "type", are copied to the next screen, so keys such as
        // "id" reach it unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type")) {
            String type = bundle.getString("type");
            assert type != null;
            switch (type) {
                case "1":
                case "2":
                    Intent i = new Intent(this, LeadDetailsActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);

                    break;

                case "3":
                case "4":
                    Intent dashboardIntent = new Intent(this, UserDashboardLatestActivity.class);
                    dashboardIntent.putExtras(bundle);
                    startActivity(dashboardIntent);
                    break;
                case "5":
                    Intent reviewIntent = new Intent(NotificationReceiver.this, ReviewsNewActivity.class);
                    reviewIntent.putExtras(bundle);
                    startActivity(reviewIntent);
                    break;
                case "6":
                    Intent payment_history = new Intent(this, PaymentHistoryActivity.class);
                    payment_history.putExtras(bundle);
                    startActivity(payment_history);
                    break;
                case "9":
                    Intent intent_user = new Intent(NotificationReceiver.this, UserDashboardLatestActivity.class);
                    intent_user.putExtras(bundle);
                    startActivity(intent_user);
                    break;
                case "10":
                    Intent intent11 = new Intent(NotificationReceiver.this, RequestHistoryActivity.class);
                    intent11.putExtras(bundle);
                    startActivity(intent11);
                    break;
                default:
                    break;
            }
            // Finishing after startActivity takes this screen off the back stack, so Back from the
            // opened screen does not return to an empty activity.
            finish();
        } else {
            finish();
        }

    }
}
