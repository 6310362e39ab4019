package app.backup;

import android.net.Uri;
import android.os.Bundle;

/**
 * Build side of a content item: TaggedWrapper kind 10 fills a platform ContentInfo.Builder
 * through it.
 */
public interface ContentInfoBuilder {
    /**
     * Returns the item made from what the setters were given.
     */
    ContentPayload build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setFlags(int flags);
}
