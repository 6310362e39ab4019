/*
 * Adapts the platform InputContentInfo to ContentInfo2, forwarding each call to the wrapped
 * object. That object is either passed in or built from a content URI, description and link URI.
 */
package zentatra;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper implements ContentInfo2 {
   public final InputContentInfo info;

   /**
    * Anything that is not an InputContentInfo fails the cast here with a ClassCastException.
    */
   public InputContentWrapper(Object info) {
      this.info = (InputContentInfo)info;
   }

   @Override
   public final ClipDescription getDescription() {
      return this.info.getDescription();
   }

   @Override
   public final Object getContentInfo() {
      // Returns the wrapped platform object itself, so callers can hand it back to platform APIs.
      return this.info;
   }

   @Override
   public final Uri getContentUri() {
      return this.info.getContentUri();
   }

   @Override
   public final void requestPermission() {
      this.info.requestPermission();
   }

   @Override
   public final Uri getLinkUri() {
      return this.info.getLinkUri();
   }

   public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.info = new InputContentInfo(contentUri, description, linkUri);
   }
}
