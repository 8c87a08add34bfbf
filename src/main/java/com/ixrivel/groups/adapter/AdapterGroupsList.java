/*
 * Binds a caller-owned list of groups to a RecyclerView and pages it through a loading flag. The
 * scroll listener sets loading and calls the registered OnLoadMoreListener once a downward scroll
 * shows the last row. The caller appends the next page and then calls setLoaded; until it does, no
 * further page is requested. The caller may put a null at the end to show a spinner row. This
 * adapter never calls a notify method itself, so the caller must after changing the list.
 */
package com.ixrivel.groups.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivel.groups.bean.AllGroupsList;
import com.ixrivel.groups.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

/** Group rows (name, category) and, for a null entry, the loading row; asks for more when scrolled to the end. */
public class AdapterGroupsList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LOADING = 1;
    Activity activity;
    ArrayList<? extends AllGroupsList> list;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * True from a load-more request until setLoaded, so continued scrolling at the end does not
     * ask for the same page twice.
     */
    boolean loading;

    public AdapterGroupsList(Activity activity, ArrayList<? extends AllGroupsList> list, RecyclerView recyclerView) {
        this.activity = activity;
        this.list = list;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // dy > 0 skips upward scrolls and the zero-delta calls RecyclerView makes after
                // layout. The adapter check stops requests once the view shows another adapter,
                // since the listener stays on the view. The cast needs a LinearLayoutManager.
                // Example: 11 items with last visible position 10 gives 10 >= 10, so a page is
                // requested.
                if (dy > 0 && !loading && recyclerView.getAdapter() == AdapterGroupsList.this
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder; every other entry uses view type 0.
        return list.get(position) == null ? TYPE_LOADING : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_LOADING ? new ProgressBar(activity)
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AllGroupsList group = list.get(position);
        // The placeholder row has nothing to bind and no click action.
        if (group == null) {
            return;
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(group.groupName);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(group.categoryName);
        // The listener is set again on each bind, so a recycled row opens the link of the group it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the link to whatever app handles ACTION_VIEW for that URI; startActivity
                // throws ActivityNotFoundException if none does.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(group.groupLink)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the null placeholder, so the end-of-list check in the scroll listener counts
        // the spinner row too.
        return list.size();
    }
}
