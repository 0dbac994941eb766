/*
 * Renders the conversation held in ChatActivity.messages as chat bubbles. The list is read
 * directly from the activity, so the adapter must be notified after that list changes. Each row
 * shows the message body and then, on its own line, the time in brackets and an optional status
 * mark in smaller gray text. Type 1 messages use the incoming bubble with the right mark; every
 * other type uses the outgoing bubble with the left mark.
 */
package dalvevo.ETAppLock.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.callback.AppEntry;

final class ChatAdapter extends BaseAdapter {

    /**
     * Controls the select mark only for type 1 messages; for other types the mark is always shown.
     */
    private boolean showChecks;
    private LayoutInflater inflater;
    /**
     * Screen density, used to scale the 14-unit text size of the time line into pixels.
     */
    private float density = 0;

    final ChatActivity activity;

    public ChatAdapter(ChatActivity activity, Context context) {
	this.activity = activity;
	inflater = LayoutInflater.from(context);
	density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final int getCount() {
	return activity.messages.size();
    }

    public final AppEntry getMessage(int position) {
	return (AppEntry) activity.messages.get(position);
    }

    @Override
    public final Object getItem(int position) {
	return getMessage(position);
    }

    @Override
    public final long getItemId(int position) {
	// Every row reports id 0.
	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	AppEntry message = getMessage(position);
	View view;
	ChatViewHolder hodler;
	if (convertView == null) {
	    view = inflater.inflate(R.layout.item_chat, null);
	    hodler = new ChatViewHolder(this);
	    hodler.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
	    hodler.textView = (TextView) view.findViewById(R.id.item_detail);
	    // The maximum bubble width is applied only when a row is first inflated; recycled rows
	    // keep it.
	    hodler.textView.setMaxWidth(activity.maxWidth);
	    hodler.rightMark = view.findViewById(R.id.right_mark);
	    hodler.leftMark = view.findViewById(R.id.left_mark);
	    hodler.selectMark = view.findViewById(R.id.select_mark);

	    view.setTag(hodler);
	} else {
	    view = convertView;
	    hodler = (ChatViewHolder) view.getTag();
	}
	String smsStatus = null;
	// Status 0 adds a check mark, 128 a cross and 64 an ellipsis; any other status adds no mark.
	switch (message.getStatus()) {
	case 0:
	    smsStatus = "√";
	    break;
	case 128:
	    smsStatus = "×";
	    break;
	case 64:
	    smsStatus = "...";
	    break;
	}
	// For example, a body "hi" with status 0 becomes "hi", a line break, the bracketed time, a
	// space and the check mark.
	String content = message.getBody() + "\n["
		+ ChatActivity.timeFormat.format(message.getDate()) + "]";
	if (smsStatus != null) {
	    content += " " + smsStatus;
	}

	// Time and status line in smaller gray text
	SpannableString span = new SpannableString(content);
	// The span starts after the last line break, so a multi-line body keeps normal styling. At
	// density 2 the time line is drawn at 28 pixels.
	span.setSpan(
		new TextAppearanceSpan("sans", android.R.style.TextAppearance_Medium, (int) (14 * density),
			ColorStateList.valueOf(Color.GRAY), ColorStateList.valueOf(0)),
		content.lastIndexOf("\n") + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	if (message.getType() == 1) {
	    hodler.selectMark.setVisibility(this.showChecks ? View.VISIBLE : View.GONE);
	    hodler.textView.setBackgroundResource(R.drawable.msg_in_bg);
	    hodler.rightMark.setVisibility(View.VISIBLE);
	    hodler.leftMark.setVisibility(View.GONE);
	} else {
	    hodler.selectMark.setVisibility(View.VISIBLE);
	    hodler.textView.setBackgroundResource(R.drawable.msg_out_bg);
	    hodler.leftMark.setVisibility(View.VISIBLE);
	    hodler.rightMark.setVisibility(View.GONE);
	}
	hodler.textView.setText(span);

	return view;
    }

}
