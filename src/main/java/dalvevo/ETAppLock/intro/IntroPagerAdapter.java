/*
 * Serves the intro pages to the ViewPager straight from the activity's pages list, adding and
 * removing the prebuilt page views instead of creating new ones. Each page view is also its own
 * key object, so isViewFromObject is a plain identity check, and no pager state is saved.
 */
package dalvevo.ETAppLock.intro;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class IntroPagerAdapter extends PagerAdapter {
    final IntroActivity activity;
    
    IntroPagerAdapter(IntroActivity activity2) {
        activity = activity2;
    }

    public final int getCount() {
        return activity.pages.size();
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    public final Parcelable saveState() {
    	return null;
    }

    public final void startUpdate(View view) {
    }

    public final void finishUpdate(View view) {
    }
    
    /**
     * The default treats each existing page as unchanged, so notifyDataSetChanged only picks up a
     * new count.
     */
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * The view is removed from the pager but stays in pages, so it can be added again when the
     * user swipes back.
     */
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) activity.pages.get(position));
    }
    
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) activity.pages.get(position));//往滑动框中添加每个子布局页面
        return activity.pages.get(position);
    }
}
