/*
 * Collects a requested feed's name and URL for a feed type picked before this screen, then submits
 * it in two ways at once: a web-service call and a prefilled email. initializeComponent reads the
 * type and its display name from the fragment arguments into shared fields, shows a type-specific
 * hint and wires live character counters. onClick checks those fields and inputs, then starts the
 * asynchronous insert and opens the email right away. So the email goes out whether the server
 * call succeeds, fails or is skipped when offline, while only a "success" reply clears the inputs
 * and swaps in the news screen.
 */
package com.torriren.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.torriren.R;
import com.torriren.model.BaseResponseModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * To request for the new feed
 */
public class NewRequestFeedStepTwo extends BaseFragment {
    public AppCompatTextView tvNameCount, tvUrlCount, tvTitleName, tvHint;
    public AppCompatEditText etName, etUrl;
    /**
     * Both are filled only from the arguments in initializeComponent; if the type key is absent
     * they stay null, which onClick reports as a missing feed type.
     */
    public String selectedFeedType, selectedFeedName;
    public AppCompatButton btnSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.fr_new_request_feed_two;
    }

    @Override
    public void initializeComponent(View view) {
        tvNameCount = view.findViewById(R.id.tvNameCount);
        tvUrlCount = view.findViewById(R.id.tvUrlCount);
        tvTitleName = view.findViewById(R.id.tvTitleName);
        tvHint = view.findViewById(R.id.tvHint);

        etName = view.findViewById(R.id.etName);
        etUrl = view.findViewById(R.id.etUrl);

        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);



        // Only the presence of the type key is checked; the name is read under the same condition
        // and may be empty, in which case the title keeps its layout text.
        if(getArguments()!=null && getArguments().containsKey("BUNDLE_REQUEST_FEED_TYPE")){
            selectedFeedType = getArguments().getString("BUNDLE_REQUEST_FEED_TYPE");
            selectedFeedName = getArguments().getString("BUNDLE_REQUEST_FEED_NAME");
            if(!TextUtils.isEmpty(selectedFeedName)){
                tvTitleName.setText(selectedFeedName);
            }
            // Only news providers and radio channels get an explanatory hint; every other type
            // hides the hint row.
            if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_newsprovider))){
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(getString(R.string.request_news_hint));
            }else if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_radio_channel))){
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(getString(R.string.request_radio_hint));
            }else{
                tvHint.setVisibility(View.GONE);
            }
        }

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the label with the current length against 50, for example "12/50"; it
                // does not limit what can be typed.
                tvNameCount.setText(String.valueOf(s).length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvUrlCount.setText(String.valueOf(s).length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btnSubmit) {
            // Checks run in order type, name, URL, and the first failure focuses its field and
            // stops, so at most one snackbar appears per tap.
            if(selectedFeedType == null || TextUtils.isEmpty(selectedFeedType.toString().trim())){
                Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.alert_feed_type));
                return;
            }

            if(TextUtils.isEmpty(etName.getText().toString().trim())){
                etName.requestFocus();
                Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.alert_feed_name));
                return;
            }
            if(TextUtils.isEmpty(etUrl.getText().toString().trim())){
                etUrl.requestFocus();
                Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.alert_feed_url));
                return;
            }

            // The insert is queued asynchronously and returns at once, so the email composer below
            // opens before any server reply arrives.
            callInsertRequestFeed();

            String app_name = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
            Log.e("APP_NAME",app_name);

            // The email body repeats the same trimmed type, name and URL that the web-service call
            // sends, followed by a fixed footer from WSConstants.
            Utils.sendFeedEmail(getActivity(),"Request Feed Sports News "+app_name+" Android V.1.8(76)","Here is the requested feed details."+"\n"+
                    "Feed Type: "+selectedFeedType.toString().trim()+"\n"+
                            "Name Of the Feed: "+etName.getText().toString().trim()+"\n"+
                                    "Feed URL: "+etUrl.getText().toString().trim()+
                                            WSConstants.FEED_MAIL_BODY);
            return;

        }
    }

    /**
     * Sends the requested feed to the web service.
     */
    private void callInsertRequestFeed(){
        // When the device is offline nothing is sent and no callback runs, but onClick still opens
        // the email.
        if(NetworkUtils.isOnline(getActivity(), true,false)){
            // Maps the type label to the numeric code sent as a string, case-insensitively; for
            // example a Twitter channel label gives "2", and an unmatched label leaves 0.
            int _feedType = 0;
            if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_instagram_channel))){
                _feedType = 1;
            }else if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_twitter_channel))){
                _feedType = 2;
            }else if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_youtube_channel))){
                _feedType = 3;
            }else if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_radio_channel))){
                _feedType = 4;
            }else if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_newsprovider))){
                _feedType = 5;
            }else if(selectedFeedType.equalsIgnoreCase(getString(R.string.lbl_other))){
                _feedType = 6;
            }

            WSUtils.getClient().insertRequestFeed("YOUR_API_TOKEN", "" + _feedType,
                    etName.getText().toString().trim(), etUrl.getText().toString().trim(),
                    Preference.getInstance().getLoginUserId(), "YOUR_APP_ID").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);

                    // The reply can arrive after the user has left this screen, and getView,
                    // getString and the fragment manager are then not usable, so a detached
                    // fragment drops the response.
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject jo = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + jo.toString());

                    final BaseResponseModel model = new Gson().fromJson(jo.toString(), BaseResponseModel.class);
                    // Any status other than "success" is ignored silently, so the inputs stay
                    // filled and no message appears.
                    if (model != null && model.getStatus().equals("success")) {
                        Utils.showSnackBar(getActivity(), getView(), false, model.getMessage());
                        etUrl.setText("");
                        etName.setText("");
                        // Clearing the fields first means the counters reset through the watchers
                        // before this screen is replaced by the news list.
                        replaceFragment(R.id.activity_home_fl_container, getFragmentManager(), new NewsFragment(), true, true, 0);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // Network or parsing failures reported by Retrofit show one generic error, and
                    // the inputs are kept so the user can retry.
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

}
