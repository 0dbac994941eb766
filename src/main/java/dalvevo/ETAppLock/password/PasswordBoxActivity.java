/*
 * Lists stored passwords grouped by category in a pinned expandable list. categories and items run
 * in parallel: items.get(i) holds the rows of categories.get(i). At startup only category 1 is
 * filled and the rest start empty. The add button opens the editor with request code 1, and an OK
 * result reloads the affected categories in place.
 */
package dalvevo.ETAppLock.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hb.views.PinnedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;
import dalvevo.ETAppLock.bean.SimpleItem;

public class PasswordBoxActivity extends BaseActivity implements View.OnClickListener{
	PinnedExpandableListView listView;
	List categories = new ArrayList();
	List items = new ArrayList();
	private PasswordBoxAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_box);
		findViewById(R.id.backbtn).setOnClickListener(this);
		findViewById(R.id.add_btn).setOnClickListener(this);
		categories.addAll(CategoryRepository.getCategories(this));
		// Only the category with id 1 is queried here; the others keep empty lists until
		// reloadCategory fills them.
		for (SimpleItem c:(List<SimpleItem>)categories) {
			if (c.id==1L) {
				List passwords = CategoryRepository.getPasswords(this, c.id);
				items.add(passwords);
			} else items.add(new ArrayList());
		}
		listView = (PinnedExpandableListView)findViewById(R.id.explistview);
		View head = getLayoutInflater().inflate(R.layout.category_row, listView, false);
		listView.setHeaderView(head);
		adapter = new PasswordBoxAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(adapter);
        listView.a(0, 0);
        
        if (com.ixvivel.g.a((Context) this).q()) {
        	View adArea = findViewById(R.id.adarea);
    		adArea.setVisibility(View.VISIBLE);
    		adArea.setOnClickListener(new PasswordBoxPromoListener(this));
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backbtn: finish();
			break;
			case R.id.add_btn:
				startActivityForResult(new Intent(this, PasswordBoxEditActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==1) {
			if (resultCode==RESULT_OK) {
				// catid defaults to 1 when missing. If ocatid is also present, that category is
				// reloaded first, so both groups show current rows.
				long catid = data.getLongExtra("catid", 1L);
				if (data.hasExtra("ocatid")) {
					long ocatid = data.getLongExtra("ocatid", 1L);
					reloadCategory(ocatid);
				}
				reloadCategory(catid);
			}
		}
	}
	
	/**
	 * The existing list object is cleared and refilled rather than replaced, status is set to the
	 * row count, and the group is expanded. An id that is not listed changes nothing, although the
	 * query still runs.
	 */
	private void reloadCategory(long catid) {
		List passwords = CategoryRepository.getPasswords(this, catid);
		for (int i=0;i<categories.size();i++) {
			SimpleItem category = (SimpleItem) categories.get(i);
			if (category.id==catid) {
				category.status = passwords.size();
				List list = (List)items.get(i);
				list.clear();
				list.addAll(passwords);
				adapter.notifyDataSetChanged();
				listView.expandGroup(i);
				return;
			}
		}
	}
}
