/*
 * Stand-in for fancybuttons, which no registry serves: a button.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class FancyButton extends AppCompatButton {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
