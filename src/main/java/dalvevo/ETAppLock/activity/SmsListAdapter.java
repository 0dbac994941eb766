/*
 * Shows SMS threads as checkable rows and turns the checks into a result. SmsListFilter loads
 * threads and passes them in through setItems, and getView binds each RecordItem with its contact
 * name, keyword highlight and message count. getCheckedSummary encodes the items flagged hidden as
 * one string. The hidden field serves as each row's checked state, and each item caches its
 * contact lookup in its time and key fields.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.bean.RecordItem;
import dalvevo.ETAppLock.util.ContactUtil;
import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

final class SmsListAdapter extends BaseAdapter implements Filterable {

    final SmsListActivity activity;
    private SmsListFilter filter;
    private LayoutInflater inflater;
    /**
     * The adapter's own list. setItems copies into it, so the caller's list can change later
     * without touching the rows.
     */
    private List<RecordItem> items = new ArrayList<>();
    private String searchText;

    public final Object getItem(int i) {
        return getEntry(i);
    }

    public SmsListAdapter(SmsListActivity smsListActivity, Context context) {
        this.activity = smsListActivity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the adapter empty. This method does not call notifyDataSetChanged;
     * SmsListFilter.publishResults calls it right after.
     */
    public final void setItems(List list, String str) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        this.searchText = str;
    }

    /**
     * Sets hidden on every item, then writes the count into the activity's label. For example, 3
     * checked items give the hidden-button text followed by "(3)", and 0 gives no suffix.
     */
    public final void setAllChecked(boolean z) {
        int i = 0;
        for (RecordItem next : this.items) {
            next.hidden = z;
            if (next.hidden) {
                i++;
            }
        }
        this.activity.countView.setText(String.valueOf(this.activity.getString(R.string.btn_hidden)) + (i == 0 ? "" : "(" + i + ")"));
        notifyDataSetChanged();
    }

    public final int getCheckedCount() {
        int i = 0;
        for (RecordItem next : this.items) {
            if (next.hidden) {
                i++;
            }
        }
        return i;
    }

    public final void refreshTitle() {
        int checkedCount = getCheckedCount();
        this.activity.countView.setText(String.valueOf(this.activity.getString(R.string.btn_hidden)) + (checkedCount == 0 ? "" : "(" + checkedCount + ")"));
    }

    /**
     * Builds "key<name>," for each hidden item, with an empty key when no contact matched. For
     * example, key Ann and name 555 give "Ann<555>,". The string keeps its trailing comma and is
     * empty when nothing is checked.
     */
    public final String getCheckedSummary() {
        StringBuilder sb = new StringBuilder();
        for (RecordItem next : this.items) {
            if (next.hidden) {
                // A time of 0 means the contact was never looked up. The lookup stores -1 when no
                // contact matches, or else the contact's id and key, so an item with time set
                // skips the lookup later.
                if (next.time == 0) {
                    ItemGroup contact = ContactUtil.findContactByNumber(this.activity, next.name);
                    if (contact == null) {
                        next.time = -1;
                    } else {
                        next.time = contact.getId();
                        next.key = contact.getKey();
                    }
                }
                sb.append(next.key == null ? "" : next.key).append("<").append(next.name).append(">,");
            }
        }
        return sb.toString();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final RecordItem getEntry(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        SmsListViewHolder smsListViewHolder;
        RecordItem entry = getEntry(i);
        if (view == null) {
            view = this.inflater.inflate(R.layout.sms_list_item, null);
            smsListViewHolder = new SmsListViewHolder(this);
            smsListViewHolder.nameView = (TextView) view.findViewById(R.id.title);
            smsListViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            smsListViewHolder.bodyView = (TextView) view.findViewById(R.id.date);
            view.setTag(smsListViewHolder);
        } else {
            smsListViewHolder = (SmsListViewHolder) view.getTag();
        }
        // Same lazy contact lookup as getCheckedSummary, sharing the cache on the item, so
        // whichever runs first does the query.
        if (entry.time == 0) {
            ItemGroup contact = ContactUtil.findContactByNumber(this.activity, entry.name);
            if (contact == null) {
                entry.time = -1;
            } else {
                entry.time = contact.getId();
                entry.key = contact.getKey();
            }
        }
        String title = entry.name;
        // With a contact key, the title reads key, two spaces, then the number.
        if (!StringUtils.isEmpty(entry.key)) {
            title = String.valueOf(entry.key) + "  " + title;
        }
        // A non-empty search text is highlighted within the whole title, key included.
        if (!StringUtils.isEmpty(this.searchText)) {
            smsListViewHolder.nameView.setText(NotificationUtils.highlightKeyword(title, this.searchText));
        } else {
            smsListViewHolder.nameView.setText(title);
        }
        // The count is shown only above 1, for example " (4)" after the title.
        if (entry.count > 1) {
            smsListViewHolder.nameView.append(" (" + entry.count + ")");
        }
        smsListViewHolder.bodyView.setText(entry.getLabel());
        smsListViewHolder.checkBox.setChecked(entry.hidden);
        return view;
    }

    public final Filter getFilter() {
        // Created on first use and reused, so every search goes through the same SmsListFilter.
        if (this.filter == null) {
            this.filter = new SmsListFilter(this.activity);
        }
        return this.filter;
    }
}
