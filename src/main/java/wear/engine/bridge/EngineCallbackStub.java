/*
 * Binder written into the setup transactions of dispatchResult, carrying a resolver code.
 */
package wear.engine.bridge;

/** 连接建立时向服务注册的回调 */
public final class EngineCallbackStub extends wear.tallaren.remote.ResolverBinder {
    public EngineCallbackStub(int resolverCode) {
        super(resolverCode);
    }
}
