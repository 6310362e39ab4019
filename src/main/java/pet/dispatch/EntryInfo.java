package pet.dispatch;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Per-item record that SceneHandler kind 7 keeps for a list item: which of the pre (4) and post (8)
 * layout infos are present, and the infos themselves. Records are pooled and reused.
 */
public final class EntryInfo {
    public static final Pools.SimplePool<EntryInfo> pool = new Pools.SimplePool<>(20);
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    public static EntryInfo obtain() {
        EntryInfo entry = pool.acquire();
        // A pooled record comes back with the flags and infos it held when released; obtain clears
        // nothing.
        return entry == null ? new EntryInfo() : entry;
    }
}
