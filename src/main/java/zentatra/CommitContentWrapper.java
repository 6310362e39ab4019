/*
 * Intercepts rich content committed through an input connection and offers it to a callback first.
 * Content the callback declines goes on to the wrapped connection unchanged.
 */
package zentatra;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.backup.TaggedWrapper;
import inputcompat.CommitContentListener;

public final class CommitContentWrapper extends InputConnectionWrapper {
   public final CommitContentListener callback;

   public CommitContentWrapper(InputConnection target, CommitContentListener callback) {
      super(target, false);
      this.callback = callback;
   }

   @Override
   public final boolean commitContent(InputContentInfo info, int flags, Bundle options) {
      TaggedWrapper wrapped;
      // InputContentInfo exists only from API 25, so on older devices, or when info is null, the
      // callback receives null.
      if (info != null && Build.VERSION.SDK_INT >= 25) {
         wrapped = new TaggedWrapper(19, new InputContentWrapper(info));
      } else {
         wrapped = null;
      }

      return this.callback.onCommitContent(wrapped, flags, options) ? true : super.commitContent(info, flags, options);
   }
}
