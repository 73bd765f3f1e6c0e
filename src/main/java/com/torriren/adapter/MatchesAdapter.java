/*
 * Shows a list of matches in a RecyclerView with three row kinds: tournament header rows, match
 * rows, and a load-more row. getItemViewType picks the kind from each model, onCreateViewHolder
 * inflates the matching layout, and the holders' bindData methods fill the views from the shared
 * matchesModelArrayList. For a match row, the status text decides whether the row counts as live.
 * Live rows go through updateLiveMatchStatus, which turns the period-start and last-goal
 * timestamps into a minute display plus a period label. Other rows show a label with the formatted
 * match date. Status lookups use the parallel key and value lists held by BIBApplication and the
 * app's string resources.
 */
package com.torriren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.model.LiveMatcheModel;
import com.torriren.util.DateUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; the load-more row uses the bare value 2, which
     * is checked separately in getItemViewType and onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Used for inflating rows, reading string resources and loading images; every status check
     * that compares against resource labels needs it.
     */
    public Context context;
    /**
     * Held by reference, so the caller's list and this adapter see the same elements; clear()
     * empties the caller's list as well.
     */
    public ArrayList<LiveMatcheModel> matchesModelArrayList;
    /**
     * May be null; onClick checks for that before forwarding a tap.
     */
    public MatchesAdapter.OnItemClick onItemClick;

    public MatchesAdapter(Context context, ArrayList<LiveMatcheModel> matchesModelArrayList, MatchesAdapter.OnItemClick onItemClick) {

        this.context = context;
        this.matchesModelArrayList = matchesModelArrayList;
        this.onItemClick = onItemClick;
    }

    /*get match status and value string and  key number*/
    private String getMatchStatus(String match_status) {
        // Tries the application's key list first; -1 means the status is not a known key, so the
        // text is matched against the local label list instead.
        int keyNumber = getMatchStatusKeyNumber(match_status);
        String matchStatusKey = "";
        if (keyNumber == -1) {
            matchStatusKey = getMatchStatusValueString(match_status);
        } else {
            // The key and value lists in BIBApplication are parallel: the index found in the key
            // list selects the display string at the same index in the value list.
            matchStatusKey = BIBApplication.getInstance().getMatchStatusValueString().get(keyNumber);
        }
        return matchStatusKey;
    }

    /**
     * Returns the index of the first key equal to match_status, ignoring case and surrounding
     * spaces, or -1. The scan runs only if contains() finds an exact, case-sensitive match first,
     * so a status that differs only in case still yields -1.
     */
    private int getMatchStatusKeyNumber(String match_status) {
        int keyNumber = -1;
        // contains() must succeed before the loop runs; because of this a null or differently
        // cased status never reaches the toLowerCase calls.
        if (BIBApplication.getInstance().getMatchStatusKeyNumber().contains(match_status)) {
            for (int i = 0; i < BIBApplication.getInstance().getMatchStatusKeyNumber().size(); i++) {
                if (BIBApplication.getInstance().getMatchStatusKeyNumber().get(i).toLowerCase().trim().equalsIgnoreCase(match_status.toLowerCase().trim())) {
                    keyNumber = i;
                    break;
                }

            }
        }
        return keyNumber;
    }

    /**
     * Returns the matching entry from the application's value list rather than an index, or an
     * empty string when the status is not present exactly.
     */
    private String getMatchStatusValueNumber(String match_status) {
        String valueNumber = "";
        if (BIBApplication.getInstance().getMatchStatusValueString().contains(match_status)) {
            for (String txt : BIBApplication.getInstance().getMatchStatusValueString()) {
                if (txt.toLowerCase().trim().equalsIgnoreCase(match_status.toLowerCase().trim())) {
                    valueNumber = txt;
                    break;
                }

            }
        }
        return valueNumber;
    }

    /**
     * Fallback for statuses missing from the application's key list. It builds a list of localized
     * labels followed by English literals and returns the entry that matches. The result is an
     * empty string when nothing matches exactly, and updateLiveMatchStatus then finds no branch
     * for it.
     */
    private String getMatchStatusValueString(String match_status) {
        // The list is rebuilt on each call, so changes to the string resources or the device
        // language are reflected the next time a row is bound.
        ArrayList<String> alMStatusValue = new ArrayList<>();
        alMStatusValue.add(context.getString(R.string.lbl_not_started));
        alMStatusValue.add(context.getString(R.string.lbl_final_score));
        alMStatusValue.add(context.getString(R.string.lbl_half_time));
        alMStatusValue.add(context.getString(R.string.lbl_half_time_1));
        alMStatusValue.add(context.getString(R.string.lbl_aet));
        alMStatusValue.add(context.getString(R.string.lbl_ap));
        alMStatusValue.add(context.getString(R.string.lbl_awaiting_extra_time));
        alMStatusValue.add(context.getString(R.string.lbl_extra_time_halftime));
        alMStatusValue.add(context.getString(R.string.lbl_awaiting_penalties));
        alMStatusValue.add(context.getString(R.string.lbl_penalties));
        alMStatusValue.add(context.getString(R.string.lbl_ended));
        alMStatusValue.add("Not started");
        alMStatusValue.add("Final Score");
        alMStatusValue.add("Half Time");
        alMStatusValue.add("Halftime");
        alMStatusValue.add("AET");
        alMStatusValue.add("AP");
        alMStatusValue.add("Awaiting extra time");
        alMStatusValue.add("Extra time halftime");
        alMStatusValue.add("Awaiting penalties");
        alMStatusValue.add("Penalties");
        alMStatusValue.add("Ended");
        alMStatusValue.add("2nd half");
        alMStatusValue.add("1st half");
        alMStatusValue.add("Extra Time");

        alMStatusValue.add("Postponed");
        alMStatusValue.add("Final Score AP");
        alMStatusValue.add("1st extra");
        alMStatusValue.add("2nd extra");
        alMStatusValue.add("LCA");
        alMStatusValue.add("Final Score AET");


        String matchStatusKey = "";
        // The exact contains() check gates the case-insensitive scan. The returned entry is the
        // first list element equal to the status ignoring case, which can be a localized label
        // placed earlier in the list.
        if (alMStatusValue.contains(match_status)) {
            for (String txt : alMStatusValue) {
                if (txt.toLowerCase().trim().equalsIgnoreCase(match_status.toLowerCase().trim())) {
                    matchStatusKey = txt;
                    break;
                }

            }
        }
        return matchStatusKey;
    }

    /**
     * Returns false for statuses that mean the match is over, not yet started, or halted, and true
     * for all others. Any unknown or numeric status therefore counts as live.
     */
    private boolean isMatchStatusLive(LiveMatcheModel matcheModel) {
        // A set removes duplicates when a localized label equals its English literal. The set is
        // rebuilt on every call, and bindData calls this method twice per row.
        Set<String> alMStatusValue = new HashSet<>();
        alMStatusValue.add(context.getString(R.string.lbl_final_score_aet));
        alMStatusValue.add(context.getString(R.string.lbl_aet));
        alMStatusValue.add(context.getString(R.string.lbl_final_score));

        alMStatusValue.add(context.getString(R.string.lbl_final_score_ap));

        alMStatusValue.add(context.getString(R.string.lbl_postponed));
        alMStatusValue.add(context.getString(R.string.lbl_abandoned));
        alMStatusValue.add(context.getString(R.string.lbl_start_delayed));
        alMStatusValue.add(context.getString(R.string.lbl_ended));
        alMStatusValue.add(context.getString(R.string.lbl_suspended));
        alMStatusValue.add(context.getString(R.string.lbl_cancelled));
        alMStatusValue.add(context.getString(R.string.lbl_awaiting_penalties));
        alMStatusValue.add(context.getString(R.string.lbl_ap));
        alMStatusValue.add(context.getString(R.string.lbl_not_started));



        alMStatusValue.add("Final Score AET");
        alMStatusValue.add("AET");
        alMStatusValue.add("Final Score");

        alMStatusValue.add("Final Score AP");
        alMStatusValue.add("Postponed");

        alMStatusValue.add("Abandoned");
        alMStatusValue.add("Start delayed");
        alMStatusValue.add("Ended");
        alMStatusValue.add("Suspended");
        alMStatusValue.add("Cancelled");
        alMStatusValue.add("Awaiting penalties");
        alMStatusValue.add("AP");
        alMStatusValue.add("Not started");


        // Like the other lookups, the case-insensitive loop only runs after an exact contains()
        // hit. A status such as "ended" in lower case therefore stays live unless a resource label
        // matches it exactly.
        if (alMStatusValue.contains(matcheModel.getMatchstatus())) {
            for (String txt : alMStatusValue) {
                if (txt.toLowerCase().trim().equalsIgnoreCase(matcheModel.getMatchstatus().toLowerCase().trim())) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * A row is a header exactly when its model carries a non-empty tournament title; match rows
     * and load-more rows are expected to leave that field empty.
     */
    private boolean isPositionHeader(int position) {
        if (!TextUtils.isEmpty(matchesModelArrayList.get(position).getTournamentTitle())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so a model with a tournament title is a header even if its
        // view type is 2.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        else {
            // A model whose view type is 2 becomes the load-more row; every other non-header model
            // is a match row.
            if (matchesModelArrayList.get(position) != null && matchesModelArrayList.get(position).getViewType() == 2) {
                return 2;
            } else {
                return TYPE_ITEM;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch must agree with getItemViewType. An unexpected type throws, so adding a new
        // view type needs a case here as well.
        if (viewType == TYPE_HEADER) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.row_matches_header, parent, false);

            return new ViewHolderHeader(view);
        } else if (viewType == TYPE_ITEM) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.row_matches_item, parent, false);

            return new MatchesAdapter.ViewHolderItem(view);
        } else if (viewType == 2) {
            // The load-more row needs no binding, so an anonymous ViewHolder subclass is enough;
            // RecyclerView.ViewHolder is abstract and cannot be created directly.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_yellow, parent, false);

            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            throw new RuntimeException("No match for " + viewType + ".");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The type is computed again from the model rather than from the holder. Load-more rows
        // fall through both branches and are left as inflated.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ((ViewHolderHeader) holder).bindData(position);
        } else if (type == TYPE_ITEM) {
            ((ViewHolderItem) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes header and load-more rows, since they live in the same list as
        // matches.
        return matchesModelArrayList.size();
    }

    public void clear() {
        matchesModelArrayList.clear();
        // A full refresh is needed because every position changes; the list object stays the same,
        // so the caller's reference is emptied too.
        notifyDataSetChanged();
    }

    /**
     * Holds the tournament icon and title for a header row.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        public AppCompatImageView ivTournament;
        public TextView tvTournament;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            ivTournament = itemView.findViewById(R.id.ivTournament);
            tvTournament = itemView.findViewById(R.id.tvTournament);
        }


        /**
         * Chooses the icon source in order: a league image built from the league id, then the
         * model's team image, and otherwise it hides the icon.
         */
        public void bindData(int position) {


            LiveMatcheModel matchesModel = matchesModelArrayList.get(position);
            if (matchesModel != null) {
                if (!TextUtils.isEmpty(matchesModel.getLeagueid())) {
                    // The league image URL is the base constant plus the league id plus "_.png";
                    // for a league id of 8 the tail is "8_.png".
                    ImageLoader.loadImage(context, ivTournament, WSConstants.WS_BASE_TEAM_TOURNAMENT_IMAGE_URL + matchesModel.getLeagueid() + "_.png", R.drawable.bvb_placeholder);
                    ivTournament.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(matchesModel.getTeamImage())) {
                    ImageLoader.loadImage(context, ivTournament, matchesModel.getTeamImage(), R.drawable.bvb_placeholder);
                    ivTournament.setVisibility(View.VISIBLE);
                } else {
                    ivTournament.setVisibility(View.GONE);
                }
                // Header rows always have a title, because that is how getItemViewType picks them,
                // so this guard passes for every row bound here.
                if (!TextUtils.isEmpty(matchesModel.getTournamentTitle())) {
                    tvTournament.setText(matchesModel.getTournamentTitle());
                }

            }
        }
    }

    /**
     * Binds one match row and forwards taps on llMain to the adapter's OnItemClick with the
     * position stored in the view's tag.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout llMain;
        public AppCompatImageView ivTeam1;
        public AppCompatImageView ivTeam2;
        public TextView tvTeam1;
        public TextView tvTeam2;
        public TextView tvPointTeam1;
        public TextView tvPointTeam2;
        public TextView tvMatchResult;
        public AppCompatImageView ivNotificationBell;
        public AppCompatImageView ivLive;


        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            ivTeam1 = itemView.findViewById(R.id.ivTeam1);
            ivTeam2 = itemView.findViewById(R.id.ivTeam2);
            tvTeam1 = itemView.findViewById(R.id.tvTeam1);
            tvPointTeam1 = itemView.findViewById(R.id.tvPointTeam1);
            tvPointTeam2 = itemView.findViewById(R.id.tvPointTeam2);
            tvTeam2 = itemView.findViewById(R.id.tvTeam2);
            tvMatchResult = itemView.findViewById(R.id.tvMatchResult);
            ivNotificationBell = itemView.findViewById(R.id.ivNotificationBell);
            ivLive = itemView.findViewById(R.id.ivLive);

        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                if (v == llMain) {
                    // The tag holds the position captured at bind time, set in bindData; it is
                    // unboxed from Integer to int here.
                    onItemClick.onItemClick((int) v.getTag());
                }
            }
        }

        /**
         * Fills team names, logos and scores, then the status line, live marker and notification
         * bell. Text and image fields are written only when the model value is non-empty, so a
         * recycled row keeps what it showed before for any empty field.
         */
        public void bindData(int position) {

            LiveMatcheModel matchesModel = matchesModelArrayList.get(position);
            if (matchesModel != null) {
                if (!TextUtils.isEmpty(matchesModel.getUniqueTeamHome())) {
                    // Team logo URLs are the base constant plus the team's unique id plus ".png".
                    ImageLoader.loadImage(context, ivTeam1, WSConstants.WS_BASE_TEAM_IMAGE_URL + matchesModel.getUniqueTeamHome() + ".png", R.drawable.bvb_placeholder);
                }
                if (!TextUtils.isEmpty(matchesModel.getUniqueTeamAway())) {
                    ImageLoader.loadImage(context, ivTeam2, WSConstants.WS_BASE_TEAM_IMAGE_URL + matchesModel.getUniqueTeamAway() + ".png", R.drawable.bvb_placeholder);
                }
                if (!TextUtils.isEmpty(matchesModel.getHometeam())) {
                    tvTeam1.setText("" + matchesModel.getHometeam());
                }
                if (!TextUtils.isEmpty(matchesModel.getAwayteam())) {
                    tvTeam2.setText("" + matchesModel.getAwayteam());
                }
                if (!TextUtils.isEmpty(matchesModel.getScorehome())) {
                    tvPointTeam1.setText("" + matchesModel.getScorehome());
                }
                if (!TextUtils.isEmpty(matchesModel.getScoreaway())) {
                    tvPointTeam2.setText("" + matchesModel.getScoreaway());
                }

                // The status line and live marker are updated only when a status exists. Otherwise
                // tvMatchResult and ivLive keep their previous state.
                if (!TextUtils.isEmpty(matchesModel.getMatchstatus())) {
                    // Live rows get the computed minute or period text. Among non-live rows only
                    // "Not started" and "Ended" are written here, and every other finished status
                    // leaves the text as it was.
                    if (isMatchStatusLive(matchesModel)) {
                        updateLiveMatchStatus(tvMatchResult, matchesModel);
                    } else {
                        if (matchesModel.getMatchstatus().equalsIgnoreCase("Not started")) {
                            // The match date is parsed as a long timestamp, so a non-numeric date
                            // throws NumberFormatException during binding.
                            tvMatchResult.setText("" + context.getString(R.string.lbl_not_started) + " - " + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getMatchdate())));

                        } else if (matchesModel.getMatchstatus().equalsIgnoreCase("Ended")) {
                            // An ended match shows the final-score label with the date only,
                            // without the time.
                            tvMatchResult.setText("" + context.getString(R.string.lbl_final_score) + " - " + DateUtils.formatTimeStamp("dd.MM.yyyy", Long.parseLong(matchesModel.getMatchdate())));

                        }
                    }
                    if (isMatchStatusLive(matchesModel)){
                        // The alpha animates between 0.5 and 0.0 over 500 ms and reverses forever,
                        // which makes the live icon blink. It must be cleared for non-live rows
                        // because holders are reused.
                        Animation anim = new AlphaAnimation(0.5f, 0.0f);
                        anim.setDuration(500); //You can manage the blinking time with this parameter
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setRepeatMode(Animation.REVERSE);
                        ivLive.startAnimation(anim);
                        ivLive.setVisibility(View.VISIBLE);
                    }else {
                        ivLive.clearAnimation();
                        ivLive.setVisibility(View.INVISIBLE);
                    }
                }

                // Notification settings are stored per match under keys of the form matchid + "_"
                // + type; for example, match 77 and the goals type read the key "77_" followed by
                // that type constant. A missing key reads as an empty string.
                String isMatchWarning = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_MATCHWARNING, "");
                String isHalfTimeStart = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_HALFTIMESTART, "");
                String isEndedScore = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_ENDEDSCORE, "");
                String isGoals = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_GOALS, "");
                String isHalfTimeScore = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_HALFTIMESCORE, "");
                String isYellowCards = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_YELLOWCARDS, "");
                String isRedCards = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_REDCARDS, "");
                String isSubstitutions = Preference.getInstance().getData(matchesModel.getMatchid() + "_" + Preference.PREFERENCE_TYPE_SUBSTITUTIONS, "");
                // The bell is visible when at least one of the eight notification types is stored
                // as "1"; any other value, including empty, counts as off.
                if ((!TextUtils.isEmpty(isMatchWarning) && isMatchWarning.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isHalfTimeStart) && isHalfTimeStart.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isEndedScore) && isEndedScore.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isGoals) && isGoals.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isHalfTimeScore) && isHalfTimeScore.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isYellowCards) && isYellowCards.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isRedCards) && isRedCards.equalsIgnoreCase("1")) ||
                        (!TextUtils.isEmpty(isSubstitutions) && isSubstitutions.equalsIgnoreCase("1"))) {
                    ivNotificationBell.setVisibility(View.VISIBLE);
                } else {
                    ivNotificationBell.setVisibility(View.INVISIBLE);
                }

                // The position is stored on the view so the shared onClick can report which row
                // was tapped without looking up the adapter position.
                llMain.setTag(position);
                llMain.setOnClickListener(this);

            }
        }
    }

    /**
     * Builds the status text for a live row. It maps the raw status to a display label and
     * measures elapsed time from the last period start. It then chooses a text per period: minutes
     * plus a label, or a goal summary if a goal came within the last 80 seconds. Statuses outside
     * the known periods fall through to the date-based branches or leave the text unchanged.
     */
    private void updateLiveMatchStatus(TextView tvMatchResult, LiveMatcheModel matchesModel) {
        // A status with no match in either lookup becomes an empty string, and then no branch
        // below sets the text.
        String match_status = getMatchStatus(matchesModel.getMatchstatus());
        Log.e("-->", "MatchStatus->" + match_status);
        // The return value is discarded, so this line has no effect on the result.
        matchesModel.getMatchdate();
        String stringTxt = "";
        Date lastGoalTime;
        if (!TextUtils.isEmpty(matchesModel.getLastgoaltime())) {
            // The last goal timestamp is parsed as a long, so a non-numeric value throws.
            lastGoalTime = DateUtils.timeStampToDate("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getLastgoaltime()));
        } else {
            // no last goal time: fall back to the same time yesterday
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            formatter.format(c.getTime());
            // A time one day back is never within the last 80 seconds, so a match without a goal
            // time never shows the goal summary.
            lastGoalTime = c.getTime();
        }
        WriteLog.E("TAG", "lastGoalTime:" + lastGoalTime);
        Date today = new Date();
        WriteLog.E("TAG", "today:" + today);

        Date lastPeriodDate;
        double isHalfTime = -1;

        if (!TextUtils.isEmpty(matchesModel.getLastperioddate())) {
            // isHalfTime keeps the raw period timestamp as a number, or -1 when it is missing.
            // Every branch below shows only the period label, with no minutes, when this is not
            // positive.
            isHalfTime = Double.parseDouble(matchesModel.getLastperioddate());
            lastPeriodDate = DateUtils.timeStampToDate("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getLastperioddate()));
        } else {
            // no last period date: fall back to the same time yesterday
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy - HH:mm");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            formatter.format(c.getTime());
            // With this fallback the elapsed time is about a day, but the isHalfTime check
            // replaces the minute text with the bare label, so the day-long figure is not shown.
            lastPeriodDate = c.getTime();
        }
        WriteLog.E("-->", "lastPeriodDate:" + lastPeriodDate);

        int minisession;
        boolean isLastGoalTime;
        String minisession2Str;
        Date eightySecondsBefore;
        String diffHoursStr1;

        // Both dates are null only if DateUtils.timeStampToDate returns null; that case uses the
        // simpler status-plus-date text in the else branch.
        if (lastPeriodDate != null && lastGoalTime != null) {
            // Clamping at zero keeps a period start that lies in the future from giving a negative
            // count; the minute text then reads "00'" in the first half or "45'" in the second.
            long diff = Math.max(0, today.getTime() - lastPeriodDate.getTime());
            long diffSeconds = diff;

            WriteLog.E("-->", "today:" + today.getTime());

            // diffSeconds holds milliseconds divided by 60, not seconds. Its decimal length is
            // what picks the minute format below: 600000 ms (ten minutes) gives 10000, five
            // digits.
            diffSeconds = diffSeconds / 60;
            String diffHoursStr = "" + diffSeconds;
            // Only the first digit is kept. For 2 minutes (120000 ms) diffHoursStr is "2000" and
            // diffHoursStr1 is "2", which equals the whole minutes for any span from one to under
            // ten minutes.
            diffHoursStr1 = diffHoursStr.substring(0, 1);
            // minisession is the whole minutes elapsed, so a quotient of 1234 gives 1 and
            // diffHoursStr1 "1".
            minisession = (int) (diff / 60000);
            Calendar now = Calendar.getInstance();

            // A goal counts as recent when its time is after this moment, eighty seconds before
            // now, and only then is the goal summary shown.
            now.add(Calendar.SECOND, -80);

            eightySecondsBefore = now.getTime();
            WriteLog.E("-->", "eightySecondsBefore:" + eightySecondsBefore);
            WriteLog.E("-->", "minisession:" + minisession);
            // Each period matches either a localized label or an English or short code form,
            // because match_status can come from either lookup list.
            if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_first_half)) ||
                    match_status.trim().equalsIgnoreCase("1st half") ||
                    match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_hz_1)) ||
                    match_status.trim().equalsIgnoreCase("HT1")) {
                // A recent goal shows "label: minute - scorer / team - period / elapsed minutes".
                // The last goal team "1" means the home team, "2" the away team, and any other
                // value falls back to the plain minute display.
                isLastGoalTime = lastGoalTime.after(eightySecondsBefore) ? true : false;
                minisession2Str = "";
                if (isLastGoalTime == true) {
                    if (matchesModel.getLastgoalteam().equalsIgnoreCase("1")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getHometeam() + " - " + context.getString(R.string.lbl_hz_1) + " / " + minisession;
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_1);
                    } else if (matchesModel.getLastgoalteam().equalsIgnoreCase("2")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getAwayteam() + " - " + context.getString(R.string.lbl_hz_1) + " / " + minisession;
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_1);
                    } else {
                        // Five or more digits in diffHoursStr use minisession.
                        // Shorter strings use only the first digit, zero-padded, so "1234" shows
                        // as "01'".
                        minisession2Str = diffHoursStr.length() >= 5 ? "" + minisession + "' " + context.getString(R.string.lbl_hz_1) : "0" + Integer.parseInt(diffHoursStr1) + "' " + context.getString(R.string.lbl_hz_1);

                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_1);
                    }
                } else {
                    // With no recent goal the text is the elapsed minutes plus the first-half
                    // label. For example, 2 minutes gives "02' " plus the label, and 23 minutes
                    // (diffHoursStr "23000") gives "23' " plus the label.
                    minisession2Str = diffHoursStr.length() >= 5 ? "" + minisession + "' " + context.getString(R.string.lbl_hz_1) : "0" + Integer.parseInt(diffHoursStr1) + "' " + context.getString(R.string.lbl_hz_1);
                    if (!(isHalfTime > 0))
                        minisession2Str = context.getString(R.string.lbl_hz_1);
                }
                tvMatchResult.setText(minisession2Str);
            } else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_second_half)) ||
                    match_status.trim().equalsIgnoreCase("2nd half") ||
                    match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_hz_2)) ||
                    match_status.trim().equalsIgnoreCase("HT2")) {
                // The second half uses the same rules as the first, but minutes count from 45. For
                // example, 12 elapsed minutes display as 57.
                isLastGoalTime = lastGoalTime.after(eightySecondsBefore) ? true : false;
                minisession2Str = "";
                if (isLastGoalTime == true) {
                    if (matchesModel.getLastgoalteam().equalsIgnoreCase("1")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getHometeam() + " - " + context.getString(R.string.lbl_hz_2) + " / " + (45 + minisession);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_2);
                    } else if (matchesModel.getLastgoalteam().equalsIgnoreCase("2")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getAwayteam() + " - " + context.getString(R.string.lbl_hz_2) + " / " + (45 + minisession);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_2);
                    } else {
                        minisession2Str = diffHoursStr.length() >= 5 ? "" + (45 + minisession) + "' " + context.getString(R.string.lbl_hz_2) : "" + (45 + Integer.parseInt(diffHoursStr1)) + "' " + context.getString(R.string.lbl_hz_2);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_2);
                    }
                } else {
                    Log.e("-->", "minisession-2nd Half->" + minisession);
                    // Beyond 130 displayed minutes, that is more than 85 minutes since the period
                    // began, the row shows the ended label instead of a minute count. With no
                    // period timestamp it still shows only the second-half label.
                    if (45 + minisession > 130) {
                        if (isHalfTime > 0) {
                            minisession2Str = context.getString(R.string.lbl_ended);
                        } else {
                            minisession2Str = context.getString(R.string.lbl_hz_2);
                        }
                    } else {
                        // Below the cutoff, 3 minutes (diffHoursStr "3000") displays as "48' "
                        // plus the second-half label; ten minutes or more use minisession
                        // directly.
                        minisession2Str = diffHoursStr.length() >= 5 ? "" + (45 + minisession) + "' " + context.getString(R.string.lbl_hz_2) : "" + (45 + Integer.parseInt(diffHoursStr1)) + "' " + context.getString(R.string.lbl_hz_2);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_hz_2);
                    }
                    Log.e("-->", "minisession-2nd Half->" + minisession);
                }
                tvMatchResult.setText(minisession2Str);
            } else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_half_time)) ||
                    match_status.trim().equalsIgnoreCase("Half Time") ||
                    match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_half_time_1)) ||
                    match_status.trim().equalsIgnoreCase("Halftime")) {
                // Half time shows the raw status from the model rather than the mapped label.
                tvMatchResult.setText("" + matchesModel.getMatchstatus());
            }
            //*--------- Extra Time First Half -------*

            if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_first_extra)) ||
                    match_status.trim().equalsIgnoreCase("1st extra") ||
                    match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_ht_1)) ||
                    match_status.trim().equalsIgnoreCase("W-HT1")) {
                // First extra time counts from 90 minutes. A recent goal uses the extra-first-half
                // label, and otherwise the general extra-time label is used.
                isLastGoalTime = lastGoalTime.after(eightySecondsBefore) ? true : false;
                minisession2Str = "";
                if (isLastGoalTime == true) {
                    if (matchesModel.getLastgoalteam().equalsIgnoreCase("1")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getHometeam() + " - " + context.getString(R.string.lbl_ht_1) + " / " + (90 + minisession);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_ht_1);
                    } else if (matchesModel.getLastgoalteam().equalsIgnoreCase("2")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getAwayteam() + " - " + context.getString(R.string.lbl_ht_1) + " / " + (90 + minisession);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_ht_1);
                    } else {
                        minisession2Str = diffHoursStr.length() >= 5 ? "" + (90 + minisession) + "' " + context.getString(R.string.lbl_ht_1) : "" + (90 + Integer.parseInt(diffHoursStr1)) + "' " + context.getString(R.string.lbl_ht_1);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_ht_1);
                    }
                } else {
                    // For example, 4 elapsed minutes (diffHoursStr "4000") display as "94' " plus
                    // the extra-time label.
                    minisession2Str = diffHoursStr.length() >= 5 ? "" + (90 + minisession) + "' " + context.getString(R.string.lbl_extra_time) : "" + (90 + Integer.parseInt(diffHoursStr1)) + "' " + context.getString(R.string.lbl_extra_time);
                    if (!(isHalfTime > 0))
                        minisession2Str = context.getString(R.string.lbl_extra_time);
                }
                tvMatchResult.setText(minisession2Str);
            }

            //*--------- Extra Time Second Half -------*
            else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_second_extra)) ||
                    match_status.trim().equalsIgnoreCase("2nd extra") ||
                    match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_ht_2)) ||
                    match_status.trim().equalsIgnoreCase("W-HT2")) {
                // Second extra time counts from 105 minutes with the same goal and label rules as
                // the first extra period.
                isLastGoalTime = lastGoalTime.after(eightySecondsBefore) ? true : false;
                minisession2Str = "";
                if (isLastGoalTime == true) {
                    if (matchesModel.getLastgoalteam().equalsIgnoreCase("1")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getHometeam() + " - " + context.getString(R.string.lbl_ht_2) + " / " + (105 + minisession);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_ht_2);
                    } else if (matchesModel.getLastgoalteam().equalsIgnoreCase("2")) {
                        minisession2Str = "" + context.getString(R.string.lbl_goal) + ": " + matchesModel.getScoremin() + " - " + matchesModel.getScoredby() + " / " + matchesModel.getAwayteam() + " - " + context.getString(R.string.lbl_ht_2) + " / " + (105 + minisession);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_ht_2);
                    } else {
                        minisession2Str = diffHoursStr.length() >= 5 ? "" + (105 + minisession) + "' " + context.getString(R.string.lbl_ht_2) : "" + (105 + Integer.parseInt(diffHoursStr1)) + "' " + context.getString(R.string.lbl_ht_2);
                        if (!(isHalfTime > 0))
                            minisession2Str = context.getString(R.string.lbl_ht_2);
                    }
                } else {
                    minisession2Str = diffHoursStr.length() >= 5 ? "" + (105 + minisession) + "' " + context.getString(R.string.lbl_extra_time) : "" + (105 + Integer.parseInt(diffHoursStr1)) + "' " + context.getString(R.string.lbl_extra_time);
                    if (!(isHalfTime > 0))
                        minisession2Str = context.getString(R.string.lbl_extra_time);
                }
                tvMatchResult.setText(minisession2Str);
            } else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_not_started)) ||
                    match_status.trim().equalsIgnoreCase("Not started")) {
                // Reached only if a status counted as live still maps to a not-started label, for
                // example when the model status differs in case from every entry in the live
                // check's set.
                tvMatchResult.setText("" + context.getString(R.string.lbl_not_started) + " - " + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getMatchdate())));
            } else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_lca)) ||
                    match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_lca_score)) ||
                    match_status.trim().equalsIgnoreCase("LCA") ||
                    match_status.trim().equalsIgnoreCase("Live coverage abandoned")) {
                // Both the short and the long form of this status display the same long label.
                stringTxt = context.getString(R.string.lbl_lca_score);
                tvMatchResult.setText(stringTxt);
            } else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_postponed)) ||
                    match_status.trim().equalsIgnoreCase("Postponed")) {
                // Unlike the other date branches, the postponed label is joined to the date with a
                // space rather than " - ".
                stringTxt = context.getString(R.string.lbl_postponed) + " " + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getMatchdate()));
                tvMatchResult.setText(stringTxt);
            } else if (match_status.trim().equalsIgnoreCase(context.getString(R.string.lbl_ended)) ||
                    match_status.trim().equalsIgnoreCase("Ended")) {
                stringTxt = "" + context.getString(R.string.lbl_ended) + " - " + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getMatchdate()));
                tvMatchResult.setText(stringTxt);
            }
        } else {
            // dates could not be read: show the status with the match date
            if (TextUtils.isEmpty(matchesModel.getMatchstatus())) {
                // Nothing is written when the status is empty, so the row keeps its previous text.
                return;
            }
            // A numeric status is shown through its mapped label from getMatchStatus, and any
            // other status is shown as sent.
            if (!Utils.isNumeric(matchesModel.getMatchstatus())) {
                match_status = matchesModel.getMatchstatus();
            }
            // If the numeric status had no mapping, the text starts with an empty label, giving "
            // - " followed by the date.
            stringTxt = "" + match_status + " - " + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(matchesModel.getMatchdate()));
            tvMatchResult.setText(stringTxt);
        }

    }

    /**
     * Swaps in a new list by reference and redraws every row; later clear() calls empty this new
     * list, not the earlier one.
     */
    public void refreshList(ArrayList<LiveMatcheModel> matchesModelArrayList) {
        this.matchesModelArrayList = matchesModelArrayList;
        notifyDataSetChanged();
    }


    /**
     * Receives the position stored on the tapped row at bind time; the position counts header and
     * load-more rows too.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
