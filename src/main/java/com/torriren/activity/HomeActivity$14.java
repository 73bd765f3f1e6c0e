/*
 * Keeps the home widget's radio icon in step with playback: pause while the application's radio
 * manager plays, play otherwise.
 */
package com.torriren.activity;

import androidx.core.content.ContextCompat;

import com.torriren.BIBApplication;
import com.torriren.R;

public class HomeActivity$14 implements Runnable {
    public HomeActivity homeActivity;


    @Override
    public void run() {
        if (BIBApplication.getInstance().getRadioManager() != null) {
            if (homeActivity.ivRadio != null) {
                if (BIBApplication.getInstance().getRadioManager().isPlaying()) {
                    homeActivity.ivRadio.setImageDrawable(ContextCompat.getDrawable(homeActivity, R.drawable.ic_radio_pause_green));
                } else {
                    homeActivity.ivRadio.setImageDrawable(ContextCompat.getDrawable(homeActivity, R.drawable.ic_radio_play_green));
                }
            }
        }
        // Reposts itself every 200 ms, even with no manager, until removed from the handler;
        // homeActivity must be set first.
        homeActivity.handler.postDelayed(this, 200);
    }
}
