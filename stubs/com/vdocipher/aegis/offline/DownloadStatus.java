// Stand-in for the VdoCipher offline SDK (not served): the state of one download.
package com.vdocipher.aegis.offline;

import com.vdocipher.aegis.media.MediaInfo;

public class DownloadStatus {
    public static final int STATUS_PENDING = 2, STATUS_DOWNLOADING = 3, STATUS_PAUSED = 4,
            STATUS_COMPLETED = 5, STATUS_FAILED = 6;
    /** reason of a failed download: its state could not be stored. */
    public static final int REASON_STORAGE = 1;

    public final MediaInfo mediaInfo;
    public int status, downloadPercent, reason;

    public DownloadStatus(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
