/*
 * Downloads the plug catalogue XML in the background and parses it with android.sax listeners.
 * When the catalogue is newer than the stored version, its entries replace the plug table.
 * onPreExecute shows a cancelable progress dialog, and doInBackground fetches, parses and saves.
 * onPostExecute dismisses the dialog and sends message 0 to the handler, unless onCancel has
 * already sent it. The listener classes write plugVersion and read useWapProxy through package
 * access while parsing.
 */
package dalvevo.ETAppLock.plug;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.sax.Element;
import android.sax.RootElement;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.http.HttpFetcher;
import dalvevo.ETAppLock.http.HttpResult;
import dalvevo.ETAppLock.util.AppUtils;
import dalvevo.ETAppLock.util.StringUtils;

public final class PlugUpdateTask extends AsyncTask implements
		DialogInterface.OnCancelListener {
	/**
	 * Filled by VersionStartListener while parsing, then compared with params_plug_ver and saved
	 * as it.
	 */
	int plugVersion = 0;
	boolean useWapProxy = false;
	private Handler handler;
	private Context context;
	/**
	 * Set by onCancel so that onPostExecute does not send the handler a second message.
	 */
	private boolean cancelled = false;
	private ProgressDialog progressDialog;

	@Override
	protected final Object doInBackground(Object... params) {
		List list = new ArrayList();
		// The catalogue address comes from params_plug_url, with a built-in default.
		HttpResult httpResult = HttpFetcher.fetch(MainApplication.getInstance().sp_data.getString(
				"params_plug_url", "http://client.applock.example/xml/lock/plug.jsp"), useWapProxy);
		if (!StringUtils.isEmpty(httpResult.body)) {
			// The check time is saved whenever a body comes back, even if parsing then fails or
			// the version is not newer.
			MainApplication.getInstance().sp_data
					.edit()
					.putLong("params_last_check_plug",
							System.currentTimeMillis()).commit();
			list = this.parseXml(httpResult.body);
		}
		if (!StringUtils.isEmpty(list)) {
			// The whole table is cleared before saving, so plugs missing from the new catalogue
			// disappear.
			new DBManager(context).delete("plug", null, null);
			this.saveToDatabase(list);
			MainApplication.getInstance().needRefreshApps = true;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
		} catch (Exception ignore) {

		}

		// Cancelling does not stop doInBackground; it only suppresses this message, which onCancel
		// has already sent.
		if (this.handler != null && !this.cancelled) {
			this.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 
	 * @param context
	 * @param handler
	 *            receives an empty message 0 when the update finishes or is
	 *            cancelled
	 */
	public PlugUpdateTask(Context context, Handler handler) {
		this.context = context;
		// Decided once, on the thread that creates the task; PlugItemStartListener reads it later
		// for image downloads.
		this.useWapProxy = AppUtils.needsWapProxy(context);
		this.handler = handler;
		this.cancelled = false;
	}

	/**
	 * Upserts each bean by id: an existing row with that id is updated, otherwise a row is
	 * inserted, and is_use is set to 0 either way. Afterwards plugVersion is stored, so the same
	 * catalogue is not applied again.
	 */
	private void saveToDatabase(List list) {
		DBManager helper = new DBManager(this.context);

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			PlugBean plug = (PlugBean) iterator.next();
			ContentValues cv = new ContentValues();
			cv.put("id", Integer.valueOf(plug.getId()));
			cv.put("package_name", plug.getPackageName());
			cv.put("class_name", plug.getClassName());
			cv.put("name", plug.getName());
			cv.put("memo", plug.getMemo());
			cv.put("file_size", plug.getFileSize());
			cv.put("file_url", plug.getFileUrl());
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// A plug whose image download failed has a null bitmap. The exception is swallowed and
			// the row is saved without an image value.
			try {
				plug.getImage().compress(Bitmap.CompressFormat.PNG, 100,
						outputStream);
				cv.put("image", outputStream.toByteArray());
			} catch (Exception ignore) {

			}

			cv.put("is_use", Integer.valueOf(0));

			// A database is opened and closed for each item, only for the existence check; the
			// writes go through helper.
			SQLiteDatabase db = helper.getDatabase(true);
			Cursor cursor = db.query("plug", new String[] { "id" }, "id="
					+ plug.getId(), null, null, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				helper.update("plug", cv, "id=" + plug.getId());

			} else {
				helper.insert("plug", cv);
			}

			cursor.close();
			db.close();
		}

		MainApplication.getInstance().sp_data.edit()
				.putInt("params_plug_ver", this.plugVersion)
				.commit();
	}

	@Override
	protected final void onPreExecute() {
		// If the dialog cannot be shown, for example because context is not a live activity
		// window, the task runs without it.
		try {
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setTitle(R.string.checking);
			this.progressDialog.setMessage(this.context
					.getString(R.string.connecting_please_wait));
			this.progressDialog.setCancelable(true);
			this.progressDialog.setOnCancelListener(this);
			// The Cancel button calls dialog.cancel() through UpdateCancelListener, which reaches
			// onCancel just as the back key does.
			this.progressDialog.setButton(
					this.context.getString(R.string.btn_cancel),
					new UpdateCancelListener(this));
			this.progressDialog.show();
		} catch (Exception ignore) {

		}

		super.onPreExecute();
	}

	/**
	 * Parses the content root, whose start tag sets plugVersion, and its plug children, each of
	 * which becomes a PlugBean. Returns null on a parse error or when plugVersion does not exceed
	 * params_plug_ver. For example, stored 3 and received 3 gives null, while received 4 gives the
	 * list.
	 */
	private List parseXml(String xmlString) {
		ArrayList list = new ArrayList();

		RootElement root = new RootElement("content");

		root.setStartElementListener(new VersionStartListener(this));

		Element plug = root.getChild("plug");
		plug.setStartElementListener(new PlugItemStartListener(this, list));
		plug.setEndElementListener(new PlugItemEndListener(this));
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes getLocalName in the listeners return the plain attribute
			// names they compare against.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(root.getContentHandler());
			reader.parse(new InputSource(new StringReader(xmlString)));
		} catch (Exception e) {
			// A catalogue that breaks off midway replaces nothing.
			return null;
		}

		int version = MainApplication.getInstance().sp_data.getInt(
				"params_plug_ver", 0);
		if (this.plugVersion <= version) {
			return null;
		}

		return list;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.cancelled = true;
		if (this.handler != null) {
			this.handler.sendEmptyMessage(0);
		}
	}

}
