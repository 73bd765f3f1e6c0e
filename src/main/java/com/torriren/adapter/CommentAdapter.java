/*
 * Binds a list of news comments into RecyclerView rows, each showing the author's shortened name,
 * a timestamp, an avatar, the text, like and dislike counts, up to three images and the first two
 * replies. Row taps and vote taps go to the host through the OnItemClick callbacks, while avatar,
 * image, reply and "view more" taps push new fragments through the owning NewsDetailFragment. A
 * long press on a comment's text or images builds an options popup whose items are enabled by two
 * tests: whether the viewer is an admin, and whether the viewer wrote the comment. The popup's
 * report item opens a reason dialog that sends a report request through Retrofit. Binding the
 * first row also posts a task that stores that row's layout in the static llSMain and tries the
 * one-time coach-mark tutorial anchored to it.
 */
package com.torriren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.coachmark.components.CoachMarkInfo;
import com.android.library.coachmark.components.CoachMarkOverlay;
import com.android.library.coachmark.components.CoachMarkSkipButton;
import com.android.library.coachmark.configuration.CoachMarkSequence;
import com.android.library.coachmark.utility.Gravity;
import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.chat.ChatSettingFragment;
import com.torriren.fragment.CommentImageViewFragment;
import com.torriren.fragment.CommentReplayFragment;
import com.torriren.fragment.NewsDetailFragment;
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

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host fragment; every navigation from a row goes through its addFragment into the home
     * container, with this fragment passed as the current one.
     */
    public NewsDetailFragment newsDetailFragment;
    /**
     * Holds the popup built by the latest PopupWindow call; the menu listeners dismiss whatever
     * popup this field holds when they run, not the one they were created with.
     */
    public PopupWindow popupWindow;
    public Context context;
    /**
     * Rows are read straight from this list by position, with no copy; clear() empties this same
     * object, so a caller still holding it sees it emptied too.
     */
    public ArrayList<NewCommentModel> commentModelArrayList;
    /**
     * May be null; admin rights are granted only when its result model reports getIsadmin() equal
     * to "1", ignoring case.
     */
    public BlockUserModel userModel;
    public OnItemClick onItemClick;
    /**
     * Used only as a handler to post the first row's tutorial task onto the UI thread.
     */
    public NestedScrollView svMain;
    /**
     * One flag for the whole adapter, not one per row, so a menu opened from any row affects the
     * next long press on every row.
     */
    public boolean isShow = false;
    /**
     * Static, so it is shared by all adapter instances and is overwritten each time a posted
     * first-row task runs.
     */
    public static LinearLayoutCompat llSMain;
    public RecyclerView rvComment;


    /**
     * Stores the references as given; the list is not copied, so later changes the caller makes to
     * it show up after the next notify call.
     */
    public CommentAdapter(NewsDetailFragment newsDetailFragment, Context context, ArrayList<NewCommentModel> commentModelArrayList,
                          OnItemClick onItemClick, BlockUserModel userModel, NestedScrollView nsvMain, RecyclerView rvComment) {
        this.newsDetailFragment = newsDetailFragment;
        this.context = context;
        this.commentModelArrayList = commentModelArrayList;
        this.userModel = userModel;
        this.onItemClick = onItemClick;
        this.svMain = nsvMain;
        this.rvComment = rvComment;

    }

    /**
     * Returns the view's bounds in screen coordinates: left and top come from getLocationOnScreen,
     * right and bottom add the view's width and height. Example: a view at (40, 300) that is 200
     * by 50 gives left 40, top 300, right 240, bottom 350. Returns null for a null view, or when
     * getLocationOnScreen throws NullPointerException.
     */
    public static Rect locateView(View v) {
        int[] location = new int[2];
        Rect rect = null;
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            return rect;
        }
        rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();
        return rect;
    }

    /**
     * Empties the list in place and redraws every row.
     */
    public void clear() {
        commentModelArrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * The row count is the list size, so the list must never be null when RecyclerView asks for
     * it.
     */
    @Override
    public int getItemCount() {
        return commentModelArrayList.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is ignored, so deleted, text-only and image
        // comments share a single view type and bindData must reset every part it changes.
        View view = LayoutInflater.from(context).inflate(R.layout.row_comment_normal, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference rather than its contents, then rebinds all rows.
     */
    public void refreshList(ArrayList<NewCommentModel> commentModelArrayList) {
        this.commentModelArrayList = commentModelArrayList;
        notifyDataSetChanged();
    }

    /**
     * onItemClick serves both whole-row taps and like or dislike taps; the receiver tells them
     * apart by the view passed, and gets the position from that view's tag.
     */
    public interface OnItemClick {
        void onItemClick(int position, View view);


        /**
         * Called from the popup's edit item after the popup has been dismissed.
         */
        void onCommentEditClick(NewCommentModel newCommentModel, View view);


        /**
         * Called only after the user confirms the delete alert.
         */
        void onCommentDeleteClick(NewCommentModel newCommentModel, View view);


        /**
         * Called from the report item when its label reads as the block string.
         */
        void onAdminBlockUserClick(NewCommentModel newCommentModel, View view);
    }

    /**
     * Shows the comment tutorial overlay over the whole window, at most once while the preference
     * flag stays false afterwards. Every first-row bind posts a call here, so the preference check
     * is what stops repeats.
     */
    public void tutorial(Context context, View view) {
        Log.e("tutorial", "tutorial->2");
        if (Preference.getInstance().isShowTutorialCommentScreen()) {

            // The flag is cleared before the overlay is built, so a second posted call from a
            // rebind of row 0 finds it false and adds no second overlay.
            Preference.getInstance().SetShowTutorialCommentScreen(false);

            // The sequence holds the single overlay step; the skip button's listener clears it.
            final CoachMarkSequence sequence = new CoachMarkSequence(context);

            final CoachMarkOverlay.Builder builder = new CoachMarkOverlay.Builder(context);
            //Give builder the target View
            builder.setOverlayTargetView(view);
            //set overlay background color
            builder.setOverlayColor(android.R.color.transparent);

            //set the Information view builder
            CoachMarkInfo.Builder infoBuilder = new CoachMarkInfo.Builder(context)
                    .setBackgroundColor(android.R.color.transparent)

                    //make info text
                    .setInfoText(context.getString(R.string.lbl_comment_tutorial))

                    .setTextColor(ContextCompat.getColor(context, R.color.white))

                    .setInfoViewGravity(Gravity.BOTTOM)

                    .setMargin(20, 20, 20, 20);

            //finally, set the info builder into the overlay builder.
            builder.setInfoViewBuilder(infoBuilder);


            // CoachMark SkipButton Builder
            final CoachMarkSkipButton.Builder sb = new CoachMarkSkipButton.Builder(context)
                    .setText(context.getString(R.string.lbl_skip))
                    .setButtonBackgroundColor(android.R.color.transparent)
                    //text color
                    .setTextColor(Color.BLACK)

                    //set margin of button
                    .setMargin(150, 700, 0, 0)


                    //add a click listener for the button
                    .setButtonClickListener(v -> {
                        // The skip button removes itself from whatever parent the library placed
                        // it in, then Utils.DisableTutorial runs and the sequence's items are
                        // cleared.
                        ViewGroup view1 = (ViewGroup) v.getParent();
                        view1.removeView(v);
                        Utils.DisableTutorial();
                        sequence.clearList();
                    });

            // Without this builder the overlay has no skip button.
            builder.setSkipButtonBuilder(sb);

            // adding this item into CoachMarkSequence
            sequence.addItem(builder, true);

            // Starting on the decor view of the activity that VideosAdapter.getActivity resolves
            // from the context lets the overlay cover the whole window, not just the list.
            sequence.start(((ViewGroup) VideosAdapter.getActivity(context).getWindow().getDecorView()));
            Log.e("tutorial", "tutorial->3");
        }
    }

    /**
     * Builds a fresh options popup on each call and anchors it under view. ivLike, ivDislike and
     * ivReply are the row's own buttons: the like, dislike and reply items call performClick on
     * them, so the menu reuses the row's listeners instead of repeating their logic. commentId and
     * userId are passed on only to the report dialog.
     */
    private void PopupWindow(View view, AppCompatImageView ivLike, AppCompatImageView ivDislike, AppCompatImageView ivReply, String commentId, String userId, NewCommentModel newCommentModel) {
        Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_Options_Dialogue_Open");
        Utils.adJustTrackingAnalytics("exxhrg");
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because a popup has no parent layout; the popup gets its
        // size from the WRAP_CONTENT values below.
        final View popupView = inflater.inflate(R.layout.layout_report_popup_comment, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Animation);
        // Closing the popup by any route clears isShow, so the next long press shows a menu again.
        popupWindow.setOnDismissListener(() -> isShow = false);

        LinearLayoutCompat llDislike = popupView.findViewById(R.id.llDislike);
        LinearLayoutCompat llLike = popupView.findViewById(R.id.llLike);
        LinearLayoutCompat llReplay = popupView.findViewById(R.id.llReplay);
        LinearLayoutCompat llEdit = popupView.findViewById(R.id.llEdit);
        LinearLayoutCompat llDelete = popupView.findViewById(R.id.llDelete);
        LinearLayoutCompat llReport = popupView.findViewById(R.id.llReport);

        AppCompatImageView ivLikeMenu = popupView.findViewById(R.id.ivLikeMenu);
        AppCompatImageView ivDislikeMenu = popupView.findViewById(R.id.ivDislikeMenu);
        AppCompatImageView ivReplyMenu = popupView.findViewById(R.id.ivReplyMenu);
        AppCompatImageView ivReportMenu = popupView.findViewById(R.id.ivReportMenu);
        AppCompatImageView ivDeleteMenu = popupView.findViewById(R.id.ivDeleteMenu);
        AppCompatImageView ivEditMenu = popupView.findViewById(R.id.ivEditMenu);

        AppCompatTextView tvLike = popupView.findViewById(R.id.tvLike);
        AppCompatTextView tvDislike = popupView.findViewById(R.id.tvDislike);
        AppCompatTextView tvReply = popupView.findViewById(R.id.tvReply);
        AppCompatTextView tvReport = popupView.findViewById(R.id.tvReport);
        AppCompatTextView tvDelete = popupView.findViewById(R.id.tvDelete);
        AppCompatTextView tvEdit = popupView.findViewById(R.id.tvEdit);


        // Sets up the edit, delete and report items. An admin on their own comment can edit and
        // delete; report is relabelled to the block string but is disabled and grayed. An admin on
        // someone else's comment can delete; edit is grayed; report is relabelled to the block
        // string and stays enabled. A non-admin, or a viewer with no admin data, can edit and
        // delete only their own comment. All other cases gray out edit and delete.
        if (userModel != null && userModel.getResultModel() != null && !TextUtils.isEmpty(userModel.getResultModel().getIsadmin())) {
            if (userModel.getResultModel().getIsadmin().equalsIgnoreCase("1") && newCommentModel.getUser_id().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                // Admin's own comment: the block item is shown but locked, so an admin cannot
                // block themselves.
                llEdit.setEnabled(true);
                llEdit.setClickable(true);
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
                llReport.setEnabled(false);
                llReport.setClickable(false);
                tvReport.setText(context.getString(R.string.block));
                tvReport.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivReportMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            } else if (userModel.getResultModel().getIsadmin().equalsIgnoreCase("1")) {
                // Admin on another user's comment: the block label set here is what the report
                // listener tests later to choose the block path.
                llEdit.setEnabled(false);
                llEdit.setClickable(false);
                tvEdit.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivEditMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
                tvReport.setText(context.getString(R.string.block));

            } else if (newCommentModel.getUser_id().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                // Author without admin rights: the report item keeps its own label and takes the
                // report path.
                llEdit.setEnabled(true);
                llEdit.setClickable(true);
                llDelete.setEnabled(true);
                llDelete.setClickable(true);

            } else {
                // Someone else's comment for a non-admin viewer: the grayed text and icon show
                // that edit and delete are unavailable.
                llEdit.setEnabled(false);
                llEdit.setClickable(false);
                llDelete.setEnabled(false);
                llDelete.setClickable(false);
                tvDelete.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivDeleteMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
                tvEdit.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
                ivEditMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            }

        } else if (newCommentModel.getUser_id().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
            // Reached when no admin data is loaded; the comment's user id is compared with the
            // logged-in user id, ignoring case.
            llEdit.setEnabled(true);
            llEdit.setClickable(true);
            llDelete.setEnabled(true);
            llDelete.setClickable(true);

        } else {
            // Same disabled state as a non-author, non-admin viewer.
            llEdit.setEnabled(false);
            llEdit.setClickable(false);
            llDelete.setEnabled(false);
            llDelete.setClickable(false);
            tvDelete.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            ivDeleteMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            tvEdit.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            ivEditMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);


        }
        // The popup is dismissed first, then the row's like button is clicked, which runs the like
        // lambda set in bindData along with its liked-state check.
        llLike.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_LikeUnlike_Button_Click");
            Utils.adJustTrackingAnalytics("72u270");
            popupWindow.dismiss();
            ivLike.performClick();
        });
        // Runs the row's dislike lambda, so the dislike rules in bindData apply here too.
        llDislike.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_UnlikeBtn_Button_Click");
            Utils.adJustTrackingAnalytics("duax49");
            popupWindow.dismiss();
            ivDislike.performClick();
        });
        // Unlike like and dislike, the reply button is clicked before the popup closes; the reply
        // lambda pushes CommentReplayFragment.
        llReplay.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_Reply_Button_Click");
            Utils.adJustTrackingAnalytics("1shx9z");
            ivReply.performClick();
            popupWindow.dismiss();
        });
        // With no callback set, the tap is logged but the popup stays open.
        llEdit.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Edit_Comment_Button_Click");
            Utils.adJustTrackingAnalytics("vnn3c7");
            if (onItemClick != null) {
                popupWindow.dismiss();
                onItemClick.onCommentEditClick(newCommentModel, v);
            }
        });
        // Delete asks for confirmation first; the callback runs only from the OK button.
        llDelete.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_CommentReply_Delete_Comment_Button_Click");
            Utils.adJustTrackingAnalytics("p8q7xj");
            AlertDialog alert = new AlertDialog.Builder(context).create();

            alert.setTitle(context.getString(R.string.app_name));
            // Not cancelable, so the back button or an outside tap cannot close the alert; only OK
            // or Cancel closes it.
            alert.setCancelable(false);
            alert.setMessage(context.getString(R.string.alert_delete_message));
            // OK fires the delete callback, then closes both the alert and the popup; with no
            // callback set, nothing closes.
            alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onItemClick != null) {
                        onItemClick.onCommentDeleteClick(newCommentModel, v);

                        dialog.dismiss();
                        popupWindow.dismiss();
                    }

                }
            });
            // Cancel closes only the alert; the popup stays as it was.
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The context must be an Activity for this cast. The alert is skipped if the activity
            // is finishing, because showing a dialog on a closing window fails.
            if (!((Activity) context).isFinishing()) {
                alert.show();
                // AlertDialog creates its buttons only when it is shown, so their colors can be
                // set only after show().
                Button neutralButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                neutralButton.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorBlack));
                Button posettiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                posettiveButton.setTextColor(context.getApplicationContext().getResources().getColor(R.color.colorBlack));
            }
        });
        // Chooses between the admin block path and the report path by comparing the item's current
        // label with the block string, trimmed and ignoring case.
        llReport.setOnClickListener(v -> {
            if (tvReport.getText().toString().trim().equalsIgnoreCase(context.getString(R.string.block))) {
                Utils.sendScreenTrackingAnalytics("NewsDetails_Block_User_By_Admin_Button_Click");
                Utils.adJustTrackingAnalytics("8j35hk");
                if (onItemClick != null) {
                    onItemClick.onAdminBlockUserClick(newCommentModel, v);
                    popupWindow.dismiss();
                }

            } else {
                // While Utils.isStartReporting is true, a message dialog is shown instead of the
                // reason dialog.
                if (!Utils.isStartReporting) {
                    Dialog_Report(commentId, userId);
                } else {
                    Utils.displayDialog(context, context.getResources().getString(R.string.lbl_report), context.getResources().getString(R.string.lbl_report_sixteen));

                }
            }
            // Runs on both paths, so the popup always closes after a report tap; on the block path
            // it was already dismissed above.
            popupWindow.dismiss();

        });

        // isShow is set while a menu shows; its dismiss listener clears it when the menu closes.
        if (!isShow) {
            // Shows the popup just below the long-pressed view.
            popupWindow.showAsDropDown(view);
            isShow = true;
        } else {
            // Reached when a menu is already marked as showing: the flag is reset and the newly
            // built popup, never shown, is dismissed.
            isShow = false;

            popupWindow.dismiss();
        }
    }

    /**
     * Lets the user pick one of four report reasons, sent as codes "1" message, "2" photo, "3"
     * spam and "4" user. Each choice starts the request and closes the dialog at once, without
     * waiting for the result.
     */
    private void Dialog_Report(String commentId, String userId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_report);

        // All five views must exist in dialog_report, since their listeners are set with no null
        // check.
        LinearLayoutCompat llMessage = dialog.findViewById(R.id.llMessage);
        LinearLayoutCompat llPhoto = dialog.findViewById(R.id.llPhoto);
        LinearLayoutCompat llFeelsLikeSpam = dialog.findViewById(R.id.llFeelsLikeSpam);
        LinearLayoutCompat llReportUser = dialog.findViewById(R.id.llReportUser);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);

        llMessage.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_Report_Message_Button_Click");
            Utils.adJustTrackingAnalytics("yr35o3");
            callReportMessage(commentId, "1", userId);
            dialog.dismiss();
        });
        llPhoto.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_Report_Photo_Button_Click");
            Utils.adJustTrackingAnalytics("lu9huo");
            callReportMessage(commentId, "2", userId);
            dialog.dismiss();
        });
        llFeelsLikeSpam.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_Report_Spam_Button_Click");
            Utils.adJustTrackingAnalytics("knmdps");
            callReportMessage(commentId, "3", userId);
            dialog.dismiss();
        });
        llReportUser.setOnClickListener(v -> {
            Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_Report_User_Button_Click");
            Utils.adJustTrackingAnalytics("exldrn");
            callReportMessage(commentId, "4", userId);
            dialog.dismiss();
        });
        // Cancel closes the dialog without sending anything.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Sends a report for commentId and reason against touserid. It does nothing unless
     * NetworkUtils reports a connection, and the context must be a HomeActivity for that call's
     * cast.
     */
    private void callReportMessage(String commentId, String reason, String touserid) {

        if (NetworkUtils.isOnline((HomeActivity) context, true, false)) {
            Log.e("-->", "commentId->" + commentId);
            Log.e("-->", "from_userid->" + Preference.getInstance().getLoginUserId());
            Log.e("-->", "MessageType->" + "1");
            Log.e("-->", "reason->" + reason);
            Log.e("-->", "touserid->" + touserid);

            // A logged-out reporter is sent as user id "0".
            String from_userid = Preference.getInstance().isLoggedIn() ? Preference.getInstance().getLoginUserId() : "0";
            // The fourth argument is a fixed message type "1". The request is queued, so its
            // result arrives after the reason dialog has already closed.
            WSUtils.getClient().reportMessage("YOUR_API_TOKEN", commentId, from_userid, "1", reason, touserid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    WriteLog.E("onResponse", "response" + response);
                    // The body becomes a JSONObject through WSUtils, then is re-serialised into a
                    // string for Gson to map onto BaseResponseModel.
                    JSONObject json = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + json.toString());
                    Gson gson = new Gson();


                    BaseResponseModel baseModel = gson.fromJson(json.toString(), BaseResponseModel.class);


                    if (baseModel != null) {

                        // The status must equal "success" exactly, case included; any other status
                        // shows nothing.
                        if (baseModel.getStatus().equals("success")) {
                            Utils.displayDialog(context, context.getString(R.string.lbl_report), context.getString(R.string.msg_report_success));
                            // Started only after a confirmed success, together with the
                            // confirmation message.
                            Utils.countDownTimeForReporting();
                        }


                    }

                }

                // A network failure is ignored, so the user gets no message.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

    }


    /**
     * Caches a row's views once and binds them per position. It is the click listener only for the
     * whole row; the other views get lambdas in bindData.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Name, text, time, "view more" link and the two vote counts.
         */
        public AppCompatTextView tvUsername, tvComment, tvTime, tvViewMore, tvTotalLike, tvTotalDisLike;
        /**
         * ivComment1 is the single-image slot; ivLike, ivDisLike and ivReply are the targets the
         * popup clicks.
         */
        public AppCompatImageView ivComment1, ivUserImage, ivLike, ivDisLike, ivReply;
        public AppCompatTextView tvReply1, tvReply2, tvUsernameReply1, tvUsernameReply2;
        /**
         * ll2ImageView and ll3ImageView hold the two-image and three-image layouts; llMain is the
         * tutorial anchor.
         */
        public LinearLayoutCompat llReply, ll2ImageView, ll3ImageView, llMain;
        public AppCompatImageView ivComment11, ivComment22, ivComment111, ivComment222, ivComment333;


        /**
         * Views are looked up once here so binding does not search the layout again; every id must
         * exist in row_comment_normal.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivComment1 = itemView.findViewById(R.id.ivComment1);
            ivComment11 = itemView.findViewById(R.id.ivComment11);
            ivComment22 = itemView.findViewById(R.id.ivComment22);
            ivComment111 = itemView.findViewById(R.id.ivComment111);
            ivComment222 = itemView.findViewById(R.id.ivComment222);
            ivComment333 = itemView.findViewById(R.id.ivComment333);
            ll3ImageView = itemView.findViewById(R.id.ll3ImageView);
            ll2ImageView = itemView.findViewById(R.id.ll2ImageView);


            tvReply2 = itemView.findViewById(R.id.tvReply2);
            tvReply1 = itemView.findViewById(R.id.tvReply1);
            ivReply = itemView.findViewById(R.id.ivReply);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvViewMore = itemView.findViewById(R.id.tvViewMore);
            ivLike = itemView.findViewById(R.id.ivLike);
            llReply = itemView.findViewById(R.id.llReply);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            tvUsernameReply1 = itemView.findViewById(R.id.tvUsernameReply1);
            tvUsernameReply2 = itemView.findViewById(R.id.tvUsernameReply2);
            ivDisLike = itemView.findViewById(R.id.ivDisLike);
            tvTotalDisLike = itemView.findViewById(R.id.tvTotalDisLike);
            llMain = itemView.findViewById(R.id.llMain);

        }

        /**
         * Fills the row from the model at position. Rows are recycled, so each bind sets
         * visibility, text, images and listeners again, and the deleted-comment branch clears
         * listeners a live comment set earlier.
         */
        private void bindData(int position) {
            // Loaded on every bind; the like and dislike lambdas capture it for their tap
            // animation.
            Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale);
            NewCommentModel model = commentModelArrayList.get(position);
            // Name, time, avatar and the avatar listener are all inside this check, so they are
            // set only when the author name is non-null.
            if (commentModelArrayList.get(position).getUser_deail().getName() != null) {

                if (!TextUtils.isEmpty(model.getUser_deail().getName())) {
                    // Show the first name and the initial of the second name part
                    if (model.getUser_deail().getName().trim().contains(" ")) {
                        // Splits on runs of whitespace and keeps the first word plus the first
                        // letter of the second. Example: "Anna Maria Schmidt" gives ["Anna",
                        // "Maria", "Schmidt"] and shows "Anna M".
                        String[] fullName = model.getUser_deail().getName().split("\\s+");
                        tvUsername.setText(fullName[0] + " " + fullName[1].charAt(0));
                    } else {
                        tvUsername.setText(model.getUser_deail().getName());
                    }
                }
                if (!TextUtils.isEmpty(model.getDate())) {
                    // The date string is parsed with Long.parseLong, so a non-numeric value throws
                    // NumberFormatException; the output looks like "05.03.2021 - 14:30".
                    tvTime.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(model.getDate())));
                }
                // The literal text "null" is treated like an empty picture path.
                if (!TextUtils.isEmpty(model.getUser_deail().getProfile_picture())
                        && !model.getUser_deail().getProfile_picture().equals("null")) {
                    ImageLoader.loadRoundedImage(context, ivUserImage, model.getUser_deail().getProfile_picture(), R.drawable.ic_person);

                } else {
                    // Loading an empty path shows the ic_person placeholder and replaces the
                    // avatar a recycled view still showed.
                    ImageLoader.loadRoundedImage(context, ivUserImage, "", R.drawable.ic_person);
                }

                // Opens the author's profile screen, passing the user detail under
                // BUNDLE_USERDETAIL_MODEL.
                ivUserImage.setOnClickListener(view -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sv1dru");
                    // Cleared before navigation so the profile screen can tell it was not opened
                    // from chat.
                    WSConstants.isFromChat = false;
                    Fragment fragment = new ChatSettingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BUNDLE_USERDETAIL_MODEL", model.getUser_deail());
                    fragment.setArguments(bundle);
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                });
            }
            // A comment deleted by an admin shows the German notice when the app language is "de"
            // and the English notice otherwise, or no text if that notice is empty. Votes, reply
            // and media are hidden. The text long-press and row click listeners are cleared in
            // this branch.
            if (model.getDeleted_by_admin().equalsIgnoreCase("1")) {
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (TextUtils.isEmpty(model.getDe_text())) {
                        tvComment.setVisibility(View.GONE);

                    } else {
                        tvComment.setVisibility(View.VISIBLE);
                        tvComment.setText(model.getDe_text());
                    }
                } else {

                    if (TextUtils.isEmpty(model.getEn_text())) {
                        tvComment.setVisibility(View.GONE);

                    } else {
                        tvComment.setVisibility(View.VISIBLE);
                        tvComment.setText(model.getEn_text());
                    }

                }


                // Everything a live comment shows besides its text is hidden here; the else branch
                // below restores the vote views, and the media and reply blocks set their own
                // visibility.
                ivLike.setVisibility(View.GONE);
                ivDisLike.setVisibility(View.GONE);
                ivReply.setVisibility(View.GONE);
                tvTotalLike.setVisibility(View.GONE);
                tvTotalDisLike.setVisibility(View.GONE);
                ivComment1.setVisibility(View.GONE);
                ll2ImageView.setVisibility(View.GONE);
                ll3ImageView.setVisibility(View.GONE);
                llReply.setVisibility(View.GONE);
                // Cleared so a recycled row no longer opens the popup or reports row taps for a
                // deleted comment.
                tvComment.setOnLongClickListener(null);
                itemView.setOnClickListener(null);
            } else {

                // Restores views a previous deleted comment may have hidden in this recycled row.
                ivLike.setVisibility(View.VISIBLE);
                ivDisLike.setVisibility(View.VISIBLE);
                ivReply.setVisibility(View.VISIBLE);
                tvTotalLike.setVisibility(View.VISIBLE);
                tvTotalDisLike.setVisibility(View.VISIBLE);

                // Counts arrive as strings and are shown as given; a null count leaves the text
                // the view already had.
                if (model.getTotal_like() != null) {
                    tvTotalLike.setText(model.getTotal_like());
                }
                if (model.getUnlike() != null) {
                    tvTotalDisLike.setText(model.getUnlike());
                }
                if (!TextUtils.isEmpty(model.getComment())) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvComment.setText(model.getComment());

                } else {
                    tvComment.setVisibility(View.GONE);
                }


                // The tag carries the bind-time position that the like callback reads.
                // setOnClickListener keeps only the last listener, so the lambda set below is the
                // one that runs.
                ivLike.setTag(position);
                ivLike.setOnClickListener(this);

                ivDisLike.setTag(position);
                ivDisLike.setOnClickListener(this);


                // "1" fills the like icon, "0" fills the dislike icon, and "-1" or any other value
                // shows both outlined. A null value leaves the icons as they were.
                if (model.getUser_liked() != null) {


                    if (!model.getUser_liked().equalsIgnoreCase("-1")) {

                        if (model.getUser_liked().equalsIgnoreCase("1")) {
                            ivLike.setImageResource(R.drawable.ic_like_fill);
                            ivDisLike.setImageResource(R.drawable.ic_dislike);

                        } else if (model.getUser_liked().equalsIgnoreCase("0")) {
                            ivLike.setImageResource(R.drawable.ic_like);
                            ivDisLike.setImageResource(R.drawable.ic_dislike_fill);

                        } else {

                            ivLike.setImageResource(R.drawable.ic_like);
                            ivDisLike.setImageResource(R.drawable.ic_dislike);
                        }


                    } else {

                        ivLike.setImageResource(R.drawable.ic_like);
                        ivDisLike.setImageResource(R.drawable.ic_dislike);
                    }
                }

                // Forwards the tap only when user_liked is non-null and not "1", so tapping an
                // already liked comment does nothing. Example: with user_liked "0", a tap calls
                // onItemClick with the tagged position; a logged-in user then sees the like icon
                // animate and fill while dislike turns outlined. The model's value is not changed
                // here.
                ivLike.setOnClickListener(v -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_LikeUnlike_Button_Click");
                    Utils.adJustTrackingAnalytics("72u270");

                    if (model.getUser_liked() != null && !model.getUser_liked().equalsIgnoreCase("1")) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick((Integer) v.getTag(), v);

                            // Icons change at once only for logged-in users; for others only the
                            // callback runs.
                            if (Preference.getInstance().isLoggedIn()) {
                                ivLike.startAnimation(scaleAnimation);
                                ivLike.setImageResource(R.drawable.ic_like_fill);
                                ivDisLike.setImageResource(R.drawable.ic_dislike);
                            }
                        }
                    }
                });

                // Mirror of the like rule: ignored when user_liked is null or already "0",
                // otherwise forwarded, with the icons swapped for logged-in users.
                ivDisLike.setOnClickListener(v -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_UnlikeBtn_Button_Click");
                    Utils.adJustTrackingAnalytics("duax49");
                    if (model.getUser_liked() != null && !model.getUser_liked().equals("0")) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick((Integer) v.getTag(), v);
                            if (Preference.getInstance().isLoggedIn()) {
                                ivDisLike.startAnimation(scaleAnimation);
                                ivDisLike.setImageResource(R.drawable.ic_dislike_fill);
                                ivLike.setImageResource(R.drawable.ic_like);
                            }
                        }
                    }
                });
                // Each image layout opens the full-screen viewer with the whole media list, not
                // only the tapped image, and source "comment".
                ivComment1.setOnClickListener(v -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sv1dru");
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, new CommentImageViewFragment(model.getMediaList(), "comment"), true, false);
                });
                ll3ImageView.setOnClickListener(v -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sv1dru");
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, new CommentImageViewFragment(model.getMediaList(), "comment"), true, false);
                });
                ll2ImageView.setOnClickListener(v -> {
                    Utils.sendScreenTrackingAnalytics("NewsDetails_Comment_ImgFullScreen_Click");
                    Utils.adJustTrackingAnalytics("sv1dru");
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, new CommentImageViewFragment(model.getMediaList(), "comment"), true, false);
                });

                // Both reply lines and the reply icon open the same reply thread, passing the
                // comment uid under REPLY_UID and the whole model as a parcelable.
                tvReply1.setOnClickListener(v -> {
                    Fragment fragment = new CommentReplayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("REPLY_UID", model.getUid());
                    bundle.putParcelable("BUNDLE_REPLY_MODEL", model);
                    fragment.setArguments(bundle);
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                });
                tvReply2.setOnClickListener(v -> {
                    Fragment fragment = new CommentReplayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("REPLY_UID", model.getUid());
                    bundle.putParcelable("BUNDLE_REPLY_MODEL", model);
                    fragment.setArguments(bundle);
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                });
                ivReply.setOnClickListener(v -> {
                    Fragment fragment = new CommentReplayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("REPLY_UID", model.getUid());
                    bundle.putParcelable("BUNDLE_REPLY_MODEL", model);
                    fragment.setArguments(bundle);
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                });

                // Reads reply index 1 at tap time; this label is shown only when there are at
                // least two replies.
                tvUsernameReply2.setOnClickListener(v -> {
                    WSConstants.isFromChat = false;
                    Fragment fragment = new ChatSettingFragment();
                    Bundle bundle = new Bundle();
                    // The reply author's detail goes under BUNDLE_REPLY_USERDETAIL_MODEL, a
                    // different key from the comment author's BUNDLE_USERDETAIL_MODEL.
                    bundle.putParcelable("BUNDLE_REPLY_USERDETAIL_MODEL", model.getReplylist().get(1).getUser_detail());
                    fragment.setArguments(bundle);
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                });
                tvUsernameReply1.setOnClickListener(v -> {
                    WSConstants.isFromChat = false;
                    Fragment fragment = new ChatSettingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BUNDLE_REPLY_USERDETAIL_MODEL", model.getReplylist().get(0).getUser_detail());
                    fragment.setArguments(bundle);
                    newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                });

                // Logged-in users get the full reply thread; others are sent to the chat login
                // screen.
                tvViewMore.setOnClickListener(v -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        Fragment fragment = new CommentReplayFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("REPLY_UID", model.getUid());
                        bundle.putParcelable("BUNDLE_REPLY_MODEL", model);
                        fragment.setArguments(bundle);
                        newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, fragment, true, false);
                    } else {
                        WSConstants.isFromChat = false;
                        newsDetailFragment.addFragment(R.id.activity_home_fl_container, newsDetailFragment, new ChatLoginFragment(), true, false);
                    }
                });


                // Long-pressing the text opens the menu for every viewer, the author included.
                // Logged-out viewers pass "0" as the reported user id.
                tvComment.setOnLongClickListener(v -> {

                    if (Preference.getInstance().isLoggedIn()) {


                        PopupWindow(tvComment, ivLike, ivDisLike, ivReply, model.getUid(), model.getUser_id(), model);
                    } else {

                        PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), "0", model);
                    }

                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;

                });
                // Unlike the text, a logged-in author long-pressing their own comment's image gets
                // no menu; the press is still consumed.
                ivComment1.setOnLongClickListener(v -> {


                    if (Preference.getInstance().isLoggedIn()) {
                        // Compared with equals, so the ids must match exactly, while the popup's
                        // own author test ignores case.
                        if (!Preference.getInstance().getLoginUserId().equals(model.getUser_id())) {
                            PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), model.getUser_id(), model);
                        }
                    } else {

                        PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), "0", model);
                    }


                    return true;
                });
                ll2ImageView.setOnLongClickListener(v -> {


                    if (Preference.getInstance().isLoggedIn()) {
                        if (!Preference.getInstance().getLoginUserId().equals(model.getUser_id())) {
                            PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), model.getUser_id(), model);
                        }
                    } else {

                        PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), "0", model);
                    }

                    return true;
                });
                ll3ImageView.setOnLongClickListener(v -> {


                    if (Preference.getInstance().isLoggedIn()) {

                        if (!Preference.getInstance().getLoginUserId().equals(model.getUser_id())) {
                            PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), model.getUser_id(), model);
                        }
                    } else {

                        PopupWindow(v, ivLike, ivDisLike, ivReply, model.getUid(), "0", model);
                    }


                    return true;
                });


                // Chooses the image layout by count: 1 uses the single view, 2 the two-image row,
                // 3 the three-image row, and 0 or more than 3 hide all three. For the row at
                // position 0, each branch also posts the tutorial task.
                if (model.getMediaList().size() == 1) {

                    if (position == 0) {
                        // Runs 200 ms later on svMain; the task stores this row's llMain in
                        // llSMain and, only in this one-image case, skips the tutorial when
                        // NewsDetailFragment.isFromCommentClick is set.
                        svMain.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llSMain = llMain;
                                if (!NewsDetailFragment.isFromCommentClick) {
                                    tutorial(context, llMain);
                                }

                            }
                        }, 200);
                    }
                    ivComment1.setVisibility(View.VISIBLE);
                    ll2ImageView.setVisibility(View.GONE);
                    ll3ImageView.setVisibility(View.GONE);
                    // Only the first media entry is shown here.
                    if (!TextUtils.isEmpty(model.getMediaList().get(0).getImageURL())) {
                        // An empty URL loads the placeholder, so the view drops the image it had before.
                        ImageLoader.loadImage(context, ivComment1, model.getMediaList().get(0).getImageURL(), R.drawable.bvb_placeholder);
                    } else {
                        ImageLoader.loadImage(context, ivComment1, "", R.drawable.bvb_placeholder);
                    }
                } else if (model.getMediaList().size() == 2) {

                    // Same 200 ms first-row task, but it calls tutorial without checking
                    // isFromCommentClick.
                    if (position == 0) {
                        svMain.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llSMain = llMain;
                                tutorial(context, llMain);
                            }
                        }, 200);
                    }
                    // Only the layout for the matching count stays visible, so a recycled row
                    // never shows two layouts.
                    ivComment1.setVisibility(View.GONE);
                    ll2ImageView.setVisibility(View.VISIBLE);
                    ll3ImageView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(model.getMediaList().get(0).getImageURL())) {
                        ImageLoader.loadImage(context, ivComment11, model.getMediaList().get(0).getImageURL(), R.drawable.bvb_placeholder);
                    }
                    if (!TextUtils.isEmpty(model.getMediaList().get(1).getImageURL())) {
                        ImageLoader.loadImage(context, ivComment22, model.getMediaList().get(1).getImageURL(), R.drawable.bvb_placeholder);
                    }
                } else if (model.getMediaList().size() == 3) {

                    if (position == 0) {
                        svMain.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llSMain = llMain;
                                tutorial(context, llMain);
                            }
                        }, 200);
                    }
                    ivComment1.setVisibility(View.GONE);
                    ll2ImageView.setVisibility(View.GONE);
                    ll3ImageView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.getMediaList().get(0).getImageURL())) {
                        ImageLoader.loadImage(context, ivComment111, model.getMediaList().get(0).getImageURL(), R.drawable.bvb_placeholder);
                    }
                    if (!TextUtils.isEmpty(model.getMediaList().get(1).getImageURL())) {
                        ImageLoader.loadImage(context, ivComment222, model.getMediaList().get(1).getImageURL(), R.drawable.bvb_placeholder);
                    }
                    if (!TextUtils.isEmpty(model.getMediaList().get(2).getImageURL())) {
                        ImageLoader.loadImage(context, ivComment333, model.getMediaList().get(2).getImageURL(), R.drawable.bvb_placeholder);
                    }
                } else {
                    // Rows with no images, or more than three, show no media at all.
                    ivComment1.setVisibility(View.GONE);
                    ll2ImageView.setVisibility(View.GONE);
                    ll3ImageView.setVisibility(View.GONE);


                    if (position == 0) {
                        // Without images the first-row task is posted with no delay.
                        svMain.post(new Runnable() {
                            @Override
                            public void run() {
                                llSMain = llMain;
                                tutorial(context, llMain);
                            }
                        });
                    }
                }


                // Shows at most two replies as "name : text", with names shortened like the
                // author's. Example: "Lena Bauer" becomes "Lena B : ".
                if (model.getReplylist().size() > 0) {
                    llReply.setVisibility(View.VISIBLE);
                    // With one reply the second line is hidden, so a recycled row does not show a
                    // reply left from another comment.
                    if (model.getReplylist().size() == 1) {
                        tvUsernameReply1.setVisibility(View.VISIBLE);
                        tvReply1.setVisibility(View.VISIBLE);
                        tvUsernameReply2.setVisibility(View.GONE);
                        tvReply2.setVisibility(View.GONE);
                        // Name and text of the first reply are set only when its author name is
                        // non-null.
                        if (model.getReplylist().get(0).getUser_detail().getName() != null) {

                            if (model.getReplylist().get(0).getUser_detail().getName().trim().contains(" ")) {
                                String[] fullName = model.getReplylist().get(0).getUser_detail().getName().trim().split("\\s+");
                                tvUsernameReply1.setText(fullName[0] + " " + fullName[1].charAt(0) + " : ");
                            } else {
                                tvUsernameReply1.setText(model.getReplylist().get(0).getUser_detail().getName() + " : ");
                            }

                            tvReply1.setText(model.getReplylist().get(0).getComment());
                        }
                    } else if (model.getReplylist().size() > 1) {


                        // Both reply lines are shown even when more replies exist; the rest are
                        // reached through "view more" or a reply tap.
                        tvUsernameReply1.setVisibility(View.VISIBLE);
                        tvReply1.setVisibility(View.VISIBLE);
                        Log.e("NAME", String.valueOf(model.getReplylist().get(0).getUser_detail()));
                        if (model.getReplylist().get(0).getUser_detail().getName() != null) {

                            if (model.getReplylist().get(0).getUser_detail().getName().trim().contains(" ")) {
                                String[] fullName = model.getReplylist().get(0).getUser_detail().getName().trim().split("\\s+");
                                tvUsernameReply1.setText(fullName[0] + " " + fullName[1].charAt(0) + " : ");
                            } else {
                                tvUsernameReply1.setText(model.getReplylist().get(0).getUser_detail().getName() + " : ");
                            }
                            tvReply1.setText(model.getReplylist().get(0).getComment());

                            tvUsernameReply2.setVisibility(View.VISIBLE);
                            tvReply2.setVisibility(View.VISIBLE);

                            // A null name for the second reply leaves its label empty rather than
                            // showing the previous text.
                            if (model.getReplylist().get(1).getUser_detail().getName() == null) {
                                tvUsernameReply2.setText("");
                            } else if (model.getReplylist().get(1).getUser_detail().getName().trim().contains(" ")) {
                                String[] fullName = model.getReplylist().get(1).getUser_detail().getName().trim().split("\\s+");
                                tvUsernameReply2.setText(fullName[0] + " " + fullName[1].charAt(0) + " : ");
                            } else {
                                tvUsernameReply2.setText(model.getReplylist().get(1).getUser_detail().getName() + " : ");
                            }

                            tvReply2.setText(model.getReplylist().get(1).getComment());

                        }
                    }


                } else {
                    // With no replies the whole reply block is hidden.
                    llReply.setVisibility(View.GONE);

                }
                // Whole-row taps report this tagged position; only live comments get this
                // listener.
                itemView.setTag(position);
                itemView.setOnClickListener(this);
            }

        }

        /**
         * Handles only the row itself; the other views given this listener in bindData have it
         * replaced by lambdas.
         */
        @Override
        public void onClick(View view) {
            // Forwards the row tap only when a callback is set.
            if (view == itemView) {
                if (onItemClick != null) {
                    onItemClick.onItemClick((Integer) view.getTag(), view);
                }
            }
        }
    }


}
