package com.torriren.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.torriren.R;
import com.torriren.util.Preference;
import com.torriren.util.Utils;

/**
 * Bottom bar of five tabs. Listener positions are 0 News, 1 Roster, 2 Chat, 3 Matches and 4
 * Videos, so reordering the tabs changes what callers receive.
 */
public class CustomTabView extends LinearLayout implements View.OnClickListener {

    public interface onTabItemChange {
        public void onTabItemClick(int position);
    }

    public Context context;
    public AppCompatImageView ivTabNews, ivTabRoster, ivTabChat, ivTabMatches, ivTabVideo;
    public AppCompatTextView tvTabNews, tvTabRoster, tvTabChat, tvTabMatches, tvTabVideo;
    public LinearLayoutCompat llNews, llRoster, llChat, llMatches, llVideos;
    /**
     * Static so updateUnread can run without an instance. Each new CustomTabView overwrites it, so
     * it always points at the most recently inflated bar.
     */
    public static AppCompatImageView ivExclamation;
    public onTabItemChange onItemChange;

    public CustomTabView(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.layout_tab_view, this, true);
        tvTabNews = findViewById(R.id.tvTabNews);
        ivTabNews = findViewById(R.id.ivTabNews);
        tvTabRoster = findViewById(R.id.tvTabRoster);
        ivTabRoster = findViewById(R.id.ivTabRoster);
        tvTabChat = findViewById(R.id.tvTabChat);
        ivTabChat = findViewById(R.id.ivTabChat);
        ivExclamation = findViewById(R.id.ivExclamation);

        tvTabMatches = findViewById(R.id.tvTabMatches);
        ivTabMatches = findViewById(R.id.ivTabMatches);

        tvTabVideo = findViewById(R.id.tvTabVideo);
        ivTabVideo = findViewById(R.id.ivTabVideo);

        llNews = findViewById(R.id.llNews);
        llRoster = findViewById(R.id.llRoster);
        llChat = findViewById(R.id.llChat);
        llMatches = findViewById(R.id.llMatches);
        llVideos = findViewById(R.id.llVideos);

        llNews.setOnClickListener(this);
        llRoster.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llMatches.setOnClickListener(this);
        llVideos.setOnClickListener(this);

        // No listener exists yet at this point, so onClick returns before turning the label white.
        // That is why the colour is set on the next line.
        llNews.performClick();
        tvTabNews.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    private void unselectAll() {
        ivTabNews.setSelected(false);
        ivTabRoster.setSelected(false);
        ivTabChat.setSelected(false);
        ivTabMatches.setSelected(false);
        ivTabVideo.setSelected(false);
        tvTabNews.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        tvTabRoster.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        tvTabChat.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        tvTabMatches.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        tvTabVideo.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));

        // Every selection change also refreshes the unread badge.
        updateUnread();

    }

    /**
     * Needs at least one CustomTabView to have been inflated, otherwise ivExclamation is still
     * null.
     */
    public static void updateUnread(){
        if (Preference.getInstance().isUnreadMessage()){
            ivExclamation.setVisibility(VISIBLE);
        }else {
            ivExclamation.setVisibility(GONE);
        }
        ivExclamation.invalidate();
    }

    @Override
    public void onClick(View v) {
        Utils.hideSoftKeyBoard(context, v);
        unselectAll();
        if (v == llNews) {
            ivTabNews.setSelected(true);
            // With no listener, the icon is selected but the label stays black.
            if (onItemChange == null)
                return;
            // The listener runs before the label is recoloured. If it selects another tab, the
            // clicked label still ends up white.
            onItemChange.onTabItemClick(0);
            tvTabNews.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else if (v == llRoster) {
            ivTabRoster.setSelected(true);
            if (onItemChange == null)
                return;
            onItemChange.onTabItemClick(1);
            tvTabRoster.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else if (v == llChat) {
            ivTabChat.setSelected(true);
            if (onItemChange == null)
                return;
            onItemChange.onTabItemClick(2);
            tvTabChat.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else if (v == llMatches) {
            ivTabMatches.setSelected(true);
            if (onItemChange == null)
                return;
            onItemChange.onTabItemClick(3);
            tvTabMatches.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else if (v == llVideos) {
            ivTabVideo.setSelected(true);
            if (onItemChange == null)
                return;
            onItemChange.onTabItemClick(4);
            tvTabVideo.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
    }

    public void setItemChangeListner(onTabItemChange listner) {
        this.onItemChange = listner;
    }

    /**
     * These only change the appearance. Unlike onClick, they never notify the listener.
     */
    public void setNewsSelected() {
        unselectAll();
        ivTabNews.setSelected(true);
        tvTabNews.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void setRosterSelected() {
        unselectAll();
        ivTabRoster.setSelected(true);
        tvTabRoster.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void setChatelected() {
        unselectAll();
        ivTabChat.setSelected(true);
        tvTabChat.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void setMatchSelected() {
        unselectAll();
        ivTabMatches.setSelected(true);
        tvTabMatches.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void setVideoSelected() {
        unselectAll();
        ivTabVideo.setSelected(true);
        tvTabVideo.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    }
}
