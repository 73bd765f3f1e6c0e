/*
 * Renders the replies under one comment as rows of a RecyclerView, and turns taps on those rows
 * into host callbacks, navigation, popups and report requests. bindData fills each row from a
 * NewCommentModel: an abbreviated author name, the timestamp, the avatar, and either the reply
 * text with like counts and up to three images, or the localized admin-deletion text. Like and
 * dislike taps go to OnItemClick with the row position read from the view tag. Tapping the text,
 * or long-pressing the images, opens an options popup; userModel's admin flag and the logged-in
 * user id decide which options are enabled. The report path runs from the popup through
 * Dialog_Report to callReportMessage, and the popupWindow and isShow fields carry the popup's
 * state between calls.
 */
package com.torriren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.chat.ChatSettingFragment;
import com.torriren.fragment.CommentImageViewFragment;
import com.torriren.fragment.CommentReplayFragment;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.BlockUserModel;
import com.torriren.model.NewCommentModel;
import com.torriren.util.DateUtils;
import com.torriren.util.LangUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works on one shared context, which must be an Activity for the delete dialog check and a
 * HomeActivity for the network check before a report request.
 */
public class CommentReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the popup from the latest showPopupWindow call; each call builds a new PopupWindow and
     * overwrites this field.
     */
    public PopupWindow popupWindow;
    /**
     * A toggle between popup calls: it is set true after showing and reset by the dismiss
     * listener, and while true the next showPopupWindow call dismisses instead of showing.
     */
    public boolean isShow = false;

    /**
     * Callbacks to the host; the adapter only reports intents here and never changes the list or
     * the counts itself.
     */
    public interface OnItemClick {
        /**
         * position comes from the Integer tag that bindData puts on the like and dislike icons,
         * and view tells the host which of the two was tapped.
         */
        void onNormalItemClick(int position, View view);

        void onCommentDeleteClick(NewCommentModel model, View view);

        void onCommentEditClick(NewCommentModel model, View view);

        void onAdminBlockUserClick(NewCommentModel model, View view);
    }


    /**
     * Backing data; getItemCount reads its size directly, so it must not be null when the
     * RecyclerView asks for the count.
     */
    public ArrayList<NewCommentModel> newsList;
    public Context context;
    public OnItemClick onItemClick;
    /**
     * Used both as the navigation host (addFragment into activity_home_fl_container) and as the
     * fragment passed as the current one.
     */
    public CommentReplayFragment commentReplayFragment;
    public NewCommentModel newCommentModel;
    /**
     * Source of the viewer's admin flag via getResultModel().getIsadmin(); null, or an empty flag,
     * is handled as a non-admin viewer.
     */
    public BlockUserModel userModel;

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * here once the RecyclerView is notified.
     */
    public CommentReplayAdapter(Context context, ArrayList<NewCommentModel> newsList, CommentReplayFragment commentReplayFragment, NewCommentModel newCommentModel, BlockUserModel userModel, OnItemClick onItemClick) {
        this.context = context;
        this.newsList = newsList;
        this.onItemClick = onItemClick;
        this.commentReplayFragment = commentReplayFragment;
        this.newCommentModel = newCommentModel;
        this.userModel = userModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_comment_reply, parent, false);
        // Only one view type exists, which is why onBindViewHolder can cast every holder to
        // ViewHolderNormal.
        return new ViewHolderNormal(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderNormal) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Swaps the list reference only; nothing is notified here, so the caller has to trigger a
     * RecyclerView refresh afterwards.
     */
    public void refreshList(ArrayList<NewCommentModel> newsList) {
        this.newsList = newsList;
    }

    /**
     * Empties the shared list in place, which also empties the caller's list, and like refreshList
     * it sends no change notification.
     */
    public void clear() {
        newsList.clear();
    }

    /**
     * An inner class, so it reads the adapter's context, newsList and onItemClick. The images use
     * three layouts: ivComment1Sender for one image, ll2ImageViewSender for two and
     * ll3ImageViewSender for three.
     */
    public class ViewHolderNormal extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivLike;
        public AppCompatTextView tvTotalLike;
        public AppCompatImageView ivDislike;
        public AppCompatTextView tvTotalUnLike;

        public AppCompatTextView tvRplTimeSender, tvUsernameSender, tvCommentSender;
        public AppCompatImageView ivUserImageSender, ivComment1Sender, ivComment11Sender,
                ivComment22Sender, ivComment111Sender, ivComment222Sender, ivComment333Sender;
        public LinearLayoutCompat ll3ImageViewSender, ll2ImageViewSender;
        public CardView cvSender;

        /**
         * Looks up all child views once per holder, so bindData can reuse them when the row is
         * recycled for another position.
         */
        private ViewHolderNormal(View itemView) {
            super(itemView);
            tvRplTimeSender = itemView.findViewById(R.id.tvRplTimeSender);
            ivUserImageSender = itemView.findViewById(R.id.ivUserImageSender);
            tvUsernameSender = itemView.findViewById(R.id.tvUsernameSender);
            tvCommentSender = itemView.findViewById(R.id.tvCommentSender);
            ivComment1Sender = itemView.findViewById(R.id.ivComment1Sender);
            ivComment11Sender = itemView.findViewById(R.id.ivComment11Sender);
            ivComment22Sender = itemView.findViewById(R.id.ivComment22Sender);
            ivComment111Sender = itemView.findViewById(R.id.ivComment111Sender);
            ivComment222Sender = itemView.findViewById(R.id.ivComment222Sender);
            ivComment333Sender = itemView.findViewById(R.id.ivComment333Sender);
            ll3ImageViewSender = itemView.findViewById(R.id.ll3ImageViewSender);
            ll2ImageViewSender = itemView.findViewById(R.id.ll2ImageViewSender);
            ivLike = itemView.findViewById(R.id.ivReplyLike);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            ivDislike = itemView.findViewById(R.id.ivReplyDisLike);
            tvTotalUnLike = itemView.findViewById(R.id.tvTotalDisLike);
            cvSender = itemView.findViewById(R.id.cvSender);
        }

        /**
         * Registered by bindData on both icons first. For rows not deleted by an admin, the
         * lambdas set later in bindData replace it, so it only stays on the hidden icons of
         * deleted rows.
         */
        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onNormalItemClick((int) view.getTag(), view);
            }
        }

        /**
         * Each bind has to set every view, because a recycled row still shows the previous item's
         * visibility, text, icons and listeners.
         */
        public void bindData(int position) {
            // The scale animation is loaded per bind and played on the like or dislike icon when a
            // logged-in user taps it.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale);
            ivLike.setOnClickListener(this);
            // The tag holds the bind-time position as an Integer; onClick and the lambdas cast it
            // back to int when they report to onNormalItemClick.
            ivLike.setTag(position);
            ivDislike.setOnClickListener(this);
            ivDislike.setTag(position);

            NewCommentModel userNewsModel = newsList.get(position);
            cvSender.setVisibility(View.VISIBLE);
            // An empty name skips this whole block, so the time, the avatar image and its click
            // listener are left from whatever item the row showed before.
            if (userNewsModel.getUser_deail().getName().length() != 0) {
                if (userNewsModel.getUser_deail().getName().contains(" ")) {
                    // The trimmed name is split on runs of spaces; "Anna  Maria Berg" becomes
                    // ["Anna","Maria","Berg"] and is shown as "Anna M:". A name like " Anna"
                    // contains a space but splits to ["Anna"] and shows "Anna:".
                    String[] name = userNewsModel.getUser_deail().getName().trim().split(" +");
                    tvUsernameSender.setText(name.length > 1 ? name[0] + " " + name[1].charAt(0) + ":" : name[0] + ":");

                } else {
                    tvUsernameSender.setText(userNewsModel.getUser_deail().getName() + ":");
                }
                // getDate must hold a plain integer string; Long.parseLong throws
                // NumberFormatException for anything else, including null.
                tvRplTimeSender.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(userNewsModel.getDate())));
                // The avatar tap resets WSConstants.isFromChat, then opens the author's chat
                // settings with the user detail parcel when logged in, or the chat login screen
                // otherwise.
                ivUserImageSender.setOnClickListener(view -> {
                    WSConstants.isFromChat = false;
                    Fragment fragment;
                    if (Preference.getInstance().isLoggedIn()) {
                        fragment = new ChatSettingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BUNDLE_USERDETAIL_MODEL", userNewsModel.getUser_deail());
                        fragment.setArguments(bundle);
                    } else {
                        fragment = new ChatLoginFragment();
                    }
                    commentReplayFragment.addFragment(R.id.activity_home_fl_container, commentReplayFragment, fragment, true, false);
                });

                // A missing picture, whether empty or the literal text "null", is passed as an
                // empty URL so the ic_person fallback is used.
                if (TextUtils.isEmpty(userNewsModel.getUser_deail().getProfile_picture()) || userNewsModel.getUser_deail().getProfile_picture().equals("null")) {
                    ImageLoader.loadRoundedImage(context, ivUserImageSender, "", R.drawable.ic_person);
                } else {
                    ImageLoader.loadRoundedImage(context, ivUserImageSender, userNewsModel.getUser_deail().getProfile_picture(), R.drawable.ic_person);

                }
            }
            // When deleted_by_admin is "1", the server-provided replacement text is shown in
            // German if the current language is "de" and in English otherwise. The text view is
            // hidden when that text is empty.
            if (userNewsModel.getDeleted_by_admin().equalsIgnoreCase("1")) {
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (TextUtils.isEmpty(userNewsModel.getDe_text())) {
                        tvCommentSender.setVisibility(View.GONE);
                    } else {
                        tvCommentSender.setVisibility(View.VISIBLE);
                        tvCommentSender.setText(userNewsModel.getDe_text());
                    }
                } else {
                    if (TextUtils.isEmpty(userNewsModel.getEn_text())) {
                        tvCommentSender.setVisibility(View.GONE);
                    } else {
                        tvCommentSender.setVisibility(View.VISIBLE);
                        tvCommentSender.setText(userNewsModel.getEn_text());
                    }
                }
                // A deleted reply hides the voting and all three image layouts, and clearing the
                // text listener stops the options popup from opening on it.
                ivLike.setVisibility(View.GONE);
                ivDislike.setVisibility(View.GONE);
                tvTotalLike.setVisibility(View.GONE);
                tvTotalUnLike.setVisibility(View.GONE);
                ivComment1Sender.setVisibility(View.GONE);
                ll2ImageViewSender.setVisibility(View.GONE);
                ll3ImageViewSender.setVisibility(View.GONE);
                tvCommentSender.setOnClickListener(null);
            } else {
                // This branch restores the visibility that a recycled deleted row may have turned
                // off.
                tvCommentSender.setVisibility(View.VISIBLE);
                ivLike.setVisibility(View.VISIBLE);
                ivDislike.setVisibility(View.VISIBLE);
                tvTotalLike.setVisibility(View.VISIBLE);
                tvTotalUnLike.setVisibility(View.VISIBLE);
                tvCommentSender.setText(userNewsModel.getComment());
                // Counts arrive as strings; a null count leaves the previous text in the recycled
                // view.
                if (userNewsModel.getTotal_like() != null) {
                    tvTotalLike.setText(userNewsModel.getTotal_like());
                }
                if (userNewsModel.getUnlike() != null) {
                    tvTotalUnLike.setText(userNewsModel.getUnlike());
                }
                // "1" means the viewer liked the reply and "0" means they disliked it; "-1" and
                // any other value show both icons outlined. A null state leaves the icons
                // unchanged from the previous bind.
                if (userNewsModel.getUser_is_liked() != null) {
                    if (userNewsModel.getUser_is_liked().equalsIgnoreCase("-1")) {
                        ivLike.setImageResource(R.drawable.ic_like);
                        ivDislike.setImageResource(R.drawable.ic_dislike);
                    } else if (userNewsModel.getUser_is_liked().equalsIgnoreCase("1")) {
                        ivLike.setImageResource(R.drawable.ic_like_fill);
                        ivDislike.setImageResource(R.drawable.ic_dislike);
                    } else if (userNewsModel.getUser_is_liked().equalsIgnoreCase("0")) {
                        ivLike.setImageResource(R.drawable.ic_like);
                        ivDislike.setImageResource(R.drawable.ic_dislike_fill);
                    } else {
                        ivLike.setImageResource(R.drawable.ic_like);
                        ivDislike.setImageResource(R.drawable.ic_dislike);
                    }
                }
                // Only sizes 1 to 3 match a case; a longer list matches none, so the image layouts
                // keep their previous visibility.
                if (userNewsModel.getMediaList().size() > 0) {
                    switch (userNewsModel.getMediaList().size()) {
                        case 1:
                            // A single image with an empty URL hides the image views.
                            if (!TextUtils.isEmpty(userNewsModel.getMediaList().get(0).getImageURL())) {
                                ivComment1Sender.setVisibility(View.VISIBLE);
                                ll2ImageViewSender.setVisibility(View.GONE);
                                ll3ImageViewSender.setVisibility(View.GONE);
                                ImageLoader.loadImage(context, ivComment1Sender, userNewsModel.getMediaList().get(0).getImageURL(), R.drawable.bvb_placeholder);
                            } else {
                                ivComment1Sender.setVisibility(View.GONE);
                                ll2ImageViewSender.setVisibility(View.GONE);
                                ll3ImageViewSender.setVisibility(View.GONE);
                            }

                            break;
                        // Two images use the ll2 pair and three images use the ll3 triple; in each
                        // case the other layouts are hidden so only one image group is visible.
                        case 2:
                            ll2ImageViewSender.setVisibility(View.VISIBLE);
                            ll3ImageViewSender.setVisibility(View.GONE);
                            ivComment1Sender.setVisibility(View.GONE);
                            ImageLoader.loadImage(context, ivComment11Sender, userNewsModel.getMediaList().get(0).getImageURL(), R.drawable.bvb_placeholder);
                            ImageLoader.loadImage(context, ivComment22Sender, userNewsModel.getMediaList().get(1).getImageURL(), R.drawable.bvb_placeholder);
                            break;
                        case 3:
                            ll3ImageViewSender.setVisibility(View.VISIBLE);
                            ll2ImageViewSender.setVisibility(View.GONE);
                            ivComment1Sender.setVisibility(View.GONE);
                            ImageLoader.loadImage(context, ivComment111Sender, userNewsModel.getMediaList().get(0).getImageURL(), R.drawable.bvb_placeholder);
                            ImageLoader.loadImage(context, ivComment222Sender, userNewsModel.getMediaList().get(1).getImageURL(), R.drawable.bvb_placeholder);
                            ImageLoader.loadImage(context, ivComment333Sender, userNewsModel.getMediaList().get(2).getImageURL(), R.drawable.bvb_placeholder);
                            break;
                    }

                } else {
                    ll3ImageViewSender.setVisibility(View.GONE);
                    ll2ImageViewSender.setVisibility(View.GONE);
                    ivComment1Sender.setVisibility(View.GONE);
                }


                // A long press on any image group opens the same options popup as tapping the
                // text. blocked_to gets the reply's uid, and user_id gets the author id, or "0"
                // when the viewer is logged out.
                ivComment1Sender.setOnLongClickListener(view -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), userNewsModel.getUser_id(), userNewsModel);
                    } else {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), "0", userNewsModel);
                    }
                    return true;
                });

                ll2ImageViewSender.setOnLongClickListener(view -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), userNewsModel.getUser_id(), userNewsModel);
                    } else {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), "0", userNewsModel);
                    }
                    return true;
                });

                ll3ImageViewSender.setOnLongClickListener(view -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), userNewsModel.getUser_id(), userNewsModel);
                    } else {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), "0", userNewsModel);
                    }
                    return true;
                });

                // A tap on an image group opens the full-screen viewer with the whole media list
                // and the "reply" label, after two tracking calls.
                ll2ImageViewSender.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sjy0ub");
                    commentReplayFragment.addFragment(R.id.activity_home_fl_container, commentReplayFragment, new CommentImageViewFragment(userNewsModel.getMediaList(), "reply"), true, false);
                });

                ll3ImageViewSender.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sjy0ub");

                    commentReplayFragment.addFragment(R.id.activity_home_fl_container, commentReplayFragment, new CommentImageViewFragment(userNewsModel.getMediaList(), "reply"), true, false);
                });

                ivComment1Sender.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sjy0ub");

                    commentReplayFragment.addFragment(R.id.activity_home_fl_container, commentReplayFragment, new CommentImageViewFragment(userNewsModel.getMediaList(), "reply"), true, false);
                });

                // A tap only counts when the state is known and is not already "1", so a second
                // like and a null state are both ignored. The icon is filled right away only for
                // logged-in users; the model is not changed here, so the next bind redraws from
                // getUser_is_liked.
                ivLike.setOnClickListener(v1 -> {
                    if (userNewsModel.getUser_is_liked() != null && !userNewsModel.getUser_is_liked().equals("1")) {
                        if (onItemClick != null) {
                            onItemClick.onNormalItemClick((int) v1.getTag(), v1);
                            if (Preference.getInstance().isLoggedIn()) {
                                ivLike.startAnimation(anim);
                                ivLike.setImageResource(R.drawable.ic_like_fill);
                            }
                        }
                    }
                });

                // Mirrors the like handler for the dislike icon, with "0" as the state that blocks
                // a repeat.
                ivDislike.setOnClickListener(v1 -> {
                    if (userNewsModel.getUser_is_liked() != null && !userNewsModel.getUser_is_liked().equals("0")) {
                        if (onItemClick != null) {
                            onItemClick.onNormalItemClick((int) v1.getTag(), v1);
                            if (Preference.getInstance().isLoggedIn()) {
                                ivDislike.startAnimation(anim);
                                ivDislike.setImageResource(R.drawable.ic_dislike_fill);
                            }
                        }
                    }
                });

                // Tapping the text toggles the options popup, through isShow, for the same reply.
                tvCommentSender.setOnClickListener(view -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), userNewsModel.getUser_id(), userNewsModel);
                    } else {
                        showPopupWindow(view, ivLike, ivDislike, userNewsModel.getUid(), "0", userNewsModel);
                    }

                });
            }
        }
    }

    /*
     * show comment options popup (like, dislike, edit, delete, report or block)
     * */
    private void showPopupWindow(final View view, AppCompatImageView ivLike, AppCompatImageView ivDislike, String blocked_to, String user_id, NewCommentModel basketModel) {
        // blocked_to and user_id are only passed on to the report dialog. Each call inflates a
        // fresh popup view and rebuilds all option listeners for basketModel.
        Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Comment_Options_Dialogue_Open");
        Utils.adJustTrackingAnalytics("7bo833");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

        //Inflate the view from a predefined XML layout
        View popupView = inflater.inflate(R.layout.layout_report_popup_comment, null);
        // create the popup window
        popupWindow = new PopupWindow(popupView, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

        // A background is set together with setOutsideTouchable so that a touch outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.Animation);
        // Resetting the flag on dismiss lets the next tap show a popup again instead of only
        // clearing the flag.
        popupWindow.setOnDismissListener(() -> isShow = false);

        final ViewGroup llDislike = popupView.findViewById(R.id.llDislike);
        final ViewGroup llLike = popupView.findViewById(R.id.llLike);
        final ViewGroup llReplay = popupView.findViewById(R.id.llReplay);
        final ViewGroup llEdit = popupView.findViewById(R.id.llEdit);
        final ViewGroup llDelete = popupView.findViewById(R.id.llDelete);
        final ViewGroup llReport = popupView.findViewById(R.id.llReport);
        final ImageView ivLikeMenu = popupView.findViewById(R.id.ivLikeMenu);
        final ImageView ivDislikeMenu = popupView.findViewById(R.id.ivDislikeMenu);
        final ImageView ivReplyMenu = popupView.findViewById(R.id.ivReplyMenu);
        final ImageView ivReportMenu = popupView.findViewById(R.id.ivReportMenu);
        final ImageView ivDeleteMenu = popupView.findViewById(R.id.ivDeleteMenu);
        final ImageView ivEditMenu = popupView.findViewById(R.id.ivEditMenu);

        final TextView tvLike = popupView.findViewById(R.id.tvLike);
        final TextView tvDislike = popupView.findViewById(R.id.tvDislike);
        final TextView tvReply = popupView.findViewById(R.id.tvReply);
        final TextView tvReport = popupView.findViewById(R.id.tvReport);
        final TextView tvDelete = popupView.findViewById(R.id.tvDelete);
        final TextView tvEdit = popupView.findViewById(R.id.tvEdit);

        // An admin's own reply gets edit and delete and a disabled, grey "block" entry. An admin
        // on someone else's reply gets delete and an active "block" entry in place of report, but
        // no edit. Non-admins can edit and delete only replies whose user_id matches the logged-in
        // id.
        if (userModel != null && userModel.getResultModel() != null && !TextUtils.isEmpty(userModel.getResultModel().getIsadmin())) {
            if (userModel.getResultModel().getIsadmin().equalsIgnoreCase("1")) {
                // The ids are compared as strings, ignoring case, so a null user_id on the reply
                // would throw here.
                if (basketModel.getUser_id().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                    llEdit.setEnabled(true);
                    llEdit.setClickable(true);
                    llDelete.setEnabled(true);
                    llDelete.setClickable(true);
                    llReport.setEnabled(false);
                    llReport.setClickable(false);

                    tvReport.setText(context.getString(R.string.block));
                    tvReport.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                    ivReportMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), PorterDuff.Mode.SRC_IN);
                } else {
                    llEdit.setEnabled(false);
                    llEdit.setClickable(false);
                    llDelete.setEnabled(true);
                    llDelete.setClickable(true);
                    tvEdit.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                    ivEditMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), PorterDuff.Mode.SRC_IN);
                    tvReport.setText(context.getString(R.string.block));
                }
            } else if (basketModel.getUser_id().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                llEdit.setEnabled(true);
                llEdit.setClickable(true);
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
            } else {
                llEdit.setEnabled(false);
                llEdit.setClickable(false);
                llDelete.setEnabled(false);
                llDelete.setClickable(false);
                tvDelete.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivDeleteMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), PorterDuff.Mode.SRC_IN);
                tvEdit.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivEditMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (basketModel.getUser_id().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                llEdit.setEnabled(true);
                llEdit.setClickable(true);
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
            } else {
                llEdit.setEnabled(false);
                llEdit.setClickable(false);
                llDelete.setEnabled(false);
                llDelete.setClickable(false);
                tvDelete.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivDeleteMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), PorterDuff.Mode.SRC_IN);
                tvEdit.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivEditMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), PorterDuff.Mode.SRC_IN);
            }
        }

        // The popup is dismissed first, then the row's own like icon is clicked, so the same rules
        // apply as for a direct tap: a repeat like is ignored and the icon fills only when logged
        // in.
        llLike.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Like_Button_Click");
            Utils.adJustTrackingAnalytics("pv91no");
            popupWindow.dismiss();
            ivLike.performClick();
        });

        llDislike.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Unlike_Button_Click");
            Utils.adJustTrackingAnalytics("4al909");
            popupWindow.dismiss();
            ivDislike.performClick();
        });

        // The reply entry has no action other than closing the popup.
        llReplay.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        // setOnClickListener makes a view clickable again, so it is setEnabled(false), set above,
        // that keeps a disabled option from firing.
        llEdit.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Edit_Comment_Button_Click");
            Utils.adJustTrackingAnalytics("3we3xx");
            // Without a host callback nothing happens at all, and the popup stays open.
            if (onItemClick != null) {
                popupWindow.dismiss();
                onItemClick.onCommentEditClick(basketModel, v);
            }
        });

        llDelete.setOnClickListener(view1 -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Delete_Comment_Button_Click");
            Utils.adJustTrackingAnalytics("xjnhjj");
            // The confirmation cannot be cancelled by tapping outside; only OK forwards the
            // delete, and Cancel closes the dialog while the popup stays open.
            AlertDialog builder = new AlertDialog.Builder(context).create();
            builder.setTitle(context.getString(R.string.app_name));
            builder.setCancelable(false);
            builder.setMessage(context.getString(R.string.alert_delete_message));
            builder.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (onItemClick != null) {
                                onItemClick.onCommentDeleteClick(basketModel, view1);
                                dialog.dismiss();
                                popupWindow.dismiss();
                            }


                        }
                    });
            builder.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The dialog is only shown while the Activity is not finishing. Button colours are set
            // after show() because AlertDialog creates its buttons only when it is shown.
            if (!((Activity) context).isFinishing()) {
                builder.show();
                Button negative = builder.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = builder.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorBlack));
                positive.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorBlack));
            }


        });
        // The action is chosen by the entry's current label. If the label matches the block
        // string, set in the admin branches above, the admin block callback runs; any other label
        // leads to reporting.
        llReport.setOnClickListener(v -> {
            if (tvReport.getText().toString().trim().equalsIgnoreCase(context.getString(R.string.block))) {
                Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Block_User_By_Admin_Button_Click");
                Utils.adJustTrackingAnalytics("eyvsj7");
                if (onItemClick != null) {
                    onItemClick.onAdminBlockUserClick(basketModel, v);
                    popupWindow.dismiss();
                }
            } else {
                // While Utils.isStartReporting is set, a notice dialog is shown instead of the
                // report choices.
                if (!Utils.isStartReporting) {
                    Dialog_Report(blocked_to, user_id);
                } else {
                    Utils.displayDialog(context, context.getResources().getString(R.string.lbl_report), context.getResources().getString(R.string.lbl_report_sixteen));
                }

            }
            // The popup is dismissed after any report or block choice, whatever branch ran above.
            popupWindow.dismiss();

        });
        //show the popup window, or dismiss it when it is already marked as shown
        if (!isShow) {
            popupWindow.showAsDropDown(view);
            isShow = true;
        } else {
            // Because popupWindow was just rebuilt, the new popup is never shown here; only the
            // flag is cleared, so the next call shows one.
            isShow = false;
            popupWindow.dismiss();
        }
    }

    /**
     * Each report choice sends a fixed block_type code, "1" to "4", together with the ids passed
     * through from the popup, then closes the dialog; Cancel only closes it.
     */
    private void Dialog_Report(String blocked_to, String user_id) {

        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_report);

        final ViewGroup llMessage = mDialog.findViewById(R.id.llMessage);
        final ViewGroup llPhoto = mDialog.findViewById(R.id.llPhoto);
        final AppCompatTextView tvCancel = mDialog.findViewById(R.id.tvCancel);
        final ViewGroup llFeelsLikeSpam = mDialog.findViewById(R.id.llFeelsLikeSpam);
        final ViewGroup llReportUser = mDialog.findViewById(R.id.llReportUser);

        llMessage.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Report_Message_Button_Click");
            Utils.adJustTrackingAnalytics("5r4aw0");
            // The request is started before the dialog is dismissed; its result is shown later by
            // callReportMessage's callback, independent of this dialog.
            callReportMessage(blocked_to, "1", user_id);
            mDialog.dismiss();
        });

        llPhoto.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Report_Photo_Button_Click");
            Utils.adJustTrackingAnalytics("4h4kvy");
            callReportMessage(blocked_to, "2", user_id);
            mDialog.dismiss();
        });

        llFeelsLikeSpam.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Report_Spam_Button_Click");
            Utils.adJustTrackingAnalytics("ryaqeg");
            callReportMessage(blocked_to, "3", user_id);
            mDialog.dismiss();
        });

        llReportUser.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Report_User_Button_Click");
            Utils.adJustTrackingAnalytics("3josyz");
            callReportMessage(blocked_to, "4", user_id);
            mDialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> {
            mDialog.dismiss();

        });


        mDialog.show();
    }

    /**
     * Sends the report asynchronously; the reporter id is "0" when logged out. Only a parsed
     * response with status "success" shows the confirmation and starts the reporting countdown. A
     * network failure, a null JSON result or any other status shows nothing.
     */
    private void callReportMessage(final String blocked_to, String block_type, final String userId) {

        String login_user_id = "0";
        if (Preference.getInstance().isLoggedIn()) {
            login_user_id = Preference.getInstance().getLoginUserId();
        }
        // The context is cast to HomeActivity here, so this adapter must be created with that
        // Activity for reporting to work; when offline no request is sent.
        if (NetworkUtils.isOnline((HomeActivity) context, true, false)) {
            WSUtils.getClient().reportMessage("APP_SECRET_PLACEHOLDER", blocked_to, login_user_id, "1", block_type, userId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + jsonObject);
                    if (jsonObject != null) {
                        // The response is converted back to a JSON string and mapped with Gson, so
                        // only the fields BaseResponseModel declares are read.
                        BaseResponseModel baseResponseModel = new Gson().fromJson(jsonObject.toString(), BaseResponseModel.class);
                        if (baseResponseModel.getStatus().equals("success")) {
                            Utils.displayDialog(context, context.getString(R.string.lbl_report), context.getString(R.string.msg_report_success));
                            Utils.countDownTimeForReporting();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }
}
