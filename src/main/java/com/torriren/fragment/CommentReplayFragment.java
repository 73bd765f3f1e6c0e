/*
 * Reads its ids and header models from the arguments and fills the header from whichever model is
 * present. It then builds the list and the shared input bar and loads the replies. Write paths of
 * the base class end here: saved replies are patched into or appended to replyList, votes redraw
 * the adapter and deletions reload from the server. getParentUid returns the replied-to comment's
 * uid, so each reply written here is filed under that comment.
 */
package com.torriren.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.R;
import com.torriren.adapter.CommentReplayAdapter;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.NewCommentModel;
import com.torriren.model.NewsModel;
import com.torriren.model.RespNewCommentModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The replies to one comment (REPLY_UID), oldest first, under that comment (BUNDLE_REPLY_MODEL,
 * from the comment list) or, opened from the notifications, under the article's title
 * (BUNDLE_NEWS_MODEL); the input bar writes replies.
 */
public class CommentReplayFragment extends CommentBaseFragment implements CommentReplayAdapter.OnItemClick {

    /**
     * Uid of the comment whose replies are listed; without it nothing is loaded.
     */
    public String replyUid;
    public NewCommentModel replyModel;
    public NewsModel newsModel;
    public ArrayList<NewCommentModel> replyList = new ArrayList<>();
    public CommentReplayAdapter commentReplayAdapter;
    public RecyclerView rvReply;

    public CommentReplayFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_comment_replay;
    }

    @Override
    public void initializeComponent(View rootView) {
        // Without arguments all three stay null: the header keeps its layout defaults and no
        // replies load.
        if (getArguments() != null) {
            replyUid = getArguments().getString("REPLY_UID");
            replyModel = getArguments().getParcelable("BUNDLE_REPLY_MODEL");
            newsModel = getArguments().getParcelable("BUNDLE_NEWS_MODEL");
        }
        AppCompatImageView ivUserImage = rootView.findViewById(R.id.ivUserImage);
        AppCompatTextView tvUsername = rootView.findViewById(R.id.tvUsername);
        AppCompatTextView tvComment = rootView.findViewById(R.id.tvComment);
        // The comment model wins over the news model when both are given.
        if (replyModel != null) {
            if (replyModel.getUser_deail() != null) {
                tvUsername.setText(replyModel.getUser_deail().getName());
                ImageLoader.loadRoundedImage(getActivity(), ivUserImage, replyModel.getUser_deail().getProfile_picture(), R.drawable.ic_person);
            }
            tvComment.setText(replyModel.getComment());
        } else if (newsModel != null) {
            ivUserImage.setVisibility(View.GONE);
            tvUsername.setText(newsModel.getFeedname());
            // The title is parsed as HTML; an empty or null title shows blank.
            tvComment.setText(TextUtils.isEmpty(newsModel.getTitle()) ? "" : Html.fromHtml(newsModel.getTitle()));
        }

        rvReply = rootView.findViewById(R.id.rvReply);
        rvReply.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentReplayAdapter = new CommentReplayAdapter(getActivity(), replyList, this, replyModel, blockUserModel, this);
        rvReply.setAdapter(commentReplayAdapter);

        // etComment exists only after initializeInputBar, so the hint is set afterwards.
        initializeInputBar(rootView);
        etComment.setHint(R.string.lbl_write_reply);
        callGetCommentsReply();
    }

    @Override
    public void reloadData() {
        // Called by the base class after a delete and when the screen shows again; it fetches the
        // whole list anew.
        callGetCommentsReply();
    }

    private void callGetCommentsReply() {
        // With no uid or no network, the list keeps what it has.
        if (TextUtils.isEmpty(replyUid) || !NetworkUtils.isOnline(getActivity(), true, false)) {
            return;
        }
        setProgressVisible(true);
        WSUtils.getClient().getCommentsReply(WSUtils.getJsonHeaders(), WSRequest.getCommentsReplyRequestMap(replyUid)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                if (!isAdded()) return;
                setProgressVisible(false);
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                BaseResponseModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), BaseResponseModel.class);
                JSONArray result = jsonObject == null ? null : jsonObject.optJSONArray("result");
                // The list is replaced only on a success status with a result array; anything else
                // keeps the old rows and shows the common error.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && result != null) {
                    replyList.clear();
                    // The array is parsed into RespNewCommentModel, which addAll accepts as a
                    // collection of NewCommentModel.
                    replyList.addAll(new Gson().fromJson(result.toString(), RespNewCommentModel.class));
                    commentReplayAdapter.notifyDataSetChanged();
                } else {
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                setProgressVisible(false);
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        });
    }

    @Override
    public String getPostUid() {
        // Replies carry the post uid of their parent comment. When opened from a notification, it
        // comes from the news model, and with neither model the uid is empty.
        if (replyModel != null) {
            return replyModel.getPostUid();
        }
        return newsModel != null ? newsModel.getUid() : "";
    }

    @Override
    public String getParentUid() {
        return replyUid;
    }

    @Override
    public void onCommentSaved(NewCommentModel model, boolean isEdit) {
        if (isEdit) {
            // Finds the edited reply by uid and swaps in the server's copy; if it is no longer
            // listed, the list stays as it was and only redraws.
            for (int i = 0; i < replyList.size(); i++) {
                if (replyList.get(i).getUid().equals(model.getUid())) {
                    replyList.set(i, model);
                    break;
                }
            }
            commentReplayAdapter.notifyDataSetChanged();
        } else {
            replyList.add(model);
            commentReplayAdapter.notifyDataSetChanged();
            // New replies are appended at the end, and the list scrolls there so the sender sees
            // them.
            rvReply.scrollToPosition(replyList.size() - 1);
        }
    }

    @Override
    public void notifyCommentsChanged() {
        commentReplayAdapter.notifyDataSetChanged();
    }

    /**
     * The reply's like or dislike icon.
     */
    @Override
    public void onNormalItemClick(int position, View view) {
        // Ignores positions outside the current list.
        if (position < 0 || position >= replyList.size()) {
            return;
        }
        // Type 1 is like and 2 is dislike, as callLikeComment expects; other views of the row are
        // ignored.
        if (view.getId() == R.id.ivReplyLike) {
            callLikeComment(replyList.get(position), "1");
        } else if (view.getId() == R.id.ivReplyDisLike) {
            callLikeComment(replyList.get(position), "2");
        }
    }

    @Override
    public void onCommentDeleteClick(NewCommentModel model, View view) {
        // The base class reloads the list once the server confirms.
        callDeleteComment(model);
    }

    @Override
    public void onCommentEditClick(NewCommentModel model, View view) {
        startEdit(model);
    }

    @Override
    public void onAdminBlockUserClick(NewCommentModel model, View view) {
        callAdminBlockUser(model);
    }
}
