/*
 * Lists groups page by page from the server and lets the user search them by text. Two
 * RecyclerViews share the screen: rv with mList and adap for the full list, and rv1 with mList1
 * and adapsearch for search results. A search action shows rv1, and emptying the search field
 * shows rv again. Both lists page the same way: the adapter's load-more callback appends a null
 * loading row, removes it two seconds later on the handler, increments its page counter and
 * requests the next page, whose items are appended before setLoaded is called. getList and
 * getListSearch POST to the same endpoint with different parameters, and page 0 of the full list
 * is requested in onCreate when the network is available.
 */
package com.ixrivel.groups.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ixrivel.groups.R;
import com.ixrivel.groups.adapter.AdapterGroupsList;
import com.ixrivel.groups.adapter.AdapterGroupsListSearch;
import com.ixrivel.groups.bean.AllGroupsList;
import com.ixrivel.groups.bean.AllGroupsListByName;
import com.ixrivel.groups.helper.DialogBox;
import com.ixrivel.groups.helper.IsNetworkAvailable;
import com.ixrivel.groups.helper.SharedPreferenceVariable;
import com.ixrivel.groups.helper.StatusBarcolor;
import com.ixrivel.groups.interfaces.OnLoadMoreListener;
import com.ixrivel.groups.interfaces.VolleyResponseListener;
import com.ixrivel.groups.volleymultipart.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllGrouops extends AppCompatActivity {

    /**
     * Backing list for rv; it may hold a trailing null while a loading row is shown.
     */
    ArrayList<AllGroupsList> mList = new ArrayList<>();
    /**
     * Backing list for the search results in rv1; it follows the same trailing-null rule as mList.
     */
    ArrayList<AllGroupsListByName> mList1 = new ArrayList<>();
    RecyclerView rv, rv1;
    AdapterGroupsList adap;
    /**
     * Reassigned at each RecyclerView setup. A LayoutManager can be attached to only one
     * RecyclerView, so each setup creates a new one, and this field holds only the latest.
     */
    LinearLayoutManager linearLayoutManager;
    Context context;
    TextView tvTitle;
    ImageView ivBack;
    /**
     * Zero-based page counters: page for the full list, page1 for search. Each is raised only by
     * its own load-more callback; page is reset in onCreate and page1 at each new search.
     */
    int page = 0, page1 = 0;
    EditText exName;
    AdapterGroupsListSearch adapsearch;
    InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Created in onCreate on the main thread, so the delayed runnables run there too, the same
     * thread as the list and adapter changes.
     */
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allgroups);
        context=AllGrouops.this;
        handler=new Handler();
        init();
        // Ad setup is wrapped in try so a failure from the ads library only logs and the list
        // still loads; the ad is shown as soon as it loads.
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    Log.e("Laoded","Loaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("Failed",""+i);

                }

            });
        } catch (Exception e) {
            Log.e("Loaddinhg",e.toString());
        }
        // The list is cleared before the adapter is attached, so the adapter starts empty.
        mList.clear();
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setHasFixedSize(false);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter receives mList itself, so items added to mList later appear once the adapter
        // is notified.
        adap = new AdapterGroupsList(AllGrouops.this, mList, rv);
        rv.setAdapter(adap);
        adap.notifyDataSetChanged();

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv1.setHasFixedSize(false);
        rv1.setLayoutManager(linearLayoutManager);
        // This first search adapter gets no load-more listener; a new adapter with a listener
        // replaces it whenever a search is submitted.
        adapsearch = new AdapterGroupsListSearch(AllGrouops.this, mList1, rv1);
        rv1.setAdapter(adapsearch);
        adapsearch.notifyDataSetChanged();

        adap.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // null entry shows the loading row
                mList.add(null);
                // Notifying at size - 1 shows the loading row at the end of the list.
                adap.notifyItemInserted(mList.size() - 1);

                //Load more data for reyclerview
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Remove loading item
                        mList.remove(mList.size() - 1);

                        // After removal the loading row's old index equals mList.size(), so that
                        // index is notified. For example, 20 items plus the null row give size 21;
                        // after removal the size is 20, and position 20 is reported as removed.
                        adap.notifyItemRemoved(mList.size());

                        //Load data
                        page++;
                        // The field is incremented before the request, so the first load-more asks
                        // for page 1. The two-second wait happens before the request is sent, not
                        // while it runs.
                        getList(page);
                    }
                }, 2000);
            }
        });
        // The title is filled from the "name" extra before the first request.
        getIntentData();
        if (!IsNetworkAvailable.isNetworkAvailable(AllGrouops.this)) {
            DialogBox.showDialog(AllGrouops.this, "No internet");
            // Without network the first page is never requested, and the screen stays empty.
            return;
        } else {
            DialogBox.showLoader(AllGrouops.this, false);
            // Resets the counter that the load-more callback increments.
            page = 0;
            getList(page);
        }
    }


    /**
     * The parameter shadows the page field, so getParams receives the value passed in, not the
     * field.
     */
    private void getList(int page) {
        Log.e("Grousp", "http://api.example/projects/group_app1/api/v1/group/group_list");
        VolleyUtils.POST_METHOD(context, "http://api.example/projects/group_app1/api/v1/group/group_list", getParams(page), new VolleyResponseListener() {
            @Override
            public void onError(String message) {
                DialogBox.hide();
                DialogBox.showDialog(AllGrouops.this, message);
            }

            @Override
            public void onResponse(Object response) {
                // Hiding is wrapped on its own, so an exception from DialogBox.hide cannot skip
                // the parsing below. It runs for every page, although only the first request
                // showed the loader.
                try {
                    DialogBox.hide();
                } catch (Exception ex) {

                }
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // Only status "1" appends items. Other statuses and parse errors add nothing
                    // and show no message.
                    if (obj.optString("status").equalsIgnoreCase("1")) {
                        JSONArray arr = obj.optJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jObj = arr.optJSONObject(i);
                            String id = jObj.optString("id");
                            String groupname = jObj.optString("group_name");
                            String grouplink = jObj.optString("group_link");
                            String category_id = jObj.optString("category_id");
                            String category_name = jObj.optString("category_name");

                            AllGroupsList lists = new AllGroupsList(id, groupname, grouplink, category_id, category_name);
                            mList.add(lists);
                            // Each item is inserted and reported on its own, so the adapter sees
                            // one insertion per group.
                            adap.notifyItemInserted(mList.size() - 1);
                            // setLoaded runs inside the loop after each item, so a page whose data
                            // array is empty never calls it.
                            adap.setLoaded();

                        }

                    }
                } catch (Exception ex) {

                }
            }
        });
    }


    /**
     * The page is sent as a decimal string, and device_id is read from the saved "fcm_token"
     * preference.
     */
    public Map<String, String> getParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("device_type", "Android");
        map.put("device_id", SharedPreferenceVariable.loadSavedPreferences(this, "fcm_token"));
        Log.e("Search grouplist", "page=" + page);
        return map;
    }

    private void init() {
        ivBack = findViewById(R.id.ivBack);
        exName = findViewById(R.id.exName);
        tvTitle = findViewById(R.id.tvTitle);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        exName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied field switches back to the full list; the search results stay in
                // mList1 while hidden. Typing alone never starts a search.
                if (editable.length() == 0) {
                    rv.setVisibility(View.VISIBLE);
                    rv1.setVisibility(View.GONE);

                }
            }
        });
        exName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A search clears the old results, resets page1 to 0, attaches a fresh layout
                // manager and adapter with its own load-more listener to rv1, then requests page 0
                // for the trimmed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mList1.clear();
                    rv.setVisibility(View.GONE);
                    rv1.setVisibility(View.VISIBLE);
                    page1 = 0;
                    linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    rv1.setHasFixedSize(false);
                    rv1.setLayoutManager(linearLayoutManager);
                    // Replacing the adapter also drops the previous search's load-more listener,
                    // so only the current search pages through handler runnables it posts from now
                    // on.
                    adapsearch = new AdapterGroupsListSearch(AllGrouops.this, mList1, rv1);
                    rv1.setAdapter(adapsearch);
                    adapsearch.notifyDataSetChanged();
                    adapsearch.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            mList1.add(null);
                            adapsearch.notifyItemInserted(mList1.size() - 1);
                            //Load more data for reyclerview
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //Remove loading item
                                    mList1.remove(mList1.size() - 1);
                                    adapsearch.notifyItemRemoved(mList1.size());
                                    //Load data
                                    page1++;
                                    // The search text is read again from the field for each page,
                                    // so editing the field between pages changes the key for later
                                    // pages.
                                    getListSearch(page1, exName.getText().toString().trim());
                                }
                            }, 2000);
                        }
                    });
                    getListSearch(page1, exName.getText().toString().trim());
                    // Returning true consumes the search action; any other action returns false so
                    // the default handling still runs.
                    return true;
                }
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tvTitle.setText(bundle.getString("name"));
        }
    }

    /**
     * Parses responses the same way as getList but fills mList1 and adapsearch with
     * AllGroupsListByName items.
     */
    private void getListSearch(int page, String key) {
        Log.e("GrousSep", "http://api.example/projects/group_app1/api/v1/group/group_list");
        VolleyUtils.POST_METHOD(context, "http://api.example/projects/group_app1/api/v1/group/group_list", getSearchParams(page, key), new VolleyResponseListener() {
            @Override
            public void onError(String message) {
                DialogBox.hide();
                DialogBox.showDialog(AllGrouops.this, message);
            }

            @Override
            public void onResponse(Object response) {
                try {
                    DialogBox.hide();
                } catch (Exception ex) {

                }
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    if (obj.optString("status").equalsIgnoreCase("1")) {
                        JSONArray arr = obj.optJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jObj = arr.optJSONObject(i);
                            String id = jObj.optString("id");
                            String groupname = jObj.optString("group_name");
                            String grouplink = jObj.optString("group_link");
                            String category_id = jObj.optString("category_id");
                            String category_name = jObj.optString("category_name");

                            AllGroupsListByName lists = new AllGroupsListByName(id, groupname, grouplink, category_id, category_name);
                            mList1.add(lists);
                            adapsearch.notifyItemInserted(mList1.size() - 1);
                            adapsearch.setLoaded();

                        }

                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Unlike getParams, the search request carries only page and search_text, without the device
     * fields.
     */
    public Map<String, String> getSearchParams(int page, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("search_text", key);
        Log.e("Search ", map.toString());
        return map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarcolor.setStatusbarColor(this);
    }

    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem reward) {
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

    };
    private void showInterstitial() {
        // The isLoaded guard means show is called only on an ad that is ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

}
