/*
 * Callbacks a letter index bar sends: one for each touch on a letter, one when the chosen letter
 * changes.
 */
package dalvevo.ETAppLock.contact;

import android.view.MotionEvent;

public interface IndexBarListener {

    /**
     * 主要用来监听触屏事件
     */
    public abstract void onIndexTouched(IndexView index, MotionEvent event);

    /**
     * 主要用来监听选项变化事件
     */
    public abstract void onIndexChanged(IndexView index);

}
