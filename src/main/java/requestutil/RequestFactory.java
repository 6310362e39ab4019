package requestutil;

import app.core.AppCallbacks;
import app.pool.SynchronizedObjectPool;

public abstract class RequestFactory {
   public static final AppCallbacks defaultSettings = new AppCallbacks(15);

   /**
    * Builds callbacks over a synchronized pool of the given size, sharing defaultSettings as
    * defaults. The factory is typed Object: its interface (a library pool factory) is not in the
    * project, and AppCallbacks keeps it untyped.
    */
   public static AppCallbacks create(int size, Object onLayoutChanged) {
      SynchronizedObjectPool pool = new SynchronizedObjectPool(size);
      AppCallbacks defaults = defaultSettings;
      return new AppCallbacks(pool, onLayoutChanged, defaults, 18);
   }
}
