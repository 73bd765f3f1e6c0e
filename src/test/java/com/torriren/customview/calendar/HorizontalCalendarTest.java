/*
 * Builds a HorizontalCalendar on a bare RecyclerView with the id the builder looks up. It checks
 * the number of cells, the shift cells on both sides, the centring of the selected day, and what
 * the listener reports for taps and scrolls. setUp fixes the default time zone before building,
 * and restoreZone puts the original back afterwards. build configures the calendar, installs a
 * listener that appends each callback to reported as text, and settles. settle runs queued
 * main-looper work for three seconds of clock, which lets smooth scrolls finish.
 */
package com.torriren.customview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.customview.calendar.utils.HorizontalCalendarListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalCalendarTest {

    private Activity activity;
    private RecyclerView calendarView;
    private final List<String> reported = new ArrayList<>();

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone); // the JVM's zone, which the other tests and the server stand-in count days in
    }

    @Before
    public void setUp() {
        // The range crosses the end of February and the switch to summer time (29.03.2026).
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // The RecyclerView gets the calendarView id and becomes the content view, so the Builder,
        // given only the activity and that id, finds it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendarView = new RecyclerView(activity);
        calendarView.setId(R.id.calendarView);
        activity.setContentView(calendarView);
    }

    // As MatchesFragment builds it: five days on screen, the matches' day selected.
    private HorizontalCalendar build(Calendar selected) {
        // The range starts and ends at times other than midnight, and the count test below still
        // expects every calendar day the range touches to be a cell.
        HorizontalCalendar calendar = new HorizontalCalendar.Builder(activity, R.id.calendarView)
                .range(new GregorianCalendar(2026, Calendar.FEBRUARY, 27, 23, 30), new GregorianCalendar(2026, Calendar.MARCH, 30, 0, 10))
                .datesNumberOnScreen(5)
                .configure().formatMiddleText("dd").end()
                .defaultSelectedDate(selected)
                .build();
        calendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // Each callback is stored as a string of its kind, day and position, so a test can
                // compare the full order of callbacks as one list string.
                reported.add("selected " + DateFormat.format("dd.MM", date) + " " + position);
            }

            @Override
            public void onDateClick(Calendar date, int position) {
                reported.add("click " + DateFormat.format("dd.MM", date) + " " + position);
            }
        });
        settle();
        return calendar;
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private View cell(int position) {
        // This throws NullPointerException when the position is not bound, so it only works for
        // cells currently laid out.
        return calendarView.findViewHolderForAdapterPosition(position).itemView;
    }

    private View middleCell() {
        // This finds the cell under the horizontal centre of the list, one pixel down, which is
        // the cell shown in the middle.
        return calendarView.findChildViewUnder(calendarView.getWidth() / 2f, 1);
    }

    @Test
    public void rangeShowsEveryDayWithTwoShiftCellsEachSideAndCentresTheSelectedDay() {
        build(new GregorianCalendar(2026, Calendar.MARCH, 1, 12, 0));

        RecyclerView.Adapter<?> adapter = calendarView.getAdapter();
        // 27.02 to 30.03 are 32 days, plus 2 shift cells on each side.
        assertEquals(36, adapter.getItemCount());
        View middle = middleCell();
        // The selected day is the range's third day. After two shift cells it sits at position 4,
        // in the middle of the five visible cells.
        assertEquals(4, calendarView.getChildAdapterPosition(middle));
        assertEquals("01", ((TextView) middle.findViewById(R.id.tvCalDate)).getText().toString());
        assertTrue(middle.isSelected());

        // After scrolling to the end, position 33 holds the last day of the range (2 shift cells +
        // 31), and the shift cell at 35 shows the following day's number.
        calendarView.scrollToPosition(35);
        settle();
        assertEquals("30", ((TextView) cell(33).findViewById(R.id.tvCalDate)).getText().toString());
        assertEquals("01", ((TextView) cell(35).findViewById(R.id.tvCalDate)).getText().toString());
    }

    @Test
    public void tapsAndScrollsReportTheDateThatBecomesSelected() {
        build(new GregorianCalendar(2026, Calendar.FEBRUARY, 27));
        // The first day of the range sits at position 2, right after the two shift cells, and is
        // centred.
        assertEquals(2, calendarView.getChildAdapterPosition(middleCell()));

        // A shift cell before the range can't be chosen.
        cell(1).performClick();
        settle();
        assertTrue(reported.isEmpty());

        // A tap reports the tapped day once and scrolls it to the middle.
        cell(3).performClick();
        settle();
        assertEquals("[click 28.02 3]", reported.toString());
        assertEquals(3, calendarView.getChildAdapterPosition(middleCell()));
        assertTrue(cell(3).isSelected());
        assertFalse(cell(2).isSelected());

        // A scroll that comes to rest selects the day in the middle.
        calendarView.smoothScrollBy(cell(3).getWidth() * 2, 0);
        settle();
        assertEquals("[click 28.02 3, selected 02.03 5]", reported.toString());
    }
}
