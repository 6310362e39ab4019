/*
 * Abstracts committed input content: its URIs, description, raw platform object and a permission
 * request.
 */
package zentatra;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo2 {
   ClipDescription getDescription();

   Object getContentInfo();

   Uri getContentUri();

   void requestPermission();

   Uri getLinkUri();
}
