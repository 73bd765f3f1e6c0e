package com.torriren.customview.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.customview.calendar.adapter.DaysAdapter;
import com.torriren.customview.calendar.model.HorizontalCalendarConfig;
import com.torriren.customview.calendar.utils.HorizontalCalendarListener;
import com.torriren.customview.calendar.utils.Utils;

import java.util.Calendar;

/**
 * A horizontal bar of days on a RecyclerView of the activity. The selected day stands in the
 * middle: a scroll that comes to rest selects the day in the middle, and a tap selects the tapped
 * day and scrolls it to the middle. Both are reported to the HorizontalCalendarListener.
 */
public class HorizontalCalendar {

    // Payload of a rebind that only changes what bindEvents binds (the selected look).
    private static final Object SELECTION_CHANGED = new Object();

    private final RecyclerView calendarView;
    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final int numberOfDatesOnScreen;
    private final HorizontalCalendarConfig config;
    private final DaysAdapter adapter;
    private HorizontalCalendarListener calendarListener;
    private int selectedPosition;

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.activity.findViewById(builder.calendarViewId);
        Calendar startDate = (Calendar) builder.startDate.clone();
        numberOfDatesOnScreen = builder.numberOfDatesOnScreen;
        config = builder.configBuilder == null ? new HorizontalCalendarConfig() : builder.configBuilder.build();
        adapter = new DaysAdapter(this, startDate, (Calendar) builder.endDate.clone(), null, null);

        Calendar selectedDate = builder.defaultSelectedDate == null ? Calendar.getInstance() : builder.defaultSelectedDate;
        int position = getShiftCells() + Utils.daysBetween(startDate, selectedDate);
        selectedPosition = Math.max(getShiftCells(), Math.min(position, adapter.getItemCount() - 1 - getShiftCells()));

        layoutManager = new LinearLayoutManager(builder.activity, LinearLayoutManager.HORIZONTAL, false);
        calendarView.setLayoutManager(layoutManager);
        calendarView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(calendarView);
        // Each cell is 1/numberOfDatesOnScreen of the bar, so with getShiftCells() cells before
        // it the selected date is in the middle.
        layoutManager.scrollToPositionWithOffset(selectedPosition - getShiftCells(), 0);

        calendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(layoutManager);
                    int position = centerView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(centerView);
                    if (position != RecyclerView.NO_POSITION && position != selectedPosition && !adapter.isDisabled(position)) {
                        select(position);
                        if (calendarListener != null) {
                            calendarListener.onDateSelected(adapter.getItem(position), position);
                        }
                    }
                }
            }
        });
        calendarView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> onDateTapped(calendarView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private void onDateTapped(int position) {
        if (position == RecyclerView.NO_POSITION || adapter.isDisabled(position)) {
            return;
        }
        select(position);
        // Scrolls the date to the middle of the bar, not just into view.
        RecyclerView.SmoothScroller scroller = new CenterScroller(calendarView.getContext());
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
        if (calendarListener != null) {
            calendarListener.onDateClick(adapter.getItem(position), position);
        }
    }

    private void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        adapter.notifyItemChanged(previous, SELECTION_CHANGED);
        adapter.notifyItemChanged(position, SELECTION_CHANGED);
    }

    /**
     * Cells on each side, outside the range, so that its first and last date can be in the middle.
     */
    public int getShiftCells() {
        return numberOfDatesOnScreen / 2;
    }

    public int getNumberOfDatesOnScreen() {
        return numberOfDatesOnScreen;
    }

    public int getSelectedDatePosition() {
        return selectedPosition;
    }

    public HorizontalCalendarConfig getConfig() {
        return config;
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Binds every cell again, for example after the data behind their counts changed.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private static class CenterScroller extends LinearSmoothScroller {

        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
        }
    }

    public static class Builder {

        private final Activity activity;
        private final int calendarViewId;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar defaultSelectedDate;
        private int numberOfDatesOnScreen = 5;
        private HorizontalCalendarConfig.ConfigBuilder configBuilder;

        /**
         * @param calendarViewId id of the activity's RecyclerView that shows the calendar
         */
        public Builder(Activity activity, int calendarViewId) {
            this.activity = activity;
            this.calendarViewId = calendarViewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfDatesOnScreen) {
            this.numberOfDatesOnScreen = numberOfDatesOnScreen;
            return this;
        }

        public HorizontalCalendarConfig.ConfigBuilder configure() {
            if (configBuilder == null) {
                configBuilder = new HorizontalCalendarConfig.ConfigBuilder(this);
            }
            return configBuilder;
        }

        /**
         * The date selected at the start; today when none is given. A date outside the range
         * selects the nearest end of it.
         */
        public Builder defaultSelectedDate(Calendar date) {
            this.defaultSelectedDate = date;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
