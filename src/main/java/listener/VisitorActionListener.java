package listener;

import com.melrinex.phtt.bean.VisitorListEntity;
import com.melrinex.phtt.views.LoadingButton;

/**
 * The follow button of a visitor row: its position, the button and the visitor.
 */
public interface VisitorActionListener {
    void onButtonClick(int position, LoadingButton button, VisitorListEntity.ListBean visitor);
}
