/*
 * Shows team members in a RecyclerView, one row per model entry, with full name, branch, mobile
 * number, customer count and a profile picture loaded by Picasso. When the adapter is built with
 * isFinish true, tapping a row saves that member's name and team id to Preferences and closes the
 * hosting activity, so the screen works as a picker. Tapping the customer-count area either shows
 * a toast for a zero count or opens CustomerListActivity for that member. The adapter keeps the
 * caller's list reference and reads it on every bind and click, so callers that change the list
 * must notify the adapter themselves.
 */
package com.cydanex.rojmail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.CustomerListActivity;
import com.cydanex.rojmail.model.TeamMemberListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.TeamMemberAdapterViewHolder> {

    private ArrayList<TeamMemberListModel> list;
    /**
     * Must be an Activity whenever isFinish is true, because the row click casts it to Activity to
     * call finish(); it also starts CustomerListActivity and shows the toast.
     */
    private Context ctx;
    /**
     * Unboxed in the row click handler, so it must be non-null.
     */
    Boolean isFinish;

    public TeamMemberAdapter(Context ctx, ArrayList<TeamMemberListModel> list, Boolean isFinish) {
        this.list = list;
        this.ctx = ctx;
        this.isFinish = isFinish;
    }

    @NonNull
    @Override
    public TeamMemberAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_team_member, parent, false);
        return new TeamMemberAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamMemberAdapterViewHolder holder, int position) {

        // String concatenation turns a null first or last name into the text "null", e.g. "Ravi
        // null".
        holder.tvName.setText(list.get(position).getFirstname() + " " + list.get(position).getLastname());
        holder.tvBranch.setText(list.get(position).getBranchName());
        holder.tvMobile.setText(list.get(position).getMobileNumber());
        // Appending "" turns the numeric count into a String; an int passed directly to setText
        // would be read as a string resource id.
        holder.tv_customer_count.setText(list.get(position).getCustomerCount()+"");

        // Both null and empty file names fall back to the bundled placeholder; otherwise the file
        // name is appended to the upload path to form the image URL.
        if (list.get(position).getUserImage() != null && !list.get(position).getUserImage().equals("")) {

            String imageUrl = "http://www.orderbook.example/uploads/profilePic/" + list.get(position).getUserImage();
            Picasso.get()
                    .load(imageUrl)
                    .into(holder.ivPicture);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_user_blue)
                    .into(holder.ivPicture);
        }


        // Listeners are set again on each bind, replacing those of a recycled holder, and look up
        // the entry at the position passed to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFinish){
                    // The saved name has the same "first last" format as tvName; the id saved is
                    // the team id, not the user id sent to the customer list below.
                    Preferences.save(ctx, Preferences.KEY_PURCHASER_NAME, list.get(position).getFirstname() + " " + list.get(position).getLastname());
                    Preferences.save(ctx, Preferences.KEY_PURCHASER_NAME_ID, list.get(position).getTeamId());
                    ((Activity) ctx).finish();
                }
            }
        });


        holder.ll_customer_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A count of 0 only shows a toast and starts nothing; any other value opens the
                // customer list.
                if (list.get(position).getCustomerCount()==0){
                    Toast.makeText(ctx, "No customer attached yet", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(ctx, CustomerListActivity.class);
                    // The user id is sent as a String extra, so the receiving screen has to read
                    // "purchaser_id" with getStringExtra.
                    intent.putExtra("purchaser_id", list.get(position).getUser_id_PK()+"");
                    ctx.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not repeat
     * findViewById lookups.
     */
    public class TeamMemberAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tvBranch, tvName, tvMobile, tv_customer_count;
        ImageView ivPicture;
        LinearLayout ll_customer_count;

        public TeamMemberAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_customer_count = itemView.findViewById(R.id.ll_customer_count);

            tv_customer_count = itemView.findViewById(R.id.tv_customer_count);

            tvBranch = itemView.findViewById(R.id.tv_branch_listOfTeamMember);

            tvName = itemView.findViewById(R.id.tv_name_listOfTeamMember);

            tvMobile = itemView.findViewById(R.id.tv_mobile_listOfTeamMember);

            ivPicture = itemView.findViewById(R.id.iv_photo_listOfteamMember);

        }
    }
}
