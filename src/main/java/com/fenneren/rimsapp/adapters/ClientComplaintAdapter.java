/*
 * Lists client complaints as RecyclerView rows showing a name, date, state and message. Each new
 * holder inflates row_client_complaints and has its four text views filled by ButterKnife.
 * onBindViewHolder then passes the record at that position to bind, which copies each valid field
 * into its view. The list is kept by reference and must not be null, since getItemCount reads its
 * size directly.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.model.Client_Complaints_Data;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.List;

public class ClientComplaintAdapter extends RecyclerView.Adapter<ClientComplaintAdapter.MyViewHolder> {

     private final String TAG=getClass().getSimpleName();
     private Context context;
     private List<Client_Complaints_Data> client_complaints_data;
     private CustomItemClickListener customItemClickListener;

     public ClientComplaintAdapter(List<Client_Complaints_Data> client_complaints_data, Context context, CustomItemClickListener customItemClickListener) {
          this.client_complaints_data = client_complaints_data;
          this.context = context;
          this.customItemClickListener = customItemClickListener;
     }

     @Override
     public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          Logger.info(TAG, "===::onCreateViewHolder()");
          // Inflates with the adapter's stored context rather than the parent's, so the row is
          // styled by the theme of the context passed to the constructor.
          View dashBoardItemView = LayoutInflater.from(context).inflate(R.layout.row_client_complaints, parent, false);
          return new MyViewHolder(dashBoardItemView);
     }

     @Override
     public void onBindViewHolder(MyViewHolder holder, int position) {
          holder.bind(client_complaints_data.get(position), position, customItemClickListener);
     }



     @Override
     public int getItemCount() {
          return client_complaints_data.size();
     }

     /**
      * Has no click handling. bind reads only the record and does not use position or the
      * listener.
      */
     class MyViewHolder extends RecyclerView.ViewHolder  {

         @BindView(R.id.user_name)
         TextView user_name;

          @BindView(R.id.date)
          TextView date;

         @BindView(R.id.state)
         TextView state;

         @BindView(R.id.message)
         TextView message;

          public MyViewHolder(View itemView) {
               super(itemView);
               // Must run before bind, because it fills the four @BindView fields that bind writes
               // to; a missing id throws here, when the holder is created.
               ButterKnife.bind(this, itemView);

          }

          /**
           * Each field is set only when valid. Any field that fails the check is cleared, so a
           * recycled holder shows no old text.
           */
          public void bind(Client_Complaints_Data itemData, int position, final CustomItemClickListener customItemClickListener) {

               Logger.info(TAG, "===::binding view");
               if (CommonUtils.isValidString(itemData.getName())) {
                    user_name.setText(itemData.getName());
               } else {
                    user_name.setText("");
               }
               if (CommonUtils.isValidString(itemData.getDate())) {
                    date.setText(itemData.getDate());
               } else {
                    date.setText("");
               }
               if (CommonUtils.isValidString(itemData.getMessage())) {
                    message.setText(itemData.getMessage());
               } else {
                    message.setText("");
               }


               // The state gets a dash appended, so "Open" is shown as "Open-". A state that fails
               // isValidString shows an empty text instead, with no dash.
               if (CommonUtils.isValidString(itemData.getState())) {
                    String str = itemData.getState();
                    String str1 = "-";
                    state.setText(String.format("%s%s", str, str1));
               } else {
                    state.setText("");
               }

          }


     }
}
