package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Save (download) the media of a moment: the moment, its position in the list and the flag of the list that posts it.
 */
public class ImageDownloadEvent {
    public MomentDetailEntity moment;
    public int position;
    public int flag;

    public ImageDownloadEvent(MomentDetailEntity moment, int position, int flag) {
        this.moment = moment;
        this.position = position;
        this.flag = flag;
    }
}
