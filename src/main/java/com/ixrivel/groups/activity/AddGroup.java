/*
 * Collects a category, a group name and an invite link from the user and posts them to the server
 * to create a group. Tapping the category field opens SelectionActivity for a result, and
 * onActivityResult stores the returned id and name, which checkValidations requires before
 * anything else. The submit button runs checkValidations, which either shows the first failing
 * message through DialogBox or shows the loader and calls submitGroup. submitGroup sends
 * getGroupParams through VolleyUtils.POST_METHOD and hides the loader in both callbacks; on status
 * "1" a full-screen dialog shows the server message, and its OK button closes the activity. An
 * interstitial ad is requested in onCreate and shown as soon as it loads.
 */
package com.ixrivel.groups.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.textfield.TextInputEditText;
import com.ixrivel.groups.R;
import com.ixrivel.groups.helper.DialogBox;
import com.ixrivel.groups.helper.IsNetworkAvailable;
import com.ixrivel.groups.helper.StatusBarcolor;
import com.ixrivel.groups.interfaces.VolleyResponseListener;
import com.ixrivel.groups.volleymultipart.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddGroup extends AppCompatActivity {
    Button btn;

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so only the
     * category picker's result fills catId and catName.
     */
    private final int REQUEST_CATEGORY = 1;
    TextInputEditText exCat, exLink, exGrpName;
    /**
     * Both start as empty strings so checkValidations can test catId without a null check; an
     * empty catId means no category has been picked yet.
     */
    String catId = "", catName = "";
    ImageView ivBack;
    RewardedVideoAd rewardedVideoAd;

    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addgroup);
        exCat = findViewById(R.id.exCat);
        exLink = findViewById(R.id.exLink);
        exGrpName = findViewById(R.id.exGroupName);
        btn = findViewById(R.id.btn);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The category field opens the picker instead of taking typed input, and its text is set
        // only from the picker's result.
        exCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AddGroup.this, SelectionActivity.class);
                startActivityForResult(i, REQUEST_CATEGORY);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidations();

            }
        });
        // Ad setup is wrapped in try so an exception from the ads library leaves the form usable;
        // any exception is swallowed without a log.
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            // The listener shows the ad over the form as soon as onAdLoaded fires, so the user may
            // see it while filling in the fields.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } catch (Exception e) {

        }



    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time. The loader is shown only when all checks pass, and submitGroup's callbacks hide it.
     */
    private void checkValidations() {
        if (catId.equalsIgnoreCase("")) {
            DialogBox.showDialog(this, "Select Categories (श्रेणियों का चयन करें)");
        } else if (TextUtils.isEmpty(exGrpName.getText().toString().trim())) {
            DialogBox.showDialog(this, "Enter Name (ग्रुप नाम दर्ज)");
        } else if (TextUtils.isEmpty(exLink.getText().toString().trim())) {
            DialogBox.showDialog(this, "Enter Group Link (ग्रुप लिंक दर्ज करें)");
        } else if (!exLink.getText().toString().contains("https://chat.whatsapp.com/")) {
            DialogBox.showDialog(this, "Enter Whatsapp Group correct invite Link (व्हाट्सएप ग्रुप लिंक दर्ज करें)");
        } else if (!IsNetworkAvailable.isNetworkAvailable(AddGroup.this)) {
            DialogBox.showDialog(this, "No Internet(कोई इंटरनेट नहीं)");
        } else {
            DialogBox.showLoader(this, false);
            submitGroup();
        }
    }

    private void submitGroup() {

        // Both callbacks hide the loader before handling their outcome; onError shows the message
        // passed to it in a plain dialog.
        VolleyUtils.POST_METHOD(this, "http://api.example/projects/group_app1/api/v1/group/create_group", getGroupParams(), new VolleyResponseListener() {
            @Override
            public void onError(String message) {
                DialogBox.hide();
                DialogBox.showDialog(AddGroup.this, message);
            }

            @Override
            public void onResponse(Object response) {
                // The loader is hidden before parsing, so it is gone even if parsing throws; a
                // parse failure is caught and ignored, leaving no message on screen.
                DialogBox.hide();
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response.toString());
                    // optString turns a numeric status into text, so both "1" and 1 in the
                    // response count as success.
                    if (jsonObj.optString("status").equalsIgnoreCase("1")) {
                        //success
                        final Dialog dialog = new Dialog(AddGroup.this, R.style.full_screen_dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.errordialog);
                        // The window's current attributes are copied first, then width and height
                        // are set to MATCH_PARENT, so the dialog fills the screen while keeping
                        // its other window settings.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = dialog.getWindow();
                        lp.copyFrom(window.getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                        tvTitle.setText(jsonObj.optString("message"));
                        TextView tvOk = dialog.findViewById(R.id.tvOk);
                        // OK both dismisses the dialog and finishes the activity. Because the
                        // dialog is cancelable, dismissing it with back leaves the form open with
                        // its entries.
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        // Any status other than "1", including a missing one, shows the server's
                        // message in a plain dialog and keeps the form open.
                        DialogBox.showDialog(AddGroup.this, jsonObj.optString("message"));
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker returns a non-OK result, and the previous
        // selection then stays intact.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CATEGORY) {

            catId = data.getStringExtra("id");
            catName = data.getStringExtra("name");
            exCat.setText(catName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar color is reapplied on every resume, including the return from the
        // category picker.
        StatusBarcolor.setStatusbarColor(this);
    }

    /**
     * Values are trimmed here as in checkValidations, so the text that was checked is the text
     * that is sent. catId is sent exactly as the picker returned it, and the map is logged before
     * it is returned.
     */
    public Map<String, String> getGroupParams() {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", catId);
        map.put("group_name", exGrpName.getText().toString().trim());
        map.put("group_link", exLink.getText().toString().trim());
        Log.e("Add", map.toString());
        return map;
    }

    /**
     * The isLoaded guard means show is called only on an ad that is ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

}
