/*
 * Shows one number's private SMS thread: ContactSmsStore loads it into messages and ChatAdapter
 * draws it. A reply is stored as pending first, added to the list, then sent through SmsManager.
 * Its sent PendingIntent uses the stored id as both the request code and the "cid" extra, so that
 * row can be updated later. ChatReceiver stays registered with the local broadcast manager for the
 * activity's whole life and works on messages through the adapter and findMessageById. openRecord
 * must have set record before any send or delete.
 */
package dalvevo.ETAppLock.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.ixvivel.LicenseManager;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.ApkRecord;
import dalvevo.ETAppLock.callback.AppEntry;
import dalvevo.ETAppLock.callback.ContactSmsStore;
import dalvevo.ETAppLock.main.StartActivity;
import dalvevo.ETAppLock.receiver.SmsReceiver;
import dalvevo.ETAppLock.util.StringUtils;

/**
 * The private messages of one number (extra "sc") as chat bubbles. Replies are sent from here and
 * kept privately; ChatReceiver adds new messages (a=6) and sent states (a=7) while it is open.
 * Returns RESULT_OK when something changed.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action of the in-process broadcasts that reach ChatReceiver.
	 */
	public static final String ACTION_CHAT = "dalvevo.ETAppLock.action.CHAT";

	/**
	 * The thread as shown, in the order listSms returns it. findMessageById searches it one item
	 * at a time.
	 */
	List messages = new ArrayList();
	ChatAdapter adapter;
	ListView listView;
	ApkRecord record;
	int maxWidth;
	private TextView titleView;
	private EditText inputText;
	private ChatReceiver receiver;

	static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		// Multiplying before dividing keeps integer precision, e.g. a width of 1080 px gives
		// 1080*3/4 = 810.
		maxWidth = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		titleView = (TextView) findViewById(R.id.chat_title);
		inputText = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_back).setOnClickListener(this);
		findViewById(R.id.chat_delete_all).setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.chat_list);
		adapter = new ChatAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnCreateContextMenuListener(this);
		listView.setEmptyView(findViewById(R.id.empty_view));

		if (LicenseManager.getInstance(this).isPro()) {
			View button = findViewById(R.id.chat_upgrade);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new ChatOptionsListener(this));
		}

		receiver = new ChatReceiver(this);
		// Registered here and unregistered in onDestroy. Through LocalBroadcastManager it only
		// receives ACTION_CHAT broadcasts sent inside this process.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_CHAT));

		openRecord(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity is reused for a new number instead of being recreated. setIntent keeps
		// getIntent in step with the number now shown.
		setIntent(intent);
		openRecord(intent);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Shows the number of the intent, clears its unread count and, when
	 * opened from the notification ("mr"), puts the lock screen in front.
	 */
	private void openRecord(Intent intent) {
		// The intent must carry an "sc" ApkRecord. Its path is the phone number used below as the
		// store key and as the SMS destination.
		record = (ApkRecord) intent.getSerializableExtra("sc");
		// Runs on every open, including re-opens through onNewIntent, and before the messages are
		// listed.
		ContactSmsStore.updateUnreadCount(this, record.getPath(), true, 0);
		messages.clear();
		messages.addAll(ContactSmsStore.listSms(this, record.getPath()));
		adapter.notifyDataSetChanged();
		// Shows the label, two spaces, then the number, e.g. "Home  5551234", or only the number
		// when the label is empty.
		titleView.setText((StringUtils.isEmpty(record.getLabel()) ? "" : record.getLabel() + "  ") + record.getPath());
		// Posted to the list so it runs after the adapter change. messages.size() is one past the
		// last index.
		scrollToPosition(messages.size());

		if (intent.getBooleanExtra("mr", false)) {
			Intent intentMain = new Intent();
			intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentMain.setClass(this, StartActivity.class);
			intentMain.putExtra("packageName", getPackageName());
			startActivity(intentMain);
		}
	}

	/**
	 * Called after the messages changed (the caller changes them): the number list is told to
	 * reload when the chat closes.
	 */
	static void markChanged(ChatActivity activity) {
		activity.setResult(RESULT_OK);
	}

	/**
	 * Compares each message's getTime with id and returns null when none matches, so callers must
	 * check for null.
	 */
	static AppEntry findMessageById(ChatActivity activity, long id) {
		for (Object message : activity.messages) {
			if (((AppEntry) message).getTime() == id) {
				return (AppEntry) message;
			}
		}
		return null;
	}

	void scrollToPosition(int position) {
		listView.post(new ChatScrollRunnable(this, position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back:
			finish();
			break;
		case R.id.chat_delete_all:
			// Delete-all is offered only when messages exist. In confirmDelete, index -1 stands
			// for every message.
			if (messages.size() > 0) {
				confirmDelete(-1);
			}
			break;
		case R.id.chat_send:
			String body = inputText.getText().toString();
			// Input that is empty or only whitespace is neither sent nor cleared.
			if (!StringUtils.isBlank(body)) {
				sendMessage(body);
				inputText.setText("");
			}
			break;
		}
	}

	/**
	 * Keeps the reply privately as pending (64), then sends it through the custom service centre
	 * when one is set; SmsReceiver turns the sent result into √ (0) or × (128).
	 */
	private void sendMessage(String body) {
		long now = System.currentTimeMillis();
		// The store row is written first because its id tags the in-memory entry, the
		// PendingIntent request code and the "cid" extra.
		long id = ContactSmsStore.saveSms(this, record.getPath(), body, now, 2, true, 64);
		AppEntry entry = new AppEntry(id, 2, true, record.getPath(), body, now, 64, id, 0);
		messages.add(entry);
		adapter.notifyDataSetChanged();
		markChanged(this);
		scrollToPosition(messages.size());

		MainApplication app = MainApplication.getInstance();
		String serviceCenter = null;
		// The custom service centre is used only when it is switched on and not blank. A null
		// address makes SmsManager use the default one.
		if (app.sp_data.getBoolean("params_cust_sms_service_center", false)) {
			serviceCenter = app.sp_data.getString("params_cust_sms_service_center_numb", "");
			if (StringUtils.isBlank(serviceCenter)) {
				serviceCenter = null;
			}
		}
		Intent sent = new Intent(this, SmsReceiver.class);
		sent.setAction(SmsReceiver.ACTION_SENT);
		sent.putExtra("cid", id);
		try {
			// The id cast to int is the request code. Each send therefore has its own
			// PendingIntent, and FLAG_UPDATE_CURRENT only replaces one made for the same id.
			SmsManager.getDefault().sendTextMessage(record.getPath(), serviceCenter, body,
					PendingIntent.getBroadcast(this, (int) id, sent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), null);
		} catch (Exception e) {
			// When sending throws, the stored row and the entry on screen are both marked 128 at
			// once, so the two agree without waiting for SmsReceiver.
			ContactSmsStore.updateSmsStatus(this, id, 128);
			entry.setStatus(128);
			adapter.notifyDataSetChanged();
		}
	}

	private void confirmDelete(int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.label_notice);
		// -1 means all messages; any other value is the list position of one message.
		builder.setMessage(index == -1 ? R.string.msg_delete_all_sms : R.string.msg_delete_sms);
		builder.setPositiveButton(R.string.button_ok, new ChatDeleteListener(this, index));
		builder.setNegativeButton(R.string.button_cancel, null);
		builder.create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.label_option);
		// Item id 40 is the only context item, and onContextItemSelected checks for it.
		menu.add(Menu.NONE, 40, 0, R.string.button_delete);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 40) {
			// The position is that of the long-pressed row in listView, the only view this menu is
			// registered on.
			confirmDelete(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		}
		return super.onContextItemSelected(item);
	}
}
