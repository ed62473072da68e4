/*
 * Lets the user tick lead categories and pick a lead date, then hands the selection back to the
 * calling activity as its result. Each checkbox click adds or removes its tag in filterData, the
 * calendar icon opens a date picker whose choice is written into tvLeadDate, and the apply button
 * appends that date text to the list and finishes with RESULT_OK. The caller finds the list under
 * the "filterData" key as a serializable ArrayList of strings.
 */
package com.fenneren.rimsapp.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class FiltersActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener {

    private CheckBox checkHousehold, checkCar, checkBike, checkOthers;
    private TextView tvLeadDate;
    private Button btnApply;
    private ImageView ivUser;
    /**
     * Holds the ticked category tags in click order, with no duplicates, plus the date text once
     * apply is pressed.
     */
    private ArrayList<String> filterData;

    /**
     * The list is created in the constructor, so it exists before any click can reach onClick.
     */
    public FiltersActivity() {
        filterData = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("filterData");
            if (saved != null)
                filterData = saved;
        }
        setContentView(R.layout.activity_filters);
        startMyActivtiy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("filterData", filterData);
    }

    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        checkHousehold = (CheckBox) findViewById(R.id.checkHousehold);
        checkCar = (CheckBox) findViewById(R.id.checkCar);
        checkBike = (CheckBox) findViewById(R.id.checkBike);
        checkOthers = (CheckBox) findViewById(R.id.checkOthers);
        tvLeadDate = (TextView) findViewById(R.id.tvLeadDate);
        btnApply = (Button) findViewById(R.id.btnApply);
        ivUser = (ImageView) findViewById(R.id.ivUser);

    }

    @Override
    protected final void setClickListeners() {
        btnApply.setOnClickListener(this);
        checkHousehold.setOnClickListener(this);
        checkCar.setOnClickListener(this);
        checkBike.setOnClickListener(this);
        checkOthers.setOnClickListener(this);
        ivUser.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        setToolbarTitle("Apply FIlters");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Checkbox clicks arrive after the box has toggled, so isChecked gives the new state.
     * Unticking and ticking again moves a tag to the end of the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                returnFilters();
                break;
            case R.id.checkHousehold:
                if (checkHousehold.isChecked()) {
                    if (!filterData.contains("household"))
                        filterData.add("household");
                } else {
                    if (filterData.contains("household"))
                        filterData.remove("household");
                }
                break;
            case R.id.checkCar:
                if (checkCar.isChecked()) {
                    if (!filterData.contains("car"))
                        filterData.add("car");
                } else {
                    if (filterData.contains("car"))
                        filterData.remove("car");
                }
                break;
            case R.id.checkBike:
                if (checkBike.isChecked()) {
                    if (!filterData.contains("bike"))
                        filterData.add("bike");
                } else {
                    if (filterData.contains("bike"))
                        filterData.remove("bike");
                }
                break;
            case R.id.checkOthers:
                if (checkOthers.isChecked()) {
                    if (!filterData.contains("others"))
                        filterData.add("others");
                } else {
                    if (filterData.contains("others"))
                        filterData.remove("others");
                }
                break;
            case R.id.ivUser:
                showCalender();
                break;
        }
    }

    /**
     * The date text is added only if CommonUtils.isValidString accepts the trimmed text and it is
     * not already in the list. With car then bike ticked and a date picked, the caller receives
     * car, bike and that date text, in that order.
     */
    private void returnFilters() {
        if (CommonUtils.isValidString(tvLeadDate.getText().toString().trim()) &&
                !filterData.contains(tvLeadDate.getText().toString().trim())) {
            filterData.add(tvLeadDate.getText().toString().trim());
        }

        System.out.println("filter data:::" + filterData);
        Bundle data = new Bundle();
        data.putSerializable("filterData", filterData);
        Intent intent = new Intent();
        intent.putExtras(data);
        // Activity finished ok, return the data
        setResult(RESULT_OK, intent);

        // Finishing right after setResult delivers the list to the caller; the toolbar back arrow
        // finishes without setting any result here.
        finish();
    }

    /**
     * The picker opens on today's date, and the chosen date comes back through onDateSet on this
     * activity.
     */
    private void showCalender() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day_of_month = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(FiltersActivity.this, this, year, month, day_of_month);
        datePickerDialog.show();
    }

    /**
     * The date is written as the lead lists show and compare it (CommonUtils.get_date,
     * "dd-MMM-yyyy"), so day 7 with the zero-based month 2 of 2024 shows "07-Mar-2024".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String data = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new GregorianCalendar(year, month, dayOfMonth).getTime());
        tvLeadDate.setText(data);
    }

    /**
     * Matches the month as a string from "0" to "11"; any other value leaves the name empty,
     * giving two spaces between day and year. The day is not zero-padded.
     */
    private String getDataFormated(String dayOfMonth, String month, String year) {
        String monthName = "";
        switch (month) {
            case "0":
                monthName = "January";
                break;
            case "1":
                monthName = "February";
                break;
            case "2":
                monthName = "March";
                break;
            case "3":
                monthName = "April";
                break;
            case "4":
                monthName = "May";
                break;
            case "5":
                monthName = "June";
                break;
            case "6":
                monthName = "July";
                break;
            case "7":
                monthName = "August";
                break;
            case "8":
                monthName = "September";
                break;
            case "9":
                monthName = "October";
                break;
            case "10":
                monthName = "November";
                break;
            case "11":
                monthName = "December";
                break;
        }

        return (dayOfMonth + " " + monthName + " " + year);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }


}
