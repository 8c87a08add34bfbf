/*
 * Narrows AdapterGroupsList's constructor to lists of AllGroupsListByName and adds nothing else;
 * each instance keeps its own paging flag and listener.
 */
package com.ixrivel.groups.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivel.groups.bean.AllGroupsListByName;

import java.util.ArrayList;

/** The search results: rows and paging as in AdapterGroupsList. */
public class AdapterGroupsListSearch extends AdapterGroupsList {

    public AdapterGroupsListSearch(Activity activity, ArrayList<AllGroupsListByName> list, RecyclerView recyclerView) {
        super(activity, list, recyclerView);
    }
}
