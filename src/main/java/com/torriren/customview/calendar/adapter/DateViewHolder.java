/*
 * Looks up, once per inflated calendar cell, the child views that DaysAdapter and MonthsAdapter
 * fill: the top, middle and bottom texts, the content layout whose minimum width they set, a
 * selector, an events list and two counter views. The fields are public, so the adapters write to
 * the views directly.
 */
package com.torriren.customview.calendar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;

/**
 * View holder for the dates
 *
 */
public class DateViewHolder extends RecyclerView.ViewHolder {

    public TextView monthView;
    public TextView dateView;
    public TextView dayView;
    public View contentLayout;
    public View selectorView;
    public RecyclerView eventsView;

    /**
     * Only DaysAdapter fills these two counters; MonthsAdapter never touches them.
     */
    public TextView topCountView;
    public TextView bottomCountView;

    public DateViewHolder(View itemView) {
        super(itemView);
        topCountView = itemView.findViewById(R.id.tvTopCount);
        bottomCountView = itemView.findViewById(R.id.tvBottomCount);
        monthView = itemView.findViewById(R.id.tvCalMonth);
        dateView = itemView.findViewById(R.id.tvCalDate);
        dayView = itemView.findViewById(R.id.tvCalDay);
        contentLayout = itemView.findViewById(R.id.hc_layoutContent);
        selectorView = itemView.findViewById(R.id.selector);
        eventsView = itemView.findViewById(R.id.rvCalEvent);
    }
}
