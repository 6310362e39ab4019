package app.backup;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read side of a received content item (pasted or dropped clip): TaggedWrapper kind 11 answers
 * it from a platform ContentInfo.
 */
public interface ContentInfoHolder {
    ClipData getClip();

    int getFlags();

    int getSource();

    /**
     * The platform ContentInfo this holder answers from.
     */
    ContentInfo getWrapped();
}
