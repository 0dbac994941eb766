/*
 * Lists the entries in SmsLockActivity.items as rows showing a contact photo, label, number,
 * message counts and a time line. An optional select mode shows checkboxes. The adapter reads the
 * activity's list directly rather than copying it, so the activity must call notifyDataSetChanged
 * after changing items, as SmsLockHandler and SmsLockDeleteListener do. Selection lives on each
 * ApkRecord, and setAllSelected, getSelectedCount, refreshTitle and getSelectedList all walk the
 * same list.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.bean.ItemGroup;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.util.ContactUtil;
import dalvevo.ETAppLock.util.StringUtils;

final class SmsLockAdapter extends BaseAdapter {

    final SmsLockActivity activity;
    private LayoutInflater inflater;
    private boolean selectMode;

    public final Object getItem(int i) {
        return getEntry(i);
    }

    public SmsLockAdapter(SmsLockActivity smsLockActivity, Context context) {
        this.activity = smsLockActivity;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.activity.items.size();
    }

    /**
     * Sets every entry's selected flag, then shows the count on the select-all button. For
     * example, 7 entries give the button text followed by "(7)", and deselecting gives no suffix.
     */
    public final void setAllSelected(boolean z) {
        int i = 0;
        for (ApkRecord next : (List<ApkRecord>) this.activity.items) {
            next.setSelected(z);
            if (next.isSelected()) {
                i++;
            }
        }
        this.activity.selectAllButton.setText(String.valueOf(this.activity.getString(R.string.btn_select_all)) + (i == 0 ? "" : "(" + i + ")"));
        notifyDataSetChanged();
    }

    public final int getSelectedCount() {
        int i = 0;
        for (ApkRecord next : (List<ApkRecord>) this.activity.items) {
            if (next.isSelected()) {
                i++;
            }
        }
        return i;
    }

    public final void refreshTitle() {
        int selectedCount = getSelectedCount();
        this.activity.selectAllButton.setText(String.valueOf(this.activity.getString(R.string.btn_select_all)) + (selectedCount == 0 ? "" : "(" + selectedCount + ")"));
    }

    /**
     * Returns a new list of the selected entries in list order, or an empty list when none is
     * selected.
     */
    public final List getSelectedList() {
        ArrayList arrayList = new ArrayList();
        for (ApkRecord next : (List<ApkRecord>) this.activity.items) {
            if (next.isSelected()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public final ApkRecord getEntry(int i) {
        return (ApkRecord) this.activity.items.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        SmsViewHolder smsViewHolder;
        ApkRecord entry = getEntry(i);
        if (view == null) {
            view = this.inflater.inflate(2130903083, null);
            smsViewHolder = new SmsViewHolder(this.activity);
            smsViewHolder.iconView = (ImageView) view.findViewById(2131361830);
            smsViewHolder.labelView = (TextView) view.findViewById(R.id.title);
            smsViewHolder.numberView = (TextView) view.findViewById(R.id.packageName);
            smsViewHolder.countView = (TextView) view.findViewById(R.id.count);
            smsViewHolder.timeView = (TextView) view.findViewById(R.id.date);
            smsViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            view.setTag(smsViewHolder);
        } else {
            smsViewHolder = (SmsViewHolder) view.getTag();
        }
        // A state of -1 marks an SMS count not yet loaded. The count is fetched for getPath() once
        // and then kept on the entry.
        if (entry.getState() == -1) {
            entry.setState(ContactSmsStore.countSms(this.activity, entry.getPath()));
        }
        // Unlike the count, the contact and photo are looked up on every bind. With no contact
        // match or no photo, the app icon is shown.
        ItemGroup contact = ContactUtil.findContactByNumber(this.activity, entry.getPath());
        Bitmap photo = contact != null ? ContactUtil.loadContactPhoto(this.activity, contact.getId()) : null;
        if (photo != null) {
            smsViewHolder.iconView.setImageBitmap(photo);
        } else {
            smsViewHolder.iconView.setImageResource(R.drawable.icon);
        }
        // An empty label sets the text to null; otherwise two spaces are added after the label.
        smsViewHolder.labelView.setText(StringUtils.isEmpty(entry.getLabel()) ? null : String.valueOf(entry.getLabel()) + "  ");
        smsViewHolder.numberView.setText(entry.getPath());
        // For example, a state of 3 appends " (3)" after the number, and 0 adds nothing.
        if (entry.getState() > 0) {
            smsViewHolder.numberView.append(" (" + entry.getState() + ")");
        }
        // When getSize() is positive and getVersion() is non-empty, getSize() is formatted as a
        // date in brackets before the version text. Otherwise the line shows getUpdateTime()
        // through the info_updated string.
        if (entry.getSize() <= 0 || StringUtils.isEmpty(entry.getVersion())) {
            smsViewHolder.timeView.setText(this.activity.getString(R.string.info_updated, new Object[]{SmsLockActivity.timeFormat.format(new Date(entry.getUpdateTime()))}));
        } else {
            smsViewHolder.timeView.setText("[" + SmsLockActivity.timeFormat.format(new Date(entry.getSize())) + "]" + entry.getVersion());
        }
        // The checkbox shows only in select mode.
        if (this.selectMode) {
            smsViewHolder.checkBox.setVisibility(View.VISIBLE);
            smsViewHolder.checkBox.setChecked(entry.isSelected());
        } else {
            smsViewHolder.checkBox.setVisibility(View.GONE);
        }
        // The count badge is hidden in select mode and whenever getCount() is 0 or less.
        if (this.selectMode || entry.getCount() <= 0) {
            smsViewHolder.countView.setVisibility(View.GONE);
        } else {
            smsViewHolder.countView.setText(this.activity.getString(R.string.msg_count, new Object[]{Integer.valueOf(entry.getCount())}));
            smsViewHolder.countView.setVisibility(View.VISIBLE);
        }
        // Entries with a positive count are drawn in bold, on both label and number.
        smsViewHolder.labelView.getPaint().setFakeBoldText(entry.getCount() > 0);
        smsViewHolder.numberView.getPaint().setFakeBoldText(entry.getCount() > 0);
        return view;
    }

    public final boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Only stores the flag; rows change after the next notifyDataSetChanged.
     */
    public final void setSelectMode(boolean z) {
        this.selectMode = z;
    }
}
