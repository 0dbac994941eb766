/*
 * Caches the checkbox, the text view and the left, right and select marker views of one chat row,
 * so ChatAdapter can reuse rows.
 */
package dalvevo.ETAppLock.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class ChatViewHolder {

    final ChatAdapter adapter;
    CheckBox checkBox;
    TextView textView;
    View leftMark;
    View rightMark;
    View selectMark;

    ChatViewHolder(ChatAdapter adapter) {
	this.adapter = adapter;
    }

}
