package com.yy.yylivekit.anchor.record;

/** Stand-in for the live SDK's local recording of the published stream. Test query: getRecording(). */
public class RecordManager {

    private static volatile RecordManager recording;

    private final long uid;
    private final String fileName;

    public RecordManager(long uid, String fileName) {
        this.uid = uid;
        this.fileName = fileName;
    }

    public void start() {
        recording = this;
    }

    public void stop() {
        if (recording == this) {
            recording = null;
        }
    }

    /** The recording that was started and not stopped, or null. */
    public static RecordManager getRecording() {
        return recording;
    }

    public long getUid() {
        return uid;
    }

    public String getFileName() {
        return fileName;
    }
}
