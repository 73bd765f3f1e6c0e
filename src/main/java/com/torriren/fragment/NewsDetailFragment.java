/*
 * Shows one article and its comments. initializeComponent takes the article from the arguments, or
 * fetches it by uid when only that is given. Once the article is known, setNewsData fills the
 * header and loadData requests comment page 1 and the total comment count. The scroll listener
 * asks for later pages. nextPage and isLoading are shared between the listener, callGetComments
 * and setData: a pending request blocks another, and nextPage 0 ends the paging. The server is
 * told when the user enters the page and when the view is destroyed. Comments written or edited
 * through the inherited input bar come back through onCommentSaved and update the same list the
 * adapter shows.
 */
package com.torriren.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.InAppWebViewActivity;
import com.torriren.R;
import com.torriren.adapter.CommentAdapter;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.CommentReadUnreadModel;
import com.torriren.model.NewCommentModel;
import com.torriren.model.NewsModel;
import com.torriren.model.RespNewCommentModel;
import com.torriren.model.RespNewsModel;
import com.torriren.model.TotalCommentModel;
import com.torriren.util.DateUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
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
 * One article (BUNDLE_NEWS_MODEL, or fetched by its uid in REPLY_UID) with its comments, paged as
 * the user scrolls down, and the input bar that writes them.
 */
public class NewsDetailFragment extends CommentBaseFragment implements CommentAdapter.OnItemClick {

    /**
     * Set when the article was opened from a row's comment button: the screen starts at the
     * comments, and the comment tutorial is not shown over a single-picture comment.
     */
    public static boolean isFromCommentClick = false;
    /**
     * Set once an article was shown, so the news list does not reload when it comes back.
     */
    public static boolean isFromNewsDetail = false;

    /**
     * Null until the arguments or callGetSingleNews supply it. setNewsData and setCommentCount
     * need it non-null.
     */
    public NewsModel newsModel;
    /**
     * Every request on this page uses this uid. The model's uid is preferred, and REPLY_UID is
     * used only when no model was passed.
     */
    public String newsUid;
    /**
     * The adapter holds this same list, so each change here must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList<NewCommentModel> commentList = new ArrayList<>();
    public CommentAdapter commentAdapter;
    public NestedScrollView nsvMain;
    public LinearLayoutCompat llComment;
    public AppCompatTextView tvNewsProvider, tvTitle, tvDate, tvTeaser, tvReadArticle, tvCommentCount;
    public AppCompatImageView ivFeedImage;
    /**
     * The page the next comments request asks for. 0 means the last page was empty and paging has
     * stopped.
     */
    public int nextPage = 1;
    /**
     * True while a comments request is pending. It is cleared when that request finishes while the
     * fragment is attached, or when the device is offline.
     */
    public boolean isLoading;

