/*
 * Lists reaction counts in a RecyclerView, one row per FeedbackReactionCountModel showing its
 * reaction image and count text. onCreateViewHolder inflates the row, and onBindViewHolder hands
 * off through the static bindRow to the holder's bindData, which reads the model at that position
 * from videosList. refreshList swaps in a new list and clear empties the current one in place;
 * both then redraw every row.
 */
package com.torriren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.FeedbackReactionCountModel;

import java.util.ArrayList;

public class FeedbackCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    /**
     * Held by reference, not copied, so the list passed in and this field are the same object.
     */
    public ArrayList<FeedbackReactionCountModel> videosList;

    public FeedbackCountAdapter(Context context,ArrayList<FeedbackReactionCountModel> videosList){
        this.context=context;
        this.videosList=videosList;
    }

    public void refreshList(ArrayList<FeedbackReactionCountModel> videosList) {
        // Replaces the reference rather than copying items, so later changes to the passed list
        // show after the next notify.
        this.videosList=videosList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_feedback_reaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder.bindRow((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the row count equals its size.
        return videosList.size();
    }

    public void clear() {
        // Clears the list object in place, so any other code holding the same list sees it emptied
        // as well.
        this.videosList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFeedback;
        public TextView tvCount;
        public ViewHolder(View itemView) {
            super(itemView);
            ivFeedback=itemView.findViewById(R.id.ivFeedback);
            tvCount=itemView.findViewById(R.id.tvCount);
        }

        /**
         * Static entry point that only forwards to the private bindData of the given holder.
         */
        public  static void bindRow(ViewHolder viewHolder,  int pos) {
            viewHolder.bindData(pos);
        }

        private void bindData(final int pos) {
            FeedbackReactionCountModel feedbackReactionCountModel = videosList.get(pos);
            // An empty count clears tvCount, so a recycled row does not show the count
            // from its previous row.
            if(!TextUtils.isEmpty(feedbackReactionCountModel.getFeedbackCount())){
                tvCount.setText(feedbackReactionCountModel.getFeedbackCount());
            } else {
                tvCount.setText("");
            }
            // The drawable comes ready-made from the model, so nothing is loaded asynchronously
            // here.
            ivFeedback.setImageDrawable(feedbackReactionCountModel.getFeedbackTypeImage());
            // Records the bound position on the count view.
            tvCount.setTag(pos);
        }
    }
}
