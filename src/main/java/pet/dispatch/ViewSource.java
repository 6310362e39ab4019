package pet.dispatch;

/**
 * A source object that hands its work on to a delegate; SceneHandler kind 0 keeps both.
 */
public class ViewSource {
    public final Object delegate;

    /**
     * The delegate is stored exactly as passed. A null delegate is not checked.
     */
    public ViewSource(Object delegate) {
        this.delegate = delegate;
    }
}
