package app.backup;

/**
 * A built content item, read through the holder that ContentInfoBuilder.build made.
 */
public final class ContentPayload {
    /**
     * The read side of the built item; getWrapped gives the platform object.
     */
    public final ContentInfoHolder compat;

    public ContentPayload(ContentInfoHolder compat) {
        this.compat = compat;
    }
}
