/*
 * Shows one row per position group, each with a title, a horizontal nested list of that group's
 * players and a detail panel for a single player. A player tap in any nested list stores that
 * player's uid in oldUID, or clears it if the same player is tapped again, and then rebinds every
 * row. While binding, a row shows the panel only if its own player list holds the stored uid, so
 * at most one panel is open across all rows. fillUpData copies the chosen player's profile, stats
 * and status icon into the panel. Taps on a whole row pass the row index, kept in the view tag, to
 * the OnItemClick listener.
 */
package com.torriren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.PositionPlayedSquadModel;
import com.torriren.model.ServiceSquadModel;
import com.torriren.util.DateUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;

import java.util.ArrayList;

public class RosterPointTablePlayerAdapter extends RecyclerView.Adapter<RosterPointTablePlayerAdapter.ViewHolder> implements View.OnClickListener, RosterPointPlayerAdapter.OnItemClick {

    /**
     * Held by reference and not copied, so refreshList swaps it out and clear empties the caller's
     * own list.
     */
    public ArrayList<PositionPlayedSquadModel> arrayList = null;
    public Context context = null;
    public OnItemClick onItemClick = null;
    /**
     * Uid of the player whose detail panel is open, or an empty string when none is. It is shared
     * by all rows and compared ignoring case.
     */
    public String oldUID = "";

    public RosterPointTablePlayerAdapter(Context context, ArrayList<PositionPlayedSquadModel> arrayList,
                                         OnItemClick onItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClick = onItemClick;
    }

    /**
     * Only replaces the reference and calls no notify method, so rows are not redrawn until the
     * caller notifies the adapter.
     */
    public void refreshList(ArrayList<PositionPlayedSquadModel> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_roster_player_header, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int position) {
        // Clears the nested list's cached views before a new adapter is attached, so views held
        // from an earlier bind of this holder are not reused.
        mHolder.getRvPlayer().getRecycledViewPool().clear();
        // A new horizontal layout manager and a new nested adapter are built on every bind, so the
        // nested list always shows the group at the current position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHolder.getRvPlayer().setLayoutManager(layoutManager);
        mHolder.getTvSquadPositionPlayedTitle().setText(arrayList.get(position).getTitle());
        RosterPointPlayerAdapter playerAdapter = null;
        // The nested adapter gets this adapter as its OnItemClick, while the player tap handling
        // is set separately through setOnClickListern just below.
        playerAdapter = new RosterPointPlayerAdapter(context, arrayList.get(position).getServiceSquadModelArrayList(), this);
        mHolder.getRvPlayer().setAdapter(playerAdapter);
        // The lambda keeps position and mHolder from this bind. position1 indexes this group's
        // player list.
        playerAdapter.setOnClickListern((position1) -> {

            // The rating dialog is offered on every player tap for as long as Preference reports
            // no app rating.
            if (!Preference.getInstance().isAppRating()) {
                if (context != null) {
                    Utils.showRatingDialog(context);
                }
            }

            // Tapping the already expanded player collapses the detail panel
            if (oldUID.equalsIgnoreCase(arrayList.get(position).getServiceSquadModelArrayList().get(position1).getUid())) {
                mHolder.getLlPlaterDetail().setVisibility(View.GONE);
                oldUID = "";
                notifyDataSetChanged();

            } else {
                // Opening another player replaces the stored uid. Rebinding every row then hides
                // the panel in the row that held the old player, through the uid check below.
                oldUID = arrayList.get(position).getServiceSquadModelArrayList().get(position1).getUid();
                mHolder.getLlPlaterDetail().setVisibility(View.VISIBLE);
                fillUpData(mHolder, arrayList.get(position).getServiceSquadModelArrayList().get(position1));
                notifyDataSetChanged();
            }
        });

        // Show the detail panel only in the row that holds the open player.
        ServiceSquadModel openPlayer = null;
        // Example: with oldUID "p7", a group containing uid "P7" matches because case is ignored,
        // so its panel opens with that player's data and every other row gets GONE. An empty
        // oldUID or a null player list leaves openPlayer null.
        if (!TextUtils.isEmpty(oldUID) && arrayList.get(position).getServiceSquadModelArrayList() != null) {
            for (ServiceSquadModel squadModel : arrayList.get(position).getServiceSquadModelArrayList()) {
                if (oldUID.equalsIgnoreCase(squadModel.getUid())) {
                    openPlayer = squadModel;
                    break;
                }
            }
        }
        if (openPlayer != null) {
            mHolder.getLlPlaterDetail().setVisibility(View.VISIBLE);
            fillUpData(mHolder, openPlayer);
        } else {
            mHolder.getLlPlaterDetail().setVisibility(View.GONE);
        }

        // The tag holds the adapter position, and onClick casts it back to Integer to report which
        // row was tapped.
        mHolder.itemView.setTag(position);
        mHolder.itemView.setOnClickListener(this);
    }

