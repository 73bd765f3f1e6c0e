/*
 * Shows notifications in a RecyclerView, with full rows for notifications and a loading row for
 * entries marked as loading. getItemViewType decides per entry, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder binds item rows only. Each item row shows a bold,
 * shortened sender name before the replied_comment string, a shaded background for unread entries,
 * a formatted time and a rounded avatar, and a click on the row passes its position to
 * OnItemClick. refreshList swaps the list and redraws; clear empties it without a redraw.
 */
package com.torriren.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.NotificationModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.imageloader.ImageLoader;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<NotificationModel> arrayList;
    public OnItemClick onItemClick;


    public NotificationAdapter(Context context, ArrayList<NotificationModel> notificationModels, OnItemClick onItemClick) {
        this.context = context;
        this.arrayList = notificationModels;
        this.onItemClick = onItemClick;
    }

    public void refreshList(ArrayList<NotificationModel> notificationModels) {
        this.arrayList = notificationModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so no view type or bind is ever asked of a null
        // list.
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a named user is always an item, even if flagged as loading; only a
        // nameless entry flagged VIEW_TYPE_LOADING becomes a loading row, and a null entry returns
        // -1.
        NotificationModel notificationModel = arrayList.get(position);
        if (notificationModel != null) {
            if (notificationModel.getUserDetail() != null && !TextUtils.isEmpty(notificationModel.getUserDetail().getName())) {
                return Constants.VIEW_TYPE_ITEM;
            } else if (notificationModel.getViewType() == Constants.VIEW_TYPE_LOADING) {
                return Constants.VIEW_TYPE_LOADING;
            } else {
                return Constants.VIEW_TYPE_ITEM;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case Constants.VIEW_TYPE_LOADING:
                // Loading rows have no data to bind.
                break;

            default:
                ViewHolder viewHolder = (ViewHolder) holder;
                // getAdapterPosition can return -1 (NO_POSITION); bindData's range check makes
                // such a call do nothing.
                viewHolder.bindData(holder.getAdapterPosition());
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case Constants.VIEW_TYPE_LOADING:
                // The loading layout is inflated from the parent's context, while item rows use
                // the adapter's context.
                View viewLoad = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_yellow, parent, false);
                return new LoadingViewHolder(viewLoad);
            case Constants.VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false);
                return new ViewHolder(view);
            default:
                // Covers -1 from a null entry; bindData then finds the model null and leaves the
                // row's views as inflated.
                View viewDefault = LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false);
                return new ViewHolder(viewDefault);
        }
    }

    public void clear() {
        // Empties the list in place; unlike refreshList, it does not call notifyDataSetChanged.
        this.arrayList.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat llMain;
        public AppCompatImageView bgMain, ivUserImage;
        public AppCompatTextView tvMessage, tvDateTime;

        public ViewHolder(View view) {
            super(view);

            llMain = view.findViewById(R.id.llMain);
            bgMain = view.findViewById(R.id.bgMain);
            ivUserImage = view.findViewById(R.id.ivUserImage);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvDateTime = view.findViewById(R.id.tvDateTime);
        }

        public void bindData(final int position) {
            // Guards against -1 and against positions beyond the current list size.
            if (position >= 0 && position < arrayList.size()) {
                NotificationModel model = arrayList.get(position);
                if (model != null) {
                    // A null user detail throws inside this block; the catch then builds the
                    // sentence with an empty name.
                    try {
                        String userName = "";
                        if (!TextUtils.isEmpty(model.getUserDetail().getName())) {
                            Log.e("-->", "Name-->" + model.getUserDetail().getName());
                            // A name with a space becomes its first word plus the second word's
                            // initial: "First Middle Last" splits into three parts and shows
                            // "First M". Two spaces in a row, as in "First  Last", give an empty
                            // second part, so only "First" is shown.
                            if (model.getUserDetail().getName().trim().contains(" ")) {
                                String[] split = model.getUserDetail().getName().trim().trim().split(" ");
                                if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                                    userName = split[0] + " " + split[1].charAt(0);
                                } else if (!TextUtils.isEmpty(split[0])) {
                                    userName = split[0];
                                }

                            } else {
                                // A single-word name is shown unchanged.
                                userName = model.getUserDetail().getName();
                            }

                        }
                        // Html.fromHtml turns the b tags into a bold span around the name.
                        String sentence = "<b>" + userName + "</b> " + context.getString(R.string.replied_comment);
                        tvMessage.setText(Html.fromHtml(sentence));
                    } catch (Exception e) {
                        e.printStackTrace();
                        String sentence = "<b>" + (model.getUserDetail() != null ? model.getUserDetail().getName() : "") + "</b> " + context.getString(R.string.replied_comment);
                        tvMessage.setText(Html.fromHtml(sentence));
                    }

                    // isRead "0" marks an unread entry, shown in the primary colour at half
                    // opacity; any other value counts as read and gets white at full opacity. Both
                    // branches set colour and alpha, so a recycled row never keeps the previous
                    // entry's shading.
                    if (model.getIsRead().equalsIgnoreCase("0")) {
                        bgMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        bgMain.setAlpha(0.5f);
                    } else {
                        bgMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                        bgMain.setAlpha(1f);
                    }

                    // The time is shown as day.month.year, a dash, then hours and minutes on a
                    // 24-hour clock.
                    tvDateTime.setText("" + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", model.getCommentTime()));
                    // Without user detail an empty image address is passed, with ic_person as the
                    // placeholder drawable.
                    ImageLoader.loadRoundedImage(context, ivUserImage, model.getUserDetail() != null ? model.getUserDetail().getProfilePicture() : "", R.drawable.ic_person);

                    llMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClick != null) {
                                // The callback receives the position captured when this row was
                                // last bound.
                                onItemClick.onItemClick(position);
                            }
                        }
                    });

                }
            }
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views of its own, and onBindViewHolder never binds it.
         */
        private LoadingViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Callback that receives the position of a clicked notification row.
     */
    public interface OnItemClick {
        void onItemClick(int pos);
    }
}
