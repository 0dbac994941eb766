/*
 * Drives a file picker screen: it lists one directory at a time into a shared list that
 * FileAdapter shows, lets the user search below the current path, select files or folders, and
 * hands the choice to a SearchResultCallback. loadDirectory fills files from disk,
 * showSearchResults replaces them with search hits, and reset leaves search mode and climbs one
 * level or, at a storage root, reports back through the callback. The constructor binds the views
 * before anything else runs, and the other methods use those widget fields directly.
 */
package dalvevo.ETAppLock.filebrowser;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.util.FileUtils;
import dalvevo.ETAppLock.util.StringUtils;

public final class FileBrowser
    implements android.view.View.OnClickListener
{

    /**
     * Directory now listed; starts at FileUtils.storagePath, is updated by loadDirectory, and
     * reset climbs from it by cutting its last segment.
     */
    String currentPath;
    /**
     * One comparator is kept and reused for every sort.
     */
    private FileNameComparator comparator;
    
    Context context;
    /**
     * Position restored by reset after climbing a level; this class only reads it.
     */
    int scrollPosition;
    /**
     * Filled and cleared in place and never reassigned here, so any holder of this reference sees
     * the current contents.
     */
    List files;
    /**
     * True while search hits are shown; the search button then acts as a return-to-folder button.
     */
    boolean searching;
    FileAdapter adapter;
    ListView listView;
    EditText searchEdit;
    ImageView searchButton;
    Button selectButton;
    private Button backButton;
    private SearchResultCallback callback;
    private Spinner rootSpinner;

    /**
     * context must be set before bindViews, which uses it for the spinner labels, the adapters and
     * the menu check. The constructor lists no directory; loadDirectory must be called to fill the
     * list.
     */
    public FileBrowser(Context context, View rootView, SearchResultCallback callback1)
    {
        currentPath = FileUtils.storagePath;
        comparator = new FileNameComparator();
        scrollPosition = 0;
        files = new ArrayList();
        searching = false;
        this.context = context;
        callback = callback1;
        bindViews(rootView);
    }

    /**
     * Lists path, or for null the current path falling back to primary storage, into files with
     * folders first. If listFiles returns null because the path is not a readable directory, files
     * keeps its old contents while currentPath and the back button still update.
     */
    public final void loadDirectory(String path)
    {
    	boolean isRoot;
        if(path == null)
        {
            if(currentPath == null)
            {
                currentPath = FileUtils.storagePath;
            }
            path = currentPath;
        }
        currentPath = path;
        isRoot = path.equals(FileUtils.storagePath);
        File directories[] = (new File(path)).listFiles();
        if(directories != null)
        {
            files.clear();
            String[] otherSds = MainApplication.getInstance().otherSds;
            File[] arr = directories;
            int i = arr.length;
            for(int j = 0; j < i; j++)
            {
                File file = arr[j];
                if(file == null)
                {
                    continue;
                }
                if(file.isDirectory())
                {
                	// At the primary root, a folder whose path starts with an other SD path is
                	// skipped; e.g. with storagePath /s and otherSds [/s/ext], the folder /s/ext
                	// is hidden there but shown nowhere else by this check.
                	if(isRoot && !StringUtils.isEmpty(otherSds))
                	{
                		boolean isOtherSd = false;
                		for(String otherSd : otherSds)
                		{
                			// The assignment keeps the last comparison in isOtherSd, so the break
                			// leaves it true on a match and the loop ends with it false otherwise.
                			if(isOtherSd = file.getAbsolutePath().startsWith(otherSd))
                				break;
                		}
                		if(isOtherSd) continue;
                	}
                    // .filelock_data is the folder FileLockTask moves locked files into, so it is
                    // never offered for picking; folders that list as null or empty are hidden
                    // too.
                    if(!file.getName().equals(".filelock_data") && file.list() != null && file.list().length > 0)
                    {
                        files.add(new FileItem(file));
                    }
                    continue;
                }
                // Plain files are always listed, whatever their size or name.
                files.add(new FileItem(file));
            }

            try
            {
                // A failure while sorting is swallowed, leaving files in whatever order the sort
                // reached.
                Collections.sort(files, comparator);
            }
            catch(Exception exception) { }
        }
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
            adapter.updateCheckedCount();
        }
        if(backButton != null)
        {
            // The back button reads refresh at a root and back elsewhere, matching what reset does
            // from each place.
            backButton.setText(context.getString(isAtRoot() ? R.string.refresh : R.string.back));
        }
    }

    /**
     * True when currentPath equals primary storage or any other SD path exactly; a subfolder is
     * not a root, so with otherSds [/x/sd], /x/sd gives true and /x/sd/a gives false.
     */
    public final boolean isAtRoot()
    {
    	boolean at_root = false;
    	if(!StringUtils.isEmpty(MainApplication.getInstance().otherSds))
    	{
    		for(String str : MainApplication.getInstance().otherSds)
    		{
    			if (at_root = currentPath.equals(str))
    			{
					break;
				}
    		}
    	}
        return at_root ? true : currentPath.equals(FileUtils.storagePath);
    }

    /**
     * Replaces the listing with search hits and turns the search button into a folder icon, so its
     * next tap reloads currentPath. The elements are copied into files, so later changes to the
     * passed list are not seen.
     */
    public final void showSearchResults(List list)
    {
        files.clear();
        files.addAll(list);
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        searchButton.setImageResource(R.drawable.ic_folder);
        searching = true;
    }

    /**
     * Returns the text after the last slash, e.g. /storage/emulated/0 gives 0; with no slash
     * lastIndexOf is -1 and the whole string comes back, and a null input is caught and returned
     * as null.
     */
    private static String lastSegment(String s)
    {
        try
        {
            s = s.substring(s.lastIndexOf("/") + 1);
        }
        catch(Exception exception) { }
        return s;
    }

    private void bindViews(View rootView)
    {
        searchEdit = (EditText)rootView.findViewById(R.id.search_input);
        rootSpinner = (Spinner)rootView.findViewById(R.id.paths);
        // The spinner appears only when other SD cards exist: entry 0 names internal storage and
        // entry i names otherSds[i-1], so two cards give three entries.
        String[] otherSds = MainApplication.getInstance().otherSds;
        if(!StringUtils.isEmpty(otherSds))
        {
        	rootSpinner.setVisibility(View.VISIBLE);
        	String[] sources = new String[otherSds.length + 1];
        	for(int i = 0; i < sources.length; i++)
        	{
        		if(i == 0)
            		sources[i] = lastSegment(FileUtils.storagePath) + context.getString(R.string.internal_storage_card);
            	else
            		sources[i] = lastSegment(otherSds[i - 1]) + context.getString(R.string.memory_card);
        	}
        	ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_item , sources);
        	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	rootSpinner.setAdapter(adapter);
        	rootSpinner.setOnItemSelectedListener(new PathSpinnerListener(this));
        }
        else
        {
        	rootSpinner.setVisibility(View.GONE);
        }
        searchButton = (ImageView)rootView.findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        selectButton = (Button)rootView.findViewById(R.id.select_button);
        selectButton.setOnClickListener(this);
        rootView.findViewById(R.id.select_all_layout).setOnClickListener(this);
        backButton = (Button)rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        listView = (ListView)rootView.findViewById(R.id.file_listview);
        // The adapter is both the list's data source and its item-click listener.
        adapter = new FileAdapter(this);
        listView.setOnItemClickListener(adapter);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Only when this check returns true is the menu button made visible and given an
        // ActionClickListener; otherwise it keeps its layout visibility.
        if(com.ixvivel.g.a(context).q())
        {
	        View phone_menu = rootView.findViewById(R.id.menu_btn);
	        phone_menu.setVisibility(View.VISIBLE);
	        phone_menu.setOnClickListener(new ActionClickListener(this));
        }
    }

    /**
     * Back-button action: leaves search mode and clears the search text, then at a root reports
     * R.id.back_button with null lists to the callback, or else loads the parent of currentPath,
     * e.g. /a/b/c loads /a/b, and scrolls to scrollPosition.
     */
    public final void reset()
    {
        searching = false;
        searchEdit.setText("");
        searchButton.setImageResource(R.drawable.ic_search);
        if(isAtRoot())
        {
            callback.onSearchResult(R.id.back_button, null, null);
        } else
        {
            loadDirectory(currentPath.substring(0, currentPath.lastIndexOf("/")));
            try
            {
                // A failure restoring the scroll position is ignored and the list keeps its
                // default position.
                listView.setSelectionFromTop(scrollPosition, 0);
            }
            catch(Exception exception) { }
        }
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.back_button:
            reset();
            break;

        case R.id.select_all_layout:
            // The row's checkbox is toggled by hand and its new state applied to every item
            // through the adapter.
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb_selected_single);
            checkBox.toggle();
            adapter.setAllChecked(checkBox.isChecked());
            break;

        case R.id.select_button:
            // Builds two lists for the callback: selected plain files, and for each selected
            // folder its direct child files, with subfolders skipped and no recursion. A folder
            // joins directories only if it has at least one such file; e.g. a folder holding two
            // files and one subfolder adds the folder once and its two files.
            List selected_list = new ArrayList();
            List directories = new ArrayList();
            for(int i = 0; i < files.size(); i++)
            {
                FileItem fileItem = (FileItem)files.get(i);
                if(fileItem.selected)
                {
                    if(fileItem.file.isDirectory())
                    {
                        File sub_files[] = (new File(fileItem.file.getAbsolutePath())).listFiles();
                        // A null listing drops the selected folder without any message.
                        if(sub_files != null)
                        {
                            List sub_file_list = new ArrayList();
                            File afile1[] = sub_files;
                            int j = afile1.length;
                            for(int k = 0; k < j; k++)
                            {
                                File file = afile1[k];
                                if(!file.isDirectory())
                                {
                                    sub_file_list.add(file);
                                }
                            }

                            if(sub_file_list.size() > 0)
                            {
                                directories.add(fileItem.file);
                                selected_list.addAll(sub_file_list);
                            }
                        }
                    } else
                    {
                        selected_list.add(((FileItem)files.get(i)).file);
                    }
                }
            }

            callback.onSearchResult(R.id.select_button, selected_list, directories);
            break;

        case R.id.search_button:
        	// In search mode the button reloads currentPath and returns; otherwise a non-blank
        	// trimmed keyword starts a FileSearchTask under currentPath, and a blank one does
        	// nothing.
        	if(searching)
            {
                searching = false;
                searchButton.setImageResource(R.drawable.ic_search);
                searchEdit.setText("");
                loadDirectory(null);
                return;
            }
            String keyword = searchEdit.getText().toString().trim();
            if(!keyword.equals(""))
            {
                (new FileSearchTask(context, currentPath, keyword, this)).execute(new Void[0]);
                return;
            }
            break;

        default:
        	break;
        }
    }
}
