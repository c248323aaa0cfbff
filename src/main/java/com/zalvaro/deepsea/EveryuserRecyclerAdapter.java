/*
 * Binds a list of EveryOne records to rows inflated from the every_person layout. Each row shows
 * most of the user's stored fields with short text labels and loads the profile image with Glide.
 * The adapter reads the caller's own list, so the row count and contents follow whatever the
 * caller adds, once the caller calls notifyDataSetChanged.
 */
package com.zalvaro.deepsea;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EveryuserRecyclerAdapter extends RecyclerView.Adapter<EveryuserRecyclerAdapter.ViewHolder> {

    private List<EveryOne> userList;
    private Context context;

    public EveryuserRecyclerAdapter(Context context, List<EveryOne> userList){

        // The caller's list is stored by reference and not copied.
        this.userList = userList;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.every_person, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            // Each value is joined to its label with string concatenation, so a missing field
            // appears as the word "null" after the label. For example, a user without a username
            // shows "UserName" and then "null" on the next line.
            viewHolder.username.setText("UserName \n" + userList.get(i).getUsername());
            // Email is the only text field set without a label.
            viewHolder.email.setText(userList.get(i).getEmail());
            viewHolder.phone_no.setText("Phone \n" + userList.get(i).getPhoneNumber());
            viewHolder.watched_ads.setText("Watched Ads \n" + userList.get(i).getWatchedAds());
            viewHolder.earned_ads_cash.setText("E.Ads.K \n" + userList.get(i).getEarnedAdsCash());
            // This value goes into the view with the id refCashHapa.
            viewHolder.earnedPointsCash.setText("E.Points.K \n" + userList.get(i).getEarnedPointsCash());
            viewHolder.ballance.setText("Ballance \n" + userList.get(i).getBalance());
            viewHolder.withdrawal.setText("WithDrawals : " + userList.get(i).getWithdrawal());
            viewHolder.total_amount.setText("Total Cash : " + userList.get(i).getTotalAmount());
            viewHolder.account_type.setText("Account : " + userList.get(i).getAccountType());
            viewHolder.referrer.setText("Referrer \n" + userList.get(i).getReferrer());
            viewHolder.version.setText("Version: "+userList.get(i).getVersionControl());

            viewHolder.time.setText("Joined on " + userList.get(i).getJoinDate());

            CircleImageView userImage = viewHolder.userImage;

            // Glide is started with the adapter's context and loads whatever getImage holds into
            // the circular view.
            Glide.with(context).load(userList.get(i).getImage()).into(userImage);

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it matches the list only after the
        // caller's notify.
        return userList.size();
    }

    /**
     * The row's views are looked up once when the row is inflated, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView username, email, phone_no, watched_ads, earned_ads_cash;
        private TextView ballance, withdrawal, total_amount, account_type, referrer, earnedPointsCash, time, version;
        private CircleImageView userImage;
        private View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;

            phone_no = (TextView) mView.findViewById(R.id.phoneHapa);
            watched_ads = (TextView) mView.findViewById(R.id.watchedAdsHapa);
            earned_ads_cash = (TextView) mView.findViewById(R.id.adsCashHapa);
            earnedPointsCash = (TextView) mView.findViewById(R.id.refCashHapa);

            ballance = (TextView) mView.findViewById(R.id.balanceHapa);
            withdrawal = (TextView) mView.findViewById(R.id.withdrawalHapa);
            total_amount = (TextView) mView.findViewById(R.id.totalHapa);
            account_type = (TextView) mView.findViewById(R.id.accountHapa);
            referrer = (TextView) mView.findViewById(R.id.referrerHapa);

            userImage = (CircleImageView) mView.findViewById(R.id.userImageHapa);

            email = (TextView) mView.findViewById(R.id.emailHapa);
            username = (TextView) mView.findViewById(R.id.usernameHapa);

            time = (TextView) mView.findViewById(R.id.timeHapa);
            version = (TextView) mView.findViewById(R.id.versionHAPA);

        }
    }
}
