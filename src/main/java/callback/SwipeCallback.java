/*
 * Listener contract for a card-swipe list: told when the list resets, when a user card is
 * selected, and as each swipe progresses.
 */
package callback;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.data.user.CardUserInfo;

public interface SwipeCallback<T> {

    void onReset();

    void onCardSelected(CardUserInfo user, int position);

    void onItemSwiped(RecyclerView.ViewHolder holder, float ratio, int direction, boolean isLeftDirection);
}
