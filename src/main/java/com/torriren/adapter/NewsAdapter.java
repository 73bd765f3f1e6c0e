/*
 * Binds a list of NewsModel entries to RecyclerView rows of four kinds: normal articles, two
 * layouts picked by feed uid "1" and "2", and a loading row. Each bind fills a row from its model
 * and from Preference (read marks and the user's saved reaction), wires a reaction popup, share
 * and click handlers, and stores the row index in view tags so listeners can report it through
 * OnItemClick. Tapping one of a row's top-reaction icons requests per-reaction counts from the
 * server. The response is turned into FeedbackReactionCountModel entries and shown in the row's
 * inner horizontal list, unless the row was rebound while the request was running. Rows appear
 * only while English or German news is enabled in Preference.
 */
package com.torriren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.model.FeedbackCountModel;
import com.torriren.model.FeedbackReactionCountModel;
import com.torriren.model.NewsModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import io.zla.reactions.ReactionPopup;
import io.zla.reactions.ReactionsConfigBuilder;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter holds the caller's list itself and makes no copy, so clear() also empties the
 * caller's list and refreshList swaps the reference. Neither method notifies the RecyclerView, so
 * after either call the caller must notify the adapter before the screen matches the data.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the entries of the last counts response. Each response fills a new list, then passes
     * it to a new FeedbackCountAdapter.
     */
    public ArrayList<FeedbackReactionCountModel> feedbackReactionCountModelArrayList;
    /**
     * Every bind and getItemViewType read this list by position. The index handed to OnItemClick
     * is a position in this list as it stood when the row was bound.
     */
    public ArrayList<NewsModel> newsList;
    public Context context;
    /**
     * Six popup labels in the same order as the popup drawables: like, love, happy, wow, sad,
     * angry. withReactionTexts looks a label up by popup position, so position 3 shows the lbl_wow
     * text under the ic_cool1 icon.
     */
    public String[] strings;
    /**
     * May be null. Every listener that calls it checks first, so with a null handler taps do
     * nothing beyond share and analytics.
     */
    public OnItemClick onItemClick;
    /**
     * Refers only to the adapter built for the most recent counts response. Rows that received
     * counts earlier keep their own adapter instances.
     */
    public FeedbackCountAdapter feedbackCountAdapter;

    /**
     * context is cast to HomeActivity when counts are requested, so it must be that activity for
     * the counts feature to work. The six labels are read from resources once, here.
     */
    public NewsAdapter(Context context, ArrayList<NewsModel> list, OnItemClick onItemClick) {
        this.context = context;
        this.newsList = list;
        this.onItemClick = onItemClick;
        strings = new String[]{
                context.getString(R.string.lbl_like),
                context.getString(R.string.lbl_love),
                context.getString(R.string.lbl_happy),
                context.getString(R.string.lbl_wow),
                context.getString(R.string.lbl_sad),
                context.getString(R.string.lbl_angry)
        };
        // Starts empty. setFeedbackData replaces it with a new list on every response and never
        // appends to an old one.
        feedbackReactionCountModelArrayList = new ArrayList<>(10);
    }

    //------------------------ Fetches the per-reaction feedback counts of an article and shows them in the given list ------------------------
    private void getArticleFeedbackCountListAPI(String articleId, final RecyclerView rvFeedbackCount) {
        // The cast needs context to be a HomeActivity, and any other Context throws
        // ClassCastException here. When offline, no request is sent and the inner list keeps
        // whatever adapter it already had.
        if (NetworkUtils.isOnline((HomeActivity) context, true, false)) {
            // The list's tag holds the row index set in bindData, and it is captured now to be
            // compared when the response arrives. Example: a tap on row 4 captures 4. If the
            // holder is rebound to row 9 before the reply, the tag reads 9 and the reply is
            // dropped, so counts never land on the wrong article.
            final Object requestTag = rvFeedbackCount.getTag();
            // The id is turned into text by concatenation, so a null id is sent as the text
            // "null". The call is asynchronous, and Retrofit delivers the callback later.
            WSUtils.getClient().getArticleFeedbakCount(WSUtils.getJsonHeaders(), WSRequest.getArticleFeedbakCountRequestMap("" + articleId)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        WriteLog.E("onResponse", "response" + response);
                        // A null result means there is no usable body. The row is then left
                        // exactly as it was.
                        JSONObject jsonObject = WSUtils.getResponseJSON(response);
                        if (null != jsonObject) {
                            Gson gson = new Gson();
                            // Gson maps the whole JSON object onto FeedbackCountModel. Fields
                            // missing from the JSON stay at their defaults, which setFeedbackData
                            // treats as empty.
                            FeedbackCountModel feedbackCountModel = gson.fromJson(jsonObject.toString(), FeedbackCountModel.class);
                            // The model is applied only when it parsed and the list still carries
                            // the tag captured at request time. A null captured tag, for a list
                            // that was never bound, always drops the reply.
                            if (feedbackCountModel != null && requestTag != null && requestTag.equals(rvFeedbackCount.getTag())) {
                                setFeedbackData(feedbackCountModel, rvFeedbackCount);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from building the inner list stops here
                        // and is only printed, so the row keeps its previous contents.
                        e.printStackTrace();
                    }
                }

                // Nothing is changed on failure. The inner list stays visible with the entries it
                // had when the tap made it visible.
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                }
            });
        }
    }

    /**
     * Turns the six per-type count strings into list entries in fixed order, type 1 to type 6, and
     * installs a new horizontal FeedbackCountAdapter on the row's list. Example: counts "3", "0",
     * "", "1", "null", "2" give three entries: like 3, cool 1, angry 2. Only types that pass all
     * three checks appear, so the list can be empty when every count is zero.
     */
    private void setFeedbackData(FeedbackCountModel feedbackCountModel, RecyclerView rvFeedbackCount) {
        // A new list is made for each response, so adapters already installed on other rows keep
        // their own entries.
        feedbackReactionCountModelArrayList = new ArrayList<>(10);
        // A type is skipped when its count string is empty or null, equals "0", or equals the text
        // "null" in any case. Counts such as "00" or " 0" still pass and are shown as they are.
        if (!TextUtils.isEmpty(feedbackCountModel.getFeedbackCount().getFeedbackType1())
                && !feedbackCountModel.getFeedbackCount().getFeedbackType1().equalsIgnoreCase("0")
                && !feedbackCountModel.getFeedbackCount().getFeedbackType1().equalsIgnoreCase("null")) {
            FeedbackReactionCountModel feedbackReactionCountModel = new FeedbackReactionCountModel();
            feedbackReactionCountModel.setFeedbackCount(feedbackCountModel.getFeedbackCount().getFeedbackType1());
            // Drawable per type: 1 like, 2 love, 3 happy, 4 cool, 5 sad, 6 angry. setTopFeedback
            // and the reaction popup use the same order.
            feedbackReactionCountModel.setFeedbackTypeImage(ContextCompat.getDrawable(context, R.drawable.ic_like1));
            feedbackReactionCountModelArrayList.add(feedbackReactionCountModel);
        }
        if (!TextUtils.isEmpty(feedbackCountModel.getFeedbackCount().getFeedbackType2())
                && !feedbackCountModel.getFeedbackCount().getFeedbackType2().equalsIgnoreCase("0")
                && !feedbackCountModel.getFeedbackCount().getFeedbackType2().equalsIgnoreCase("null")) {
            FeedbackReactionCountModel feedbackReactionCountModel = new FeedbackReactionCountModel();
            feedbackReactionCountModel.setFeedbackCount(feedbackCountModel.getFeedbackCount().getFeedbackType2());
            feedbackReactionCountModel.setFeedbackTypeImage(ContextCompat.getDrawable(context, R.drawable.ic_love1));
            feedbackReactionCountModelArrayList.add(feedbackReactionCountModel);
        }
        if (!TextUtils.isEmpty(feedbackCountModel.getFeedbackCount().getFeedbackType3())
                && !feedbackCountModel.getFeedbackCount().getFeedbackType3().equalsIgnoreCase("0")
                && !feedbackCountModel.getFeedbackCount().getFeedbackType3().equalsIgnoreCase("null")) {
            FeedbackReactionCountModel feedbackReactionCountModel = new FeedbackReactionCountModel();
            feedbackReactionCountModel.setFeedbackCount(feedbackCountModel.getFeedbackCount().getFeedbackType3());
            feedbackReactionCountModel.setFeedbackTypeImage(ContextCompat.getDrawable(context, R.drawable.ic_happy1));
            feedbackReactionCountModelArrayList.add(feedbackReactionCountModel);
        }
        if (!TextUtils.isEmpty(feedbackCountModel.getFeedbackCount().getFeedbackType4())
                && !feedbackCountModel.getFeedbackCount().getFeedbackType4().equalsIgnoreCase("0")
                && !feedbackCountModel.getFeedbackCount().getFeedbackType4().equalsIgnoreCase("null")) {
            FeedbackReactionCountModel feedbackReactionCountModel = new FeedbackReactionCountModel();
            feedbackReactionCountModel.setFeedbackCount(feedbackCountModel.getFeedbackCount().getFeedbackType4());
            feedbackReactionCountModel.setFeedbackTypeImage(ContextCompat.getDrawable(context, R.drawable.ic_cool1));
            feedbackReactionCountModelArrayList.add(feedbackReactionCountModel);
        }
        if (!TextUtils.isEmpty(feedbackCountModel.getFeedbackCount().getFeedbackType5())
                && !feedbackCountModel.getFeedbackCount().getFeedbackType5().equalsIgnoreCase("0")
                && !feedbackCountModel.getFeedbackCount().getFeedbackType5().equalsIgnoreCase("null")) {
            FeedbackReactionCountModel feedbackReactionCountModel = new FeedbackReactionCountModel();
            feedbackReactionCountModel.setFeedbackCount(feedbackCountModel.getFeedbackCount().getFeedbackType5());
            feedbackReactionCountModel.setFeedbackTypeImage(ContextCompat.getDrawable(context, R.drawable.ic_sad1));
            feedbackReactionCountModelArrayList.add(feedbackReactionCountModel);
        }
        if (!TextUtils.isEmpty(feedbackCountModel.getFeedbackCount().getFeedbackType6())
                && !feedbackCountModel.getFeedbackCount().getFeedbackType6().equalsIgnoreCase("0")
                && !feedbackCountModel.getFeedbackCount().getFeedbackType6().equalsIgnoreCase("null")) {
            FeedbackReactionCountModel feedbackReactionCountModel = new FeedbackReactionCountModel();
            feedbackReactionCountModel.setFeedbackCount(feedbackCountModel.getFeedbackCount().getFeedbackType6());
            feedbackReactionCountModel.setFeedbackTypeImage(ContextCompat.getDrawable(context, R.drawable.ic_angry1));
            feedbackReactionCountModelArrayList.add(feedbackReactionCountModel);
        }

        // Drops views recycled from this list's previous adapter before a new adapter is set, so
        // none of them is reused by the new adapter.
        rvFeedbackCount.getRecycledViewPool().clear();
        // A new layout manager is attached on every response. Entries therefore run left to right
        // in the type order built above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFeedbackCount.setLayoutManager(linearLayoutManager);
        // The adapter receives the list just built. Later responses build a new list, so this
        // adapter's entries stay as they are.
        feedbackCountAdapter = new FeedbackCountAdapter(context, feedbackReactionCountModelArrayList);
        rvFeedbackCount.setAdapter(feedbackCountAdapter);
    }

    /**
     * Shows the colored icon for codes "1" to "6" and returns at once. Any other value, including
     * null, empty, "7", " 1" or "01", falls through to the last line and hides the view, because
     * matching is on the exact digit text.
     */
    private void setTopFeedback(AppCompatImageView ivFeedback, String feedback) {
        if (!TextUtils.isEmpty(feedback)) {
            if (feedback.equalsIgnoreCase("1")) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like1));
                ivFeedback.setVisibility(View.VISIBLE);
                return;
            }

            if (feedback.equalsIgnoreCase("2")) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_love1));
                ivFeedback.setVisibility(View.VISIBLE);
                return;
            }

            if (feedback.equalsIgnoreCase("3")) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_happy1));
                ivFeedback.setVisibility(View.VISIBLE);
                return;
            }

            if (feedback.equalsIgnoreCase("4")) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cool1));
                ivFeedback.setVisibility(View.VISIBLE);
                return;
            }

            if (feedback.equalsIgnoreCase("5")) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sad1));
                ivFeedback.setVisibility(View.VISIBLE);
                return;
            }

            if (feedback.equalsIgnoreCase("6")) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_angry1));
                ivFeedback.setVisibility(View.VISIBLE);
                return;
            }
        }
        ivFeedback.setVisibility(View.GONE);
    }

    /**
     * Parses the stored reaction code and shows the gray icon and label for codes 1 to 6. Code 4
     * shows the cool icon with the lbl_wow label, and code 1 uses lbl_like_1 rather than the
     * popup's lbl_like. For another integer, e.g. 7, the icon and label keep their previous values
     * but the text still turns gray.
     */
    private void setUserFeedback(AppCompatImageView ivFeedback, AppCompatTextView tvFeedback, String user) {
        try {
            // A non-numeric value such as "abc" throws NumberFormatException here. The catch below
            // takes it, so the icon, label and color keep what the previous bind left.
            int feedback = Integer.parseInt(user);
            if (feedback == 1) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like1_gray));
                tvFeedback.setText(context.getString(R.string.lbl_like_1));
            } else if (feedback == 2) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_love1_gray));
                tvFeedback.setText(context.getString(R.string.lbl_love));
            } else if (feedback == 3) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_happy1_gray));
                tvFeedback.setText(context.getString(R.string.lbl_happy));
            } else if (feedback == 4) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cool1_gray));
                tvFeedback.setText(context.getString(R.string.lbl_wow));
            } else if (feedback == 5) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sad1_gray));
                tvFeedback.setText(context.getString(R.string.lbl_sad));
            } else if (feedback == 6) {
                ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_angry1_gray));
                tvFeedback.setText(context.getString(R.string.lbl_angry));
            }
            ivFeedback.invalidate();
            // The gray color is applied after the branches, for any integer code. Callers reset
            // the color themselves when the user has no saved reaction.
            tvFeedback.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared list in place. The caller must notify the adapter, or the RecyclerView
     * may still ask for positions that no longer exist.
     */
    public void clear() {
        this.newsList.clear();
    }

    @Override
    public int getItemCount() {
        // When neither English nor German news is enabled, the adapter reports zero rows whatever
        // newsList holds. The RecyclerView then shows nothing and never calls the bind or create
        // methods.
        if (Preference.getInstance().isEnglishNews() || Preference.getInstance().isGermanNews()) {
            return newsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Chooses the row layout from the model. Feed uid checks come first, so a model with feed
        // uid "1" or "2" becomes a feed row even when its viewType is 2.
        NewsModel newsModel = newsList.get(position);
        if (newsModel != null) {
            // Feed uid "1" (any case) gives 3, for ViewHolderTwitterNews. Feed uid "2" gives 4,
            // for ViewHolderInstagramNews.
            if (newsModel.getFeedUid() != null && newsModel.getFeedUid().equalsIgnoreCase("1")) {
                return 3;
            } else if (newsModel.getFeedUid() != null && newsModel.getFeedUid().equalsIgnoreCase("2")) {
                return 4;
            } else if (newsModel.getViewType() == 2) {
                return 2;
            } else if (newsModel.getTitle() != null && !TextUtils.isEmpty(newsModel.getTitle())) {
                return 1;
            } else {
                return 1;
            }
        } else {
            // A null entry gives -1, and onCreateViewHolder has no case for it and throws.
            // newsList must therefore hold no nulls at any position the RecyclerView can reach.
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The language check is repeated here because bind can be called for rows that still exist
        // after the preference changed.
        if (Preference.getInstance().isEnglishNews() || Preference.getInstance().isGermanNews()) {
            // The casts below rely on onCreateViewHolder using the same type-to-holder mapping.
            // Type 2 matches no branch, so loading rows keep their inflated layout untouched.
            final int type = getItemViewType(position);
            if (type == 3) {
                ((ViewHolderTwitterNews) holder).bindData(position);
            } else if (type == 4) {
                ((ViewHolderInstagramNews) holder).bindData(position);
            } else if (type == 1) {
                ((ViewHolderNormalNews) holder).bindData(position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 3 and 4 inflate the same row_news_twitter layout but get different holders. Type 1
        // inflates row_news_normal.
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_news_twitter, parent, false);
            return new ViewHolderTwitterNews(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_news_twitter, parent, false);
            return new ViewHolderInstagramNews(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_news_normal, parent, false);
            return new ViewHolderNormalNews(view);
        } else if (viewType == 2) {
            // The loading layout is inflated with the parent's context, while the other rows use
            // the adapter's context.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_yellow, parent, false);
            return new LoadingViewHolder(v);
        }
        // Reached for any type not handled above, which is -1 from a null model. The exception
        // message carries the type.
        throw new RuntimeException("No match for " + viewType + ".");
    }

    /**
     * Callbacks for row interaction. Every int parameter named index is the row position taken
     * from a view tag or from bindData's argument.
     */
    public interface OnItemClick {
        /**
         * position is the reaction's place in the popup, in the same order as strings. index is
         * the row, read from llFeedbak's tag when the reaction is chosen.
         */
        void onFeedbackReactionClick(NewsModel newsModel, int position, int index);

        /**
         * Raised only by ViewHolderNormalNews, from its comment area.
         */
        void onCommentItemClick(int index);

        /**
         * Raised by ViewHolderNormalNews for taps on the top bar, the title, the teaser and the
         * article image.
         */
        void onNormalItemClick(int index);

        /**
         * Raised by ViewHolderTwitterNews and ViewHolderInstagramNews for their top bar, title,
         * teaser, comment area and image.
         */
        void onTwitterItemClick(int index);
    }

    /**
     * Holder for type 1 rows. Unlike the two feed holders, it keeps the comment button active and
     * also hides the comment count while the per-reaction list is open.
     */
    public class ViewHolderNormalNews extends RecyclerView.ViewHolder {
        public AppCompatImageView ivTeamLogo, ivReadStatus, imgFeed, ivFeedback, ivFeedback1, ivFeedback2, ivFeedback3, ivFeedbackCheck, ivFeedImage, ivComment, ivExclamation;
        public AppCompatTextView tvTitle, tvTeaser, tvDate, tvFeedName, tvFeedback, tvFeedbackCount, tvCommentCount, tvComment;
        public View view;
        public RecyclerView rvFeedback;
        public LinearLayoutCompat llTop, llFeedbak, llShare, llFeedReaction, llCommentCount;
        public RelativeLayout llComment;
        /**
         * The reaction label's color list as inflated from the layout. bindData restores it when
         * the user has no saved reaction, undoing the gray set by setUserFeedback on a recycled
         * holder.
         */
        private final ColorStateList defaultFeedbackColors;

        private ViewHolderNormalNews(View view) {
            super(view);
            llTop = view.findViewById(R.id.llTop);
            ivTeamLogo = view.findViewById(R.id.ivTeamLogo);
            ivReadStatus = view.findViewById(R.id.ivReadStatus);
            tvDate = view.findViewById(R.id.tvDate);
            imgFeed = view.findViewById(R.id.imgFeed);
            tvFeedName = view.findViewById(R.id.tvFeedName);
            tvTitle = view.findViewById(R.id.tvTitleNews);
            ivFeedImage = view.findViewById(R.id.ivFeedImage);
            tvTeaser = view.findViewById(R.id.tvTeaser);
            tvFeedback = view.findViewById(R.id.tvFeedback);
            // Captured right after lookup and before any bind changes the color, so it holds the
            // layout's own colors.
            defaultFeedbackColors = tvFeedback.getTextColors();
            ivFeedback = view.findViewById(R.id.ivFeedback);
            ivFeedbackCheck = view.findViewById(R.id.ivFeedbackCheck);
            ivFeedback1 = view.findViewById(R.id.ivFeedback1);
            ivFeedback2 = view.findViewById(R.id.ivFeedback2);
            ivFeedback3 = view.findViewById(R.id.ivFeedback3);
            tvFeedbackCount = view.findViewById(R.id.tvFeadbackCount);
            tvCommentCount = view.findViewById(R.id.tvCommentCount);
            rvFeedback = view.findViewById(R.id.rvFeedback);
            ivExclamation = view.findViewById(R.id.ivExclamation);
            // The per-reaction counts list starts hidden and opens only when a top-reaction icon
            // is tapped.
            rvFeedback.setVisibility(View.GONE);
            // The constructor parameter shadows the field, so this.view is the child with id view,
            // not the row root.
            this.view = view.findViewById(R.id.view);
            llFeedbak = view.findViewById(R.id.llFeedbak);
            llShare = view.findViewById(R.id.llShare);
            llComment = view.findViewById(R.id.llComment);
            ivComment = view.findViewById(R.id.ivComment);
            tvComment = view.findViewById(R.id.tvComment);
            llFeedReaction = view.findViewById(R.id.llFeedReaction);
            // The reaction row starts visible, and it hides only while the counts list is shown.
            llFeedReaction.setVisibility(View.VISIBLE);
            llCommentCount = view.findViewById(R.id.llCommentCount);
        }

        /**
         * Binds one normal article. It sets up the image, warning icon and comment controls, then
         * the texts, counts, read and reaction state from Preference, then the listeners, and sets
         * view tags last. Listeners read the tags only when an event fires, so setting tags after
         * the listeners is enough.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int index) {
            // newsModel must be non-null here; it is dereferenced at once.
            final NewsModel newsModel = newsList.get(index);
            // Each bind of a row with feed uid "99990" saves its uid through setQuizNewsArtical,
            // so the most recently bound such row wins.
            if ("99990".equalsIgnoreCase(newsModel.getFeedUid())) {
                Preference.getInstance().setQuizNewsArtical(newsModel.getUid());
            }
            // The large image is shown only for feed uids "99990" and "99991" with a non-empty
            // media URL. All other normal rows hide it, including when a recycled holder showed an
            // image before.
            if (("99990".equalsIgnoreCase(newsModel.getFeedUid()) && !TextUtils.isEmpty(newsModel.getMediaUrl())) || ("99991".equalsIgnoreCase(newsModel.getFeedUid()) && !TextUtils.isEmpty(newsModel.getMediaUrl()))) {
                ImageLoader.loadImage(context, ivFeedImage, newsModel.getMediaUrl(), R.drawable.bvb_placeholder);
                ivFeedImage.setVisibility(View.VISIBLE);
            } else {
                ivFeedImage.setVisibility(View.GONE);
            }
            // The warning icon depends on equals between the total count and
            // Constants.COMMENT_ONPAGE_IN. When the user is not logged in or the count is null,
            // it is hidden.
            if (Preference.getInstance().isLoggedIn() && newsModel.getTotal_count() != null) {
                if (newsModel.getTotal_count().equals(Constants.COMMENT_ONPAGE_IN)) {
                    ivExclamation.setVisibility(View.VISIBLE);
                } else {
                    ivExclamation.setVisibility(View.GONE);
                }
            } else {
                ivExclamation.setVisibility(View.GONE);
            }
            // Comment controls are forced to visible, enabled and black on each bind, so the row
            // never takes its look from an earlier state of these views.
            llComment.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            ivComment.setEnabled(true);
            tvComment.setEnabled(true);
            tvComment.setTextColor(context.getResources().getColor(R.color.colorBlack));
            ivComment.setColorFilter(context.getResources().getColor(R.color.colorBlack));
            if (newsModel != null) {
                if (!TextUtils.isEmpty(newsModel.getPostedOn())) {
                    // postedOn must be a numeric timestamp. Long.parseLong throws on anything
                    // else, and nothing in this method catches it. The output pattern is
                    // day.month.year - hour:minute.
                    tvDate.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(newsModel.getPostedOn())));
                }
                // The same team logo address is loaded for every row.
                ImageLoader.loadImage(context, ivTeamLogo, WSConstants.WS_BVB_TEAM_IMAGE_URL, R.drawable.bvb_placeholder);
                if (!TextUtils.isEmpty(newsModel.getFeedicon())) {
                    // The feed icon address is a fixed base plus the icon file name, and the icon
                    // is hidden when the name is empty.
                    ImageLoader.loadImage(context, imgFeed, "https://www.sportsapp.example/sportsnews/pool/uploads/feed/" + newsModel.getFeedicon(), R.drawable.bvb_placeholder);
                    imgFeed.setVisibility(View.VISIBLE);
                } else {
                    imgFeed.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(newsModel.getFeedname())) {
                    // Names, titles and teasers may contain HTML and are rendered with
                    // Html.fromHtml. When a value is empty its view keeps the text it last held.
                    tvFeedName.setText(Html.fromHtml(newsModel.getFeedname()));
                }
                if (!TextUtils.isEmpty(newsModel.getTitle())) {
                    tvTitle.setText(Html.fromHtml(newsModel.getTitle()));
                }
                if (!TextUtils.isEmpty(newsModel.getTeaser())) {
                    tvTeaser.setText(Html.fromHtml(newsModel.getTeaser()));
                }
                // The total reaction count is shown as plain digits, so 12 shows "12". A total of
                // zero hides the count and all three top-reaction icons.
                if (newsModel.getTotalFeedbackCount() != 0) {
                    tvFeedbackCount.setText(newsModel.getTotalFeedbackCount() + "");
                    tvFeedbackCount.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(newsModel.getTopThreeFeedback())) {
                        // The top reactions arrive as comma-separated codes. Example: "2,1,5"
                        // gives love, like and sad in slots 1, 2 and 3. "3" alone gives happy in
                        // slot 1 and hides slots 2 and 3 because the array is shorter. When the
                        // string is empty the three icons keep their previous visibility.
                        String[] topFeedback = newsModel.getTopThreeFeedback().split(",");
                        if (topFeedback.length >= 1 && !TextUtils.isEmpty(topFeedback[0]) && !TextUtils.isEmpty(topFeedback[0])) {
                            if (topFeedback[0].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback1, "1");
                            } else if (topFeedback[0].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback1, "2");
                            } else if (topFeedback[0].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback1, "3");
                            } else if (topFeedback[0].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback1, "4");
                            } else if (topFeedback[0].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback1, "5");
                            } else if (topFeedback[0].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback1, "6");
                            } else {
                                // A code outside "1" to "6" hides this slot instead of showing an
                                // icon.
                                ivFeedback1.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback1.setVisibility(View.GONE);
                        }
                        if (topFeedback.length >= 2 && !TextUtils.isEmpty(topFeedback[1]) && !TextUtils.isEmpty(topFeedback[1])) {
                            if (topFeedback[1].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback2, "1");
                            } else if (topFeedback[1].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback2, "2");
                            } else if (topFeedback[1].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback2, "3");
                            } else if (topFeedback[1].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback2, "4");
                            } else if (topFeedback[1].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback2, "5");
                            } else if (topFeedback[1].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback2, "6");
                            } else {
                                ivFeedback2.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback2.setVisibility(View.GONE);
                        }
                        if (topFeedback.length >= 3 && !TextUtils.isEmpty(topFeedback[2]) && !TextUtils.isEmpty(topFeedback[2])) {
                            if (topFeedback[2].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback3, "1");
                            } else if (topFeedback[2].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback3, "2");
                            } else if (topFeedback[2].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback3, "3");
                            } else if (topFeedback[2].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback3, "4");
                            } else if (topFeedback[2].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback3, "5");
                            } else if (topFeedback[2].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback3, "6");
                            } else {
                                ivFeedback3.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no reactions, the count and all three icons are hidden, so a recycled
                    // holder never shows another article's reactions.
                    tvFeedbackCount.setVisibility(View.GONE);
                    ivFeedback1.setVisibility(View.GONE);
                    ivFeedback2.setVisibility(View.GONE);
                    ivFeedback3.setVisibility(View.GONE);
                }
                // Comment counts are passed through as text. "12" shows "12" followed by the
                // lbl_comments label, while empty or "0" hides the line.
                if (!TextUtils.isEmpty(newsModel.getComment()) && !newsModel.getComment().equalsIgnoreCase("0")) {
                    tvCommentCount.setText(String.format("%s %s", newsModel.getComment(), context.getString(R.string.lbl_comments)));
                    tvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    tvCommentCount.setVisibility(View.GONE);
                }
                // Read state is kept in Preference under "READ_" plus the uid, e.g. "READ_42".
                // Only the value "READ", in any case, shows the read marker.
                final String strCheckId = "READ_" + newsModel.getUid();
                String strCheckValue = Preference.getInstance().getData(strCheckId, "");
                if (!TextUtils.isEmpty(strCheckValue) && strCheckValue.equalsIgnoreCase("READ")) {
                    ivReadStatus.setVisibility(View.VISIBLE);
                } else {
                    ivReadStatus.setVisibility(View.GONE);
                }

                // The user's own reaction is stored under the bare uid. Any non-empty value shows
                // the check mark and passes the value to setUserFeedback for icon and label.
                if (!TextUtils.isEmpty(Preference.getInstance().getData(newsModel.getUid(), ""))) {
                    ivFeedbackCheck.setVisibility(View.VISIBLE);
                    setUserFeedback(ivFeedback, tvFeedback, Preference.getInstance().getData(newsModel.getUid(), ""));
                } else {
                    ivFeedbackCheck.setVisibility(View.GONE);
                    // Without a saved reaction, the button is reset to the like label and colored
                    // icon, so a holder recycled from a reacted row loses that row's gray state.
                    tvFeedback.setText(context.getString(R.string.lbl_like_1));
                    ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like1));
                    ivFeedback.invalidate();
                    tvFeedback.setTextColor(defaultFeedbackColors);
                }
                // The check mark is redrawn after both branches have set its visibility.
                ivFeedbackCheck.invalidate();

                // A new popup is built on every bind. Its drawable order (like, love, happy, cool,
                // sad, angry) matches strings and the type codes 1 to 6 used elsewhere in this
                // adapter.
                ReactionPopup popup = new ReactionPopup(context, new ReactionsConfigBuilder(context)
                        .withReactions(new int[]{
                                R.drawable.ic_like1,
                                R.drawable.ic_love1,
                                R.drawable.ic_happy1,
                                R.drawable.ic_cool1,
                                R.drawable.ic_sad1,
                                R.drawable.ic_angry1,})
                        .withReactionTexts(position -> strings[position])
                        .withPopupColor(ContextCompat.getColor(context, R.color.colorOffWhite))
                        .withTextSize(context.getResources().getDimension(R.dimen._4sdp))
                        .withTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                        .build());

                // The row index is read from llFeedbak's tag when a reaction is chosen, so it
                // reflects the latest bind. Returning true is the value handed back to
                // ReactionPopup from this listener.
                popup.setReactionSelectedListener(position -> {
                    if (onItemClick != null) {
                        onItemClick.onFeedbackReactionClick(newsModel, position, (int) llFeedbak.getTag());
                    }
                    return true;
                });

                //bind the ReactionPopup instance with the reaction view
                llFeedbak.setOnTouchListener(popup);

                // The comment listener reads this tag when tapped rather than the captured index.
                llComment.setTag(index);

                // The lambda parameter is the tapped comment area and shadows the holder's view
                // field. For feed uid "99990" two analytics events are sent before the callback.
                llComment.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        if ("99990".equalsIgnoreCase(newsModel.getFeedUid())) {
                            Utils.sendScreenTrackingAnalytics("Quiz_Comment_Button_Click");
                            Utils.adJustTrackingAnalytics("7qexx7");
                        }
                        onItemClick.onCommentItemClick((int) view.getTag());
                    }
                });
                // Shares the title and a link made from a fixed base address plus the article's
                // seourl. Share works even when onItemClick is null.
                llShare.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("News_Overview_Article_Share_Button_Click");
                    Utils.adJustTrackingAnalytics("fq1fth");
                    Utils.shareItem(context, newsModel.getTitle(), "https://www.sportsapp.example/sportsnews/de/news/" + newsModel.getSeourl(), context.getString(R.string.lbl_share_url));
                });
                // A reused holder starts with the counts list collapsed.
                rvFeedback.setVisibility(View.GONE);
                // These three visibilities are the collapsed state, restored on every bind so a
                // recycled holder never starts with the counts list open.
                llFeedReaction.setVisibility(View.VISIBLE);
                llCommentCount.setVisibility(View.VISIBLE);
                // Any touch on the open counts list collapses it again and returns true, which
                // consumes the event, so items inside the list never receive touches.
                rvFeedback.setOnTouchListener((view, event) -> {
                    rvFeedback.setVisibility(View.GONE);
                    llFeedReaction.setVisibility(View.VISIBLE);
                    llCommentCount.setVisibility(View.VISIBLE);
                    Utils.sendScreenTrackingAnalytics("News_Overview_FeedbackCount_ShowHide_Click");
                    Utils.adJustTrackingAnalytics("a9wlic");
                    return true;
                });
                // Any of the three top-reaction icons requests counts for this article and opens
                // the list at once. Until setFeedbackData runs for the reply, the list shows
                // whatever adapter it had before.
                ivFeedback1.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                    llCommentCount.setVisibility(View.GONE);
                });
                ivFeedback2.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                    llCommentCount.setVisibility(View.GONE);
                });
                ivFeedback3.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                    llCommentCount.setVisibility(View.GONE);
                });
                // This listener is replaced by the one set later in bindData on the same view, so
                // taps on the image reach onNormalItemClick.
                ivFeedImage.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onTwitterItemClick(index);
                    }
                });

                // Tags carry the row index for listeners that read getTag() at event time.
                // llFeedbak's tag feeds reaction callbacks, and rvFeedback's tag is the staleness
                // check for count replies.
                ivFeedback.setTag(index);
                this.itemView.setTag(index);
                llTop.setTag(index);

                // Top bar, teaser and title taps all report onNormalItemClick with the tagged
                // index.
                llTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClick != null) {
                            onItemClick.onNormalItemClick((int) view.getTag());
                        }
                    }
                });
                tvTeaser.setTag(index);
                tvTeaser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClick != null) {
                            onItemClick.onNormalItemClick((int) view.getTag());
                        }
                    }
                });
                tvTitle.setTag(index);
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClick != null) {
                            onItemClick.onNormalItemClick((int) view.getTag());
                        }
                    }
                });
                // These tags must be set on every bind. The count request compares rvFeedback's
                // tag, so a stale index here would let an old reply fill a reused row.
                llFeedbak.setTag(index);
                llFeedReaction.setTag(index);
                rvFeedback.setTag(index);

                // Setting a listener replaces the earlier one on ivFeedImage, so from here on a
                // tap reports onNormalItemClick with the tagged index.
                ivFeedImage.setTag(index);
                ivFeedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClick != null) {
                            onItemClick.onNormalItemClick((int) view.getTag());
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder for type 3 rows. Most row taps go through onClick to onTwitterItemClick, the comment
     * area is disabled and hidden from creation, and the comment count is not collapsed while the
     * counts list is open.
     */
    public class ViewHolderTwitterNews extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivTeamLogo, ivReadStatus, ivFeed, ivFeedback, ivFeedback1, ivFeedback2, ivFeedback3, ivFeedbackCheck, ivNewsImage;
        public AppCompatTextView tvTitle, tvTeaser, tvDate, tvFeedName, tvFeedback, tvFeedbackCount, tvCommentCount;
        public RecyclerView rvFeedback;
        public LinearLayoutCompat llTop, llFeedbak, llComment, llShare, llFeedReaction;

        private ViewHolderTwitterNews(View view) {
            super(view);
            llTop = view.findViewById(R.id.llTop);
            ivTeamLogo = view.findViewById(R.id.ivTeamLogo);
            ivNewsImage = view.findViewById(R.id.ivFeedImage);
            ivReadStatus = view.findViewById(R.id.ivReadStatus);
            tvDate = view.findViewById(R.id.tvDate);
            ivFeed = view.findViewById(R.id.ivFeed);
            tvFeedName = view.findViewById(R.id.tvFeedName);
            tvTitle = view.findViewById(R.id.tvTitleNews);
            tvTeaser = view.findViewById(R.id.tvTeaser);
            tvFeedback = view.findViewById(R.id.tvFeedback);
            ivFeedback = view.findViewById(R.id.ivFeedback);
            ivFeedbackCheck = view.findViewById(R.id.ivFeedbackCheck);
            ivFeedback1 = view.findViewById(R.id.ivFeedback1);
            ivFeedback2 = view.findViewById(R.id.ivFeedback2);
            ivFeedback3 = view.findViewById(R.id.ivFeedback3);
            tvCommentCount = view.findViewById(R.id.tvCommentCount);
            // The comment controls are grayed with chat_bg once, at creation. bindData never
            // re-enables them, so they stay inactive for the holder's whole life.
            AppCompatTextView tvTwitterComment = view.findViewById(R.id.tvTwitterComment);
            AppCompatImageView ivTwitterComment = view.findViewById(R.id.ivTwitterComment);
            ivTwitterComment.setEnabled(false);
            tvTwitterComment.setTextColor(context.getResources().getColor(R.color.chat_bg));
            ivTwitterComment.setColorFilter(context.getResources().getColor(R.color.chat_bg));
            tvFeedbackCount = view.findViewById(R.id.tvFeadbackCount);
            llFeedbak = view.findViewById(R.id.llFeedbak);
            llComment = view.findViewById(R.id.llComment);
            // llComment is disabled and hidden here. bindData still attaches listeners to it, but
            // they have no visible target.
            llComment.setEnabled(false);
            llComment.setVisibility(View.GONE);
            llShare = view.findViewById(R.id.llShare);
            llFeedReaction = view.findViewById(R.id.llFeedReaction);
            llFeedReaction.setVisibility(View.VISIBLE);
            rvFeedback = view.findViewById(R.id.rvFeedback);
            rvFeedback.setVisibility(View.GONE);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int index) {
            // A null model binds nothing, so the row keeps whatever a previous bind left in it.
            final NewsModel newsModel = newsList.get(index);
            if (newsModel != null) {
                if (!TextUtils.isEmpty(newsModel.getPostedOn())) {
                    tvDate.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(newsModel.getPostedOn())));
                }
                // The feed icon is loaded only when a name exists. Unlike the normal row, there is
                // no hide branch, so an empty name leaves the previous image.
                if (!TextUtils.isEmpty(newsModel.getFeedicon())) {
                    ImageLoader.loadImage(context, ivFeed, "https://www.sportsapp.example/sportsnews/pool/uploads/feed/" + newsModel.getFeedicon(), R.drawable.bvb_placeholder);
                }
                ImageLoader.loadImage(context, ivTeamLogo, WSConstants.WS_BVB_TEAM_IMAGE_URL, R.drawable.bvb_placeholder);
                // The media image is shown whenever a URL exists, with no feed uid condition as in
                // the normal row.
                if (!TextUtils.isEmpty(newsModel.getMediaUrl())) {
                    ImageLoader.loadImage(context, ivNewsImage, newsModel.getMediaUrl(), R.drawable.bvb_placeholder);
                    ivNewsImage.setVisibility(View.VISIBLE);
                } else {
                    ivNewsImage.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(newsModel.getFeedname())) {
                    tvFeedName.setText(Html.fromHtml(newsModel.getFeedname()));
                }
                if (!TextUtils.isEmpty(newsModel.getTitle())) {
                    tvTitle.setText(Html.fromHtml(newsModel.getTitle()));
                }
                if (!TextUtils.isEmpty(newsModel.getTeaser())) {
                    tvTeaser.setText(Html.fromHtml(newsModel.getTeaser()));
                }
                if (newsModel.getTotalFeedbackCount() != 0) {
                    tvFeedbackCount.setText(newsModel.getTotalFeedbackCount() + "");
                    tvFeedbackCount.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(newsModel.getTopThreeFeedback())) {
                        String[] topFeedback = newsModel.getTopThreeFeedback().split(",");
                        if (topFeedback.length >= 1 && !TextUtils.isEmpty(topFeedback[0]) && !TextUtils.isEmpty(topFeedback[0])) {
                            if (topFeedback[0].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback1, "1");
                            } else if (topFeedback[0].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback1, "2");
                            } else if (topFeedback[0].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback1, "3");
                            } else if (topFeedback[0].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback1, "4");
                            } else if (topFeedback[0].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback1, "5");
                            } else if (topFeedback[0].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback1, "6");
                            } else {
                                ivFeedback1.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback1.setVisibility(View.GONE);
                        }
                        if (topFeedback.length >= 2 && !TextUtils.isEmpty(topFeedback[1]) && !TextUtils.isEmpty(topFeedback[1])) {
                            if (topFeedback[1].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback2, "1");
                            } else if (topFeedback[1].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback2, "2");
                            } else if (topFeedback[1].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback2, "3");
                            } else if (topFeedback[1].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback2, "4");
                            } else if (topFeedback[1].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback2, "5");
                            } else if (topFeedback[1].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback2, "6");
                            } else {
                                ivFeedback2.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback2.setVisibility(View.GONE);
                        }
                        if (topFeedback.length >= 3 && !TextUtils.isEmpty(topFeedback[2]) && !TextUtils.isEmpty(topFeedback[2])) {
                            if (topFeedback[2].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback3, "1");
                            } else if (topFeedback[2].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback3, "2");
                            } else if (topFeedback[2].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback3, "3");
                            } else if (topFeedback[2].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback3, "4");
                            } else if (topFeedback[2].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback3, "5");
                            } else if (topFeedback[2].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback3, "6");
                            } else {
                                ivFeedback3.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvFeedbackCount.setVisibility(View.GONE);
                    ivFeedback1.setVisibility(View.GONE);
                    ivFeedback2.setVisibility(View.GONE);
                    ivFeedback3.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(newsModel.getComment()) && !newsModel.getComment().equalsIgnoreCase("0")) {
                    tvCommentCount.setText(String.format("%s %s", newsModel.getComment(), context.getString(R.string.lbl_comments)));
                    tvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    tvCommentCount.setVisibility(View.GONE);
                }

                final String strCheckId = "READ_" + newsModel.getUid();
                String strCheckValue = Preference.getInstance().getData(strCheckId, "");
                if (!TextUtils.isEmpty(strCheckValue) && strCheckValue.equalsIgnoreCase("READ")) {
                    ivReadStatus.setVisibility(View.VISIBLE);
                } else {
                    ivReadStatus.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(Preference.getInstance().getData(newsModel.getUid(), ""))) {
                    ivFeedbackCheck.setVisibility(View.VISIBLE);
                    setUserFeedback(ivFeedback, tvFeedback, Preference.getInstance().getData(newsModel.getUid(), ""));
                } else {
                    ivFeedbackCheck.setVisibility(View.GONE);
                    tvFeedback.setText(context.getString(R.string.lbl_like_1));
                    ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like1));
                    ivFeedback.invalidate();
                    tvFeedback.invalidate();
                    // Without a saved reaction, the label color is set to the colorText resource
                    // rather than the layout's original colors.
                    tvFeedback.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                }
                ivFeedbackCheck.invalidate();

                ReactionPopup popup = new ReactionPopup(context, new ReactionsConfigBuilder(context)
                        .withReactions(new int[]{
                                R.drawable.ic_like1,
                                R.drawable.ic_love1,
                                R.drawable.ic_happy1,
                                R.drawable.ic_cool1,
                                R.drawable.ic_sad1,
                                R.drawable.ic_angry1,})
                        .withReactionTexts(position -> strings[position])
                        .withPopupColor(ContextCompat.getColor(context, R.color.colorOffWhite))
                        .withTextSize(context.getResources().getDimension(R.dimen._4sdp))
                        .withTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                        .build());

                popup.setReactionSelectedListener(position -> {
                    if (onItemClick != null) {
                        onItemClick.onFeedbackReactionClick(newsModel, position, (int) llFeedbak.getTag());
                    }
                    return true;
                });

                //bind the ReactionPopup instance with the reaction view
                llFeedbak.setOnTouchListener(popup);

                // Besides the popup's touch handling, a click on llFeedbak only sends analytics.
                // It calls nothing on onItemClick.
                llFeedbak.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("News_Overview_FeedbackLike_Button_Click");
                    Utils.adJustTrackingAnalytics("i62crf");
                });

                // The image reports the index captured at bind time, unlike the other taps, which
                // read view tags.
                ivNewsImage.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onTwitterItemClick(index);
                    }
                });
                // This listener is replaced below by this holder's onClick, which makes the same
                // call with the tagged index.
                llComment.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onTwitterItemClick((int) view.getTag());
                    }
                });
                llShare.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("News_Overview_Article_Share_Button_Click");
                    Utils.adJustTrackingAnalytics("fq1fth");
                    // Shares the model's own URL rather than an address built from seourl.
                    Utils.shareItem(context, newsModel.getTitle(), newsModel.getUrl(), context.getString(R.string.lbl_share_url));
                });
                // Collapsed state restored on each bind. This layout only swaps the reaction row
                // with the counts list.
                rvFeedback.setVisibility(View.GONE);
                llFeedReaction.setVisibility(View.VISIBLE);
                // Consumes every touch on the open list and collapses it, the same as in the
                // normal row.
                rvFeedback.setOnTouchListener((view, event) -> {
                    rvFeedback.setVisibility(View.GONE);
                    llFeedReaction.setVisibility(View.VISIBLE);
                    Utils.sendScreenTrackingAnalytics("News_Overview_FeedbackCount_ShowHide_Click");
                    Utils.adJustTrackingAnalytics("a9wlic");
                    return true;
                });
                // Opens the counts list immediately and requests fresh counts. The reply fills the
                // list only if rvFeedback's tag still matches when it arrives.
                ivFeedback1.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                });
                ivFeedback2.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                });
                ivFeedback3.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                });

                // Top bar, title, teaser and comment area share this holder's onClick, which reads
                // each view's tag.
                ivFeedback.setTag(index);
                this.itemView.setTag(index);
                llTop.setTag(index);
                llTop.setOnClickListener(this);
                tvTitle.setTag(index);
                tvTitle.setOnClickListener(this);
                tvTeaser.setTag(index);
                tvTeaser.setOnClickListener(this);
                llComment.setTag(index);
                llComment.setOnClickListener(this);
                llFeedbak.setTag(index);
                llFeedReaction.setTag(index);
                rvFeedback.setTag(index);
            }
        }

        /**
         * One handler for all tagged views of the row. It reports the tag as the row index through
         * onTwitterItemClick.
         */
        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onTwitterItemClick((int) view.getTag());
            }
        }
    }

    /**
     * Holder for type 4 rows. It works like ViewHolderTwitterNews except that the feed icon is a
     * fixed image, the inactive comment controls use reply_color, and chosen reactions are also
     * logged.
     */
    public class ViewHolderInstagramNews extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivTeamLogo, ivReadStatus, ivFeed, ivFeedback, ivFeedback1, ivFeedback2, ivFeedback3, ivFeedbackCheck, ivNewsImage;
        public AppCompatTextView tvTitle, tvTeaser, tvDate, tvFeedName, tvFeedback, tvFeedbackCount, tvCommentCount;
        public RecyclerView rvFeedback;
        public LinearLayoutCompat llTop, llFeedbak, llComment, llShare, llFeedReaction;


        private ViewHolderInstagramNews(View view) {
            super(view);
            llTop = view.findViewById(R.id.llTop);
            ivTeamLogo = view.findViewById(R.id.ivTeamLogo);
            ivNewsImage = view.findViewById(R.id.ivFeedImage);
            ivReadStatus = view.findViewById(R.id.ivReadStatus);
            tvDate = view.findViewById(R.id.tvDate);
            ivFeed = view.findViewById(R.id.ivFeed);
            tvFeedName = view.findViewById(R.id.tvFeedName);
            tvTitle = view.findViewById(R.id.tvTitleNews);
            tvTeaser = view.findViewById(R.id.tvTeaser);
            tvFeedback = view.findViewById(R.id.tvFeedback);
            ivFeedback = view.findViewById(R.id.ivFeedback);
            ivFeedbackCheck = view.findViewById(R.id.ivFeedbackCheck);
            ivFeedback1 = view.findViewById(R.id.ivFeedback1);
            ivFeedback2 = view.findViewById(R.id.ivFeedback2);
            ivFeedback3 = view.findViewById(R.id.ivFeedback3);
            tvCommentCount = view.findViewById(R.id.tvCommentCount);
            AppCompatTextView tvTwitterComment = view.findViewById(R.id.tvTwitterComment);
            AppCompatImageView ivTwitterComment = view.findViewById(R.id.ivTwitterComment);
            ivTwitterComment.setEnabled(false);
            // The inactive comment controls are tinted with reply_color once, at creation.
            tvTwitterComment.setTextColor(context.getResources().getColor(R.color.reply_color));
            ivTwitterComment.setColorFilter(context.getResources().getColor(R.color.reply_color));
            tvFeedbackCount = view.findViewById(R.id.tvFeadbackCount);
            llFeedbak = view.findViewById(R.id.llFeedbak);
            llComment = view.findViewById(R.id.llComment);
            llComment.setEnabled(false);
            llComment.setVisibility(View.GONE);
            llShare = view.findViewById(R.id.llShare);
            llFeedReaction = view.findViewById(R.id.llFeedReaction);
            llFeedReaction.setVisibility(View.VISIBLE);
            rvFeedback = view.findViewById(R.id.rvFeedback);
            rvFeedback.setVisibility(View.GONE);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int index) {
            // A null model binds nothing, leaving the previous contents in place.
            final NewsModel newsModel = newsList.get(index);
            if (newsModel != null) {
                if (!TextUtils.isEmpty(newsModel.getPostedOn())) {
                    tvDate.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(newsModel.getPostedOn())));
                }
                // The feed icon is always loaded from a fixed address, whatever feedicon holds.
                ImageLoader.loadImage(context, ivFeed, "https://www.sportsapp.example/sportsnews/assets/frontend/images/icon-instagram.png", R.drawable.bvb_placeholder);
                ImageLoader.loadImage(context, ivTeamLogo, WSConstants.WS_BVB_TEAM_IMAGE_URL, R.drawable.bvb_placeholder);
                if (!TextUtils.isEmpty(newsModel.getMediaUrl())) {
                    ImageLoader.loadImage(context, ivNewsImage, newsModel.getMediaUrl(), R.drawable.bvb_placeholder);
                    ivNewsImage.setVisibility(View.VISIBLE);
                } else {
                    ivNewsImage.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(newsModel.getFeedname())) {
                    tvFeedName.setText(Html.fromHtml(newsModel.getFeedname()));
                }
                if (!TextUtils.isEmpty(newsModel.getTitle())) {
                    tvTitle.setText(Html.fromHtml(newsModel.getTitle()));
                }
                if (!TextUtils.isEmpty(newsModel.getTeaser())) {
                    tvTeaser.setText(Html.fromHtml(newsModel.getTeaser()));
                }
                // Same rule as the other rows: a non-zero total shows the count and up to three
                // reaction icons parsed from the comma-separated codes.
                if (newsModel.getTotalFeedbackCount() != 0) {
                    tvFeedbackCount.setText(newsModel.getTotalFeedbackCount() + "");
                    tvFeedbackCount.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(newsModel.getTopThreeFeedback())) {
                        String[] topFeedback = newsModel.getTopThreeFeedback().split(",");
                        if (topFeedback.length >= 1 && !TextUtils.isEmpty(topFeedback[0]) && !TextUtils.isEmpty(topFeedback[0])) {
                            if (topFeedback[0].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback1, "1");
                            } else if (topFeedback[0].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback1, "2");
                            } else if (topFeedback[0].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback1, "3");
                            } else if (topFeedback[0].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback1, "4");
                            } else if (topFeedback[0].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback1, "5");
                            } else if (topFeedback[0].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback1, "6");
                            } else {
                                ivFeedback1.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback1.setVisibility(View.GONE);
                        }
                        if (topFeedback.length >= 2 && !TextUtils.isEmpty(topFeedback[1]) && !TextUtils.isEmpty(topFeedback[1])) {
                            if (topFeedback[1].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback2, "1");
                            } else if (topFeedback[1].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback2, "2");
                            } else if (topFeedback[1].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback2, "3");
                            } else if (topFeedback[1].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback2, "4");
                            } else if (topFeedback[1].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback2, "5");
                            } else if (topFeedback[1].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback2, "6");
                            } else {
                                ivFeedback2.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback2.setVisibility(View.GONE);
                        }
                        if (topFeedback.length >= 3 && !TextUtils.isEmpty(topFeedback[2]) && !TextUtils.isEmpty(topFeedback[2])) {
                            if (topFeedback[2].equalsIgnoreCase("1")) {
                                setTopFeedback(ivFeedback3, "1");
                            } else if (topFeedback[2].equalsIgnoreCase("2")) {
                                setTopFeedback(ivFeedback3, "2");
                            } else if (topFeedback[2].equalsIgnoreCase("3")) {
                                setTopFeedback(ivFeedback3, "3");
                            } else if (topFeedback[2].equalsIgnoreCase("4")) {
                                setTopFeedback(ivFeedback3, "4");
                            } else if (topFeedback[2].equalsIgnoreCase("5")) {
                                setTopFeedback(ivFeedback3, "5");
                            } else if (topFeedback[2].equalsIgnoreCase("6")) {
                                setTopFeedback(ivFeedback3, "6");
                            } else {
                                ivFeedback3.setVisibility(View.GONE);
                            }
                        } else {
                            ivFeedback3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvFeedbackCount.setVisibility(View.GONE);
                    ivFeedback1.setVisibility(View.GONE);
                    ivFeedback2.setVisibility(View.GONE);
                    ivFeedback3.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(newsModel.getComment()) && !newsModel.getComment().equalsIgnoreCase("0")) {
                    tvCommentCount.setText(String.format("%s %s", newsModel.getComment(), context.getString(R.string.lbl_comments)));
                    tvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    tvCommentCount.setVisibility(View.GONE);
                }

                final String strCheckId = "READ_" + newsModel.getUid();
                String strCheckValue = Preference.getInstance().getData(strCheckId, "");
                if (!TextUtils.isEmpty(strCheckValue) && strCheckValue.equalsIgnoreCase("READ")) {
                    ivReadStatus.setVisibility(View.VISIBLE);
                } else {
                    ivReadStatus.setVisibility(View.GONE);
                }

                // The saved reaction under the bare uid decides between gray icon and label, and
                // the default like state.
                if (!TextUtils.isEmpty(Preference.getInstance().getData(newsModel.getUid(), ""))) {
                    ivFeedbackCheck.setVisibility(View.VISIBLE);
                    setUserFeedback(ivFeedback, tvFeedback, Preference.getInstance().getData(newsModel.getUid(), ""));
                } else {
                    ivFeedbackCheck.setVisibility(View.GONE);
                    tvFeedback.setText(context.getString(R.string.lbl_like_1));
                    ivFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like1));
                    ivFeedback.invalidate();
                    tvFeedback.invalidate();
                    tvFeedback.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                }
                ivFeedbackCheck.invalidate();

                ReactionPopup popup = new ReactionPopup(context, new ReactionsConfigBuilder(context)
                        .withReactions(new int[]{
                                R.drawable.ic_like1,
                                R.drawable.ic_love1,
                                R.drawable.ic_happy1,
                                R.drawable.ic_cool1,
                                R.drawable.ic_sad1,
                                R.drawable.ic_angry1,})
                        .withReactionTexts(position -> strings[position])
                        .withPopupColor(ContextCompat.getColor(context, R.color.colorOffWhite))
                        .withTextSize(context.getResources().getDimension(R.dimen._4sdp))
                        .withTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                        .build());

                // Reports the reaction with the row index from llFeedbak's tag, then logs the
                // popup position.
                popup.setReactionSelectedListener(position -> {
                    if (onItemClick != null) {
                        onItemClick.onFeedbackReactionClick(newsModel, position, (int) llFeedbak.getTag());

                        Log.i("Reactions", "Selection position=" + position);
                    }
                    return true;
                });

                //bind the ReactionPopup instance with the reaction view
                llFeedbak.setOnTouchListener(popup);
                // A click on llFeedbak only sends analytics, alongside the popup's touch handling.
                llFeedbak.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("News_Overview_FeedbackLike_Button_Click");
                    Utils.adJustTrackingAnalytics("i62crf");
                });
                // The image reports the index captured at bind time.
                ivNewsImage.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onTwitterItemClick(index);
                    }
                });
                // Replaced below by this holder's onClick, which makes the same call.
                llComment.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onTwitterItemClick((int) view.getTag());
                    }
                });
                llShare.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("News_Overview_Article_Share_Button_Click");
                    Utils.adJustTrackingAnalytics("fq1fth");
                    // Shares the model's own URL with the title.
                    Utils.shareItem(context, newsModel.getTitle(), newsModel.getUrl(), context.getString(R.string.lbl_share_url));
                });
                rvFeedback.setVisibility(View.GONE);
                llFeedReaction.setVisibility(View.VISIBLE);
                // Any touch on the open list collapses it and is consumed.
                rvFeedback.setOnTouchListener((view, event) -> {
                    rvFeedback.setVisibility(View.GONE);
                    llFeedReaction.setVisibility(View.VISIBLE);
                    Utils.sendScreenTrackingAnalytics("News_Overview_FeedbackCount_ShowHide_Click");
                    Utils.adJustTrackingAnalytics("a9wlic");
                    return true;
                });

                // Opens the list and requests counts. The reply is kept only while rvFeedback's
                // tag still equals this row's index.
                ivFeedback1.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                });
                ivFeedback2.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                });
                ivFeedback3.setOnClickListener(view -> {
                    getArticleFeedbackCountListAPI(newsModel.getUid(), rvFeedback);
                    rvFeedback.setVisibility(View.VISIBLE);
                    llFeedReaction.setVisibility(View.GONE);
                });

                // Tags give onClick and the count staleness check the current row index.
                ivFeedback.setTag(index);
                this.itemView.setTag(index);
                llTop.setTag(index);
                llTop.setOnClickListener(this);
                tvTitle.setTag(index);
                tvTitle.setOnClickListener(this);
                tvTeaser.setTag(index);
                tvTeaser.setOnClickListener(this);
                llComment.setTag(index);
                llComment.setOnClickListener(this);
                llFeedbak.setTag(index);
                llFeedReaction.setTag(index);
                rvFeedback.setTag(index);
            }
        }

        /**
         * Reports the tapped view's tag as the row index through onTwitterItemClick.
         */
        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onTwitterItemClick((int) view.getTag());
            }
        }
    }

    /**
     * Holder for the type 2 loading row. onBindViewHolder binds nothing for that type, so it only
     * wraps the inflated view.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Swaps in the caller's list by reference. The caller must notify the adapter afterwards, and
     * later changes to that list show up in the next bind.
     */
    public void refreshList(ArrayList<NewsModel> list) {
        this.newsList = list;
    }

}
