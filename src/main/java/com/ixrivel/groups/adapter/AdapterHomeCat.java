/*
 * Lists category names from a JSON array, one single-line row each, and routes a tap by the
 * hosting screen's type. Inside SelectionActivity it returns the category's id and name as the
 * result and finishes. Otherwise it asks the categories screen to open that category's groups. The
 * array is read by reference on every bind, and its length is the row count.
 */
package com.ixrivel.groups.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivel.groups.activity.AllCatorgories;
import com.ixrivel.groups.activity.SelectionActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterHomeCat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    AllCatorgories activity;
    JSONArray arr;

    public AdapterHomeCat(AllCatorgories activity, JSONArray arr) {
        this.activity = activity;
        this.arr = arr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each entry must be a JSON object, because optJSONObject gives null otherwise and the
        // next line dereferences it. A missing category_name or id reads as an empty string
        // through optString.
        final JSONObject category = arr.optJSONObject(position);
        ((TextView) holder.itemView).setText(category.optString("category_name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SelectionActivity extends AllCatorgories, so one adapter serves both screens;
                // this check makes the picker return a result instead of navigating.
                if (activity instanceof SelectionActivity) {
                    activity.setResult(Activity.RESULT_OK, new Intent()
                            .putExtra("id", category.optString("id"))
                            .putExtra("name", category.optString("category_name")));
                    activity.finish();
                } else {
                    // Passes the category's name, not its id, to the groups screen.
                    activity.gotoGroups(category.optString("category_name"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr.length();
    }
}
