/*
 * Binds a list of AllQuizModel entries to a RecyclerView. Most rows are quiz rows showing title,
 * player count and posting time; entries whose viewType marks them as loading get a load-more row
 * instead. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills only quiz rows. Taps are passed to the OnItemClick callback with the
 * row's position. The adapter keeps the list reference it is given, so clear() also empties the
 * caller's list.
 */
package com.torriren.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;

import java.util.ArrayList;

public class AllQuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public ArrayList<AllQuizModel> quizList;
    public OnItemClick onItemClick;

    public AllQuizAdapter(Context context, ArrayList<AllQuizModel> quizList, OnItemClick onItemClick) {
        this.context = context;
        this.quizList = quizList;
        this.onItemClick = onItemClick;
    }

    public void clear() {
        this.quizList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry counts as a normal item row, so it still gets a ViewHolder and a click
        // listener.
        AllQuizModel allQuizModel = quizList.get(position);
        if (allQuizModel != null) {
            // view type 2 marks the "load more" row
            if (allQuizModel.getViewType() == Constants.VIEW_TYPE_LOADING) {
                return Constants.VIEW_TYPE_LOADING;
            }
        }
        return Constants.VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This check keeps the cast to ViewHolder away from LoadingViewHolder instances, which
        // have no fields to fill.
        if (getItemViewType(position) != Constants.VIEW_TYPE_LOADING) {
            ((ViewHolder) holder).bindData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == Constants.VIEW_TYPE_LOADING) {
            // The loading row inflates with the parent's context, while item rows use the
            // adapter's stored context.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_load_more_black, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.row_all_quiz_list, viewGroup, false);
        return new ViewHolder(view);
    }

    public void refreshList(ArrayList<AllQuizModel> quizList) {
        // Replaces the stored reference, so later clear() calls empty the new list, not the old
        // one.
        this.quizList = quizList;
        notifyDataSetChanged();
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView tvQuizNameTitle;
        public AppCompatTextView tvTotalUserPlayed;
        public AppCompatTextView tvQuizDateTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuizNameTitle = itemView.findViewById(R.id.tvTitle);
            tvTotalUserPlayed = itemView.findViewById(R.id.tvTotalUserPlayed);
            tvQuizDateTime = itemView.findViewById(R.id.tvQuizDateTime);
        }

        private void bindData(int position) {
            AllQuizModel allQuizModel = quizList.get(position);
            if (allQuizModel != null) {
                if (!TextUtils.isEmpty(allQuizModel.getTitle())) {
                    tvQuizNameTitle.setText("" + allQuizModel.getTitle());
                }
                tvTotalUserPlayed.setText("" + allQuizModel.getTotalUserPlayed());
                if (!TextUtils.isEmpty(allQuizModel.getPostedOn())) {
                    // postedOn is parsed as a long before formatting, so text that is not a plain
                    // integer throws NumberFormatException here. An empty or null value skips the
                    // date.
                    tvQuizDateTime.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(allQuizModel.getPostedOn())));
                }
            }
            // The tag is reset on every bind so that a recycled view reports its current position
            // when tapped; onClick unboxes it back to an int.
            itemView.setTag(position);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                if (onItemClick != null) {
                    onItemClick.onItemClick((int) v.getTag());
                }
            }
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
