/*
 * Shows the list of group categories fetched from the server. onCreate sets up the views through
 * initView, then either reports no internet or shows the loader and calls getCategoryList.
 * getCategoryList GETs the category list and hands the response's "data" JSONArray straight to
 * AdapterHomeCat. gotoGroups opens AllGrouops with the given text as the "name" extra, which that
 * screen shows as its title.
 */
package com.ixrivel.groups.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.ixrivel.groups.HomeActivity;
import com.ixrivel.groups.R;
import com.ixrivel.groups.adapter.AdapterHomeCat;
import com.ixrivel.groups.bean.SearchBean;
import com.ixrivel.groups.helper.DialogBox;
import com.ixrivel.groups.helper.IsNetworkAvailable;
import com.ixrivel.groups.helper.StatusBarcolor;
import com.ixrivel.groups.interfaces.VolleyResponseListener;
import com.ixrivel.groups.volleymultipart.VolleyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCatorgories extends AppCompatActivity {
    ImageView iv;
    ArrayList<SearchBean> mList = new ArrayList<>();
    RecyclerView rv;
    AdapterHomeCat adap;
    Context context;
    TextView tvTitle;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allgroups);
        mList.clear();
        context = AllCatorgories.this;
        initView();
        // Without network no request is made, and the list stays empty behind the dialog.
        if (!IsNetworkAvailable.isNetworkAvailable(context)) {
            DialogBox.showDialog(context, "No Internet");
        } else {
            DialogBox.showLoader(AllCatorgories.this, false);
            getCategoryList();
        }
    }

    private void getCategoryList() {

        VolleyUtils.GET_METHOD(context, "http://api.example/projects/group_app1/api/v1/group/category_list", new VolleyResponseListener() {
            @Override
            public void onError(String message) {
                DialogBox.hide();
                DialogBox.showDialog(context, message);
            }

            @Override
            public void onResponse(Object response) {
                Log.e("ResposneState", response.toString());
                // The loader shown in onCreate is hidden before parsing, so a parse failure cannot
                // leave it on screen.
                DialogBox.hide();
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // Only status "1" fills the list; other statuses and parse errors leave it
                    // empty and show no message.
                    if (obj.optString("status").equalsIgnoreCase("1")) {
                        JSONArray arr = obj.optJSONArray("data");
                        // The adapter receives the JSONArray itself rather than parsed beans. The
                        // layout manager and adapter are set here, after the data arrives.
                        adap = new AdapterHomeCat(AllCatorgories.this, arr);
                        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        rv.setAdapter(adap);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    public void initView() {
        rv = findViewById(R.id.rv);
        iv = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // The title is set in code because the allgroups layout is shared with AllGrouops, which
        // sets its own title.
        tvTitle.setText("All Cateogories");
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void gotoGroups(String s) {
        startActivity(new Intent(this, AllGrouops.class).putExtra("name", s));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarcolor.setStatusbarColor(this);
    }

    /**
     * super.onBackPressed finishes this screen, and HomeActivity is then started explicitly, so
     * back always leads to the home screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
}
