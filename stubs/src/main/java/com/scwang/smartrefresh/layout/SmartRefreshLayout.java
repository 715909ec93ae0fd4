/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
 * registry serves here. A small working replacement written from the app's callers
 * (ui/PackageActivity, ui/RecordActivity and their layouts), not from the library's source.
 *
 * It holds one content child. Pulling down while the content is at its top fires onRefresh, pulling
 * up while it is at its bottom fires onLoadMore, once the finger has moved far enough; the content
 * follows the finger while it is pulled. A started refresh or load runs until finishRefresh() or
 * finishLoadMore(); until then the same gesture does not fire again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int pull = PULL_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || onRefreshListener == null) {
            return false;
        }
        refreshing = true;
        onRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading || onLoadMoreListener == null) {
            return false;
        }
        loading = true;
        onLoadMoreListener.onLoadMore(this);
        return true;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The direction the content lets the finger pull in, for a move of dy, or PULL_NONE. */
    private int pullFor(float dy) {
        View content = getContent();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                pull = pullFor(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pull = PULL_NONE;
                break;
        }
        return pull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: keep receiving it, so a pull can start here too.
                downY = ev.getY();
                pull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    pull = pullFor(dy);
                }
                if (pull != PULL_NONE) {
                    followFinger(pull == PULL_DOWN ? Math.max(dy, 0) : Math.min(dy, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
                followFinger(0);
                if (pull == PULL_DOWN && dy >= triggerDistance) {
                    autoRefresh();
                } else if (pull == PULL_UP && -dy >= triggerDistance) {
                    autoLoadMore();
                }
                pull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                followFinger(0);
                pull = PULL_NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void followFinger(float dy) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(Math.max(-triggerDistance, Math.min(triggerDistance, dy / 2)));
        }
    }
}
