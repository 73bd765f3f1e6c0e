package com.torriren.customview.calendar.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.customview.calendar.HorizontalCalendar;
import com.torriren.customview.calendar.model.CalendarEvent;
import com.torriren.customview.calendar.model.HorizontalCalendarConfig;
import com.torriren.customview.calendar.utils.CalendarEventsPredicate;
import com.torriren.customview.calendar.utils.HorizontalCalendarPredicate;

import java.util.Calendar;
import java.util.List;

/**
 * Base of the calendar adapters: one cell per item of startDate..endDate plus getShiftCells()
 * cells on each side, so that the first and the last date can stand in the middle of the bar.
 * The subclasses count and compute the items and bind their texts.
 */
public abstract class HorizontalCalendarBaseAdapter<VH extends DateViewHolder, T extends Calendar> extends RecyclerView.Adapter<VH> {

    protected final HorizontalCalendar horizontalCalendar;
    protected final Calendar startDate;
    protected final int itemCount;
    private final int itemResId;
    private final HorizontalCalendarPredicate disablePredicate;
    private final CalendarEventsPredicate eventsPredicate;

    protected HorizontalCalendarBaseAdapter(int itemResId, HorizontalCalendar horizontalCalendar, Calendar startDate, Calendar endDate,
                                            HorizontalCalendarPredicate disablePredicate, CalendarEventsPredicate eventsPredicate) {
        this.itemResId = itemResId;
        this.horizontalCalendar = horizontalCalendar;
        this.startDate = startDate;
        this.disablePredicate = disablePredicate;
        this.eventsPredicate = eventsPredicate;
        this.itemCount = countItems(startDate, endDate);
    }

    public abstract int countItems(Calendar startDate, Calendar endDate);

    public abstract VH createViewHolder(View itemView, int minItemWidth);

    public abstract T getItem(int position) throws IndexOutOfBoundsException;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemResId, parent, false);
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        VH holder = createViewHolder(itemView, width / horizontalCalendar.getNumberOfDatesOnScreen());

        HorizontalCalendarConfig config = horizontalCalendar.getConfig();
        setTextColor(holder.monthView, config.getColorTopText());
        setTextColor(holder.dateView, config.getColorMiddleText());
        setTextColor(holder.dayView, config.getColorBottomText());
        if (holder.eventsView != null) {
            holder.eventsView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * A shift cell, outside startDate..endDate, or a date of the disable predicate.
     */
    public boolean isDisabled(int position) {
        int shiftCells = horizontalCalendar.getShiftCells();
        if (position < shiftCells || position >= itemCount - shiftCells) {
            return true;
        }
        return disablePredicate != null && disablePredicate.test(getItem(position));
    }

    /**
     * Binds what follows the calendar's state rather than the date's texts, on full binds and on
     * payload binds alike: the selected look, the disabled look and the event dots of the date.
     */
    protected void bindEvents(VH holder, Calendar date, int position) {
        holder.itemView.setSelected(position == horizontalCalendar.getSelectedDatePosition());
        holder.itemView.setAlpha(isDisabled(position) ? 0.4f : 1f);

        if (holder.eventsView == null) {
            return;
        }
        List<CalendarEvent> events = eventsPredicate == null ? null : eventsPredicate.events(date);
        if (events == null || events.isEmpty()) {
            holder.eventsView.setVisibility(View.GONE);
            return;
        }
        holder.eventsView.setVisibility(View.VISIBLE);
        if (holder.eventsView.getAdapter() instanceof EventsAdapter) {
            ((EventsAdapter) holder.eventsView.getAdapter()).update(events);
        } else {
            holder.eventsView.setAdapter(new EventsAdapter(events));
        }
    }

    private static void setTextColor(TextView textView, ColorStateList color) {
        if (textView != null && color != null) {
            textView.setTextColor(color);
        }
    }
}
