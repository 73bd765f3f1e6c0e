/*
 * Renders a flat list of squad entries in which some entries serve as section headers. An entry
 * whose trimmed positionPlayed equals one of four position labels, ignoring case, uses the header
 * layout and shows that text. Every other entry uses the item layout with name, stats and a status
 * icon. getItemViewType makes this choice, and both onCreateViewHolder and onBindViewHolder branch
 * on its result.
 */
package com.torriren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.ServiceSquadModel;

import java.util.ArrayList;

public class RosterPointTableTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Held by reference, so clear empties the list the caller passed in.
     */
    public ArrayList<ServiceSquadModel> arrayList = null;
    public Context context = null;
    public OnItemClick onItemClick = null;

    public RosterPointTableTeamAdapter(Context context, ArrayList<ServiceSquadModel> arrayList,
                                         OnItemClick onItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClick = onItemClick;
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller must notify the adapter before
     * rows change on screen.
     */
    public void refreshList(ArrayList<ServiceSquadModel> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // Recomputed from the current list on every call, so a header is decided by content, never
        // by a fixed index.
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    // A row whose position equals one of the section labels is rendered as a header
    private boolean isPositionHeader(int position) {
        // Labels come from string resources through the context, so they follow the current
        // locale. Example: " Defence " trims to "Defence" and is a header if lbl_defence equals it
        // ignoring case. A null or empty value is always an item.
        if (!TextUtils.isEmpty(arrayList.get(position).getPositionPlayed())) {
            String positionPlayedId = arrayList.get(position).getPositionPlayed().trim();
            return positionPlayedId.equalsIgnoreCase(context.getString(R.string.lbl_goalkeeper)) ||
                    positionPlayedId.equalsIgnoreCase(context.getString(R.string.lbl_defence)) ||
                    positionPlayedId.equalsIgnoreCase(context.getString(R.string.lbl_midfield)) ||
                    positionPlayedId.equalsIgnoreCase(context.getString(R.string.lbl_strikers));
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_roster_team_header,
                    parent, false);
            itemView.setOnClickListener(this);
            return new ViewHolderHeader(itemView);
        } else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_roster_team_item,
                    parent, false);
            itemView.setOnClickListener(this);
            return new ViewHolderItem(itemView);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        throw new RuntimeException("No match for " + viewType + ".");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type is recomputed for the same position the holder was created for, so each cast
        // matches the holder class built in onCreateViewHolder.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ViewHolderHeader holderHeader = (ViewHolderHeader) holder;
            holderHeader.bindData(position);
        } else if (type == TYPE_ITEM) {
            ViewHolderItem holderItem = (ViewHolderItem) holder;
            holderItem.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Row taps from both layouts arrive here and nothing is done with them.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Holder for section headers, bound to tvSquadPositionTableTitle.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        public AppCompatTextView positionPlayedTitle = null;

        public ViewHolderHeader(View view) {
            super(view);
            positionPlayedTitle = view.findViewById(R.id.tvSquadPositionTableTitle);
        }

        public void bindData(int position) {
            // Shows the stored positionPlayed text, untrimmed, rather than the resource label it
            // matched.
            if (!TextUtils.isEmpty(arrayList.get(position).getPositionPlayed()))
                positionPlayedTitle.setText(arrayList.get(position).getPositionPlayed());
        }
    }

    /**
     * Holder for player rows. tvMissing is an image view bound to ivMissing.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        public AppCompatTextView tvPlayerName = null, tvPlayed = null, tvYellowCard = null, tvTeamGoal = null;
        public AppCompatTextView tvGoal = null;
        public AppCompatImageView tvMissing = null;

        public ViewHolderItem(View view) {
            super(view);
            tvPlayerName = view.findViewById(R.id.tvPlayerName);
            tvPlayed = view.findViewById(R.id.tvPlayed);
            tvYellowCard = view.findViewById(R.id.tvYellowCard);
            tvTeamGoal = view.findViewById(R.id.tvTeamGoal);
            tvGoal = view.findViewById(R.id.tvGoal);
            tvMissing = view.findViewById(R.id.ivMissing);
        }

        public void bindData(int position) {
            // The name line puts the shirt number first, so shirt 9 with name "Name" reads "9
            // Name". An empty name leaves the line blank.
            if (!TextUtils.isEmpty(arrayList.get(position).getName()))
                tvPlayerName.setText(arrayList.get(position).getShirtNumber() + " " + arrayList.get(position).getName());
            else
                tvPlayerName.setText("");

            // An empty played value blanks four columns: played, yellow cards, assists in
            // tvTeamGoal and goals scored in tvGoal.
            if (!TextUtils.isEmpty(arrayList.get(position).getPlayed()))
                tvPlayed.setText("" + arrayList.get(position).getPlayed());
            else
                tvPlayed.setText("");

            if (!TextUtils.isEmpty(arrayList.get(position).getPlayed()))
                tvYellowCard.setText("" + arrayList.get(position).getYellow());
            else
                tvYellowCard.setText("");

            if (!TextUtils.isEmpty(arrayList.get(position).getPlayed()))
                tvTeamGoal.setText("" + arrayList.get(position).getAssists());
            else
                tvTeamGoal.setText("");

            if (!TextUtils.isEmpty(arrayList.get(position).getPlayed()))
                tvGoal.setText("" + arrayList.get(position).getScored());
            else
                tvGoal.setText("");

            // Same code-to-icon mapping as the player detail panel: exact match ignoring case, the
            // first hit wins, and null, empty or unlisted codes show ic_green_tick.
            if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("0")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_about_us));
            } else if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("1")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_missing_raid_cancel));
            } else if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("2")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_injection));
            } else if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("11")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_card));
            } else if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("12")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_red_card));
            } else if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("13")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_red_card));
            } else if (!TextUtils.isEmpty(arrayList.get(position).getMissingReasonId()) &&
                    arrayList.get(position).getMissingReasonId().equalsIgnoreCase("21")) {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_onloan));
            } else {
                tvMissing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_green_tick));
            }
        }
    }

    /**
     * Empties the shared list in place and notifies nothing.
     */
    public void clear() {
        arrayList.clear();
    }

    /**
     * Callback type for row positions, passed in through the constructor.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
