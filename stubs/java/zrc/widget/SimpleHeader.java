/*
 * Stand-in for the zrc pull-to-refresh list: the header row, a word while refreshing.
 */
package zrc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {
    public SimpleHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void setCircleColor(int color) {
        setBackgroundColor(color & 0x33FFFFFF);
    }
}
