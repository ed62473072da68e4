/*
 * Shows AddRequirementModel records as RecyclerView rows, each with text fields and four action
 * buttons. Every new holder inflates row_addreq, and ButterKnife fills its annotated fields.
 * onBindViewHolder then passes the record at that position to MyViewHolder.bind, which writes the
 * texts and makes the holder the click listener for all four buttons. A tap becomes a call to the
 * shared CustomItemClickListener with the row's current adapter position and a code from 1 to 4
 * that names the button. The list is kept by reference, so later changes to it appear once
 * RecyclerView is notified.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.AddRequirementModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class AddRequirementAdapter extends RecyclerView.Adapter<AddRequirementAdapter.MyViewHolder> {

     private final String TAG=getClass().getSimpleName();
     private Context context;
     /**
      * Held as passed in and read directly by getItemCount and onBindViewHolder, so it must not be
      * null.
      */
     private List<AddRequirementModel> leadsDatas;
     private CustomItemClickListener customItemClickListener;
     public AddRequirementAdapter(List<AddRequirementModel> leadsDatas, Context context, CustomItemClickListener customItemClickListener) {
          this.leadsDatas = leadsDatas;
          this.context = context;
          this.customItemClickListener = customItemClickListener;
     }

     @Override
     public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          Logger.info(TAG, "===::onCreateViewHolder()");
          // Passing parent with attachToRoot false gives the row the parent's layout params, while
          // RecyclerView attaches the row itself.
          View dashBoardItemView = LayoutInflater.from(context).inflate(R.layout.row_addreq, parent, false);
          return new MyViewHolder(dashBoardItemView);
     }

     @Override
     public void onBindViewHolder(MyViewHolder holder, int position) {
          // bind does not use the position argument. Clicks read getAdapterPosition() at tap time,
          // so they report the row's position as it is then, even after items move.
          holder.bind(leadsDatas.get(position), position, customItemClickListener);
     }



     @Override
     public int getItemCount() {
          return leadsDatas.size();
     }

     class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

          @BindView(R.id.cl_name)
          TextView client_name;

          @BindView(R.id.bus_name)
          TextView bus_name;

          @BindView(R.id.phone_name)
          TextView phone_name;

          @BindView(R.id.city_name)
          TextView city_name;

          @BindView(R.id.credit_name)
          TextView credit_name;

          @BindView(R.id.debit_name)
          TextView debit_name;

          @BindView(R.id.btnLoad)
          Button btnLoad;

          @BindView(R.id.btnViewLoad)
          Button btnViewLoad;

          @BindView(R.id.btnReq)
          Button btnReq;

          @BindView(R.id.btnViewReq)
          Button btnViewReq;

          public MyViewHolder(View itemView) {
               super(itemView);
               // Fills every @BindView field below before bind can run; a missing id throws here,
               // when the holder is created.
               ButterKnife.bind(this, itemView);

          }

          public void bind(AddRequirementModel itemData, int position, final CustomItemClickListener customItemClickListener) {

               Logger.info(TAG, "===::binding view");

              // Each field falls back to "Not Available" when isValidString rejects it, so a
              // recycled holder does not keep another record's text. Mapping: vehicle name goes to
              // client_name, vehicle number to bus_name, date to phone_name, and status to
              // city_name.
              if (CommonUtils.isValidString(itemData.getVeh_name())) {
                  client_name.setText(itemData.getVeh_name());
              } else {
                  client_name.setText("Not Available");
              }

              if (CommonUtils.isValidString(itemData.getVeh_num())) {
                  bus_name.setText(itemData.getVeh_num());
              } else {
                  bus_name.setText("Not Available");
              }

              if (CommonUtils.isValidString(itemData.getDate())) {
                  phone_name.setText(itemData.getDate());
              } else {
                  phone_name.setText("Not Available");
              }

              if (CommonUtils.isValidString(itemData.getStatus())) {
                  city_name.setText(itemData.getStatus());
              } else {
                  city_name.setText("Not Available");
              }
              // The same holder listens on all four buttons, and onClick tells them apart by view
              // id. Setting the listener again on every bind simply replaces the earlier one.
              btnLoad.setOnClickListener(this);
              btnViewLoad.setOnClickListener(this);
              btnReq.setOnClickListener(this);
              btnViewReq.setOnClickListener(this);

          }

          @Override
          public void onClick(View v) {
               // Codes are btnLoad 1, btnViewLoad 2, btnReq 3 and btnViewReq 4. For example,
               // tapping btnReq in the third row calls onItemClickCallback(2, 3). If the row has
               // just been removed, getAdapterPosition() returns NO_POSITION (-1), and that value
               // is passed on as it is.
               switch (v.getId()) {
                    case R.id.btnLoad:
                         customItemClickListener.onItemClickCallback(getAdapterPosition(), 1);
                         break;
                    case R.id.btnViewLoad:
                         customItemClickListener.onItemClickCallback(getAdapterPosition(), 2);
                         break;
                    case R.id.btnReq:
                         customItemClickListener.onItemClickCallback(getAdapterPosition(), 3);
                         break;
                    case R.id.btnViewReq:
                         customItemClickListener.onItemClickCallback(getAdapterPosition(), 4);
                         break;
               }
          }
     }
}
