/*
 * Builds a vertical bar of letter views that the user can touch or drag along to pick an index.
 * setLetters adds one IndexView per letter with equal weight, and onLayout stores each view's
 * vertical centre in it. IndexBarTouchListener reads those centres and the shared lastIndex to
 * find the touched view and notify the registered IndexBarListeners.
 */
package dalvevo.ETAppLock.contact;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;

public class IndexBar extends LinearLayout {

    public final int orientation = LinearLayout.VERTICAL;

    private Context context = null;

    private LinearLayout letterList = null;

    private RelativeLayout touchArea = null;

    /**
     * Null until setLetters runs; onLayout reads it, so letters must be set before the first
     * layout pass.
     */
    IndexView[] indexViews = null;

    /**
     * Centre of the last chosen letter view, not its position in the array; 0 until a touch
     * selects one.
     */
    int lastIndex = 0;

    // 回调监听器
    ArrayList listeners = null;

    // 触屏事件监听
    private OnTouchListener touchListener = new IndexBarTouchListener(this);

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setContentView(R.layout.index_bar_list);

        // 查找布局对象
        letterList = (LinearLayout) findViewById(R.id.letters_list);
        letterList.setOrientation(orientation);

        touchArea = (RelativeLayout) findViewById(R.id.index_bar_area);

        touchArea.setOnTouchListener(touchListener);

    }

    /**
     * Creates the list on first use; adding the same listener twice makes it be called twice per
     * event.
     */
    public final boolean addListener(IndexBarListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        return listeners.add(listener);
    }

    public void setContentView(int id) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        // The context must be an Activity, since its layout inflater is used.
        RelativeLayout layout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(id,
                null);
        addView(layout, layoutParams);
    }

    public final void setLetters(List letters) {
        int count = letters.size();

        indexViews = new IndexView[count];

        LayoutParams letterParams;
        IndexView indexView;
        for (int i = 0; i < count; ++i) {
            String s = (String) letters.get(i);
            indexView = new IndexView(context, s);
            letterParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            letterParams.weight = 1.0f;
            letterList.addView(indexView, letterParams);

            indexViews[i] = indexView;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int nextIndex = 0;
        super.onLayout(changed, l, t, r, b);
        // Heights are summed from the top, and each centre is the running bottom edge minus half
        // the height: with 20-pixel views the centres are 10, 30 and 50.
        for (int i = 0, count = indexViews.length; i < count; i++) {
            nextIndex += indexViews[i].getHeight();
            indexViews[i].setIndex(
                    nextIndex - indexViews[i].getHeight() / 2);
        }
    }

}
