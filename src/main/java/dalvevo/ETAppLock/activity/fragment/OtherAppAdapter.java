/*
 * Backs the list of other apps shown in OtherAppFragment. It holds the rows set by OtherAppFilter
 * through setData, draws each with icon, label, size and check box, and highlights the last search
 * text in labels. A tap on a row's container flips the App's checked flag, and the batch button
 * then shows the checked count. getCheckedApps gives the checked rows to batch actions.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.ETAppLock.bean.App;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * 其他应用（一般指暂未加锁的应用列表）适配器组件
 */
final class OtherAppAdapter extends BaseAdapter implements View.OnClickListener,
		Filterable {

	/**
	 * Display order of the rows; positions in getView, getApp and the container tags all index
	 * into it.
	 */
	private List apps;

	/**
	 * Built on the first getFilter call, then reused.
	 */
	private OtherAppFilter filter;

	private Context context;

	final OtherAppFragment fragment;

	/**
	 * Last search text; when it is empty or null, labels are shown plainly.
	 */
	private String filterText;

	public OtherAppAdapter(OtherAppFragment fragment, Context context) {
		this.apps = new ArrayList<App>();
		this.filter = null;
		this.fragment = fragment;
		this.context = context;
	}

	/**
	 * Replaces the rows with copies of the given elements and records the text. The caller must
	 * then call notifyDataSetChanged, as the filter does.
	 */
	public final void setData(List data, String filterText) {
		this.apps.clear();
		this.apps.addAll(data);
		this.filterText = filterText;
	}

	public final int getCount() {
		return this.apps.size();
	}

	public final App getApp(int position) {
		return (App) this.apps.get(position);
	}

	public final Object getItem(int position) {
		return getApp(position);
	}

	/**
	 * The id is just the position, so it is not stable across data changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Applies one checked state to every shown row, counts the rows isChecked reports as checked,
	 * writes the button label and redraws.
	 */
	public final void setAllChecked(boolean checked) {
		int count = 0;
		for (Iterator it = this.apps.iterator(); it.hasNext();) {
			App app = (App) it.next();
			app.setChecked(checked);
			if (app.isChecked()) {
				count++;
			}
		}
		// Label: the batch-mode or normal string, plus "(n)" for n above 0. Example: 2 checked
		// gives "...(2)", 0 gives the bare string.
		this.fragment.batchButton
				.setText((new StringBuilder())
						.append(this.fragment
								.getString(this.fragment.isBatchMode() ? 2131230795
										: 2131230804)).append(count == 0 ? "" : (new StringBuilder(
										"(")).append(count).append(")")
								.toString()).toString());
		notifyDataSetChanged();
	}

	public final int getCheckedCount() {
		int count = 0;
		for (Iterator it = this.apps.iterator(); it.hasNext();) {
			if (((App) it.next()).isChecked()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Rebuilds the label from the current flags without redrawing the list; onClick and
	 * publishResults use it.
	 */
	public final void updateTitle() {
		int count = getCheckedCount();
		this.fragment.batchButton
				.setText((new StringBuilder())
						.append(this.fragment
								.getString(this.fragment.isBatchMode() ? 2131230795
										: 2131230804)).append(count == 0 ? "" : (new StringBuilder(
										"(")).append(count).append(")")
								.toString()).toString());
	}

	/**
	 * New list of checked rows in display order; it is empty if none is checked.
	 */
	public final List getCheckedApps() {
		List appList = new ArrayList();
		for (Iterator it = this.apps.iterator(); it.hasNext();) {
			App app = (App) it.next();
			if (app.isChecked()) {
				appList.add(app);
			}
		}
		return appList;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		View v = null;
		App app = (App) getItem(position);
		OtherAppViewHolder holder = null;
		// A row view is inflated and its views looked up only once; recycled views reuse the
		// holder kept in their tag.
		if (convertView == null) {
			v = View.inflate(this.context, 2130903068, null);
			holder = new OtherAppViewHolder(this);
			holder.icon = (ImageView) v.findViewById(2131361834);
			holder.label = (TextView) v.findViewById(2131361831);
			holder.size = (TextView) v.findViewById(2131361832);
			holder.checkBox = (CheckBox) v
					.findViewById(2131361835);
			holder.container = v
					.findViewById(2131361833);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (OtherAppViewHolder) v.getTag();
		}
		holder.icon.setImageDrawable(app.getIcon());
		// Highlighting needs a non-empty search text and a non-null label.
		if (!StringUtils.isEmpty(this.filterText)
				&& app.getLabel() != null) {
			holder.label.setText(NotificationUtils.highlightKeyword(
					app.getLabelString(), this.filterText));
		} else {
			holder.label.setText(app.getLabel());
		}
		holder.size.setText(app.getFormatSize());
		// The position is written again on each bind because a recycled view can now stand for
		// another row.
		holder.container.setTag(position);
		holder.container.setOnClickListener(this);
		// The check state is taken from the App, so a recycled row shows the right tick.
		holder.checkBox.setChecked(app.isChecked());
		return v;
	}

	public final Filter getFilter() {
		if (this.filter == null) {
			this.filter = new OtherAppFilter(this.fragment);
		}
		return this.filter;
	}

	/**
	 * Ignores views whose tag is null. The check box is toggled, and its new state is stored on
	 * the App at the tagged position before the title is updated.
	 */
	public final void onClick(View v) {
		Integer position = (Integer) v.getTag();
		if (position != null) {
			CheckBox cb = (CheckBox) v
					.findViewById(2131361835);
			cb.toggle();
			getApp(position.intValue()).setChecked(cb.isChecked());
			updateTitle();
		}
	}
}
