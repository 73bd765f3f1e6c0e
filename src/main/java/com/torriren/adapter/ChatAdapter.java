/*
 * Feeds a RecyclerView chat list whose rows alternate between a receiver layout on even positions
 * and a sender layout on odd ones. getItemViewType picks the type from the position's parity,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * that type, loads its rounded avatar and tags the row with its position. Row clicks reach this
 * adapter's onClick, which reads that tag and passes the position to the OnItemClick callback when
 * one was given.
 */
package com.torriren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.NewsModel;
import com.torriren.util.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Chat adapter
 */

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder's switch, so
     * the two values must stay distinct.
     */
    public static final int TYPE_RECEIVER = 0;
    public static final int TYPE_SENDER = 1;
    public Context context;
    public ArrayList<NewsModel> newsList;
    public OnItemClick onItemClick;

    public ChatAdapter(Context context, ArrayList<NewsModel> newsModels, OnItemClick onItemClick) {
        this.context = context;
        this.newsList = newsModels;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 20 and does not depend on newsList, so positions always run
        // from 0 to 19.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionReceiver(position)) {
            return TYPE_RECEIVER;
        } else {
            return TYPE_SENDER;
        }

    }

    private boolean isPositionReceiver(int position) {
        // Parity decides the side: position 4 gives 4 % 2 == 0 and is a receiver row, while
        // position 7 gives 1 and is a sender row.
        return position % 2 == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // The switch must cover every value getItemViewType can return; any other type throws at
        // once instead of inflating the wrong layout.
        switch (viewType) {
            case TYPE_RECEIVER:
                view = LayoutInflater.from(context).inflate(R.layout.row_chat_receiver, parent, false);
                // The listener is set again in onBindViewHolder, which also stores the position
                // tag that onClick reads.
                view.setOnClickListener(this);
                viewHolder = new ViewHolderReceiver(view);
                break;
            case TYPE_SENDER:
                view = LayoutInflater.from(context).inflate(R.layout.row_chat_sender, parent, false);
                view.setOnClickListener(this);
                viewHolder = new ViewHolderSender(view);
                break;
            default:
                throw new RuntimeException("No match for " + viewType + ".");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from the same position gives the type this holder was created for,
        // so the casts below hold.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_RECEIVER) {
            ViewHolderReceiver viewHolderReceiver = (ViewHolderReceiver) holder;
            viewHolderReceiver.bindData(position);
        } else if (itemViewType == TYPE_SENDER) {
            ViewHolderSender viewHolderSender = (ViewHolderSender) holder;
            viewHolderSender.bindData(position);

        }

        // onClick unboxes this tag with an (int) cast, so it must be an Integer stored here before
        // the row can be clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (onItemClick != null) {
            // The clicked view is the row's itemView, whose tag holds the position from its latest
            // bind.
            onItemClick.onItemClick((int) view.getTag());
        }
    }

    /**
     * Callback that receives the adapter position of a clicked row.
     */
    public interface OnItemClick {
        void onItemClick(int pos);
    }

    public class ViewHolderReceiver extends RecyclerView.ViewHolder {
        public AppCompatImageView ivUser;

        public ViewHolderReceiver(View view) {
            super(view);
            ivUser = view.findViewById(R.id.ivUser);
        }

        public void bindData(final int pos) {
            // Every receiver row loads the same fixed remote image, rounded by ImageLoader, with
            // the placeholder drawable given for it.
            String demoImageUrl = "https://picsum.photos/500/500/?555";
            ImageLoader.loadRoundedImage(context, ivUser, demoImageUrl, R.drawable.bvb_placeholder);
        }
    }

    public class ViewHolderSender extends RecyclerView.ViewHolder {

        public AppCompatImageView ivUser;

        public ViewHolderSender(View itemView) {
            super(itemView);
            ivUser = itemView.findViewById(R.id.ivUser);
        }

        public void bindData(final int pos) {
            // Sender rows likewise load one fixed image, a different one from the receiver rows.
            String demoImageUrl = "https://picsum.photos/200/300";
            ImageLoader.loadRoundedImage(context, ivUser, demoImageUrl, R.drawable.bvb_placeholder);
        }

    }


}
