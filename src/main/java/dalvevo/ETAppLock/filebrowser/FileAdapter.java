/*
 * Backs the browser's file list from browser.files, a list of FileItem, and also handles row
 * clicks and checkbox clicks. Each row shows the name with the current search keyword highlighted,
 * an icon for folder, APK or other file, and a child count or size. Selection lives in each
 * FileItem's selected flag, and every change recounts the flags and rewrites the select button's
 * label.
 */
package dalvevo.ETAppLock.filebrowser;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvevo.ETAppLock.util.NotificationUtils;
import dalvevo.ETAppLock.util.StringUtils;

final class FileAdapter extends BaseAdapter
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  final FileBrowser browser;

  FileAdapter(FileBrowser paramFileBrowser)
  {
    this.browser = paramFileBrowser;
  }

  private FileItem getEntry(int paramInt)
  {
    return (FileItem)this.browser.files.get(paramInt);
  }

  public final int getCount()
  {
    return this.browser.files.size();
  }

  public final Object getItem(int paramInt)
  {
    return getEntry(paramInt);
  }

  /**
   * Ids are just positions, so they change whenever browser.files is replaced.
   */
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Rows are recycled: the holder is built once per inflated view and kept in its tag, so every
   * field below must be set on each call or a reused row would show stale data.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      paramView = View.inflate(this.browser.context, 2130903079, null);
      localViewHolder = new ViewHolder(this.browser);
      localViewHolder.icon = ((ImageView)paramView.findViewById(2131361973));
      localViewHolder.nameView = ((TextView)paramView.findViewById(2131361975));
      localViewHolder.sizeView = ((TextView)paramView.findViewById(2131361976));
      localViewHolder.checkBox = ((CheckBox)paramView.findViewById(2131361964));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    FileItem localFileItem = getEntry(paramInt);
    localViewHolder.checkBox.setChecked(localFileItem.selected);
    // The position stored on the checkbox lets onClick find the matching FileItem without the row
    // view.
    localViewHolder.checkBox.setTag(Integer.valueOf(paramInt));
    localViewHolder.checkBox.setOnClickListener(this);
    // The keyword is read from the search field on every bind, so rows update their highlight when
    // the list is redrawn.
    String str = this.browser.searchEdit.getText().toString().trim();
    if (!StringUtils.isEmpty(str))
      localViewHolder.nameView.setText(NotificationUtils.highlightKeyword(localFileItem.file.getName(), str));
    else
      localViewHolder.nameView.setText(localFileItem.file.getName());
    if (localFileItem.file.isDirectory())
    {
      localViewHolder.icon.setImageResource(2130837554);
      // listFiles returns null for an unreadable folder, which shows as 0 children.
      int m = localFileItem.file.listFiles() != null ? localFileItem.file.list().length : 0;
      localViewHolder.sizeView.setText(this.browser.context.getString(2131230839, new Object[] { Integer.valueOf(m) }));
    }
    else
    {
      // Lower-casing makes the .apk check case-insensitive, so "A.APK" also gets the APK icon.
      if (localFileItem.file.getAbsolutePath().toLowerCase().endsWith(".apk"))
        localViewHolder.icon.setImageResource(2130837549);
      else
        localViewHolder.icon.setImageResource(2130837548);
      localViewHolder.sizeView.setText(Formatter.formatFileSize(this.browser.context, localFileItem.file.length()));
    }
    localViewHolder.sizeView.setVisibility(View.VISIBLE);
    localViewHolder.checkBox.setVisibility(View.VISIBLE);
    return paramView;
  }

  public final void onClick(View paramView)
  {
    // The CheckBox has already flipped itself on click, so only the model flag needs toggling
    // here.
    int i = ((Integer)paramView.getTag()).intValue();
    FileItem localFileItem = getEntry(i);
    localFileItem.toggleSelected();
    this.browser.adapter.updateCheckedCount();
  }

  /**
   * A folder opens in place after saving the first visible position into scrollPosition; a file
   * toggles both its flag and the row's checkbox so they agree without a full rebind.
   */
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    FileItem localFileItem = getEntry(paramInt);
    if (localFileItem.file.isDirectory())
    {
      this.browser.scrollPosition = this.browser.listView.getFirstVisiblePosition();
      this.browser.loadDirectory(localFileItem.file.getAbsolutePath());
    }
    else
    {
      localFileItem.toggleSelected();
      ((CheckBox)paramView.findViewById(2131361964)).toggle();
      this.browser.adapter.updateCheckedCount();
    }
  }

  /**
   * Every item gets the same state, so the count is either the list size or 0; with 5 files and
   * true the label gets "(5)" appended, with false no suffix. notifyDataSetChanged makes visible
   * checkboxes follow the new flags.
   */
  public final void setAllChecked(boolean paramBoolean)
  {
    int i = 0;
    for (FileItem localFileItem : (List<FileItem>)this.browser.files)
    {
      localFileItem.selected = paramBoolean;
      if (localFileItem.selected)
        i++;
    }
    String str = this.browser.context.getString(2131230823);
    this.browser.selectButton.setText(str + (i == 0 ? "" : "(" + i + ")"));
    notifyDataSetChanged();
  }

  /**
   * Recounts without rebinding rows, for use after a single toggle.
   */
  public final void updateCheckedCount()
  {
    int i = 0;
    for (FileItem localFileItem : (List<FileItem>)this.browser.files)
    {
      if (localFileItem.selected)
        i++;
    }
    String str = this.browser.context.getString(2131230823);
    this.browser.selectButton.setText(str + (i == 0 ? "" : "(" + i + ")"));
  }
}
