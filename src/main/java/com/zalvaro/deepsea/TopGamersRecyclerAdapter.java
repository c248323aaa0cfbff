/*
 * Binds a list of Upload items to rows inflated from the paid_users layout. Each row gets five
 * text values from the item's getters, with no labels, and a circular image loaded through Glide.
 * The list is the caller's own object, so rows follow the caller's changes once the caller
 * notifies the adapter.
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

public class TopGamersRecyclerAdapter extends RecyclerView.Adapter<TopGamersRecyclerAdapter.ViewHolder> {

    private List<Upload> userList;
    private Context context;

    public TopGamersRecyclerAdapter(Context context, List<Upload> userList){

        // The caller's list is stored by reference, so later changes to it show after a notify.
        this.userList = userList;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.paid_users, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Getter results go straight into setText with no label or formatting.
        viewHolder.usernameU.setText(userList.get(i).getUsername());
        viewHolder.accountU.setText(userList.get(i).getUserAccount());
        viewHolder.pointsCashU.setText(userList.get(i).getUserCashPoints());
        viewHolder.withdrawalU.setText(userList.get(i).getUserWithdrawal());
        viewHolder.pointsU.setText(userList.get(i).getUserPoints());

        CircleImageView circleImageView = viewHolder.image;
        // Glide is started with the adapter's context, and the image comes from getUserImage.
        Glide.with(context).load(userList.get(i).getUserImage()).into(circleImageView);

    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list on each call.
        return userList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private View mView;
        private CircleImageView image;
        private TextView usernameU, accountU, pointsU, withdrawalU, pointsCashU;

        /**
         * The generic findViewById infers each view's type from its field, so these lookups need
         * no casts.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mView = itemView;

            image = itemView.findViewById(R.id.gamerImage);
            usernameU = itemView.findViewById(R.id.gamerUsername);
            accountU = itemView.findViewById(R.id.gamerAccountType);
            pointsU = itemView.findViewById(R.id.gamerPoints);
            withdrawalU = itemView.findViewById(R.id.gamerWithdrawal);
            pointsCashU = itemView.findViewById(R.id.gamerPointsKash);


        }
    }
}
