/*
 * A grid layout manager that catches IndexOutOfBoundsException thrown during layout and only
 * prints it. A layout pass that hits this error does not crash the app.
 */
package cn.cylemex.dcy.utils.recyckeviewwrap;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 捕获数据变化与布局不同步时 RecyclerView 抛出的 IndexOutOfBoundsException
 */
public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
