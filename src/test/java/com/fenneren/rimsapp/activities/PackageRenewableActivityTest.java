/*
 * Robolectric tests of the client's package list and the four actions on its single row: details,
 * renewal, the package's leads and the invoice download. setUp seeds a paid package for client
 * 101, overwrites its plan, paid amount and date, and then signs in. The row helper launches a
 * fresh list screen on each call and waits for its one row. Every lookup therefore works on a new
 * activity, even when one test makes two. The tests read their results from the screens, from the
 * intents those screens start, from toasts, and from a file on external storage.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.payment.Pay;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The client's packages: each one's details, renewal, leads and invoice. */
@RunWith(RobolectricTestRunner.class)
public class PackageRenewableActivityTest {

    private LocalBackend server;
    /**
     * Id of the seeded package, checked against the extras and the invoice file name.
     */
    private String packageId;

    /** Client 101 holds a paid Gold 50 in Packer & Movers, with 3 of its leads sent. */
    @Before
    public void setUp() {
        server = Host.server();
        JsonObject pkg = Host.givePaidPackage(server, "101", "1");
        // The seeded record is changed in place, giving plan 12 (Gold 50 in the screens' texts),
        // 10620 paid and the purchase date.
        pkg.addProperty("plan_id", "12");
        pkg.addProperty("amount_paid", "10620");
        pkg.addProperty("date_of_package", "2020-03-01 10:00:00");
        packageId = pkg.get("package_id").getAsString();
        Host.signIn(server, "101");
    }

    private View row(int id) {
        // Each call launches a new list activity, and nothing carries over between calls.
        final PackageRenewableActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(), PackageRenewableActivity.class));
        // Exactly one row is expected, because client 101 has only the one seeded package.
        Host.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount() == 1);
        return ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(id);
    }

    @Test
    public void packagesAreListed() {
        assertEquals("10620 Rupees", ((TextView) row(R.id.tvPlanPrice)).getText().toString());
        assertEquals("3 Leads Received", ((TextView) row(R.id.tvLeadCount)).getText().toString());
    }

    /** The details screen counts its leads; its leads button opens them filtered by the package. */
    @Test
    public void aPackageShowsItsDetails() {
        row(R.id.ll_layout).performClick();
        final PackageHistoryActivity details = Host.next();
        // Waits for the status line before reading the other loaded details.
        Host.idleUntil(() -> "Package Active".equals(Pay.text(details, R.id.tvCUrrentPackageStatus)));
        assertEquals("Gold 50", Pay.text(details, R.id.tvCUrrentPackageName));
        assertEquals("10620 Rupees Paid", Pay.text(details, R.id.tvCUrrentPackagePrice));
        assertEquals("3 Leads Delivered", Pay.text(details, R.id.tvCUrrentPackageDeliveredLeads));
        // Gold 50 holds 50 leads, and 3 delivered leaves 47 remaining.
        assertEquals("47 Leads Remaining", Pay.text(details, R.id.tvCUrrentPackageRemainingLeads));
        details.findViewById(R.id.btnPackageLeads).performClick();
        Intent leads = Host.started(1000);
        assertEquals(AllFragmentLeadsActivity.class.getName(), leads.getComponent().getClassName());
        // The package id goes out as pck_id, so the leads screen opens filtered to this package.
        assertEquals(packageId, leads.getStringExtra("pck_id"));
    }

    @Test
    public void renewBuysThePackagesPlanAgain() {
        // The renew control is tvLeadDetail, and it opens the purchase screen on the package's
        // plan.
        row(R.id.tvLeadDetail).performClick();
        final PlanPurchaseActivityNew purchase = Host.next();
        // The purchase screen has loaded plan 12 once its amount reads 10620.
        Host.idleUntil(() -> "10620".equals(Pay.text(purchase, R.id.package_amount)));
        assertEquals("Gold 50", Pay.text(purchase, R.id.plan_name));
    }

    /** Only the package's leads are listed: a lead sent on another package stays out. */
    @Test
    public void thePackagesLeadsAreOpened() {
        // Lead 6101 belongs to client 101 but is tagged with package 9999, so it must stay out of
        // this package's rows.
        LeadLists.addLead(server, "6101", "101", "Car", "2020-03-04 10:00:00").addProperty("package_id", "9999");
        row(R.id.tvPackageLeads).performClick();
        Intent leads = Host.started(1000);
        assertEquals(AllFragmentLeadsActivity.class.getName(), leads.getComponent().getClassName());
        // Both extras are joined into one string, so a single assert checks the lead type and the
        // id.
        assertEquals("Package Leads " + packageId, leads.getStringExtra("leadType") + " " + leads.getStringExtra("pck_id"));
        AllFragmentLeadsActivity screen = Host.launch(leads);
        // Three rows means the seeded leads only, not four with lead 6101 added.
        RecyclerView list = LeadLists.awaitRows(screen.findViewById(R.id.recycler_view), 3);
        assertEquals("Anil Verma", LeadLists.text(LeadLists.row(list, 0), R.id.customer_name));
    }

    /** The invoice the server names is fetched into RIMS INVOICE on the device. */
    @Test
    public void theInvoiceIsDownloaded() throws Exception {
        // The storage permissions are granted before the tap, so the download can write to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        row(R.id.rl_invoice).performClick();
        Host.idleUntil(() -> "Invoice Downloaded in phone storage".equals(ShadowToast.getTextOfLatestToast()));
        // The invoice is saved as RIMS INVOICE/INVOICE-<package id>.pdf under the external storage
        // directory.
        File invoice = new File(Environment.getExternalStorageDirectory(), "RIMS INVOICE/INVOICE-" + packageId + ".pdf");
        String text = new String(Files.readAllBytes(invoice.toPath()), StandardCharsets.UTF_8);
        // The file is read as UTF-8 text and must hold the package_name field and the firm name.
        // The text itself is the failure message.
        assertTrue(text, text.contains("\"package_name\":\"Gold 50\"") && text.contains("Shree Packers"));
    }
}
