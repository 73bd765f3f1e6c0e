/*
 * Shows a list of calendar events as small circles, each tinted with its event's color and
 * labelled with its description for accessibility. Every holder gets its own mutated white circle
 * drawable at creation, and binding only retints it; update swaps the whole list and redraws every
 * item.
 */
package com.torriren.customview.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.customview.calendar.model.CalendarEvent;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {

    public List<CalendarEvent> eventList;

    public EventsAdapter(List<CalendarEvent> events) {
        this.eventList = events;
    }

    /**
     * Get item with the given position in the list
     *
     * @param position Position in the events list
     * @return CalendarEvent with the given position
     * @throws IndexOutOfBoundsException
     */
    public CalendarEvent getItem(int position) throws IndexOutOfBoundsException {
        return this.eventList.get(position);
    }

    @Override
    public int getItemCount() {
        return this.eventList.size();
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        CalendarEvent event = getItem(position);
        // The cast holds because onCreateViewHolder makes every item view an ImageView.
        ImageView itemView = (ImageView) holder.itemView;
        itemView.setContentDescription(event.getDescription());
        Drawable imageBackground = itemView.getDrawable();
        DrawableCompat.setTint(imageBackground, event.getColor());
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        ImageView imageView = new ImageView(context);

        Drawable circle = ContextCompat.getDrawable(context, R.drawable.ic_circle_white_8dp);
        // mutate() stops this drawable from sharing state with other drawables loaded from the
        // same resource, so tinting one circle does not recolor the others.
        Drawable drawable = DrawableCompat.wrap(circle).mutate();
        imageView.setImageDrawable(drawable);

        return new EventViewHolder(imageView);
    }

    /**
     * Stores the given list reference as is, with no copy; notifyDataSetChanged then rebinds every
     * visible item.
     */
    public void update(List<CalendarEvent> events) {
        this.eventList = events;
        this.notifyDataSetChanged();
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public EventViewHolder(View itemView) {
            super(itemView);
        }
    }
}
