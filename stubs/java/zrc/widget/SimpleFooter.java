/*
 * Stand-in for the zrc pull-to-refresh list: the footer row, shown while more can load.
 */
package zrc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleFooter extends TextView {
    public SimpleFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("加载中...");
    }

    public void setCircleColor(int color) {
        setTextColor(color);
    }
}