    private void fillUpData(ViewHolder mHolder, ServiceSquadModel serviceSquadModel) {
        // The birthday is reformatted from yyyy-MM-dd to dd.MM.yyyy, so "1995-03-08" is shown as
        // "08.03.1995" after the name and a space.
        mHolder.getTvPlayerName().setText(serviceSquadModel.getName() + " " + DateUtils.convertDate("yyyy-MM-dd", "dd.MM.yyyy", serviceSquadModel.getBirthday()));
        mHolder.getTvPlayerTShirt().setText("" + serviceSquadModel.getShirtNumber());
        // The flag URL is the team image base URL plus the nationality value plus ".png", with
        // bvb_placeholder passed as the placeholder.
        ImageLoader.loadImage(context, mHolder.getIvNationality(), WSConstants.WS_BASE_TEAM_IMAGE_URL + serviceSquadModel.getNationality() + ".png", R.drawable.bvb_placeholder);
        mHolder.getTvHeight().setText(serviceSquadModel.getHeight() + " cm");
        mHolder.getTvWeight().setText(serviceSquadModel.getWeight() + " kg");
        mHolder.getTvPlayed().setText("" + serviceSquadModel.getPlayed());
        mHolder.getTvStarting().setText("" + serviceSquadModel.getStarting());
        // tvTeamGoal shows assists and tvGoals shows goals scored.
        mHolder.getTvTeamGoal().setText("" + serviceSquadModel.getAssists());
        mHolder.getTvGoals().setText("" + serviceSquadModel.getScored());

        // Each missing-reason code is matched exactly, ignoring case, and the first match sets the
        // icon. A null or empty value, or any code not listed, falls through to ic_green_tick.
        if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("0")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_about_us));
        } else if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("1")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_missing_raid_cancel));
        } else if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("2")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_injection));
        } else if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("11")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_card));
        } else if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("12")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_red_card));
        } else if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("13")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_red_card));
        } else if (!TextUtils.isEmpty(serviceSquadModel.getMissingReasonId()) &&
                serviceSquadModel.getMissingReasonId().equalsIgnoreCase("21")) {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_onloan));
        } else {
            mHolder.getIvMissingPlayer().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_green_tick));
        }
        mHolder.getTvYellowCard().setText("" + serviceSquadModel.getYellow());
        mHolder.getTvYellowRedCard().setText("" + serviceSquadModel.getYellowRed());
        mHolder.getTvRedCard().setText("" + serviceSquadModel.getRed());
    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list, so the list must not be null when the RecyclerView
        // asks for the count.
        return arrayList.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener the tap is ignored. The cast expects the Integer position stored in
        // onBindViewHolder.
        if (this.onItemClick != null)
            this.onItemClick.onItemClick((Integer) view.getTag());
    }

    @Override
    public void onItemClick(int position) {

    }

    public void clear() {
        arrayList.clear();
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Caches the views of row_roster_player_header once, so binds do not repeat findViewById. The
     * fields cover the group title, the nested player list and every field of the detail panel.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSquadPositionPlayedTitle = null;
        public RecyclerView rvPlayer = null;
        public LinearLayout llPlaterDetail = null;
        public TextView tvPlayerName = null, tvPlayerTShirt = null, tvHeight = null, tvWeight = null, tvPlayed = null, tvStarting = null, tvTeamGoal = null;
        public TextView tvGoals = null, tvYellowCard = null, tvYellowRedCard = null, tvRedCard = null;
        public ImageView ivMissingPlayer = null;

        public AppCompatImageView ivNationality = null;

        public ViewHolder(View view) {
            super(view);

            tvSquadPositionPlayedTitle = view.findViewById(R.id.tvSquadPositionPlayedTitle);
            rvPlayer = view.findViewById(R.id.rvPlayer);

            llPlaterDetail = view.findViewById(R.id.llPlaterDetail);
            tvPlayerName = view.findViewById(R.id.tvPlayerName);
            tvPlayerTShirt = view.findViewById(R.id.tvPlayerTShirt);
            ivNationality = view.findViewById(R.id.ivNationality);
            tvHeight = view.findViewById(R.id.tvHeight);
            tvWeight = view.findViewById(R.id.tvWeight);
            tvPlayed = view.findViewById(R.id.tvPlayed);
            tvStarting = view.findViewById(R.id.tvStarting);
            tvTeamGoal = view.findViewById(R.id.tvTeamGoal);
            tvGoals = view.findViewById(R.id.tvGoals);
            ivMissingPlayer = view.findViewById(R.id.ivMissingPlayer);
            tvYellowCard = view.findViewById(R.id.tvYellowCard);
            tvYellowRedCard = view.findViewById(R.id.tvYellowRedCard);
            tvRedCard = view.findViewById(R.id.tvRedCard);
        }

        public RecyclerView getRvPlayer() {
            return rvPlayer;
        }
        public TextView getTvSquadPositionPlayedTitle() {
            return tvSquadPositionPlayedTitle;
        }
        public LinearLayout getLlPlaterDetail() {
            return llPlaterDetail;
        }
        public TextView getTvPlayerName() {
            return tvPlayerName;
        }
        public TextView getTvPlayerTShirt() {
            return tvPlayerTShirt;
        }
        public TextView getTvHeight() {
            return tvHeight;
        }
        public TextView getTvWeight() {
            return tvWeight;
        }
        public TextView getTvPlayed() {
            return tvPlayed;
        }
        public TextView getTvStarting() {
            return tvStarting;
        }
        public TextView getTvTeamGoal() {
            return tvTeamGoal;
        }
        public TextView getTvGoals() {
            return tvGoals;
        }
        public TextView getTvYellowCard() {
            return tvYellowCard;
        }
        public TextView getTvYellowRedCard() {
            return tvYellowRedCard;
        }
        public TextView getTvRedCard() {
            return tvRedCard;
        }
        public ImageView getIvMissingPlayer() {
            return ivMissingPlayer;
        }
        public AppCompatImageView getIvNationality() {
            return ivNationality;
        }

    }
}
