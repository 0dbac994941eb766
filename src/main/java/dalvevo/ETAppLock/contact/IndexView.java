/*
 * Shows one letter of the index bar. The tag given at construction is both the view's tag and its
 * label text, and index holds the vertical centre that IndexBar sets during layout and the touch
 * listener compares against.
 */
package dalvevo.ETAppLock.contact;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalvevo.ETAppLock.R;

/**
 * 索引内容视图
 * 
 */
public class IndexView extends RelativeLayout {
    private Context context = null;
    private int index = 0;
    private TextView label = null;
    
    public IndexView(Context context, String tag) {
        super(context);
        this.context = context;
        setTag(tag);
        setContentView(R.layout.index_bar_item);
        label = (TextView) findViewById(R.id.label);
        // The label text comes from the tag, so the tag passed in must not be null.
        label.setText(getTag().toString());

    }
    
    public void setContentView(int id) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
             LinearLayout.LayoutParams.FILL_PARENT,
             LinearLayout.LayoutParams.FILL_PARENT);

        // Requires an Activity context, since its layout inflater is used.
        RelativeLayout layout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(id,
                null);
        addView(layout, layoutParams);
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
}
