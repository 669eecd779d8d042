package listener;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Items of a moment's menu pop-up: delete it, report it, save its media (download).
 */
public interface MomentActionListener {
    void onDelete(String feedId, int position);

    void onReport(String feedId);

    void onSave(MomentDetailEntity moment, int position);

    default void download(MomentDetailEntity moment, int position) {
        onSave(moment, position);
    }
}
