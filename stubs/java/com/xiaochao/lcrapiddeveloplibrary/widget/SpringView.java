// Stand-in for LCRapidDevelop's SpringView: a SwipeRefreshLayout whose pull calls onRefresh and whose RecyclerView, scrolled to its end, calls onLoadmore.
package com.xiaochao.lcrapiddeveloplibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;

public class SpringView extends SwipeRefreshLayout {
    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private boolean loading;

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the library's SpringView switches between overlapping and following drag
     * modes.
     */
    public void setType(Type type) {
    }

    /**
     * This and setFooter are ignored here; SpringView itself installs the given header and footer
     * views.
     */
    public void setHeader(DefaultHeader header) {
    }

    public void setFooter(DefaultFooter footer) {
    }

    public void setListener(OnFreshListener l) {
        listener = l;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        final RecyclerView list = findRecyclerView(this);
        if (list == null) {
            return;
        }
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return list.canScrollVertically(-1);
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Load-more fires once scrolling reaches the end, whereas SpringView needs a
                // pull-up past the bottom.
                if (dy > 0 && !loading && !isRefreshing() && !rv.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadmore();
                }
            }
        });
    }

    /** Ends both the refresh and the load-more in progress. */
    public void onFinishFreshAndLoad() {
        setRefreshing(false);
        loading = false;
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