    public NewsDetailFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_news_detail;
    }

    @Override
    public void initializeComponent(View rootView) {
        // Set as soon as the page is built, even if loading the article later fails.
        isFromNewsDetail = true;
        if (getArguments() != null) {
            newsModel = getArguments().getParcelable("BUNDLE_NEWS_MODEL");
            newsUid = newsModel != null ? newsModel.getUid() : getArguments().getString("REPLY_UID");
        }
        nsvMain = rootView.findViewById(R.id.nsvMain);
        llComment = rootView.findViewById(R.id.llComment);
        tvNewsProvider = rootView.findViewById(R.id.tvNewsProvider);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvDate = rootView.findViewById(R.id.tvDate);
        tvTeaser = rootView.findViewById(R.id.tvTeaser);
        tvReadArticle = rootView.findViewById(R.id.tvReadArticle);
        tvCommentCount = rootView.findViewById(R.id.tvCommentCount);
        ivFeedImage = rootView.findViewById(R.id.ivFeedImage);
        tvReadArticle.setOnClickListener(this);

        RecyclerView rvComment = rootView.findViewById(R.id.rvComment);
        rvComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new CommentAdapter(this, getActivity(), commentList, this, blockUserModel, nsvMain, rvComment);
        rvComment.setAdapter(commentAdapter);
        // The list lies inside the scroll view, so the next page is asked for at its bottom.
        nsvMain.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // For example, with content 3000 px tall in a 1800 px view, the next page loads once a
            // downward scroll reaches scrollY 1200.
            if (nextPage > 0 && !isLoading && scrollY > oldScrollY
                    && scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // Set before the request so later scroll events do not start a second one for the
                // same page.
                isLoading = true;
                callGetComments();
            }
        });

        // The input bar is set up before any data arrives.
        initializeInputBar(rootView);
        if (newsModel != null) {
            setNewsData();
            loadData();
        } else {
            callGetSingleNews();
        }
        // "1" marks the user as on the page. onDestroyView sends the matching "0".
        callCommentUnreadCount("1");
    }

    @Override
    public void onDestroyView() {
        // Sent before super.onDestroyView, while getActivity is still available for the network
        // check.
        callCommentUnreadCount("0");
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Needs a non-empty URL. setNewsData also hides the button when the URL is empty.
        if (view == tvReadArticle && newsModel != null && !TextUtils.isEmpty(newsModel.getUrl())) {
            startActivity(new Intent(getActivity(), InAppWebViewActivity.class)
                    .putExtra("URL", newsModel.getUrl()).putExtra("Title", newsModel.getTitle()));
        }
    }

    @Override
    public void reloadData() {
        // Before the article has loaded there is nothing to reload, so the call does nothing.
        if (newsModel != null) {
            loadData();
        }
    }

    private void loadData() {
        // Page 1 makes setData replace the list instead of appending to it.
        nextPage = 1;
        isLoading = true;
        callGetComments();
        // The total count is requested alongside the first page.
        callGetTotalComment();
    }

    private void setNewsData() {
        if (!TextUtils.isEmpty(newsModel.getFeedname())) {
            tvNewsProvider.setText(newsModel.getFeedname());
        }
        // Html.fromHtml renders any markup in the title and teaser instead of showing raw tags.
        tvTitle.setText(TextUtils.isEmpty(newsModel.getTitle()) ? "" : Html.fromHtml(newsModel.getTitle()));
        tvTeaser.setText(TextUtils.isEmpty(newsModel.getTeaser()) ? "" : Html.fromHtml(newsModel.getTeaser()));
        // Only an all-numeric timestamp is formatted. Otherwise the date keeps whatever the layout
        // holds.
        if (!TextUtils.isEmpty(newsModel.getPostedOn()) && Utils.isNumeric(newsModel.getPostedOn())) {
            tvDate.setText(DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(newsModel.getPostedOn())));
        }
        tvReadArticle.setVisibility(TextUtils.isEmpty(newsModel.getUrl()) ? View.GONE : View.VISIBLE);
        // The image appears only when a media URL exists. Otherwise the view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(newsModel.getMediaUrl())) {
            ivFeedImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getActivity(), ivFeedImage, newsModel.getMediaUrl(), R.drawable.bvb_placeholder);
        }
        setCommentCount(newsModel.getComment());
        if (isFromCommentClick) {
            // Posting waits for layout, so llComment has its real top position before the scroll.
            nsvMain.post(() -> nsvMain.smoothScrollTo(0, llComment.getTop()));
        }
    }

    private void setCommentCount(String count) {
        // An empty count leaves both the label and the model unchanged. A non-empty one is also
        // written into newsModel.
        if (!TextUtils.isEmpty(count)) {
            tvCommentCount.setText(getString(R.string.lbl_comment_count, count));
            newsModel.setComment(count);
        }
    }

    private void callGetSingleNews() {
        // Without a uid, or offline, the header stays empty and no comments are requested.
        if (TextUtils.isEmpty(newsUid) || !NetworkUtils.isOnline(getActivity(), true, false)) {
            return;
        }
        setProgressVisible(true);
        WSUtils.getClient().getSingleNewsDetail(WSUtils.getJsonHeaders(), WSRequest.getSingleNewsDetailRequestMap(newsUid)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                setProgressVisible(false);
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                RespNewsModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), RespNewsModel.class);
                // Only the first article in the result is used.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && resp.getResult() != null && !resp.getResult().isEmpty()) {
                    newsModel = resp.getResult().get(0);
                    setNewsData();
                    loadData();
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

    private void callGetComments() {
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            isLoading = false;
            return;
        }
        // The page is captured so the answer is applied to the page that was requested, even if
        // loadData resets nextPage meanwhile.
        final int page = nextPage;
        setProgressVisible(true);
        WSUtils.getClient().getComments(WSUtils.getJsonHeaders(), WSRequest.getCommentsRequestMap(newsUid, page)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                if (!isAdded()) return;
                setProgressVisible(false);
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                BaseResponseModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), BaseResponseModel.class);
                // The comments are read from the raw "result" array, separately from the status
                // parsed above.
                JSONArray result = jsonObject == null ? null : jsonObject.optJSONArray("result");
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && result != null) {
                    setData(new Gson().fromJson(result.toString(), RespNewCommentModel.class), page);
                } else {
                    // Clearing isLoading while keeping nextPage lets the next scroll to the bottom
                    // retry the same page.
                    isLoading = false;
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                setProgressVisible(false);
                isLoading = false;
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        });
    }

    /**
     * Page 1 replaces the list. An empty page ends the paging.
     */
    private void setData(RespNewCommentModel list, int page) {
        // For example, a page-2 answer with ten comments appends them and sets nextPage to 3. An
        // empty answer sets it to 0, which stops the scroll listener.
        if (page == 1) {
            commentList.clear();
        }
        commentList.addAll(list);
        nextPage = list.isEmpty() ? 0 : page + 1;
        isLoading = false;
        commentAdapter.notifyDataSetChanged();
    }

    private void callGetTotalComment() {
        // Offline, the shown count stays as it is.
        if (!NetworkUtils.isOnline(getActivity(), false, false)) {
            return;
        }
        WSUtils.getClient().getTotalComment(WSUtils.getJsonHeaders(), WSRequest.getTotalCommentRequestMap(newsUid)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                TotalCommentModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), TotalCommentModel.class);
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    setCommentCount(resp.getTotal_count());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Tells the server the user reads this article's comments ("1") or left them ("0"); it
     * answers whether replies to his comments are still unread.
     */
    private void callCommentUnreadCount(String onPage) {
        // Guests, a missing uid or no network send nothing.
        if (!Preference.getInstance().isLoggedIn() || TextUtils.isEmpty(newsUid) || !NetworkUtils.isOnline(getActivity(), false, false)) {
            return;
        }
        WSUtils.getClient().getCommentUnreadCount(WSUtils.getJsonHeaders(), WSRequest.getCommentUnreadCountRequestMap(newsUid, onPage)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                CommentReadUnreadModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), CommentReadUnreadModel.class);
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    // The stored unread flag is true only when the server answers "1".
                    Preference.getInstance().setUnreadComment("1".equals(resp.getIs_unread()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public String getPostUid() {
        return newsUid;
    }

    @Override
    public String getParentUid() {
        // Comments written on this page carry the parent uid "0".
        return "0";
    }

    @Override
    public void onCommentSaved(NewCommentModel model, boolean isEdit) {
        // An edit replaces the entry with the same uid. If none matches, the list is unchanged but
        // still redrawn.
        if (isEdit) {
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getUid().equals(model.getUid())) {
                    commentList.set(i, model);
                    break;
                }
            }
        } else {
            // A new comment goes to the top, and the total count is fetched again.
            commentList.add(0, model);
            callGetTotalComment();
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyCommentsChanged() {
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The row's like or dislike icon; a tap on the row itself does nothing here.
     */
    @Override
    public void onItemClick(int position, View view) {
        // A position outside the current list, for example one stale after a reload, is ignored.
        if (position < 0 || position >= commentList.size()) {
            return;
        }
        if (view.getId() == R.id.ivLike) {
            // "1" is sent for the like icon and "2" for the dislike icon.
            callLikeComment(commentList.get(position), "1");
        } else if (view.getId() == R.id.ivDisLike) {
            callLikeComment(commentList.get(position), "2");
        }
    }

    @Override
    public void onCommentEditClick(NewCommentModel newCommentModel, View view) {
        startEdit(newCommentModel);
    }

    @Override
    public void onCommentDeleteClick(NewCommentModel newCommentModel, View view) {
        callDeleteComment(newCommentModel);
    }

    @Override
    public void onAdminBlockUserClick(NewCommentModel newCommentModel, View view) {
        callAdminBlockUser(newCommentModel);
    }
}
