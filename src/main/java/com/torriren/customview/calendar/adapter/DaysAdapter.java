/*
 * Binds one calendar cell per day from startDate to endDate, with extra shift cells on each side,
 * and maps each position to a date by offsetting a clone of startDate. Each bind formats the
 * cell's texts from the calendar config. It then posts a task that fills two match counters for
 * that day. The task reads the counters from the application-wide date-bar map when an entry
 * exists; otherwise it counts matches from the application's match list and stores the result in
 * that map.
 */
package com.torriren.customview.calendar.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.customview.calendar.HorizontalCalendar;
import com.torriren.customview.calendar.model.DateBarModel;
import com.torriren.customview.calendar.model.HorizontalCalendarConfig;
import com.torriren.customview.calendar.utils.CalendarEventsPredicate;
import com.torriren.customview.calendar.utils.HorizontalCalendarPredicate;
import com.torriren.customview.calendar.utils.Utils;
import com.torriren.fragment.MatchesFragment;
import com.torriren.model.LiveMatcheModel;
import com.torriren.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the days of the horizontal calendar
 */
public class DaysAdapter extends HorizontalCalendarBaseAdapter<DateViewHolder, Calendar> {

    public DaysAdapter(HorizontalCalendar horizontalCalendar, Calendar startDate, Calendar endDate, HorizontalCalendarPredicate disablePredicate, CalendarEventsPredicate eventsPredicate) {
        super(R.layout.layout_hc_item_calendar_new_1, horizontalCalendar, startDate, endDate, disablePredicate, eventsPredicate);
    }

    /**
     * Worked example: if Utils.daysBetween gives 9 and there are 2 shift cells, the count is 9 + 1
     * + 2 * 2 = 14 cells, and the first two and last two of them lie outside the range.
     */
    @Override
    public int countItems(Calendar startDate, Calendar endDate) {
        //Count items => Amount days between these two days (included)
        //We add shift cells empty days to the left and to the right
        return Utils.daysBetween(startDate, endDate) + 1 + horizontalCalendar.getShiftCells() * 2;
    }

    @Override
    public DateViewHolder createViewHolder(View itemView, int minItemWidth) {
        DateViewHolder holder = new DateViewHolder(itemView);
        //We set the minWidth previously calculated
        holder.contentLayout.setMinimumWidth(minItemWidth);
        return holder;
    }

