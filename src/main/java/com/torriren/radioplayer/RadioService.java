/*
 * Plays one radio stream at a time through a single MediaPlayer. playOrPause is the one public
 * control: it pauses or resumes the current stream, or hands a new or broken one to load. load
 * builds a fresh player and prepares it asynchronously; the prepared, error and completion
 * callbacks then move the state to PLAYING, ERROR or STOPPED. Every change of state goes through
 * setStatus, which both stores it for getStatus and isPlaying and posts it to the subscribers, so
 * the stored status and the announced status never differ.
 */
package com.torriren.radioplayer;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the radio stream. Bound by RadioManager; each change of state is posted through EventBus
 * as one of the PlaybackStatus strings, on the main thread.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Lets a client in the same process reach this service instance directly once it has bound.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private String streamUrl;
    /**
     * Changed only through setStatus, so each change is also posted.
     */
    private String status = PlaybackStatus.IDLE;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public String getStatus() {
        return status;
    }

    public boolean isPlaying() {
        return PlaybackStatus.PLAYING.equals(status);
    }

    /**
     * Pauses while this stream plays and resumes it while paused; any other stream, or a stream
     * that stopped or failed, is loaded afresh and plays once it is ready.
     */
    public void playOrPause(String streamUrl) {
        // A stream counts as the same only while a player exists; after an error the player is
        // released and set to null, so tapping the same URL again reloads it instead of resuming.
        boolean sameStream = streamUrl.equals(this.streamUrl) && mediaPlayer != null;
        if (sameStream && PlaybackStatus.PLAYING.equals(status)) {
            mediaPlayer.pause();
            setStatus(PlaybackStatus.PAUSED);
        } else if (sameStream && PlaybackStatus.PAUSED.equals(status)) {
            mediaPlayer.start();
            setStatus(PlaybackStatus.PLAYING);
        } else if (!(sameStream && PlaybackStatus.LOADING.equals(status))) {
            load(streamUrl);
        }
    }

    private void load(String streamUrl) {
        // Stored before loading, so a later call compares against this URL even if the load fails.
        this.streamUrl = streamUrl;
        // The old player is released first, so at most one player is held at a time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // LOADING is posted before the data source is set, so subscribers see LOADING and then
        // ERROR when setting the source fails.
        setStatus(PlaybackStatus.LOADING);
        try {
            mediaPlayer.setDataSource(streamUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            setStatus(PlaybackStatus.ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        setStatus(PlaybackStatus.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        releasePlayer();
        setStatus(PlaybackStatus.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion as
        // well.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The player is kept here; the next playOrPause sees STOPPED and reloads, releasing it in
        // load.
        setStatus(PlaybackStatus.STOPPED);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        setStatus(PlaybackStatus.STOPPED);
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setStatus(String status) {
        // Assigned before posting, so a subscriber that calls getStatus already sees the new
        // value.
        this.status = status;
        EventBus.getDefault().post(status);
    }
}
