/*
 * Shows one chat photo full screen in a TouchImageView, taking it from the PhotoModel held in
 * MessageAdapter.model. A sourcefrom of "1" passes model.getUrl() to ImageLoader as a URL. Any
 * other non-empty sourcefrom with a type containing "BASE64" treats getUrl() as Base64 image data,
 * decodes it here and hands the bitmap to ImageLoader. Each finished branch hides the progress bar
 * shown at the start, while input that matches no branch leaves it spinning over an empty view.
 */
package com.torriren.chatsocket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torriren.R;
import com.torriren.customview.TouchImageView;
import com.torriren.util.imageloader.ImageLoader;

public class PhotoViewActivity extends AppCompatActivity {

    // region Declaration
    public ProgressBar progressBar;
    // endregion

    // region OnCreate
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_viewer);
        // The photo comes from a static field rather than the intent or saved state, so
        // MessageAdapter.model must be set before this activity starts. A viewer that the system
        // recreates in a new process finds it null and closes.
        PhotoModel model = MessageAdapter.model;
        if (model == null) {
            finish();
            return;
        }

        // region View Initialisation
        TouchImageView ivMainImage = findViewById(R.id.main_image_view);
        progressBar = findViewById(R.id.progress_bar);

        // endregion

        progressBar.setVisibility(View.VISIBLE);
        // An empty or null sourcefrom skips all loading, so nothing is shown.
        if (!TextUtils.isEmpty(model.getSourcefrom())){
            if (model.getSourcefrom().equals("1")){
                ImageLoader.loadImage(this,ivMainImage,model.getUrl(), R.drawable.bg_placeholder);
                // Hidden as soon as the load is handed to ImageLoader, not when the image arrives.
                progressBar.setVisibility(View.GONE);
            }else {
                if (model.getType()!=null){
                    // This is a case-sensitive substring test: "image/BASE64" passes, "base64"
                    // does not.
                    if (model.getType().contains("BASE64")) {
                        try
                        {
                            Bitmap imageBitmap = decodeBase64ToBitmap(model.getUrl());
                            // Null comes from a Base64 error caught in decodeBase64ToBitmap or
                            // from bytes BitmapFactory cannot read as an image.
                            if (imageBitmap !=null){
                                ImageLoader.loadImage(this,ivMainImage,imageBitmap, R.drawable.bg_placeholder);
                                progressBar.setVisibility(View.GONE);
                            }else{
                                Toast.makeText(this, getString(R.string.alert_common_error), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            // A failure caught here leaves the progress bar visible.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region OnSaveInstanceState
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the bundle drops the state super saved; onCreate reads nothing from it and
        // reloads from MessageAdapter.model.
        outState.clear();
    }
    // endregion

    // region Private Methods
    private Bitmap decodeBase64ToBitmap(String base64String) {
        try {
            // Malformed input throws IllegalArgumentException, caught below; bytes that decode but
            // are not an image give null without throwing.
            byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            return null;
        }
    }

    // endregion

}
