package com.obrenix.phonegt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Renders a view hierarchy with Robolectric's native graphics (GraphicsMode NATIVE) to a PNG under target/. */
final class Screenshots {
    private Screenshots() {}

    static File render(View view, String name) throws IOException {
        // Runs pending layout and posted work first, so the view has its size and content before
        // it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, not by throwing.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed");
            }
        }
        return file;
    }

    /** Lets background work (Glide) post its results to the main looper. */
    static void idleUntil(java.util.function.BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // This is wall-clock time: the 20 ms real sleeps give background threads time, while
        // idle() only runs what has been posted.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted during the final sleep. A timeout does not fail here;
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views added to the group from now on: a floating label or icon may come and go between two looks. */
    static List<View> childrenAdded(ViewGroup group) {
        List<View> added = new ArrayList<>();
        // This replaces any hierarchy listener the group had. Removed views stay in the list, so a
        // test can check getParent() == null on them.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }
}
