/*
 * Records microphone audio to AMR narrow-band files under a directory fixed at construction,
 * making a new file for each start. start stops any earlier recording before opening the next one,
 * stop releases the recorder, and discard also deletes the last file. The listener hears
 * wellPrepared only once recording has actually started.
 */
package app.media;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    public RecordListener listener;

    private MediaRecorder recorder;

    private String outputPath;

    private boolean recording;
    private String directory;

    private static AudioRecorder instance;

    /**
     * Lazily creates one shared instance. The directory given on the first call is kept and later
     * outDir arguments are ignored, while the public constructor still allows separate instances.
     */
    public static AudioRecorder getInstance(String outDir) {
        if (null == instance) {
            synchronized (AudioRecorder.class) {
                if (null == instance) {
                    instance = new AudioRecorder(outDir);
                }
            }
        }
        return instance;
    }

    public AudioRecorder(String outputDir) {
        this.directory = outputDir;
    }

    /**
     * Works whether or not recording is under way: stop does nothing without a recorder, and a
     * file is deleted only if a path is set.
     */
    public void discard() {
        stop();
        if (null != outputPath) {
            new File(outputPath).delete();
            outputPath = null;
        }
    }

    public void start() {
        try {
            // Reset first, so a start that throws leaves recording false.
            recording = false;
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = newFileName();
            File target = new File(dir, fileName);
            // Set before setup, so discard after a failed start still targets this start's file.
            outputPath = target.getAbsolutePath();

            // Releases any earlier recorder before making a new one; the earlier file is kept, and
            // only outputPath moves on.
            stop();
            recorder = new MediaRecorder();
            recorder.setOutputFile(target.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            recorder.prepare();
            recorder.start();
            recording = true;
            if (null != listener) {
                listener.wellPrepared();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (null != recorder) {
            try {
                // MediaRecorder.stop throws if no valid audio was captured; the catch and finally
                // still let release run and clear the field.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    private String newFileName() {
        // The name is the millisecond clock value followed by .amr.
        return System.currentTimeMillis() + ".amr";
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public interface RecordListener {
        void wellPrepared();
    }


}
