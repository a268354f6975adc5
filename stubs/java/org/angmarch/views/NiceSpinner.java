/*
 * Stand-in for NiceSpinner, which no registry serves: shows the selected item's text; tapping it
 * lists the items, and tapping one selects it.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemClickListener onItemClickListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            String[] texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = String.valueOf(items.get(i));
            }
            // Items are listed in an AlertDialog in this stub, and the listener gets a null
            // AdapterView, unlike NiceSpinner, which opens a dropdown list under the view.
            new AlertDialog.Builder(getContext()).setItems(texts, (dialog, which) -> {
                selectedIndex = which;
                setText(texts[which]);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, this, which, which);
                }
            }).show();
        });
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
