package pet.dispatch;

/**
 * A finished request as SceneHandler.postResult receives it: code 0 with a result, or an error
 * code.
 */
public final class PostRequest {
    public final int code;
    /**
     * Both fields are final; a request's code and result cannot change once built.
     */
    public final Object result;

    public PostRequest(int code, Object result) {
        this.code = code;
        this.result = result;
    }
}
