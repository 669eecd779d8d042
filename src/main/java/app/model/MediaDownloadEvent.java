package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;
import java.io.File;

/**
 * The media of the moment (at position) was saved to file; flag says what to do with it next.
 */
public class MediaDownloadEvent {
    public MomentDetailEntity moment;
    public File file;
    public int position;
    public int flag;

    public MediaDownloadEvent(MomentDetailEntity moment, File file, int position, int flag) {
        this.moment = moment;
        this.file = file;
        this.position = position;
        this.flag = flag;
    }
}
