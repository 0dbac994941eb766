/*
 * Shows a four-page swipeable introduction with a row of dot indicators. The last page carries an
 * agreement checkbox, a link to the agreement text and the button that ends the intro. onCreate
 * fills the shared pages list that the pager adapter reads. It then wires click listeners that
 * read and write the agreed, nextButton and agreeIcon fields. Page changes call updateIndicator,
 * which redraws the dots from the same list.
 */
package dalvevo.ETAppLock.intro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import dalvevo.ETAppLock.R;

public class IntroActivity extends FragmentActivity {
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        
        indicatorContainer = (ViewGroup) findViewById(R.id.indicator_container);
        
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter reads pages through getCount, and the list is still empty at this point;
        // notifyDataSetChanged after filling it tells the pager the count is now four.
        viewPager.setAdapter(new IntroPagerAdapter(IntroActivity.this));
        viewPager.setOnPageChangeListener(new IntroPageChangeListener(IntroActivity.this));
        viewPager.setClickable(true);
        
        IntroLayout introPage1 = (IntroLayout) View.inflate(IntroActivity.this, R.layout.intro_page, null);
        introPage1.setPageContent(R.string.intro_page1_title, R.string.intro_page1_body, R.string.intro_page1_detail, false);//设置页面的显示内容是如何的
        
        IntroLayout introPage2 = (IntroLayout) View.inflate(IntroActivity.this, R.layout.intro_page, null);
        introPage2.setPageContent(R.string.intro_page2_title, R.string.intro_page2_body, R.string.intro_page2_detail, false);
        
        IntroLayout introPage3 = (IntroLayout) View.inflate(IntroActivity.this, R.layout.intro_page, null);
        introPage3.setPageContent(R.string.intro_page3_title, R.string.intro_page3_body, R.string.intro_page3_detail, false);
        
        IntroLayout introPage4 = (IntroLayout) View.inflate(IntroActivity.this, R.layout.intro_page, null);
        // Only the fourth page passes true, which reveals its agreement area; the views wired
        // below are looked up inside that page.
        introPage4.setPageContent(R.string.intro_page4_title, R.string.intro_page4_body, R.string.intro_page4_detail, true);

        pages.add(introPage1);//把每个不同的INTRO页面添加到集合中去
        pages.add(introPage2); 
        pages.add(introPage3);
        pages.add(introPage4);
        viewPager.getAdapter().notifyDataSetChanged();
        
        // AgreeToggleListener enables this button only after the user agrees, since agreed starts
        // false.
        nextButton = (Button) introPage4.findViewById(R.id.intro_button_next);
        nextButton.setOnClickListener(new IntroDoneListener(IntroActivity.this));
        
        agreeIcon = (ImageView) introPage4.findViewById(R.id.privacy_icon);
        agreeIcon.setOnClickListener(new AgreeToggleListener(IntroActivity.this));
        
        agreementText = (TextView) introPage4.findViewById(R.id.agreement);
        agreementText.setText(Html.fromHtml("<u>ET\u79c1\u5bc6\u9501\u670d\u52a1\u534f\u8bae</u>"));
        agreementText.setOnClickListener(new ServerLinkListener(IntroActivity.this));

        // Draws the dots once with the first page highlighted, before any page selection has
        // happened.
        updateIndicator(0);
    }
    
    /**
     * Raw list of IntroLayout pages shared with IntroPagerAdapter and updateIndicator; its order
     * is the swipe order and its size is the page and dot count.
     */
    ArrayList pages = new ArrayList();
    
    private ViewPager viewPager;
    
    private ViewGroup indicatorContainer;
    
    /**
     * Starts false, so the agreement is unchecked until the icon is tapped.
     */
    boolean agreed;
    
    Button nextButton;
    
    ImageView agreeIcon;
    
    private TextView agreementText;
    
    final void updateIndicator(int index) {//通过更新INDEX来不断刷新界面
        // Rebuilds every dot on each call, so the dot count always follows pages.size(); for
        // example, index 2 with four pages gives plain dots 0, 1 and 3 and a highlighted dot 2.
        indicatorContainer.removeAllViews();
        // The same params object is shared by every dot, with 10 px on each
        // side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < pages.size(); i++) {
            ImageView indicator = new ImageView(IntroActivity.this);
            indicator.setLayoutParams(params);
            if (i == index) {
                indicator.setBackgroundResource(R.drawable.page_intro_indicator_circle);
            } else {
                indicator.setBackgroundResource(R.drawable.page_intro_indicator_xml);
            }
            indicatorContainer.addView(indicator);
        }
    }
}
