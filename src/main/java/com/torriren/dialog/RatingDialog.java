/*
 * A star-rating dialog. A five-star choice sets the app-rated flag and hands off to Utils.rateApp
 * without any request. A rating of one to four is posted with the trimmed feedback text to the web
 * service through Retrofit, while a progress dialog is shown. On a successful response the
 * feedback email is opened. The positive-button handler stores the rounded stars in rate and
 * rating, and the response callback reads rate later.
 */
package com.torriren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.R;
import com.torriren.model.AppRatingModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingDialog extends Dialog {

    /**
     * Rounded star count as text, sent to the server; it stays "0" until a rating below five is
     * submitted.
     */
    public String rating = "0";
    /**
     * Rounded star count from the last positive-button click, with -1 before any click; the
     * response callback reads it to decide on the feedback email.
     */
    public int rate = -1;

    public Context context;

    /**
     * Null until displayDialog first runs; each request replaces it with a new instance.
     */
    public MyProgressDialog progressDialog;

    public RatingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Does nothing when no network is available, so no request is made and no message is shown. On
     * failure only the progress dialog closes, and the rating dialog stays open.
     */
    private void callAppRating(String getRating, String comment) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            displayDialog();
            Call<ResponseBody> responseBodyCall = WSUtils.getClient()
                    .appRatting("2673", "Android",""+ Preference.FCMPreference.getOneSignalUserId(), getRating, comment);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissDialog();
                    WriteLog.E("onResponse", "response" + response);
                    // The rating dialog closes on every response, before the status code is
                    // checked.
                    dismiss();
                    if (response.code() == 200) {
                        JSONObject jsonObject = WSUtils.getResponseJSON(response);
                        try {
                            // A body that does not parse to JSON ends here silently, with no toast
                            // and the app-rated flag left unset.
                            if (jsonObject == null) {
                                return;
                            }
                            AppRatingModel model = new Gson().fromJson(jsonObject.toString(), AppRatingModel.class);
                            // The flag is set once the body parses, even when success is not "1".
                            Preference.getInstance().setAppRate(true);
                            if (model.getSuccess().equalsIgnoreCase("1")) {
                                // Only ratings of one to four reach callAppRating, so a submission
                                // from the dialog normally passes this check.
                                if (rate != 5) {
                                    Utils.sendEmail(context, "Feedback Sports News BVB 09 Edition Android V1.8(76)", WSConstants.BVB_MAIL_BODY);
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.alert_common_error), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                            Toast.makeText(context, context.getString(R.string.alert_common_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.alert_common_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissDialog();
                    Toast.makeText(context, context.getString(R.string.alert_common_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Android requires window features to be requested before setContentView adds content.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_rating);

            WindowManager.LayoutParams mParams = getWindow().getAttributes();
            // Dims the screen behind the dialog to 0.8.
            mParams.dimAmount = 80 / (float) 100;    //0.8
            getWindow().setAttributes(mParams);

            initializeComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeComponent() {

        SimpleRatingBar ratingBar = findViewById(R.id.dialog_rating_rating_bar); //Find Rating Bar Instance
        final EditText feedbackText = findViewById(R.id.dialog_rating_feedback);

        TextView dialogRatingBtnNegative = findViewById(R.id.dialog_rating_button_negative);
        final TextView dialogRatingBtnPositive = findViewById(R.id.dialog_rating_button_positive);

        ratingBar.setOnRatingBarChangeListener((simpleRatingBar, rating, fromUser) -> {
            if (rating == 5.0f) {
                feedbackText.setVisibility(View.GONE);
            } else {
                // Returning while the field is visible stops the slide animation from replaying on
                // every rating change below five.
                if (feedbackText.getVisibility() == View.VISIBLE)
                    return;

                feedbackText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_up));
                feedbackText.setVisibility(View.VISIBLE);
            }
        });

        dialogRatingBtnNegative.setOnClickListener(v -> dismiss());
        dialogRatingBtnPositive.setOnClickListener(v -> {
            // Math.round rounds half up, so 4.5 stars gives 5 and takes the five-star path, while
            // 0.4 gives 0 and triggers the toast.
            rate = Math.round(ratingBar.getRating());
            if (rate > 0) {
                if (rate == 5) {
                    Preference.getInstance().setAppRate(true);
                    Utils.rateApp(context);
                    dismiss();
                } else {
                    // Recomputes the same rounded value as rate, so 3.4 stars is sent as "3".
                    rating = String.valueOf(Math.round(ratingBar.getRating()));
                    callAppRating(rating, feedbackText.getText().toString().trim());
                }
            } else
                Toast.makeText(context, "Rate at least 1 rating", Toast.LENGTH_SHORT).show();
        });
    }

    public void dismissDialog() {
        // Does nothing when no progress dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void displayDialog() {
        // Creates a new progress dialog on each call, closing any earlier one first.
        dismissDialog();
        progressDialog = new MyProgressDialog(context, context.getString(R.string.loading), false);
        progressDialog.show();
    }
}
