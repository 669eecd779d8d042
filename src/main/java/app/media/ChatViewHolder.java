/*
 * Gives access to a chat screen's message list, emoticon keyboard, refresh layout and text input
 * without exposing the screen class.
 */
package app.media;

import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrinex.phtt.views.UniversalRecyclerView;
import com.melrinex.phtt.views.keyboard.EmoticonsKeyBoard;

public interface ChatViewHolder
{
	UniversalRecyclerView getRecyclerView();

	EmoticonsKeyBoard getKeyBoard();

	SwipeRefreshLayout getRefreshLayout();

	EditText getEditText();

}
