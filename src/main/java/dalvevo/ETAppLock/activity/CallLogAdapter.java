/*
 * Backs a checkable list of call log entries (FileEntry) for CallLogListActivity. CallLogFilter
 * swaps the shown items through replaceItems and then refreshes the list. Selection lives in each
 * entry's checked flag; selectAll and updateSelectedCount write the count into the activity's
 * selection label, and buildSelectionSummary joins the checked entries into text. Rows are
 * recycled through CallLogViewHolder, and any current filter text is highlighted in the name line.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.view.LayoutInflater;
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

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.FileEntry;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

@SuppressWarnings("rawtypes")
final class CallLogAdapter extends BaseAdapter implements Filterable {

    /**
     * The last query passed to replaceItems; getView highlights it in each row while it is
     * non-empty.
     */
    private String filterText;

    final CallLogListActivity activity;

    private CallLogFilter filter;
    /**
     * A private ArrayList, so replaceItems copies entries into it and clearing it never empties
     * the activity's own records list that the filter passes in.
     */
    private List items;
    private LayoutInflater inflater;

    public CallLogAdapter(CallLogListActivity activity, Context context) {
	this.activity = activity;
	filter = new CallLogFilter(activity);
	items = new ArrayList();
	inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the adapter empty. Nothing is redrawn here, so the caller must call
     * notifyDataSetChanged, as CallLogFilter.publishResults does.
     */
    public final void replaceItems(List entries, String filterText) {
	items.clear();
	if (entries != null) {
	    items.addAll(entries);
	}
	this.filterText = filterText;
    }

    /**
     * Sets every entry's checked flag. The count is then the item count when selecting and 0 when
     * clearing, and the label and rows are redrawn.
     */
    public final void selectAll(boolean select) {
	int selectedCount = 0;
	for (Iterator iterator = items.iterator(); iterator.hasNext();) {
	    FileEntry record = (FileEntry) iterator.next();
	    record.checked = select;
	    if (record.checked) {
		selectedCount++;
	    }
	}
	// With 0 selected the label is the plain string; with 3 it becomes the string followed by
	// "(3)".
	activity.selectionView.setText(new StringBuilder().append(activity.getString(R.string.label_select)).append(selectedCount == 0 ? "" : ("(" + selectedCount + ")")).toString());
	notifyDataSetChanged();
    }

    public final int countSelected() {
	int selectedCount = 0;
	for (Iterator iterator = items.iterator(); iterator.hasNext();) {
	    FileEntry record = (FileEntry) iterator.next();
	    if (record.checked) {
		selectedCount++;
	    }
	}
	return selectedCount;
    }

    /**
     * Recounts the checked entries and rewrites the label without redrawing rows, for use after a
     * single entry changes.
     */
    public final void updateSelectedCount() {
	int selectedCount = countSelected();
	activity.selectionView.setText(new StringBuilder().append(activity.getString(R.string.label_select)).append(selectedCount == 0 ? "" : ("(" + selectedCount + ")")).toString());
    }

    /**
     * Each checked entry adds name<number>, so a named entry "A" with number 123 and an unnamed
     * one with 456 give "A<123>,<456>,", ending with a trailing comma.
     */
    public final String buildSelectionSummary() {
	StringBuilder summary = new StringBuilder();
	for (Iterator iterator = items.iterator(); iterator.hasNext();) {
	    FileEntry record = (FileEntry) iterator.next();
	    if (record.checked) {
		summary.append(record.name == null ? "" : record.name).append("<").append(record.path).append(">,");
	    }
	}
	return summary.toString();
    }

    @Override
    public final int getCount() {
	return items.size();
    }

    public final FileEntry getRecord(int position) {
	return (FileEntry) items.get(position);
    }

    @Override
    public final Object getItem(int position) {
	return getRecord(position);
    }

    @Override
    public final long getItemId(int position) {
	// Every row reports id 0, so ids cannot tell rows apart.
	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	FileEntry record = getRecord(position);
	View view;
	CallLogViewHolder holder;
	// A new row is inflated only when no recycled view is offered; otherwise the holder is taken
	// back from the view's tag.
	if (convertView == null) {
	    view = inflater.inflate(R.layout.item_calllog, null);
	    holder = new CallLogViewHolder(this);
	    holder.nameView = (TextView) view.findViewById(R.id.item_name);
	    holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
	    holder.timeView = (TextView) view.findViewById(R.id.item_detail);
	    holder.iconView = (ImageView) view.findViewById(R.id.calllog_icon);

	    view.setTag(holder);
	} else {
	    view = convertView;
	    holder = (CallLogViewHolder) view.getTag();
	}

	// An empty name yields just the number; otherwise the name, two spaces, then the number.
	String displayName = (StringUtils.isEmpty(record.name) ? "" : (record.name + "  ")) + record.path;
	if (!StringUtils.isEmpty(filterText) && displayName != null) {
	    holder.nameView.setText(NotificationUtils.highlightKeyword(displayName, filterText));
	} else {
	    holder.nameView.setText(displayName);
	}
	// Missed is the default: type 1 shows incoming, type 2 outgoing, and any other value keeps the
	// missed text and icon.
	String typeName = activity.getString(R.string.button_missed);
	int drawableId = R.drawable.ic_call_missed;

	switch (record.type) {
	case 1:
	    typeName = activity.getString(R.string.button_incoming);
	    drawableId = R.drawable.ic_call_incoming;
	    break;
	case 2:
	    typeName = activity.getString(R.string.button_outgoing);
	    drawableId = R.drawable.ic_call_outgoing;
	    break;
	default:
	}
	// The time shown is the entry's size field formatted with CallLogListActivity's shared time
	// format, followed by the type name.
	holder.timeView.setText("[" + CallLogListActivity.timeFormat.format(record.size) + "]" + typeName + " ");

	holder.iconView.setImageResource(drawableId);
	// The checkbox is reset from the entry on every bind because recycled rows keep the previous
	// row's state.
	holder.checkBox.setChecked(record.checked);

	return view;
    }

    @Override
    public final Filter getFilter() {
	return filter;
    }
}
