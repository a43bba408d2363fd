/*
 * Shows transport search results in a RecyclerView, each row giving the transport's name, a
 * comma-joined address line and its GST number. Tapping a row stores the transport's name and
 * primary-key id in Preferences and finishes the hosting activity, so the list acts as a picker
 * whose result other screens read back from preferences. The adapter keeps the caller's list
 * reference and reads it on each bind and click.
 */
package com.cydanex.rojmail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.model.TransportSearchModel;

import java.util.ArrayList;

public class TransportSearchAdapter extends RecyclerView.Adapter<TransportSearchAdapter.TransportViewHolder> {

    private ArrayList<TransportSearchModel> list;
    /**
     * Must be an Activity, because the row click casts it to Activity to call finish().
     */
    private Context mContext;

    public TransportSearchAdapter(Context mContext, ArrayList<TransportSearchModel> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public TransportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_searchcs, parent, false);

        return new TransportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransportViewHolder holder, int position) {

        holder.tv_supName.setText(list.get(position).getTransportName());
        // Parts are joined with commas and no spaces, e.g. "12 Main Rd,Pune,Maharashtra"; a null
        // part shows up as "null".
        holder.tv_addressing.setText(list.get(position).getTransportAddress() + "," + list.get(position).getCityName() + "," + list.get(position).getStateName());
        holder.tv_gstNumber.setText(list.get(position).getGST());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys are written before finish(), so the name and id are already stored as
                // a pair when this screen closes.
                Preferences.save(mContext, Preferences.KEY_TRANSPORT_NAME, list.get(position).getTransportName());
                Preferences.save(mContext, Preferences.KEY_TRANSPORT_ID, list.get(position).getTransportIdPK());
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TransportViewHolder extends RecyclerView.ViewHolder {

        TextView tv_supName, tv_addressing, tv_gstNumber;

        public TransportViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_supName = itemView.findViewById(R.id.tv_supName);
            tv_addressing = itemView.findViewById(R.id.tv_addressing);
            tv_gstNumber = itemView.findViewById(R.id.tv_gstNumber);
        }
    }
}
