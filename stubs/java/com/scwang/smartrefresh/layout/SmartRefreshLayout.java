/*
 * Replacement for SmartRefreshLayout 1.x (library not served by Maven Central): a pull-to-refresh
 * container over the support library's SwipeRefreshLayout. The content declared inside it in a
 * layout is moved into the SwipeRefreshLayout; a pull shows the spinner and calls the
 * OnRefreshListener, finishRefresh hides the spinner. There is no pull-up load-more here, so
 * setEnableLoadMore only records the choice (the app always turns it off).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final SwipeRefreshLayout swipe;
    private OnRefreshListener onRefreshListener;
    private boolean enableLoadMore = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipe = new SwipeRefreshLayout(context);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> content = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != swipe) {
                content.add(getChildAt(i));
            }
        }
        if (content.isEmpty()) {
            return;
        }
        for (View v : content) {
            removeView(v);
        }
        View target;
        if (content.size() == 1) {
            target = content.get(0);
        } else {
            FrameLayout box = new FrameLayout(getContext());
            for (View v : content) {
                box.addView(v);
            }
            target = box;
        }
        swipe.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void finishRefresh() {
        swipe.setRefreshing(false);
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }
}
