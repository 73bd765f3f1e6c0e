/*
 * Turns a list of chat messages into RecyclerView rows, picking a layout for each message from its
 * view-type, admin, message-type and sender fields, then filling the matching holder with text,
 * times, avatars and images. Each row is compared with the row before it to decide whether to show
 * a date header and whether to collapse the sender's avatar, name or padding. Tapping a message,
 * or long-pressing an image, opens a popup whose delete and report/block options depend on whether
 * the viewer is an admin and whether the message is theirs. Delete and admin block are passed back
 * through OnItemClickListener, while reports go through a dialog and an asynchronous Retrofit call
 * made here. The Context is cast to Activity and to HomeActivity in click handlers, so it must be
 * a HomeActivity.
 */
package com.torriren.chatsocket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatSettingFragment;
import com.torriren.chat.ImageUtils;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.BlockUserModel;
import com.torriren.model.CommentUserDetailModel;
import com.torriren.util.DateUtils;
import com.torriren.util.LangUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is an adapter for the chat messages RecyclerView.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Set while a popup from PopupWindow is showing and cleared by that popup's dismiss listener.
     * One flag is shared by every row of this adapter, not kept per message.
     */
    public boolean isShow = false;
    /**
     * Used for resources, dialogs and popups. It is cast to Activity and HomeActivity in click
     * handlers and in the report call, so any other kind of Context makes those paths throw.
     */
    public Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show up at the next bind.
     * refresh swaps in a new list. Each bind reads index position and also position - 1.
     */
    public ArrayList<Message> mMessages;
    /**
     * Palette that getUsernameColor indexes into. It must be non-empty, because its length is used
     * as a modulo divisor.
     */
    public int[] mUsernameColors;
    /**
     * Describes the viewer. PopupWindow reads its result model's isadmin flag to decide which menu
     * rows are enabled. It may be null, and then the viewer is treated as a non-admin.
     */
    public BlockUserModel userModel;
    /**
     * Static hand-off for the tapped image. Each thumbnail click overwrites it just before
     * starting PhotoViewActivity, and the Intent itself carries no extras, so the last tap wins.
     */
    public static PhotoModel model;

    /**
     * Context 'context' is used to get colors from resources.
     *
     * @param context Context of the hosting screen.
     */
    public MessageAdapter(Context context, ArrayList<Message> messages, BlockUserModel userModel, OnItemClickListener listener) {
        mContext = context;
        mMessages = messages;
        // Read once here and reused by getUsernameColor for every row.
        mUsernameColors = context.getResources().getIntArray(R.array.username_colors);
        // May be null. Every use of mItemClickListener checks for that before calling it.
        mItemClickListener = listener;
        this.userModel = userModel;
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    // View types: 1 log, 2 action, 10 my text, 11 other text, 22 my image, 23 other image, 30 admin.
    @Override
    public int getItemViewType(int position) {
        // A positive view type stored on the message wins over every other field, so the admin,
        // type and sender checks below run only when it is zero or less.
        Message message = mMessages.get(position);
        if (message.getViewType() > 0) {
            return message.getViewType();
        } else if (message.getIsadmin().equalsIgnoreCase("1")) {
            return Message.VIEW_TYPE_ADMIN_MESSAGE;
        } else if (message.getMessageType().equalsIgnoreCase("1")) {
            // Own messages are those whose user id matches the logged-in user id, ignoring case.
            if ((message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId()))) {
                return Message.VIEW_TYPE_USER_MESSAGE_ME;
            } else {
                return Message.VIEW_TYPE_USER_MESSAGE_OTHER;
            }
        } else if (message.getMessageType().equalsIgnoreCase("2")) {
            if ((message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId()))) {
                return Message.VIEW_TYPE_FILE_MESSAGE_IMAGE_ME;
            } else {
                return Message.VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER;
            }
        } else {
            // Any other message type falls back to the other-user text layout, which shows the raw
            // message string.
            return Message.VIEW_TYPE_USER_MESSAGE_OTHER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message message = mMessages.get(position);
        // Both flags start false, so a later row with a missing timestamp gets no date header and
        // still shows its full sender header.
        boolean isContinuous = false;
        boolean isNewDay = false;
        if (position != 0) { // not first
            // For a valid position the upper-bound check always holds. The real guard is that both
            // timestamps are non-empty, because they are parsed as longs and an empty string would
            // throw.
            if (position <= mMessages.size() - 1 && !TextUtils.isEmpty(message.getDateTime()) && !TextUtils.isEmpty(mMessages.get(position - 1).getDateTime())) {
                Message prevMessage = mMessages.get(position - 1);
                // Timestamps are numeric strings, and a non-numeric one throws
                // NumberFormatException here. When hasSameDate reports different dates, the row
                // gets a date header and the continuity check is skipped, so the first message of
                // a new date always shows its sender.
                if (!DateUtils.hasSameDate(Long.parseLong(message.getDateTime()), Long.parseLong(prevMessage.getDateTime()))) {
                    isNewDay = true;
                } else { //Same date
                    // Continuity is only checked within one date. Consecutive messages from the
                    // same user id then hide the repeated avatar, name or padding in the holders.
                    isContinuous = isContinuous(message, prevMessage);
                }
            }
        } else { // first
            // The first row always counts as a new day, so the list opens with a date header as
            // long as that row has a timestamp.
            isNewDay = true;
        }
        // The switch uses the holder's own view type, which is the type onCreateViewHolder
        // received, so each cast matches the class created there.
        switch (holder.getItemViewType()) {
            case Message.TYPE_ACTION:
                ((ActionHolder) holder).bind(mContext, message);
                break;
            case Message.VIEW_TYPE_ADMIN_MESSAGE:
                ((AdminMessageHolder) holder).bindMessage(mContext, message, isNewDay, isContinuous);
                break;
            case Message.VIEW_TYPE_USER_MESSAGE_ME:
                ((MyUserMessageHolder) holder).bindMessage(mContext, message, isNewDay, isContinuous);
                break;
            case Message.VIEW_TYPE_USER_MESSAGE_OTHER:
                ((OtherUserMessageHolder) holder).bindMessage(mContext, message, isNewDay, isContinuous);
                break;
            case Message.VIEW_TYPE_FILE_MESSAGE_IMAGE_ME:
                ((MyImageFileMessageHolder) holder).bindMessage(mContext, message, isNewDay, isContinuous);
                break;

            case Message.VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER:
                ((OtherImageFileMessageHolder) holder).bindMessage(mContext, message, isNewDay, isContinuous);
                break;
            case Message.TYPE_LOG:
                ((LogHolder) holder).bind(mContext, message);
                break;
            // Any other type is left unbound.
            default:
                // NOP
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is paired with one holder class. The holder constructors look up child views
        // by id and several call setVisibility on them at once, so each layout must contain those
        // ids.
        View view;
        switch (viewType) {
            case Message.VIEW_TYPE_ADMIN_MESSAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_chat_admin, parent, false);
                return new AdminMessageHolder(view);
            case Message.VIEW_TYPE_USER_MESSAGE_ME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_chat_user_me, parent, false);
                return new MyUserMessageHolder(view);
            case Message.VIEW_TYPE_USER_MESSAGE_OTHER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_chat_user_other, parent, false);
                return new OtherUserMessageHolder(view);
            case Message.VIEW_TYPE_FILE_MESSAGE_IMAGE_ME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_chat_file_image_me, parent, false);
                return new MyImageFileMessageHolder(view);

            case Message.VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_chat_file_image_other, parent, false);
                return new OtherImageFileMessageHolder(view);
            case Message.TYPE_ACTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);
                return new ActionHolder(view);
            case Message.TYPE_LOG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false);
                return new LogHolder(view);
        }
        return null;
    }

    /**
     * Replaces both the list and the viewer model together. notifyDataSetChanged gives
     * RecyclerView no per-item changes, so every visible row is rebound and the popup rules pick
     * up the new userModel.
     */
    public void refresh(ArrayList<Message> messages, BlockUserModel userModel) {
        mMessages = messages;
        this.userModel = userModel;
        notifyDataSetChanged();
    }

    /**
     * Continuity means the same sender user id, compared ignoring case. A null on either side
     * counts as a break, and getUserId must be non-null on both messages.
     */
    private boolean isContinuous(Message message, Message prevMessage) {
        if (message != null && prevMessage != null) {
            return message.getUserId().equalsIgnoreCase(prevMessage.getUserId());
        } else {
            return false;
        }
    }

    /**
     * ViewHolder classes
     */

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Either may be null when a layout lacks these ids. setMessage and setUsername then do
         * nothing instead of throwing.
         */
        public AppCompatTextView mUsernameView, mMessageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mUsernameView = itemView.findViewById(R.id.username);
            mMessageView = itemView.findViewById(R.id.message);
        }

        /**
         * Generates a color based on the hash code of the given name.
         * The color can be seen as arbitrary.
         *
         * @param userName The name of the user
         * @return The color corresponding to the given name
         */
        private int getUsernameColor(String userName) {
            // Each step multiplies by 31, because (hash << 5) - hash equals hash * 31, starting
            // from a seed of 7. For "ab": 97 + 7*31 = 314, then 98 + 314*31 = 9832. With 4
            // colours, 9832 % 4 = 0 picks the first colour. The same name always gets the same
            // colour.
            int hash = 7;
            for (int i = 0, len = userName.length(); i < len; i++) {
                hash = userName.codePointAt(i) + (hash << 5) - hash;
            }
            // Long names can overflow hash into a negative int, and Java's % keeps the sign. abs
            // of the remainder brings the index back into 0..length-1.
            int index = Math.abs(hash % mUsernameColors.length);
            return mUsernameColors[index];
        }

        public void setMessage(String message) {
            if (null == mMessageView) return;
            mMessageView.setText(message);
        }

        /**
         * Colours the name from its hash, so every row showing one username gets the same colour.
         */
        public void setUsername(String username) {
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
            mUsernameView.setTextColor(getUsernameColor(username));
        }
    }

    /**
     * Row for another user's text message. It shows the avatar and a shortened name unless the
     * previous row is from the same sender. Tapping the avatar opens that sender's profile, and
     * tapping the text opens the message popup.
     */
    public class OtherUserMessageHolder extends ViewHolder {
        public AppCompatImageView profileImage;
        public AppCompatTextView messageText, timeText, nicknameText, readReceiptText, dateText, editedText;
        public ViewGroup urlPreviewContainer;
        public AppCompatTextView urlPreviewSiteNameText, urlPreviewTitleText, urlPreviewDescriptionText;
        public AppCompatImageView urlPreviewImage;


        public OtherUserMessageHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.text_group_chat_message);
            editedText = itemView.findViewById(R.id.text_group_chat_edited);
            timeText = itemView.findViewById(R.id.text_group_chat_time);
            nicknameText = itemView.findViewById(R.id.text_group_chat_nickname);
            profileImage = itemView.findViewById(R.id.image_group_chat_profile);
            readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
            dateText = itemView.findViewById(R.id.text_group_chat_date);
            urlPreviewContainer = itemView.findViewById(R.id.url_preview_container);
            urlPreviewSiteNameText = itemView.findViewById(R.id.text_url_preview_site_name);
            urlPreviewTitleText = itemView.findViewById(R.id.text_url_preview_title);
            urlPreviewDescriptionText = itemView.findViewById(R.id.text_url_preview_description);
            urlPreviewImage = itemView.findViewById(R.id.image_url_preview_main);

            // The read receipt is hidden once here and bindMessage never shows it again.
            readReceiptText.setVisibility(View.INVISIBLE);
        }

        /**
         * The time is written only when a timestamp exists. The date header appears only when this
         * row starts a new day and has a timestamp.
         */
        public void bindMessage(final Context mContext, final Message message, boolean isNewDay, boolean isContinuous) {
            if (!TextUtils.isEmpty(message.getDateTime())) {
                timeText.setText(String.valueOf(DateUtils.formatTime(Long.parseLong(message.getDateTime()))));
            }
            if (isNewDay && !TextUtils.isEmpty(message.getDateTime())) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(Long.parseLong(message.getDateTime())));
            } else {
                dateText.setVisibility(View.GONE);
            }
            // A same-sender follow-up keeps the avatar's space (INVISIBLE) but removes the name
            // (GONE), so its bubble stays aligned with the one above.
            if (isContinuous) {
                profileImage.setVisibility(View.INVISIBLE);
                nicknameText.setVisibility(View.GONE);
            } else {
                profileImage.setVisibility(View.VISIBLE);
                ImageUtils.displayRoundImageFromUrlWithoutCache(mContext, message.getUserImage(), profileImage);
                nicknameText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message.getUsername())) {
                    Log.e("-->", "Name-->" + message.getUsername());
                    // Shortens a multi-word name to the first word plus the initial of the second.
                    // Example: "Anna Maria Smith" splits into three parts and shows "Anna M". The
                    // name is trimmed first, so any space is internal and name[1] always exists.
                    // Two spaces in a row give an empty second part, so "Anna  Smith" shows only
                    // "Anna".
                    if (message.getUsername().trim().contains(" ")) {
                        String name[] = message.getUsername().trim().trim().split(" ");
                        if (!TextUtils.isEmpty(name[0]) && !TextUtils.isEmpty(name[1])) {
                            nicknameText.setText(name[0] + " " + String.valueOf(name[1].charAt(0)));
                        } else if (!TextUtils.isEmpty(name[0])) {
                            nicknameText.setText(name[0]);
                        }
                    } else {
                        nicknameText.setText(message.getUsername());
                    }
                }
            }

            // Set even on continuous rows, but there the avatar is INVISIBLE and so cannot take
            // taps. The listener captures this bind's message, so a recycled row opens the profile
            // of its current sender.
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WSConstants.isFromChat = false;
                    Fragment fragment = new ChatSettingFragment();
                    Bundle bundle = new Bundle();
                    CommentUserDetailModel commentUserDetailModel = new CommentUserDetailModel();
                    commentUserDetailModel.setUser_id(message.getUserId());
                    commentUserDetailModel.setName(message.getUsername());
                    commentUserDetailModel.setProfile_picture(message.getUserImage());
                    commentUserDetailModel.setIsadmin(message.getIsadmin());
                    bundle.putParcelable("BUNDLE_USERDETAIL_MODEL", commentUserDetailModel);
                    // The cast below needs mContext to be a HomeActivity. The profile fragment
                    // receives the sender fields under the key BUNDLE_USERDETAIL_MODEL.
                    fragment.setArguments(bundle);
                    ((HomeActivity) mContext).addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(mContext), fragment, true, false);
                }
            });

            // A message removed by an admin shows a replacement text: German when the app language
            // is "de", English otherwise. The bubble is hidden when that text is empty. Its click
            // listener is removed, so no popup can be opened for it.
            if (!TextUtils.isEmpty(message.getDeleted_by_admin()) && message.getDeleted_by_admin().equalsIgnoreCase("1")) {
                messageText.setOnClickListener(null);
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (!TextUtils.isEmpty(message.getDe_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message.getDe_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getEn_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message.getEn_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                }
            } else {
                // Visibility is restored here because a recycled view may have hidden the bubble
                // for a deleted message.
                messageText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message.getMessage())) {
                    messageText.setText(String.valueOf(message.getMessage()));
                } else {
                    messageText.setText("");
                }
                // A logged-out viewer passes "0" as the reported user id. The popup still opens
                // and decides its options from the message's real sender.
                messageText.setOnClickListener(clicked -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        PopupWindow(clicked, mContext, message.getUid(), message.getUserId(), message);
                    } else {
                        PopupWindow(clicked, mContext, message.getUid(), "0", message);
                    }
                });
            }
        }
    }

    /**
     * Row for the viewer's own text message. It has no avatar or name, only a padding view that is
     * hidden for same-sender follow-ups.
     */
    public class MyUserMessageHolder extends ViewHolder {
        public AppCompatTextView messageText, timeText, readReceiptText, dateText, editedText;
        public ViewGroup urlPreviewContainer;
        public AppCompatTextView urlPreviewSiteNameText, urlPreviewTitleText, urlPreviewDescriptionText;
        public AppCompatImageView urlPreviewImage;
        public View paddingView;

        public MyUserMessageHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.text_group_chat_message);
            editedText = itemView.findViewById(R.id.text_group_chat_edited);
            timeText = itemView.findViewById(R.id.text_group_chat_time);
            readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
            dateText = itemView.findViewById(R.id.text_group_chat_date);
            urlPreviewContainer = itemView.findViewById(R.id.url_preview_container);
            urlPreviewSiteNameText = itemView.findViewById(R.id.text_url_preview_site_name);
            urlPreviewTitleText = itemView.findViewById(R.id.text_url_preview_title);
            urlPreviewDescriptionText = itemView.findViewById(R.id.text_url_preview_description);
            urlPreviewImage = itemView.findViewById(R.id.image_url_preview_main);
            paddingView = itemView.findViewById(R.id.view_group_chat_padding);

            readReceiptText.setVisibility(View.INVISIBLE);
        }

        /**
         * The deleted branch only updates the message text. Time, date header and padding are set
         * only for messages not removed by an admin.
         */
        public void bindMessage(final Context mContext, final Message message, boolean isNewDay, boolean isContinuous) {
            if (!TextUtils.isEmpty(message.getDeleted_by_admin()) && message.getDeleted_by_admin().equalsIgnoreCase("1")) {
                messageText.setOnClickListener(null);
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (!TextUtils.isEmpty(message.getDe_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message.getDe_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getEn_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message.getEn_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                }
            } else {
                messageText.setVisibility(View.VISIBLE);
                // A null message gives empty text, because TextView treats a null CharSequence as
                // empty.
                messageText.setText(message.getMessage());
                messageText.setOnClickListener(clicked -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        PopupWindow(clicked, mContext, message.getUid(), message.getUserId(), message);
                    } else {
                        PopupWindow(clicked, mContext, message.getUid(), "0", message);
                    }
                });


                if (!TextUtils.isEmpty(message.getDateTime())) {
                    timeText.setText(DateUtils.formatTime(Long.parseLong(message.getDateTime())));
                }

                if (isNewDay && !TextUtils.isEmpty(message.getDateTime())) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText(DateUtils.formatDate(Long.parseLong(message.getDateTime())));
                } else {
                    dateText.setVisibility(View.GONE);
                }
                // Hiding the padding for a follow-up from the same sender tightens the gap between
                // that sender's consecutive bubbles.
                if (isContinuous) {
                    paddingView.setVisibility(View.GONE);
                } else {
                    paddingView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds a view of a log message in the RecyclerView.
     */
    public class LogHolder extends ViewHolder {
        public AppCompatTextView messageText;

        public LogHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.message);
        }

        /**
         * Shows only the message text. Log rows get no date header, sender header or popup.
         */
        public void bind(Context context, Message message) {
            messageText.setText(message.getMessage());
        }
    }

    public class ActionHolder extends ViewHolder {
        public AppCompatImageView userImage;
        public AppCompatTextView userNickName;

        public ActionHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.ivUser);
            userNickName = itemView.findViewById(R.id.username);
        }

        /**
         * Binds only the name and a rounded avatar. The message body and time are not shown for
         * action rows.
         */
        public void bind(Context context, Message message) {
            userNickName.setText(message.getmUsername());
            ImageUtils.displayRoundImageFromUrlWithoutCache(context, message.getUserImage(), userImage);
        }
    }

    /**
     * Row for an image the viewer sent. The message field holds either a reference passed to
     * ImageLoader or Base64 image data, and sourcefrom decides which.
     */
    public class MyImageFileMessageHolder extends ViewHolder {
        public AppCompatTextView timeText, messageText, readReceiptText, dateText;
        public CircleProgressBar progressBar;
        public AppCompatImageView thumbnailImage;

        public MyImageFileMessageHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.text_group_chat_time);
            messageText = itemView.findViewById(R.id.text_group_chat_message);
            thumbnailImage = itemView.findViewById(R.id.image_group_chat_file_thumbnail);
            readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
            progressBar = itemView.findViewById(R.id.circle_progress);
            dateText = itemView.findViewById(R.id.text_group_chat_date);

            readReceiptText.setVisibility(View.INVISIBLE);
        }

        public void bindMessage(final Context mContext, final Message message, boolean isNewDay, boolean isContinuous) {
            // Unlike the text rows, the date header here is updated before the deleted check, so
            // it is set for deleted images too.
            if (isNewDay && !TextUtils.isEmpty(message.getDateTime())) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(Long.parseLong(message.getDateTime())));
            } else {
                dateText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.getDateTime())) {
                timeText.setText(DateUtils.formatTime(Long.parseLong(message.getDateTime())));
            }

            // When an admin removed the image, the replacement text takes its place, and the
            // thumbnail is hidden only when that text exists.
            if (!TextUtils.isEmpty(message.getDeleted_by_admin()) && message.getDeleted_by_admin().equalsIgnoreCase("1")) {
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (!TextUtils.isEmpty(message.getDe_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        thumbnailImage.setVisibility(View.GONE);
                        messageText.setText(message.getDe_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getEn_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        thumbnailImage.setVisibility(View.GONE);
                        messageText.setText(message.getEn_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                }
            } else {
                // Both visibilities are set here because a recycled row may have shown replacement
                // text for a deleted image.
                thumbnailImage.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                // sourcefrom "1" passes the message string straight to ImageLoader. Any other
                // non-empty value is treated as Base64 data and decoded here on the main thread
                // during binding. An empty sourcefrom loads nothing.
                if (!TextUtils.isEmpty(message.getSourcefrom())) {
                    if (message.getSourcefrom().equals("1")) {
                        ImageLoader.loadImage(mContext, thumbnailImage, message.getMessage(), R.drawable.bg_placeholder);
                    } else {
                        try {
                            Bitmap bitmap = decodeBase64ToBitmap(message.getMessage());
                            // A null bitmap means the data could not be decoded, and no image is
                            // loaded.
                            if (bitmap != null) {
                                ImageLoader.loadImage(mContext, thumbnailImage, bitmap, R.drawable.bg_placeholder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                thumbnailImage.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The type is set to "BASE64" for both sources, so only sourcefrom tells
                        // the two forms apart in the hand-off.
                        model = new PhotoModel();
                        model.setSourcefrom(message.getSourcefrom());
                        model.setType("BASE64");
                        model.setUrl(message.getMessage());
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                // The popup opens on a long press because a tap opens the photo viewer. Returning
                // true consumes the event, so no click follows the long press.
                thumbnailImage.setOnLongClickListener(view -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        PopupWindow(view, mContext, message.getUid(), message.getUserId(), message);
                    } else {
                        PopupWindow(view, mContext, message.getUid(), "0", message);
                    }
                    return true;
                });

            }
        }
    }

    /**
     * Row for another user's image. It combines the sender header of OtherUserMessageHolder with
     * the image handling of MyImageFileMessageHolder.
     */
    public class OtherImageFileMessageHolder extends ViewHolder {
        public AppCompatImageView profileImage, thumbnailImage;
        public AppCompatTextView timeText, messageText, nicknameText, readReceiptText, dateText;

        public OtherImageFileMessageHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.text_group_chat_time);
            messageText = itemView.findViewById(R.id.text_group_chat_message);
            nicknameText = itemView.findViewById(R.id.text_group_chat_nickname);
            thumbnailImage = itemView.findViewById(R.id.image_group_chat_file_thumbnail);
            profileImage = itemView.findViewById(R.id.image_group_chat_profile);
            readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
            dateText = itemView.findViewById(R.id.text_group_chat_date);

            readReceiptText.setVisibility(View.INVISIBLE);
        }

        public void bindMessage(final Context mContext, final Message message, boolean isNewDay, boolean isContinuous) {
            if (!TextUtils.isEmpty(message.getDateTime())) {
                timeText.setText(DateUtils.formatTime(Long.parseLong(message.getDateTime())));
            }

            if (isNewDay && !TextUtils.isEmpty(message.getDateTime())) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(Long.parseLong(message.getDateTime())));
            } else {
                dateText.setVisibility(View.GONE);
            }

            if (isContinuous) {
                profileImage.setVisibility(View.INVISIBLE);
                nicknameText.setVisibility(View.GONE);
            } else {
                profileImage.setVisibility(View.VISIBLE);
                ImageUtils.displayRoundImageFromUrlWithoutCache(mContext, message.getUserImage(), profileImage);

                nicknameText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message.getUsername())) {
                    // Same name shortening as the other-user text row, but if it throws, the full
                    // name is shown instead.
                    try {
                        Log.e("-->", "Name-->" + message.getUsername());
                        if (message.getUsername().trim().contains(" ")) {
                            String name[] = message.getUsername().trim().split(" ");
                            if (!TextUtils.isEmpty(name[0]) && !TextUtils.isEmpty(name[1])) {
                                nicknameText.setText(name[0] + " " + String.valueOf(name[1].charAt(0)));
                            } else if (!TextUtils.isEmpty(name[0])) {
                                nicknameText.setText(name[0]);
                            }
                        } else {
                            nicknameText.setText(message.getUsername());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        nicknameText.setText(message.getUsername());
                    }
                }
            }

            // Same deleted-by-admin handling as the own-image row: replacement text in the app
            // language, thumbnail hidden only when that text exists.
            if (!TextUtils.isEmpty(message.getDeleted_by_admin()) && message.getDeleted_by_admin().equalsIgnoreCase("1")) {
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (!TextUtils.isEmpty(message.getDe_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        thumbnailImage.setVisibility(View.GONE);
                        messageText.setText(message.getDe_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getEn_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        thumbnailImage.setVisibility(View.GONE);
                        messageText.setText(message.getEn_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                }
            } else {
                messageText.setVisibility(View.GONE);
                thumbnailImage.setVisibility(View.VISIBLE);
                // Unlike the own-image row, sourcefrom is not checked for emptiness here, so it
                // must be non-null.
                if (message.getSourcefrom().equals("1")) {
                    ImageLoader.loadImage(mContext, thumbnailImage, message.getMessage(), R.drawable.bg_placeholder);
                } else {
                    try {
                        Bitmap bitmap = decodeBase64ToBitmap(message.getMessage());
                        if (bitmap != null) {
                            ImageLoader.loadImage(mContext, thumbnailImage, bitmap, R.drawable.bg_placeholder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Uses the same static-model hand-off as the own-image row: the model is
                // overwritten, then PhotoViewActivity starts.
                thumbnailImage.setOnClickListener(view -> {
                    model = new PhotoModel();
                    model.setType("BASE64");
                    model.setSourcefrom(message.getSourcefrom());
                    model.setUrl(message.getMessage());
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    mContext.startActivity(intent);
                });

                // Long press opens the same popup and consumes the event, so the tap handler does
                // not also fire.
                thumbnailImage.setOnLongClickListener(view -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        PopupWindow(view, mContext, message.getUid(), message.getUserId(), message);
                    } else {
                        PopupWindow(view, mContext, message.getUid(), "0", message);
                    }
                    return true;
                });
            }
        }
    }

    /**
     * Holds the views of a file row (time, file name, read receipt, progress, date) and defines no
     * bind method of its own.
     */
    public class MyFileMessageHolder extends ViewHolder {
        public AppCompatTextView timeText, fileNameText, readReceiptText, dateText;
        public CircleProgressBar progressBar;

        public MyFileMessageHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.text_group_chat_time);
            fileNameText = itemView.findViewById(R.id.text_group_chat_file_name);
            readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
            progressBar = itemView.findViewById(R.id.circle_progress);
            dateText = itemView.findViewById(R.id.text_group_chat_date);

            readReceiptText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Row for any message flagged as admin, text or image alike. It has no time, avatar or name,
     * and bindMessage ignores isContinuous.
     */
    public class AdminMessageHolder extends ViewHolder {
        public AppCompatTextView messageText, dateText;

        public AdminMessageHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.text_group_chat_message);
            dateText = itemView.findViewById(R.id.text_group_chat_date);
        }

        public void bindMessage(final Context mContext, final Message message, boolean isNewDay, boolean isContinuous) {
            if (!TextUtils.isEmpty(message.getDeleted_by_admin()) && message.getDeleted_by_admin().equalsIgnoreCase("1")) {
                messageText.setOnClickListener(null);
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de")) {
                    if (!TextUtils.isEmpty(message.getDe_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message.getDe_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getEn_text())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(message.getEn_text());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }
                }
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message.getMessage());
                // Like the user rows, only messages not deleted by an admin can open the popup. A
                // logged-out viewer passes "0" as the reported id.
                messageText.setOnClickListener(clicked -> {
                    if (Preference.getInstance().isLoggedIn()) {
                        PopupWindow(clicked, mContext, message.getUid(), message.getUserId(), message);
                    } else {
                        PopupWindow(clicked, mContext, message.getUid(), "0", message);
                    }
                });


                // The date header is updated only for messages not deleted by an admin.
                if (isNewDay && !TextUtils.isEmpty(message.getDateTime())) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText(DateUtils.formatDate(Long.parseLong(message.getDateTime())));
                } else {
                    dateText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a new popup for the tapped view on every call. The two rows are enabled from two
     * facts: whether userModel marks the viewer as admin, and whether the message's user id is the
     * viewer's. The report row's label doubles as its mode: when set to the block string, its
     * click blocks the sender instead of reporting.
     */
    private void PopupWindow(View view, Context mContext, String uid, String reporteUserId, Message message) {
        Utils.sendScreenTrackingAnalytics("Chat_Message_Options_Dialogue_Open");
        Utils.adJustTrackingAnalytics("be5jfg");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_report_popup_chat, null);
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        // Every dismissal, by outside touch or by a row's click, clears the shared flag so the
        // next call can show a popup.
        window.setOnDismissListener(() -> isShow = false);
        window.setAnimationStyle(R.style.Animation);

        LinearLayoutCompat llDelete = layout.findViewById(R.id.llDelete);
        LinearLayoutCompat llReport = layout.findViewById(R.id.llReport);
        AppCompatImageView ivDelete = layout.findViewById(R.id.ivDeleteMenu);
        AppCompatImageView ivReport = layout.findViewById(R.id.ivReportMenu);
        AppCompatTextView tvDelete = layout.findViewById(R.id.tvDelete);
        AppCompatTextView tvReport = layout.findViewById(R.id.tvReport);
        // Without a result model or a non-empty admin flag, the viewer is treated as a non-admin
        // and the report label keeps its layout default.
        if (userModel != null && userModel.getResultModel() != null && !TextUtils.isEmpty(userModel.getResultModel().getIsadmin())) {
            // Admin on their own message: delete is allowed, and the report row is labelled block
            // but greyed and disabled, so admins cannot block themselves.
            if (userModel.getResultModel().getIsadmin().equalsIgnoreCase("1") && message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
                llReport.setEnabled(false);
                llReport.setClickable(false);
                tvReport.setText(mContext.getString(R.string.block));
                tvReport.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                ivReport.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            } else if (userModel.getResultModel().getIsadmin().equalsIgnoreCase("1")) {
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
                tvReport.setText(mContext.getString(R.string.block));
            } else if (message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
                llReport.setEnabled(false);
                llReport.setClickable(false);
                tvReport.setText(mContext.getString(R.string.lbl_report));
                tvReport.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                ivReport.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                llDelete.setEnabled(false);
                llDelete.setClickable(false);
                tvDelete.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                ivDelete.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                llDelete.setEnabled(true);
                llDelete.setClickable(true);
                llReport.setEnabled(false);
                llReport.setClickable(false);
                tvReport.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                ivReport.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                llDelete.setEnabled(false);
                llDelete.setClickable(false);
                tvDelete.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                ivDelete.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGray), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }

        // Delete asks for confirmation first. The deletion itself is done by the listener's
        // onCommentDeleteClick.
        llDelete.setOnClickListener(clicked -> {
            Utils.sendScreenTrackingAnalytics("Chat_Message_Delete_Button_Click");
            Utils.adJustTrackingAnalytics("em7dyw");
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.setTitle(mContext.getString(R.string.app_name));
            alertDialog.setCancelable(false);
            alertDialog.setMessage(mContext.getString(R.string.alert_delete_message));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no listener set, OK neither forwards the delete nor closes the
                            // popup.
                            if (mItemClickListener != null) {
                                mItemClickListener.onCommentDeleteClick(message);
                                dialog.dismiss();
                                window.dismiss();
                            }
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Requires an Activity context. The dialog is shown only while that activity is not
            // finishing, because showing a window for a finishing activity can fail.
            if (!((Activity) mContext).isFinishing()) {
                alertDialog.show();
                // Button colours are set after show because AlertDialog creates its buttons only
                // then. getButton would return null before that.
                Button btn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btn.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.colorBlack));
                Button btn1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btn1.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.colorBlack));
            }
        });

        llReport.setOnClickListener(clicked -> {
            // The mode is read back from the label set above, so changing the block string or the
            // labelling rules changes which action a tap runs.
            if (tvReport.getText().toString().trim().equalsIgnoreCase(mContext.getString(R.string.block))) {
                Utils.sendScreenTrackingAnalytics("Chat_Block_User_By_Admin_Button_Click");
                Utils.adJustTrackingAnalytics("7v8mkb");
                if (mItemClickListener != null) {
                    mItemClickListener.onAdminBlockUserClick(message);
                    window.dismiss();
                }
            } else {
                // While Utils.isStartReporting is set, a new report is refused with a notice
                // instead of opening the reason dialog.
                if (!Utils.isStartReporting) {
                    // A message without a uid is reported by its message indicator instead.
                    Dialog_Report(!TextUtils.isEmpty(uid) ? uid : message.getMessage_indicator(), reporteUserId);
                } else {
                    Utils.displayDialog(mContext,
                            mContext.getResources().getString(R.string.lbl_report), mContext.getResources().getString(R.string.lbl_report_sixteen));
                }
            }
            // Closes the popup after either path. In the block path the popup was already
            // dismissed, and this second dismiss has no further effect.
            window.dismiss();
        });

        // If the shared flag says a popup is already open, this call shows nothing, drops the new
        // window and clears the flag, so the next tap opens a popup again.
        if (!isShow) {
            window.showAsDropDown(view);
            isShow = true;
        } else {
            isShow = false;
            window.dismiss();
        }
    }

    /**
     * Implemented by the host screen. The adapter only confirms and forwards, and the implementer
     * performs the deletion or the admin block.
     */
    public interface OnItemClickListener {
        void onCommentDeleteClick(Message message);

        void onAdminBlockUserClick(Message message);
    }

    /**
     * Set in the constructor and may be null, which turns the delete and block actions into
     * no-ops.
     */
    public OnItemClickListener mItemClickListener;

    /**
     * Offers four report reasons, sent as codes "1" message, "2" photo, "3" spam and "4" user.
     * Each choice sends the report and closes the dialog. Cancel closes it without sending.
     */
    private void Dialog_Report(String uid, String reporteUserId) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_report);

        LinearLayoutCompat llMessage = dialog.findViewById(R.id.llMessage);
        LinearLayoutCompat llPhoto = dialog.findViewById(R.id.llPhoto);
        LinearLayoutCompat llFeelsLikeSpam = dialog.findViewById(R.id.llFeelsLikeSpam);
        LinearLayoutCompat llReportUser = dialog.findViewById(R.id.llReportUser);

        AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);

        llMessage.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("Chat_Report_Message_Button_Click");
            Utils.adJustTrackingAnalytics("hs9al9");
            callReportMessage(uid, "1", reporteUserId);
            dialog.dismiss();
        });

        llPhoto.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("Chat_Report_Photo_Button_Click");
            Utils.adJustTrackingAnalytics("wu4tla");
            callReportMessage(uid, "2", reporteUserId);
            dialog.dismiss();
        });

        llFeelsLikeSpam.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("Chat_Report_Spam_Button_Click");
            Utils.adJustTrackingAnalytics("7p1kim");
            callReportMessage(uid, "3", reporteUserId);
            dialog.dismiss();
        });

        llReportUser.setOnClickListener(view -> {
            Utils.sendScreenTrackingAnalytics("Chat_Report_User_Button_Click");
            Utils.adJustTrackingAnalytics("vgfodm");
            callReportMessage(uid, "4", reporteUserId);
            dialog.dismiss();
        });

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Sends the report only when the device is online, with a logged-out reporter sent as user id
     * "0". Feedback comes only for a response whose status is "success". Other statuses and
     * network failures give the user no message.
     */
    private void callReportMessage(String uid, String reason, String reporteUserId) {
        String userID = "0";
        if (Preference.getInstance().isLoggedIn()) {
            userID = Preference.getInstance().getLoginUserId();
        }
        // NetworkUtils.isOnline receives the context cast to HomeActivity, so this path also needs
        // a HomeActivity.
        if (NetworkUtils.isOnline((HomeActivity) mContext, true, false)) {
            // enqueue runs the request off the main thread and delivers onResponse and onFailure
            // later, after this method has returned.
            WSUtils.getClient().reportMessage("YOUR_API_SECRET", uid, userID, "2", reason, reporteUserId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // The parsed JSON is used without a null check, and getStatus must be non-null
                    // for the comparison below.
                    JSONObject responseJSON = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + responseJSON.toString());
                    BaseResponseModel responseModel = new Gson().fromJson(responseJSON.toString(), BaseResponseModel.class);
                    if (responseModel != null) {
                        if (responseModel.getStatus().equals("success")) {
                            Utils.displayDialog(mContext,
                                    mContext.getString(R.string.lbl_report),
                                    mContext.getString(R.string.msg_report_success));
                            // Called only after a confirmed report, so failed or rejected attempts
                            // never reach it.
                            Utils.countDownTimeForReporting();
                        }
                    }
                }

                // Network failures are ignored: no message is shown and nothing is retried.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }


    /**
     * Returns null when the string is not valid Base64, because Base64.decode throws and the catch
     * handles it. It also returns null when the bytes are not an image BitmapFactory can read,
     * since decodeByteArray returns null. A null input is caught the same way.
     */
    private Bitmap decodeBase64ToBitmap(String encodedBitmap) {
        try {
            byte[] decodedBytes = Base64.decode(encodedBitmap, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true whenever Base64.decode accepts the string, so ordinary text made only of Base64
     * characters, such as "abcd", also passes. It does not check that the bytes form an image.
     * Null or empty input gives false.
     */
    public static boolean isBase64(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        try {
            Base64.decode(message, Base64.DEFAULT);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
