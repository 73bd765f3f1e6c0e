/*
 * Works like DaysAdapter but steps by months. Each position maps to startDate plus a number of
 * months, with shift cells padding both sides, and is bound with the config's top, middle and
 * bottom formats applied to that month's date. It fills no match counters and posts no work, and
 * event dots are bound through the inherited bindEvents.
 */
package com.torriren.customview.calendar.adapter;

import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.torriren.R;
import com.torriren.customview.calendar.HorizontalCalendar;
import com.torriren.customview.calendar.model.HorizontalCalendarConfig;
import com.torriren.customview.calendar.utils.CalendarEventsPredicate;
import com.torriren.customview.calendar.utils.HorizontalCalendarPredicate;
import com.torriren.customview.calendar.utils.Utils;
import com.torriren.fragment.MatchesFragment;

import java.util.Calendar;
import java.util.List;

/**
 * Adapter for the months of the horizontal calendar
 */
public class MonthsAdapter extends HorizontalCalendarBaseAdapter<DateViewHolder, Calendar> {

    public MonthsAdapter(HorizontalCalendar horizontalCalendar, Calendar startDate, Calendar endDate, HorizontalCalendarPredicate disablePredicate, CalendarEventsPredicate eventsPredicate) {
        super(R.layout.layout_hc_item_calendar_new_1, horizontalCalendar, startDate, endDate, disablePredicate, eventsPredicate);
    }

    /**
     * Worked example: if Utils.monthsBetween gives 3 and there is 1 shift cell, the count is 3 + 1
     * + 1 * 2 = 6 cells.
     */
    @Override
    public int countItems(Calendar startDate, Calendar endDate) {
        //Count items => Amount months between these two days (included)
        //We add shift cells empty months to the left and to the right
        return Utils.monthsBetween(startDate, endDate) + 1 + horizontalCalendar.getShiftCells() * 2;
    }

    @Override
    public DateViewHolder createViewHolder(View itemView, int minItemWidth) {
        DateViewHolder holder = new DateViewHolder(itemView);
        //We set the minWidth previously calculated
        holder.contentLayout.setMinimumWidth(minItemWidth);
        return holder;
    }

    /**
     * With 1 shift cell and startDate on 31 January, position 0 is 31 December of the year before
     * and position 2 is 28 or 29 February, because Calendar.add clamps the day to the length of
     * the target month.
     */
    @Override
    public Calendar getItem(int position) throws IndexOutOfBoundsException {
        if (position < itemCount) {
            //On index 0 we have startDate minus the shift cells in months
            int positionToAdd = position - horizontalCalendar.getShiftCells();
            Calendar date = (Calendar) startDate.clone();
            date.add(Calendar.MONTH, positionToAdd);
            return date;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Unlike the DaysAdapter bind, all of this runs at once on the calling thread.
     */
    @Override
    public void onBindViewHolder(@NonNull DateViewHolder viewHolder, int position) {
        Calendar date = getItem(position);

        HorizontalCalendarConfig config = horizontalCalendar.getConfig();

        // A null selector color leaves the selector background as it was.
        Integer colorSelectedText = horizontalCalendar.getConfig().getSelectorColor();
        if (colorSelectedText != null) {
            viewHolder.selectorView.setBackgroundColor(colorSelectedText);
        }

        viewHolder.dateView.setText(DateFormat.format(config.getFormatMiddleText(), date));
        viewHolder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getSizeMiddleText());

        if (config.isShowTopText()) {
            viewHolder.monthView.setText(DateFormat.format(config.getFormatTopText(), date));
            viewHolder.monthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getSizeTopText());
        } else {
            // GONE removes the top text from the layout, so it takes no space in the cell.
            viewHolder.monthView.setVisibility(View.GONE);
        }

        boolean isAllTeamMode = MatchesFragment.isAllTeamMatch;
        if (isAllTeamMode) {
            viewHolder.selectorView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.selectorView.setVisibility(View.INVISIBLE);
        }

        if (config.isShowBottomText()) {
            viewHolder.dayView.setText(DateFormat.format(config.getFormatBottomText(), date));
            viewHolder.dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getSizeBottomText());
        } else {
            viewHolder.dayView.setVisibility(View.GONE);
        }

        bindEvents(viewHolder, date, position);
    }

    /**
     * Notifications that carry a payload skip the texts and rebind only the events; with no
     * payload the full bind above runs.
     */
    @Override
    public void onBindViewHolder(@NonNull DateViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            //We only want to change events
            Calendar date = getItem(position);
            bindEvents(viewHolder, date, position);
        } else {
            //We do a regular bind view holder for new objects (calendar is scrolled)
            onBindViewHolder(viewHolder, position);
        }
    }
}