    /**
     * With 2 shift cells, position 0 is two days before startDate and position 2 is startDate
     * itself; the clone keeps startDate unchanged.
     */
    @Override
    public Calendar getItem(int position) throws IndexOutOfBoundsException {
        if (position < itemCount) {
            //On index 0 we have startDate minus the shift cells in days
            int positionToAdd = position - horizontalCalendar.getShiftCells();
            Calendar date = (Calendar) startDate.clone();

            date.add(Calendar.DAY_OF_MONTH, positionToAdd);
            return date;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Every full bind overwrites this with its position; because it is static, all DaysAdapter
     * instances share it, and it holds whichever position was bound last.
     */
    public static int prevPosition;
    /**
     * Synchronized on the adapter. Texts and the selector are set at once, but the counter views
     * change only when the posted task runs, so until then they keep what the recycled holder last
     * showed.
     */
    @Override
    public synchronized void onBindViewHolder(@NonNull DateViewHolder viewHolder, final int position) {
        prevPosition=position;
        Calendar date = getItem(position);
        HorizontalCalendarConfig config = horizontalCalendar.getConfig();// Get the config which is set by user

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
            viewHolder.monthView.setVisibility(View.GONE);
        }

        // The selector depends on a static flag in MatchesFragment; INVISIBLE hides the selector
        // but keeps its space, so the cell size is the same in both modes.
        if (MatchesFragment.isAllTeamMatch) {
            viewHolder.selectorView.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.selectorView.setVisibility(View.VISIBLE);

        }

        if (config.isShowBottomText()) {
            viewHolder.dayView.setText(DateFormat.format(config.getFormatBottomText(), date));
            viewHolder.dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getSizeBottomText());
        } else {
            viewHolder.dayView.setVisibility(View.GONE);
        }

        // Fill the match counters from the cache, or count the matches of this day and cache them
        Handler handler = new Handler();
        // new Handler() uses the looper of the thread that calls onBindViewHolder, so this task
        // runs on that thread after the current bind returns.
        handler.post(() -> {
            try {

                // The key is the Date from date.getTime(), which compares the full instant, time
                // of day included, and not only the calendar day.
                if(BIBApplication.getInstance().getDateBarModelMap().containsKey(date.getTime())){
                    if(BIBApplication.getInstance().getDateBarModelMap().get(date.getTime()).getTopCount()>0){
                        viewHolder.topCountView.setText(BIBApplication.getInstance().getDateBarModelMap().get(date.getTime()).getTopCount() + "");
                        viewHolder.topCountView.setVisibility(View.VISIBLE);
                        // On every path, each counter view is tagged with its position as a
                        // string, even when it is hidden.
                        viewHolder.topCountView.setTag(position+"");
                    }else{
                        viewHolder.topCountView.setVisibility(View.INVISIBLE);
                        viewHolder.topCountView.setTag(position+"");
                    }

                    if(BIBApplication.getInstance().getDateBarModelMap().get(date.getTime()).getBottomCount()>0){
                        viewHolder.bottomCountView.setText(BIBApplication.getInstance().getDateBarModelMap().get(date.getTime()).getBottomCount() + "");
                        viewHolder.bottomCountView.setVisibility(View.VISIBLE);
                        viewHolder.bottomCountView.setTag(position+"");
                    }else{
                        viewHolder.bottomCountView.setVisibility(View.INVISIBLE);
                        viewHolder.bottomCountView.setTag(position+"");
                    }
                }
                else{
                    Log.e("position@@@@@@@@@",""+position);
                    ArrayList<LiveMatcheModel> liveMatchesArrayList = BIBApplication.getInstance().getMatchesArrayList();
                    // Keyed by match id, so two list entries with the same id count once.
                    HashMap<String, LiveMatcheModel> topMatches = new HashMap<>(10);
                    HashMap<String, LiveMatcheModel> bottomMatches = new HashMap<>(10);
                    // With a null or empty match list, nothing is cached and both counter views
                    // are hidden.
                    if (liveMatchesArrayList != null && liveMatchesArrayList.size() > 0) {

                        // The cell date and each match timestamp are both reduced to dd.MM.yyyy
                        // strings, so matching goes by calendar day and ignores time.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                        String convertedDate = sdf.format(date.getTime());
                        for (int i = 0; i < liveMatchesArrayList.size(); i++) {

                            LiveMatcheModel element = liveMatchesArrayList.get(i);

                            // Long.parseLong throws on a non-numeric match date, and the catch
                            // below takes it. In that case the day is neither fully counted nor
                            // cached.
                            if (element.getMatchdate() != null && !TextUtils.isEmpty(element.getMatchdate())) {
                                if (convertedDate.equalsIgnoreCase(DateUtils.formatTimeStamp("dd.MM.yyyy", Long.parseLong(element.getMatchdate())))) {
                                    // The top counter takes every match on that day with an empty
                                    // tournament title. The bottom counter takes only those whose
                                    // home or away unique team id equals the literal below,
                                    // ignoring case. Example: three untitled matches, one with
                                    // that home id, give top 3 and bottom 1.
                                    if(TextUtils.isEmpty(element.getTournamentTitle())) {
                                        topMatches.put(element.getMatchid(), element);
                                        if (element.getUniqueTeamHome().equalsIgnoreCase("2673_")) {
                                            bottomMatches.put(element.getMatchid(), element);
                                        } else if (element.getUniqueTeamAway().equalsIgnoreCase("2673_")) {
                                            bottomMatches.put(element.getMatchid(), element);
                                        }
                                    }
                                }
                            }
                        }

                        // Counts are cached only here, that is, when the match list is non-empty.
                        // A day with no matches is then stored as 0 and 0 and is not counted
                        // again.
                        DateBarModel dateBarModel = new DateBarModel();
                        dateBarModel.setBottomCount(bottomMatches.size());
                        dateBarModel.setTopCount(topMatches.size());
                        dateBarModel.setDate(date.getTime());
                        BIBApplication.getInstance().getDateBarModelMap().put(date.getTime(),dateBarModel);

                        if(topMatches.size()>0){
                            viewHolder.topCountView.setText(topMatches.size() + "");
                            viewHolder.topCountView.setVisibility(View.VISIBLE);
                            viewHolder.topCountView.setTag(position+"");
                        }else{
                            viewHolder.topCountView.setVisibility(View.INVISIBLE);
                            viewHolder.topCountView.setTag(position+"");
                        }
                        if(bottomMatches.size()>0){
                            viewHolder.bottomCountView.setText(bottomMatches.size() + "");
                            viewHolder.bottomCountView.setVisibility(View.VISIBLE);
                            viewHolder.bottomCountView.setTag(position+"");
                        }else{
                            viewHolder.bottomCountView.setVisibility(View.INVISIBLE);
                            viewHolder.bottomCountView.setTag(position+"");
                        }

                    } else {
                        viewHolder.topCountView.setVisibility(View.INVISIBLE);
                        viewHolder.topCountView.setTag(position+"");
                        viewHolder.bottomCountView.setVisibility(View.INVISIBLE);
                        viewHolder.bottomCountView.setTag(position+"");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        });

        // Events are bound synchronously, before the posted counter task runs.
        bindEvents(viewHolder, date, position);
    }

    /**
     * A non-empty payload list, as sent by a partial change notification, refreshes only the event
     * dots and leaves the texts and counters as they are; an empty list runs the full bind above.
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
