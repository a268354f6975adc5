/*
 * Stand-in for the maker's app library: a list row and its views, reused through the row's tag.
 */
package com.zxl.zxlapplibrary.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseAdapterHelper {
    private final View view;
    private final SparseArray<View> views = new SparseArray<>();

    private BaseAdapterHelper(View view) {
        this.view = view;
        view.setTag(this);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            return (BaseAdapterHelper) convertView.getTag();
        }
        return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public BaseAdapterHelper setText(int viewId, String text) {
        View child = views.get(viewId);
        if (child == null) {
            child = view.findViewById(viewId);
            views.put(viewId, child);
        }
        ((TextView) child).setText(text);
        return this;
    }

    public View getView() {
        return view;
    }
}
