/*
 * Wraps one OkHttp WebSocket in a process-wide singleton that connects to a configurable URL,
 * passes each socket event to every registered callback, and reconnects with a doubling delay
 * after failures or abnormal closes. connect builds the socket and its listener. The listener's
 * open, closing, closed and failure handlers update isConnected under the instance lock, and only
 * for the socket that is still the current ws. Closed and failure events hand off to
 * scheduleReconnect, which runs connect again on a single daemon thread. disconnect marks the
 * close as manual so no reconnect follows; release also shuts down the reconnect thread and
 * OkHttp's dispatcher, and a later connect rebuilds both.
 */
package com.obrenix.phonegt.websocket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient {
    // 重连配置（可动态调整）
    private int maxReconnectCount = 10; // 最大重连次数
    /**
     * Doubled after each attempt starts and clamped to RECONNECT_MAX_DELAY when the next attempt
     * is scheduled, so the waits run 3, 6, 12, 24, 30, 30 seconds.
     */
    private int currentReconnectDelay = 3; // 初始重连间隔（秒）
    /**
     * Once this reaches maxReconnectCount, scheduleReconnect reports exhaustion instead of
     * scheduling another attempt.
     */
    private int currentReconnectCount = 0; // 已重连次数
    /**
     * Used for the connect, read and write timeouts alike.
     */
    private static final int CONNECT_TIMEOUT = 10; // 连接超时（秒）
    private static final int RECONNECT_MAX_DELAY = 30; // 重连最大间隔（秒）
    /**
     * The value the delay returns to on every reset, including after a successful open.
     */
    private static final int RECONNECT_DELAY_BASE = 3; // 初始重连间隔（秒）
    // 重连任务
    private ScheduledFuture<?> reconnectFuture;
    /**
     * One thread, so at most one reconnect task runs at a time.
     */
    private ScheduledExecutorService reconnectExecutor;
    private OkHttpClient client;
    /**
     * The listener compares the socket it was called for against this field to tell the current
     * socket from one that has been replaced or dropped.
     */
    private WebSocket ws; // 连接时创建
    /**
     * Read once, when the instance is constructed; later changes go through setUrl.
     */
    private String url = configuredUrl("wss://ws.server.example:8889/websocket"); // 默认URL
    // 多回调支持
    private final List<WebSocketCallback> callbacks = new CopyOnWriteArrayList<>(); // screens add theirs while the socket's thread dispatches
    // 连接状态
    private boolean isConnected = false;
    // 手动关闭标记（手动断开后不自动重连）
    private volatile boolean manualClose = false;
    /**
     * 私有构造
     */
    private WebSocketClient() {
        initResources(); // 初始化网络和线程资源
    }
    /**
     * 初始化资源（网络客户端、线程池）
     */
    private void initResources() {
        // 1. 初始化网络客户端
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // 2. 初始化重连线程池
        reconnectExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r);
            t.setName("WebSocket-Reconnect-Thread");
            // Daemon, so a pending reconnect never keeps the JVM from exiting.
            t.setDaemon(true);
            return t;
        });
        // 重置所有状态（包括重连次数、任务等）
        resetReconnectStatus();
    }
    /**
     * 单例获取
     */
    public static WebSocketClient getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, the
        // volatile field publishes the fully built object, and the second test keeps two racing
        // callers from both constructing one.
        if (INSTANCE == null) {
            synchronized (WebSocketClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WebSocketClient();
                }
            }
        }
        return INSTANCE;
    }

    // 单例实例
    private static volatile WebSocketClient INSTANCE;
    /** System property (or, in capitals with _ for ., environment variable) naming the server URL. */
    public static final String URL_PROPERTY = "phonegt.ws.url";

    /**
     * The server URL from the setting, so that a run or test can point the client at a stand-in
     * server on loopback; the built-in host is used when nothing is set.
     */
    static String configuredUrl(String fallback) {
        // The system property wins over the environment variable; an empty property counts as
        // unset and falls through to PHONEGT_WS_URL.
        String value = System.getProperty(URL_PROPERTY);
        if (value == null || value.isEmpty()) {
            value = System.getenv("PHONEGT_WS_URL");
        }
        // With neither one set, the fallback passed in by the caller is returned unchanged.
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * 设置WebSocket连接URL（必须以ws://或wss://开头）
     */
    public synchronized void setUrl(String url) {
        // 若已连接，禁止修改URL
        if (isConnected) {
            // Only isConnected is tested, and it turns true only in onOpen, so the URL can still
            // change while a handshake is pending.
            throw new IllegalStateException("Cannot change URL when connected");
        }
        if (url == null || !url.startsWith("ws")) {
            throw new IllegalArgumentException("URL must start with ws:// or wss://");
        }
        this.url = url;
    }
    /**
     * 设置最大重连次数
     */
    public synchronized void setMaxReconnectCount(int maxCount) {
        // Zero is rejected along with negatives. The new limit is read at the next
        // scheduleReconnect, so setting it at or below the current count ends the series at the
        // next attempt.
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max reconnect count must be positive");
        }
        this.maxReconnectCount = maxCount;
    }

    /**
     * WebSocket 回调
     */
    public interface WebSocketCallback {
        void onConnected();

        void onTextMessage(String text);

        void onBinaryMessage(ByteString byteString);

        /**
         * Fires only for the current socket; a code other than 1000 then triggers a reconnect
         * unless disconnect was called.
         */
        void onClosed(int code, String reason);

        /**
         * Also receives connect's precondition errors and the exhaustion notice, each as an
         * IllegalStateException, not only network failures.
         */
        void onFailure(Throwable t);

        /**
         * 达到最大重连次数后回调
         */
        default void onReconnectExhausted() {}
    }
    /**
     * 添加回调（去重）
     */
    public synchronized void addCallback(WebSocketCallback callback) {
        // The method is synchronized, so the contains check and the add cannot interleave; the
        // same object added twice is kept once, and null is ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
    /**
     * 移除回调
     */
    public synchronized void removeCallback(WebSocketCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }
    /**
     * 移除所有回调
     */
    public synchronized void removeAllCallbacks() {
        callbacks.clear();
    }
    // -------------------------- 回调分发（内部方法） --------------------------
    private void dispatchOnConnected() {
        // Each callback is isolated: an Exception it throws is printed and the remaining callbacks
        // still run, while an Error is not caught and propagates.
        for (WebSocketCallback cb : callbacks) {
            try {
                cb.onConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchOnTextMessage(String text) {
        for (WebSocketCallback cb : callbacks) {
            try {
                cb.onTextMessage(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchOnBinaryMessage(ByteString byteString) {
        for (WebSocketCallback cb : callbacks) {
            try {
                cb.onBinaryMessage(byteString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchOnClosed(int code, String reason) {
        for (WebSocketCallback cb : callbacks) {
            try {
                cb.onClosed(code, reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchOnFailure(Throwable t) {
        for (WebSocketCallback cb : callbacks) {
            try {
                cb.onFailure(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchOnReconnectExhausted() {
        for (WebSocketCallback cb : callbacks) {
            try {
                cb.onReconnectExhausted();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 连接WebSocket
     */
    public synchronized void connect() {
        // 检查资源是否已初始化（防止释放后未重新初始化就调用）
        if (client == null || reconnectExecutor == null || reconnectExecutor.isShutdown()) {
            // After release the executor is shut down, so this rebuilds both the client and the
            // executor and also resets the reconnect counters.
            initResources();
        }
        // 检查URL有效性
        if (url == null || url.isEmpty() || !url.startsWith("ws")) {
            // The problem is reported to callbacks rather than thrown, and no reconnect is
            // scheduled from here.
            dispatchOnFailure(new IllegalStateException(
                    "WebSocket URL is invalid. Call setUrl with ws:// or wss:// first."
            ));
            return;
        }
        // 检查连接状态（避免重复连接）
        if (isConnected) {
            // isConnected turns true only in onOpen, so a second connect during a pending
            // handshake passes this check and replaces ws; the older socket is then cancelled when
            // it opens.
            dispatchOnFailure(new IllegalStateException("Already connected"));
            return;
        }
        // Cleared so that an abnormal close after this connect can reconnect again, even if
        // disconnect was called earlier.
        manualClose = false;
        // 构建请求
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "OkHttp-WebSocket-Client")
                .build();
        // 注册WebSocket监听器
        ws = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                synchronized (WebSocketClient.this) {
                    // A socket replaced by a newer connect() or dropped by disconnect() is closed unused.
                    if (webSocket != ws) {
                        webSocket.cancel();
                        return;
                    }
                    isConnected = true;
                }
                // Runs outside the block; it takes the lock itself, cancels any pending reconnect
                // task and starts the attempt count again from zero.
                resetReconnectStatus(); // 连接成功，重置所有重连状态
                System.out.println("WebSocket connected successfully");
                // Dispatched after the lock is released, so a slow callback does not block send or
                // connect calls from other threads.
                dispatchOnConnected();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                System.out.println("Received text message: " + text);
                dispatchOnTextMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // The hex form doubles the length, so a 1024-byte frame prints 2048 characters.
                System.out.println("Received binary message (hex): " + bytes.hex());
                dispatchOnBinaryMessage(bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                synchronized (WebSocketClient.this) {
                    // A socket replaced by a newer connect() no longer speaks for the state.
                    if (webSocket == ws) {
                        isConnected = false;
                    }
                }
                // Answering the peer's close frame with the same code and reason completes the
                // closing handshake, after which OkHttp reports onClosed.
                webSocket.close(code, reason);
                System.out.println("WebSocket closing: code=" + code + ", reason=" + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                synchronized (WebSocketClient.this) {
                    // The late close of a replaced socket must not mark the new one closed or reconnect.
                    if (webSocket != ws) {
                        return;
                    }
                    isConnected = false;
                }
                System.out.println("WebSocket closed: code=" + code + ", reason=" + reason);
                dispatchOnClosed(code, reason);
                // 自动重连（非手动关闭才重连）
                if (code != 1000 && !manualClose) {
                    // 1000 is the normal-closure code, so a server close with 1001 reconnects and
                    // one with 1000 does not; manualClose covers closes started by disconnect with
                    // any code.
                    scheduleReconnect();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                synchronized (WebSocketClient.this) {
                    // Unlike onClosed, neither the close code nor manualClose is consulted: any
                    // failure of the current socket schedules a reconnect.
                    if (webSocket != ws) {
                        return;
                    }
                    isConnected = false;
                }
                System.err.println("WebSocket failure: " + t.getMessage());
                t.printStackTrace();
                dispatchOnFailure(t);
                // 失败后尝试重连
                scheduleReconnect();
            }
        });
    }
    /**
     * 发送文本消息
     */
    public synchronized boolean sendText(String text) {
        if (text == null) {
            System.err.println("Text message cannot be null");
            return false;
        }
        if (isConnected && ws != null) {
            // Sends made before onOpen are refused rather than queued; true only means OkHttp
            // accepted the frame into its outgoing queue.
            return ws.send(text);
        }
        System.err.println("Cannot send message: WebSocket not connected");
        return false;
    }
    /**
     * 发送二进制消息
     */
    public synchronized boolean sendBinary(ByteString byteString) {
        if (byteString == null) {
            System.err.println("Binary message cannot be null");
            return false;
        }
        if (isConnected && ws != null) {
            return ws.send(byteString);
        }
        System.err.println("Cannot send message: WebSocket not connected");
        return false;
    }
    /**
     * 手动断开连接
     */
    public synchronized void disconnect() {
        disconnect(1000, "Normal closure"); // 使用正常关闭码
    }
    /**
     * 带参数的断开连接（支持自定义关闭码）
     * @param code 关闭码（例如 1000=正常关闭，1001=端点离开等）
     * @param reason 关闭原因
     */
    public synchronized void disconnect(int code, String reason) {
        // Set first so that the onClosed this close triggers does not schedule a reconnect.
        manualClose = true;
        // 1. 取消重连任务
        cancelReconnectTask();
        // 2. 重置重连状态
        resetReconnectStatus();
        // 3. 关闭WebSocket
        if (isConnected && ws != null) {
            // ws keeps this socket, so its later onClosed still counts as current and reaches
            // callbacks, but manualClose stops the reconnect.
            ws.close(code, reason); // 传入自定义关闭码和原因
            isConnected = false;
            System.out.println("WebSocket disconnected manually: code=" + code + ", reason=" + reason);
        } else {
            isConnected = false; // 同步状态
            if (ws != null) {
                // A socket that is still connecting is cancelled, and ws is nulled so that its
                // late onOpen, onClosed or onFailure is treated as stale.
                ws.cancel();
                ws = null;
            }
            System.out.println("WebSocket is not connected, cancel reconnect task only");
        }
    }
    /**
     * 安排重连任务
     */
    private void scheduleReconnect() {
        // 线程池已关闭，直接返回
        if (reconnectExecutor == null || reconnectExecutor.isShutdown()) {
            System.err.println("Reconnect executor is shutdown, cannot schedule reconnect");
            return;
        }
        // 取消之前的重连任务（避免重复）
        cancelReconnectTask();
        // 检查重连次数
        if (currentReconnectCount >= maxReconnectCount) {
            // With the default limit of 10, the eleventh call finds the count at 10 and lands
            // here; the reset that follows lets a later failure start a fresh series of 10.
            String errMsg = "Reach max reconnect count (" + maxReconnectCount + "), stop reconnecting";
            System.err.println(errMsg);
            dispatchOnFailure(new IllegalStateException(errMsg));
            dispatchOnReconnectExhausted();
            resetReconnectStatus(); // 停止后重置状态
            return;
        }
        // 指数退避（延迟×2，最大30秒）
        if (currentReconnectDelay > RECONNECT_MAX_DELAY) {
            // For example, the fifth attempt would wait 48 seconds and is cut to 30.
            currentReconnectDelay = RECONNECT_MAX_DELAY;
        }
        System.out.printf("Scheduling reconnect (%d/%d) in %d seconds%n",
                currentReconnectCount + 1, maxReconnectCount, currentReconnectDelay);

        // The delay is read now, before the task doubles it, so each attempt waits the value
        // printed above.
        reconnectFuture = reconnectExecutor.schedule(() -> {
            synchronized (WebSocketClient.this) {
                // 再次检查连接状态（可能已被手动连接）
                if (!isConnected) {
                    System.out.printf("Reconnecting WebSocket... (%d/%d)%n",
                            currentReconnectCount + 1, maxReconnectCount);
                    // Called with this lock held on the reconnect thread; connect locks the same
                    // object, so the reentrant call proceeds.
                    connect();
                    // 重连次数+1，延迟递增
                    currentReconnectCount++;
                    // Counted when the attempt starts, not when it fails. Doubling a value already
                    // clamped to 30 gives at most 60, so the int cannot overflow.
                    currentReconnectDelay = currentReconnectDelay * 2;
                } else {
                    System.out.println("WebSocket is already connected, skip reconnect");
                    resetReconnectStatus(); // 已连接，重置状态
                }
            }
        }, currentReconnectDelay, TimeUnit.SECONDS);
    }
    /**
     * 取消重连任务
     */
    private synchronized void cancelReconnectTask() {
        if (reconnectFuture != null
                && !reconnectFuture.isCancelled()
                && !reconnectFuture.isDone()) {
            // true asks for an interrupt if the task is already running; a future that is done or
            // cancelled is left in place and skipped by the next check.
            boolean cancelled = reconnectFuture.cancel(true);
            if (cancelled) {
                System.out.println("Reconnect task cancelled successfully");
            } else {
                System.out.println("Failed to cancel reconnect task");
            }
            reconnectFuture = null;
        }
    }
    /**
     * 重置重连状态
     */
    public synchronized void resetReconnectStatus() {
        // Public, and called from onOpen, disconnect, release and the exhaustion path, so any of
        // them ends a running series.
        currentReconnectCount = 0;
        currentReconnectDelay = RECONNECT_DELAY_BASE;
        cancelReconnectTask();
    }
    /**
     * 获取连接状态
     */
    public synchronized boolean isConnected() {
        return isConnected;
    }
    /**
     * 释放资源（关闭连接、清空回调、停止线程池）
     */
    public synchronized void release() {
        // 1. 取消重连任务
        resetReconnectStatus();
        // 2. 关闭WebSocket
        disconnect();
        // 3. 清空回调
        removeAllCallbacks();
        // 4. 关闭线程池
        if (reconnectExecutor != null && !reconnectExecutor.isShutdown()) {
            // Waits up to 5 seconds for the thread to finish before forcing it with shutdownNow.
            reconnectExecutor.shutdown();
            try {
                if (!reconnectExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    reconnectExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                reconnectExecutor.shutdownNow();
                // Restores the interrupt flag so the caller still sees the interruption.
                Thread.currentThread().interrupt();
            }
        }
        // 5. 关闭网络客户端
        if (client != null) {
            // Stops OkHttp's dispatcher threads and drops pooled connections; a later connect gets
            // a fresh client because the shut-down executor triggers initResources.
            client.dispatcher().executorService().shutdown();
            client.connectionPool().evictAll();
        }
        System.out.println("WebSocket client resources released completely");
    }
}
