/*
 * Lists video models as rows with thumbnail, title, description and publish time, plus a black
 * load-more footer for models whose view type is the loading constant. Taps on a row and on its
 * more icon go through one OnClickListener in the view holder. That listener reads the row
 * position from the view's tag and calls the matching OnItemClick method. Binding the first row
 * also schedules a one-time coach mark on the play icon, drawn over the hosting activity's window
 * and governed by a preference flag.
 */
package com.torriren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.coachmark.components.CoachMarkInfo;
import com.android.library.coachmark.components.CoachMarkOverlay;
import com.android.library.coachmark.components.CoachMarkSkipButton;
import com.android.library.coachmark.configuration.CoachMarkSequence;
import com.android.library.coachmark.utility.Gravity;
import com.torriren.R;
import com.torriren.model.VideoModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<VideoModel> videosList;
    public OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);

        void onShareItemClick(int position);
    }

    public VideosAdapter(Context context, ArrayList<VideoModel> videosList, OnItemClick onItemClick) {
        this.context = context;
        this.videosList = videosList;
        this.onItemClick = onItemClick;
    }

    public void refreshList(ArrayList<VideoModel> videosList) {
        this.videosList = videosList;
        notifyDataSetChanged();
    }

    public void clear() {
        videosList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    @Override
    public int getItemViewType(int position) {
        VideoModel model = videosList.get(position);
        if (model != null && model.getViewType() == Constants.VIEW_TYPE_LOADING) {
            // Load-more footer row
            return Constants.VIEW_TYPE_LOADING;
        } else {
            return Constants.VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // Loading footers get no binding because LoadingViewHolder has no views to fill; every
        // other type is bound as a video row.
        final int viewType = getItemViewType(position);
        if (viewType != Constants.VIEW_TYPE_LOADING) {
            ((ViewHolder) viewHolder).bindData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == Constants.VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_load_more_black, viewGroup, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_video, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public AppCompatImageView ivVideo, ivPlay;
        public TextView tvTitle, tvSubTitle, tvDateTime;
        public ImageView ivMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivVideo = itemView.findViewById(R.id.ivVideo);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            ivMore = itemView.findViewById(R.id.ivMore);
            ivPlay = itemView.findViewById(R.id.ivPlay);

        }

        private void bindData(final int position) {

            VideoModel model = videosList.get(position);

            // Title and subtitle are set to empty text when missing, so a recycled row does not
            // keep the previous video's text. The date has no such branch and keeps its old value
            // when the timestamp is empty.
            if (!TextUtils.isEmpty(model.getTitle())) {
                tvTitle.setText(model.getTitle());
            } else {
                tvTitle.setText("");
            }

            if (!TextUtils.isEmpty(model.getDesc())) {
                tvSubTitle.setText(model.getDesc());
            } else {
                tvSubTitle.setText("");
            }

            // The published value is parsed as a long, so it must be numeric. DateUtils formats it
            // with the day.month.year - hour:minute pattern, and the same string is logged first.
            if (!TextUtils.isEmpty(model.getPublished())) {
                WriteLog.E("Time", "PostedOn Time" + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(model.getPublished())));
                tvDateTime.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(model.getPublished())));
            }

            ImageLoader.loadImage(context, ivVideo, model.getThumb(), R.drawable.bvb_placeholder);

            ImageLoader.loadImage(context, ivPlay, "", R.drawable.ic_play);

            // Both the row and the more icon carry the bind-time position as a tag and share this
            // holder as their listener. onClick tells them apart by identity and still knows which
            // row was tapped.
            itemView.setTag(position);
            itemView.setOnClickListener(ViewHolder.this);
            ivMore.setTag(position);
            ivMore.setOnClickListener(ViewHolder.this);

            // Every bind of position 0 schedules the tutorial 300 ms later on the current thread's
            // looper. Repeated binds add nothing, because tutorial shows the overlay only while
            // the preference flag is still set.
            if (position == 0) {
                Handler handler = new Handler();
                handler.postDelayed(() -> tutorial(context, ivPlay), 300);
            }

        }

        @Override
        public void onClick(View v) {
            // The more icon first sends two analytics events, then asks the listener to share the
            // tapped row. A tap anywhere else on the row reports that row through onItemClick.
            if (v == ivMore) {

                Utils.sendScreenTrackingAnalytics("Videos_Share_Button_Click");
                Utils.adJustTrackingAnalytics("xmve08");

                if (onItemClick != null) {
                    onItemClick.onShareItemClick((Integer) v.getTag());
                }
            } else if (v == itemView) {

                if (onItemClick != null) {
                    onItemClick.onItemClick((Integer) v.getTag());
                }
            }
        }
    }

    /**
     * Shows the play coach mark at most once. The flag is cleared before the overlay is built, so
     * the tutorial is not tried again even if a later step throws.
     */
    public void tutorial(Context context, ImageView ivPlay) {
        if (Preference.getInstance().isShowTutorialVideoScreen()) {
            Preference.getInstance().SetShowTutorialVideoScreen(false);

            final CoachMarkSequence coachMarkSequence = new CoachMarkSequence(context);
            final CoachMarkOverlay.Builder coachMarkOverlay = new CoachMarkOverlay.Builder(context);
            // The overlay points at the play icon passed in, uses a transparent overlay colour,
            // and places the play-video label below the target in white text.
            coachMarkOverlay.setOverlayTargetView(ivPlay);
            coachMarkOverlay.setOverlayColor(android.R.color.transparent);


            final CoachMarkInfo.Builder coachMarkInfo = new CoachMarkInfo.Builder(context);
            coachMarkInfo.setInfoText(context.getString(R.string.lbl_playvideo));
            coachMarkInfo.setInfoViewGravity(Gravity.BOTTOM);
            coachMarkInfo.setMargin(140, 0, 0, 0);
            coachMarkInfo.setBackgroundColor(android.R.color.transparent);
            coachMarkInfo.setTextColor(ContextCompat.getColor(context, R.color.white));
            coachMarkOverlay.setInfoViewBuilder(coachMarkInfo);


            // The skip button removes itself from its parent, calls Utils.DisableTutorial and
            // clears the sequence so no further coach marks follow.
            CoachMarkSkipButton.Builder coachMarkSkipButton = new CoachMarkSkipButton.Builder(context)
                    .setText(context.getString(R.string.lbl_skip))
                    .setButtonBackgroundColor(android.R.color.transparent)
                    .setTextColor(Color.BLACK)
                    .setMargin(150, 900, 0, 0)
                    .setButtonClickListener(view -> {

                        ((ViewGroup) view.getParent()).removeView(view);
                        Utils.DisableTutorial();
                        coachMarkSequence.clearList();
                    });
            coachMarkOverlay.setSkipButtonBuilder(coachMarkSkipButton);

            coachMarkSequence.addItem(coachMarkOverlay, true);
            // The sequence is attached to the activity's decor view, so the context must lead to
            // an Activity through getActivity.
            coachMarkSequence.start((ViewGroup) getActivity(context).getWindow().getDecorView());
        }

    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. It returns null for a
     * null context or for a chain that ends without one.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

}
