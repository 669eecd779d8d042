/*
 * Ties a moment to a File together with an int type and an int index; the constructor takes them
 * in field order and stores its first parameter in moment.
 */
package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

import java.io.File;

public class MomentFileHolder {
    public MomentDetailEntity moment;
    public File file;
    public int type;
    public int index;

    public MomentFileHolder(MomentDetailEntity moments, File file, int type, int index) {
        this.moment = moments;
        this.file = file;
        this.type = type;
        this.index = index;
    }
}
