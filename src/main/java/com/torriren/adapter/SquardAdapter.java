/*
 * Builds a league table from ServiceTableModel rows, where each model decides its own row kind. A
 * model with a tournament title becomes a header showing the tournament logo and name. A model
 * whose view type is 2 becomes a load-more footer, and the rest become team rows. getItemViewType
 * makes that choice, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds
 * only headers and team rows, leaving the footer as inflated. Both view holders read straight from
 * the adapter's list by position.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.ServiceTableModel;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;

import java.util.ArrayList;

public class SquardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;
    public Context context;
    public ArrayList<ServiceTableModel> matchesModelArrayList;
    public OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public SquardAdapter(Context context, ArrayList<ServiceTableModel> matchesModelArrayList,
                         OnItemClick onItemClick) {
        this.context = context;
        this.matchesModelArrayList = matchesModelArrayList;
        this.onItemClick = onItemClick;
    }

    /**
     * Swaps in a new list reference and redraws every row; the old list object is left untouched.
     */
    public void refreshList(ArrayList<ServiceTableModel> matchesModelArrayList) {
        this.matchesModelArrayList = matchesModelArrayList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object currently held, which is the caller's own list, then redraws.
     */
    public void clear() {
        matchesModelArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return matchesModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so a model with a tournament title is a header even if its
        // view type is 2.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (matchesModelArrayList.get(position) != null && matchesModelArrayList.get(position).getViewType() == 2) {
            // Load-more footer row
            return 2;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * A row counts as a header only by having a non-empty tournament title; TextUtils.isEmpty
     * treats both null and an empty string as no title.
     */
    private boolean isPositionHeader(int position) {
        return !TextUtils.isEmpty(matchesModelArrayList.get(position).getTournamentTitle());
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the model rather than read from the holder, and the footer
        // type 2 matches neither branch, so nothing is bound to it.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) viewHolder;
            viewHolderHeader.bindData(position);

        } else if (viewType == TYPE_ITEM) {
            ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
            viewHolderItem.bindData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any type other than 0, 1 or 2 throws, which can only happen if getItemViewType returns a
        // new code without a matching branch here.
        if (i == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_squard_header, viewGroup, false);
            return new ViewHolderHeader(view);
        } else if (i == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_squard_item, viewGroup, false);
            return new ViewHolderItem(view);
        } else if (i == 2) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_load_more_yellow, viewGroup, false);
            // The footer needs no fields, so an empty anonymous ViewHolder just wraps the inflated
            // view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        throw new RuntimeException("No match for " + i + ".");
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        public AppCompatImageView ivTournament;
        public AppCompatTextView tvTournament;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);

            ivTournament = itemView.findViewById(R.id.ivTournament);
            tvTournament = itemView.findViewById(R.id.tvTournament);
        }

        public void bindData(final int position) {
            ServiceTableModel model = matchesModelArrayList.get(position);
            if (model != null) {

                // The logo URL is the tournament image base URL plus the league id plus "_.png";
                // for example id "8" ends in "8_.png", and the placeholder shows while it loads.
                if (!TextUtils.isEmpty(model.getLeagueid())) {
                    ImageLoader.loadImage(context, ivTournament, WSConstants.WS_BASE_TEAM_TOURNAMENT_IMAGE_URL + model.getLeagueid() + "_.png", R.drawable.bvb_placeholder);
                }

                if (!TextUtils.isEmpty(model.getTournamentTitle())) {
                    tvTournament.setText("" + model.getTournamentTitle());
                }
            }
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        public LinearLayoutCompat llMain, llGradiant;
        public AppCompatImageView ivArrowPosition, ivTeamIcon;
        public AppCompatTextView tvPosition, tvTeam, tvTotal, tvGoal, tvDifference, tvPoint;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            llGradiant = itemView.findViewById(R.id.llGradiant);
            ivArrowPosition = itemView.findViewById(R.id.ivArrowPosition);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            ivTeamIcon = itemView.findViewById(R.id.ivTeamIcon);
            tvTeam = itemView.findViewById(R.id.tvTeam);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvGoal = itemView.findViewById(R.id.tvGoal);
            tvDifference = itemView.findViewById(R.id.tvDifference);
            tvPoint = itemView.findViewById(R.id.tvPoint);
        }

        public void bindData(final int position) {
            ServiceTableModel model = matchesModelArrayList.get(position);
            if (model != null) {

                // Rows alternate backgrounds by adapter position: even positions such as 0 and 2
                // get off-white, odd ones white. Header rows count in this index, so the stripe
                // follows absolute list positions, not team ranks.
                if (position % 2 == 0) {
                    llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOffWhite));
                } else {
                    llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                }

                // Overrides the stripe colour with the primary colour for the one team whose id
                // equals "2673", compared ignoring case.
                if (model.getBetradarUid().equalsIgnoreCase("2673")) {
                    llMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                // The change value is parsed as an int, so a non-numeric string throws
                // NumberFormatException. For example "3" shows the up arrow, "0" the gray line and
                // "-2" the down arrow. When the value is empty the arrow view keeps whatever
                // drawable it already had.
                if (!TextUtils.isEmpty(model.getChangeTotal())) {
                    int change_total = Integer.parseInt(model.getChangeTotal());
                    if (change_total > 0) {
                        ivArrowPosition.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_up_arrow));
                    } else if (change_total == 0) {
                        ivArrowPosition.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gray_line));
                    } else if (change_total < 0) {
                        ivArrowPosition.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_down_arrow));
                    }
                }

                // Codes -2 to 5 each map to a background. Any other code, or none, gets the
                // plain white background used for code 0.
                llGradiant.setBackground(ContextCompat.getDrawable(context, R.color.colorWhite));
                // The promotion code is parsed the same way, so it must be a whole number. The
                // reset to white just above is what clears a tint a recycled row carried over from
                // the team it showed before.
                if (!TextUtils.isEmpty(model.getPromotion())) {
                    int promotion = Integer.parseInt(model.getPromotion());
                    if (promotion == 0) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.color.colorWhite));
                    } else if (promotion == 1) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_light_blue_effect));
                    } else if (promotion == 2) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dark_blue_effect));
                    } else if (promotion == 3) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_light_green));
                    } else if (promotion == 4) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dark_green));
                    } else if (promotion == 5) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_golden_effect));
                    } else if (promotion == -1) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_light_red_effect));
                    } else if (promotion == -2) {
                        llGradiant.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dark_red));
                    }
                }

                // Position, name, match count and points are copied as text when present; an empty
                // value leaves the view's previous text in place.
                if (!TextUtils.isEmpty(model.getPositionTotal())) {
                    tvPosition.setText(model.getPositionTotal());
                }

                if (!TextUtils.isEmpty(model.getPositionTotal())) {
                    tvPosition.setText(model.getPositionTotal());
                }

                // The team icon URL is the team image base URL followed by the id and "_.png".
                if (!TextUtils.isEmpty(model.getBetradarUid())) {
                    ImageLoader.loadImage(context, ivTeamIcon, WSConstants.WS_BASE_TEAM_IMAGE_URL + "" + model.getBetradarUid() + "_.png", R.drawable.bvb_placeholder);
                }

                if (!TextUtils.isEmpty(model.getName())) {
                    tvTeam.setText(model.getName());
                }

                if (!TextUtils.isEmpty(model.getMatchesTotal())) {
                    tvTotal.setText(model.getMatchesTotal());
                }

                // Goals are shown as for:against, so "45" and "30" give "45:30".
                if (!TextUtils.isEmpty(model.getGoalsForTotal()) && !TextUtils.isEmpty(model.getGoalsAgainstTotal())) {
                    tvGoal.setText(model.getGoalsForTotal() + ":" + model.getGoalsAgainstTotal());
                }

                // The difference comes from parsing both goal strings as ints, so "45" and "30"
                // give 15, and "12" and "20" give -8. A non-numeric value throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(model.getGoalsForTotal()) && !TextUtils.isEmpty(model.getGoalsAgainstTotal())) {
                    int diffPoint = Integer.parseInt(model.getGoalsForTotal()) - Integer.parseInt(model.getGoalsAgainstTotal());
                    tvDifference.setText("" + diffPoint);
                }

                if (!TextUtils.isEmpty(model.getPointsTotal())) {
                    tvPoint.setText(model.getPointsTotal());
                }
            }
        }
    }

}
