/*
 * Narrows the application's full app list to apps of category 2 for OtherAppFragment, matching the
 * typed text case-insensitively inside each label. performFiltering builds the list of matches,
 * and publishResults, which Filter runs on the UI thread, hands it to the fragment's adapter,
 * updates tab 2's count and toggles the empty view.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.StringUtils;

final class OtherAppFilter extends Filter {

	final OtherAppFragment fragment;
	
	OtherAppFilter(OtherAppFragment fragment)
	    {
	        super();
	        this.fragment = fragment;
	    }
	
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
        List<App> filterList = new ArrayList<App>();
		// An empty constraint keeps every category-2 app; otherwise "cam" matches a label "Camera"
		// because both sides are lower-cased first.
		boolean isEmpty = StringUtils.isEmpty(constraint.toString());
        for(App app : (List<App>) MainApplication.getInstance().allAppList)
        {
        	if(app.getCat() == 2)
        	{
	            if (isEmpty)
	            {
	            	filterList.add(app);
				} 
	            else if (app.getLabel() != null && app.getLabelString().toLowerCase().contains(constraint.toString().toLowerCase())) {
	                filterList.add(app);
	            }
        	}
        }
        results.values = filterList;
        results.count = filterList.size();
        return results;
	}

	protected final void publishResults(CharSequence constraint, FilterResults results) {
		// The constraint is passed along with the data so the adapter receives the text that
		// produced this list.
		this.fragment.adapter.setData((List<App>) results.values,constraint.toString());
    	this.fragment.adapter.notifyDataSetChanged();
    	this.fragment.adapter.updateTitle();
    	this.fragment.getBaseActivity().setTabCount(2,results.count);
    	// The empty view is shown only when there are 0 matches.
    	this.fragment.emptyView.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
	}

}
