/*
 * Lists roster players in a RecyclerView, each row showing the player's name and a rounded
 * picture. onBindViewHolder fills the row from playerArrayList at that position, builds the
 * picture address from the player's uid, and tags the row with its position. Clicks reach this
 * adapter's onClick, which passes the tagged position to OnItemClick. The callback comes from the
 * constructor and can be replaced later through setOnClickListern.
 */
package com.torriren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.ServiceSquadModel;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;

import java.util.ArrayList;

/**
 * Roster point player list adapter
 */


public class RosterPointPlayerAdapter extends RecyclerView.Adapter<RosterPointPlayerAdapter.ViewHolder> implements View.OnClickListener {
    public Context context;
    /**
     * Must be non-null; the row count equals its size.
     */
    public ArrayList<ServiceSquadModel> playerArrayList;
    public OnItemClick onItemClick;

    public RosterPointPlayerAdapter(Context context, ArrayList<ServiceSquadModel> serviceSquadModels, OnItemClick onItemClick) {
        this.context = context;
        this.playerArrayList = serviceSquadModels;
        this.onItemClick = onItemClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_roster_player_item, parent, false);
        // The listener is set again in onBindViewHolder, which also stores the position tag that
        // onClick reads.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvPlayerName.setText(playerArrayList.get(position).getName());
        // The picture address is the base player image URL, then the uid, then "p.png": uid "123"
        // gives the base followed by "123p.png".
        ImageLoader.loadRoundedImage(context, holder.ivPlayer, WSConstants.WS_BASE_PLAYER_IMAGE_URL + playerArrayList.get(position).getUid() + "p.png", R.drawable.bvb_placeholder);

        // onClick unboxes this tag with an (int) cast, so it must be an Integer set here before
        // any click.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return playerArrayList.size();
    }

    @Override
    public void onClick(View view) {
        // A null callback means clicks are ignored.
        if (onItemClick != null) {
            onItemClick.onItemClick((int) view.getTag());
        }
    }

    /**
     * Replaces the click callback; null turns click forwarding off.
     */
    public void setOnClickListern(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView ivPlayer;
        public AppCompatTextView tvPlayerName;

        public ViewHolder(View view) {
            super(view);
            ivPlayer = view.findViewById(R.id.ivPlayer);
            tvPlayerName = view.findViewById(R.id.tvPlayerName);
        }
    }
}
