package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's websocket server (the online room, friends, requests, visits and the relay
 * of chat and pet data between two players). The real server is not part of this project; this is a
 * small real server on loopback that speaks the JSON text frames the app sends and handles (codes in
 * com.obrenix.phonegt.websocket.proto.ChatCode): every reply is a {code, status, data} envelope.
 * It keeps players, friendships and requests in memory for as long as it runs.
 *
 * <p>Start it with {@code java stubs/standin/GameServer.java [port]} (JDK only, port 8889 when none is
 * given) and point the app at it with {@code -Dphonegt.ws.url=ws://127.0.0.1:<port>/websocket}; tests
 * start it in-process with {@link #start(int)} (0 picks a free port) and read {@link #url()}.
 */
public final class GameServer implements AutoCloseable {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /** Setting phonegt.gameserver.log=true prints every message in and out. */
    private static final boolean LOG = Boolean.getBoolean("phonegt.gameserver.log");

    /** A player: known from the first auth (the account the app sends), with the profile of code 18. */
    static final class Player {
        final int id;
        final String account;
        String extraInfo = "";
        volatile Conn conn;
        long lastOnline;
        final Set<Integer> friends = new LinkedHashSet<>();

        Player(int id, String account) {
            this.id = id;
            this.account = account;
        }

        String entry() {
            return this.extraInfo + "|" + this.id + "|" + this.lastOnline;
        }
    }

    /** A friend request (code 100) and its answer (code 103): result -1 pending, 0 refused, 1 accepted. */
    static final class Request {
        final int msgId;
        final int from;
        final int to;
        int result = -1;
        boolean read;

        Request(int msgId, int from, int to) {
            this.msgId = msgId;
            this.from = from;
            this.to = to;
        }
    }

    /** A room: made by code 14 or by an accepted visit, with at most two players who relay code 17 to each other. */
    static final class Room {
        final String code;
        Conn owner;
        Conn guest;

        Room(String code, Conn owner) {
            this.code = code;
            this.owner = owner;
        }

        Conn partner(Conn c) {
            return c == this.owner ? this.guest : this.owner;
        }
    }

    private final ServerSocket serverSocket;
    private final Map<String, Player> byAccount = new ConcurrentHashMap<>();
    private final Map<Integer, Player> byId = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private int nextId = 1001;
    private int nextMsgId = 1;
    private volatile boolean running = true;

    private GameServer(int port) throws IOException {
        this.serverSocket = new ServerSocket();
        this.serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::acceptLoop, "GameServer-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on loopback; port 0 takes a free one. */
    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    public int port() {
        return this.serverSocket.getLocalPort();
    }

    /** The URL to give the app in the phonegt.ws.url setting. */
    public String url() {
        return "ws://127.0.0.1:" + port() + "/websocket";
    }

    @Override
    public void close() {
        this.running = false;
        try {
            this.serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : this.conns) {
            c.shut();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("phonegt.gameserver.port", 8889);
        GameServer server = start(port);
        System.out.println("Game server stand-in on " + server.url());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (this.running) {
            try {
                Socket s = this.serverSocket.accept();
                Conn c = new Conn(s);
                this.conns.add(c);
                Thread t = new Thread(c, "GameServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One websocket connection (RFC 6455: the HTTP upgrade, then masked client frames and plain server frames). */
    final class Conn implements Runnable {
        final Socket socket;
        OutputStream out;
        Player player;
        Room room;

        Conn(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = this.socket.getInputStream();
                this.out = this.socket.getOutputStream();
                if (!handshake(in)) {
                    return;
                }
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.read();
                    int b1 = in.read();
                    if (b0 < 0 || b1 < 0) {
                        break;
                    }
                    int opcode = b0 & 0x0f;
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = (in.read() << 8) | in.read();
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) {
                            len = (len << 8) | in.read();
                        }
                    }
                    byte[] mask = new byte[4];
                    // A client frame without the mask bit is taken as it is here, whereas RFC 6455
                    // has a server fail the connection when a client frame is unmasked.
                    if ((b1 & 0x80) != 0) {
                        readFully(in, mask);
                    }
                    byte[] payload = new byte[(int) len];
                    readFully(in, payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i & 3];
                    }
                    if (opcode == 8) {
                        sendFrame(8, payload);
                        break;
                    } else if (opcode == 9) {
                        sendFrame(10, payload);
                    } else if (opcode == 1 || opcode == 0) {
                        message.write(payload);
                        if ((b0 & 0x80) != 0) {
                            String text = message.toString(StandardCharsets.UTF_8.name());
                            message.reset();
                            handle(this, text);
                        }
                    }
                }
            } catch (IOException ignored) {
            } catch (RuntimeException e) {
                // A message this stand-in can't read ends only its own connection.
                e.printStackTrace();
            } finally {
                left(this);
                shut();
            }
        }

        private boolean handshake(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int state = 0;
            while (state < 4) {
                int b = in.read();
                if (b < 0) {
                    return false;
                }
                head.write(b);
                state = (b == '\r' || b == '\n') ? (((state == 0 || state == 2) && b == '\r') || ((state == 1 || state == 3) && b == '\n') ? state + 1 : 0) : 0;
            }
            String key = null;
            for (String line : head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n")) {
                int colon = line.indexOf(':');
                // Only Sec-WebSocket-Key is looked for in the request; the Upgrade, Connection and
                // Sec-WebSocket-Version headers that RFC 6455 has a server check are not checked
                // here.
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            if (key == null) {
                this.out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return false;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            this.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            this.out.flush();
            return true;
        }

        synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            this.out.write(0x80 | opcode);
            if (payload.length < 126) {
                this.out.write(payload.length);
            } else if (payload.length < 65536) {
                this.out.write(126);
                this.out.write(payload.length >> 8);
                this.out.write(payload.length & 0xff);
            } else {
                this.out.write(127);
                for (int i = 7; i >= 0; i--) {
                    this.out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            this.out.write(payload);
            this.out.flush();
        }

        void send(int code, int status, String data) {
            StringBuilder sb = new StringBuilder("{\"code\":").append(code).append(",\"status\":").append(status);
            if (data != null) {
                sb.append(",\"data\":").append(quote(data));
            }
            sb.append('}');
            if (LOG) {
                System.out.println("GameServer -> " + (this.player == null ? "?" : this.player.id) + " " + sb);
            }
            try {
                sendFrame(1, sb.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                shut();
            }
        }

        void shut() {
            if (LOG && !this.socket.isClosed()) {
                System.out.println("GameServer closes " + (this.player == null ? "?" : this.player.id));
            }
            try {
                this.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
    }

    // ---------------------------------------------------------------- the game's codes

    private synchronized void handle(Conn c, String text) {
        Map<String, String> m = parse(text);
        int code = num(m.get("code"), -1);
        if (LOG) {
            System.out.println("GameServer <- " + (c.player == null ? "?" : c.player.id) + " " + text.replaceAll("\\s+", " "));
        }
        if (code == 13) {
            auth(c, m);
            return;
        }
        if (code == 12 || code == 11) {
            return;
        }
        if (c.player == null) {
            // Everything but auth and the heartbeat needs a signed-in player.
            c.send(22, 1, null);
            return;
        }
        Player me = c.player;
        switch (code) {
            case 18:
                me.extraInfo = m.getOrDefault("extraInfo", "");
                break;
            case 112:
                c.send(112, 0, String.valueOf(me.id));
                break;
            case 19: {
                List<String> list = new ArrayList<>();
                for (Player p : this.byId.values()) {
                    if (p != me && p.conn != null && !p.extraInfo.isEmpty()) {
                        list.add(p.entry());
                    }
                }
                c.send(19, 0, listJson(list));
                break;
            }
            case 14: {
                leaveRoom(c);
                String roomCode;
                do {
                    roomCode = String.valueOf(100000 + this.random.nextInt(900000));
                } while (this.rooms.containsKey(roomCode));
                Room room = new Room(roomCode, c);
                this.rooms.put(roomCode, room);
                c.room = room;
                c.send(2, 0, roomCode);
                break;
            }
            case 15: {
                Room room = this.rooms.get(m.getOrDefault("roomCode", "").trim());
                if (room == null || room.guest != null || room.owner == c) {
                    c.send(3, 1, null);
                    break;
                }
                leaveRoom(c);
                join(room, c);
                break;
            }
            case 16:
                leaveRoom(c);
                break;
            case 17: {
                Conn partner = c.room == null ? null : c.room.partner(c);
                if (partner != null) {
                    partner.send(7, 0, m.getOrDefault("data", ""));
                }
                break;
            }
            case 100:
                addFriend(c, num(m.get("faId"), -1));
                break;
            case 103:
                answerRequest(c, num(m.get("faId"), -1), num(m.get("operCode"), 0));
                break;
            case 102: {
                Player other = this.byId.get(num(m.get("faId"), -1));
                boolean was = other != null && me.friends.remove(other.id);
                if (other != null) {
                    other.friends.remove(me.id);
                }
                c.send(102, 0, was ? "1" : "0");
                break;
            }
            case 104: {
                int pageNum = Math.max(1, num(m.get("pageNum"), 1));
                int pageSize = Math.max(1, num(m.get("pageSize"), 15));
                List<String> list = new ArrayList<>();
                List<Request> mine = new ArrayList<>();
                for (Request r : this.requests) {
                    if (r.from == me.id || r.to == me.id) {
                        mine.add(0, r);
                    }
                }
                for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
                    Request r = mine.get(i);
                    boolean outgoing = r.from == me.id;
                    Player other = this.byId.get(outgoing ? r.to : r.from);
                    list.add(other.extraInfo + "|" + other.id + "|" + (outgoing ? 1 : 2) + "|" + r.result + "|" + r.msgId);
                }
                c.send(104, 0, listJson(list));
                break;
            }
            case 105: {
                List<String> list = new ArrayList<>();
                for (int id : me.friends) {
                    list.add(this.byId.get(id).entry());
                }
                c.send(105, 0, listJson(list));
                break;
            }
            case 106: {
                List<String> list = new ArrayList<>();
                for (String s : m.getOrDefault("faIds", "").split("\\|")) {
                    Player p = this.byId.get(num(s, -1));
                    if (p != null) {
                        list.add(p.id + "|" + (p.conn != null ? 1 : 0) + "|" + p.lastOnline);
                    }
                }
                c.send(106, 0, listJson(list));
                break;
            }
            case 107:
                inviteToVisit(c, num(m.get("faId"), -1));
                break;
            case 108:
                answerVisit(c, num(m.get("faId"), -1), num(m.get("operCode"), 0));
                break;
            case 109: {
                int unread = 0;
                for (Request r : this.requests) {
                    if (r.to == me.id && !r.read) {
                        unread++;
                    }
                }
                c.send(109, 0, unread == 0 ? "" : String.valueOf(unread));
                break;
            }
            case 110:
                for (Request r : this.requests) {
                    if (r.to == me.id) {
                        r.read = true;
                    }
                }
                break;
            case 111:
                for (String s : m.getOrDefault("msgIds", "").split("[|,]")) {
                    int msgId = num(s, -1);
                    this.requests.removeIf(r -> r.msgId == msgId && (r.from == me.id || r.to == me.id));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 13: the account (the pet's birth time) with its sign, "cw-"+account encrypted with the game's
     * RSA public key. Only the real server holds the private key, so this stand-in checks that the sign
     * is one RSA-1024 block in Base64; answers 22 (status 0 signed in), then the heartbeat 5.
     */
    private void auth(Conn c, Map<String, String> m) {
        String account = m.getOrDefault("account", "");
        byte[] sign;
        try {
            sign = Base64.getDecoder().decode(m.getOrDefault("sign", ""));
        } catch (IllegalArgumentException e) {
            sign = new byte[0];
        }
        if (account.isEmpty() || sign.length != 128) {
            c.send(22, 1, null);
            return;
        }
        Player p = this.byAccount.get(account);
        if (p == null) {
            p = new Player(this.nextId++, account);
            this.byAccount.put(account, p);
            this.byId.put(p.id, p);
        }
        if (p.conn != null && p.conn != c) {
            p.conn.shut();
        }
        p.conn = c;
        p.lastOnline = System.currentTimeMillis();
        c.player = p;
        c.send(22, 0, null);
        c.send(5, 0, null);
    }

    private void join(Room room, Conn guest) {
        room.guest = guest;
        guest.room = room;
        guest.send(3, 0, room.code);
        room.owner.send(3, 0, room.code);
    }

    private void leaveRoom(Conn c) {
        Room room = c.room;
        if (room == null) {
            return;
        }
        c.room = null;
        Conn partner = room.partner(c);
        this.rooms.remove(room.code);
        if (partner != null) {
            partner.room = null;
            partner.send(4, 0, null);
        }
    }

    private synchronized void left(Conn c) {
        this.conns.remove(c);
        leaveRoom(c);
        if (c.player != null && c.player.conn == c) {
            c.player.conn = null;
            c.player.lastOnline = System.currentTimeMillis();
        }
    }

    private static String stage(int stage, String msg, String err) {
        StringBuilder sb = new StringBuilder("{\"stage\":").append(stage);
        if (msg != null) {
            sb.append(",\"msg\":").append(quote(msg));
        }
        if (err != null) {
            sb.append(",\"err\":").append(quote(err));
        }
        return sb.append('}').toString();
    }

    /** Code 100: a request to the player faId; they hear 101 with the sender's profile, the sender 100 stage 1. */
    private void addFriend(Conn c, int faId) {
        Player me = c.player;
        Player other = this.byId.get(faId);
        if (other == null || other == me) {
            c.send(100, 1, stage(1, null, "没有这个玩家"));
            return;
        }
        if (me.friends.contains(faId)) {
            c.send(100, 1, stage(1, null, "你们已经是好友了"));
            return;
        }
        for (Request r : this.requests) {
            if (r.from == me.id && r.to == faId && r.result == -1) {
                c.send(100, 1, stage(1, null, "已经发过申请了，请等待对方回复"));
                return;
            }
        }
        this.requests.add(new Request(this.nextMsgId++, me.id, faId));
        if (other.conn != null) {
            other.conn.send(101, 0, me.entry());
        }
        c.send(100, 0, stage(1, "好友申请已发送", null));
    }

    /** Code 103: the answer to faId's pending request; on yes both become friends and the sender hears stage 5. */
    private void answerRequest(Conn c, int faId, int operCode) {
        Player me = c.player;
        Request pending = null;
        for (Request r : this.requests) {
            if (r.from == faId && r.to == me.id && r.result == -1) {
                pending = r;
            }
        }
        if (pending == null) {
            c.send(103, 1, stage(1, null, "申请已失效"));
            return;
        }
        pending.result = operCode == 1 ? 1 : 0;
        pending.read = true;
        Player other = this.byId.get(faId);
        if (pending.result == 1) {
            me.friends.add(faId);
            other.friends.add(me.id);
        }
        c.send(103, 0, stage(1, pending.result == 1 ? "已添加好友" : "已拒绝", null));
        if (other.conn != null) {
            other.conn.send(103, 0, stage(5, null, null));
        }
    }

    /** Code 107: a visit to friend faId; they hear 108 stage 2 with the visitor's profile, the visitor stage 1 (sent). */
    private void inviteToVisit(Conn c, int faId) {
        Player me = c.player;
        Player other = this.byId.get(faId);
        if (other == null || !me.friends.contains(faId)) {
            c.send(108, 1, stage(3, "你们还不是好友~", null));
        } else if (other.conn == null) {
            c.send(108, 1, stage(3, "小伙伴不在线~", null));
        } else {
            other.conn.send(108, 0, stage(2, me.entry(), null));
            c.send(108, 0, stage(1, null, null));
        }
    }

    /**
     * Code 108 from the visited player: on yes both go into one room, the visitor hears 3 (joined: it
     * sends its pet) and the host 108 stage 5 (it sends its pet); on no the visitor hears stage 4.
     */
    private void answerVisit(Conn c, int faId, int operCode) {
        Player other = this.byId.get(faId);
        if (other == null || other.conn == null) {
            c.send(108, 1, stage(3, "小伙伴不在线~", null));
            return;
        }
        Conn visitor = other.conn;
        if (operCode != 1) {
            visitor.send(108, 0, stage(4, null, null));
            return;
        }
        leaveRoom(visitor);
        leaveRoom(c);
        String roomCode;
        do {
            roomCode = String.valueOf(100000 + this.random.nextInt(900000));
        } while (this.rooms.containsKey(roomCode));
        Room room = new Room(roomCode, visitor);
        room.guest = c;
        this.rooms.put(roomCode, room);
        visitor.room = room;
        c.room = room;
        visitor.send(3, 0, roomCode);
        c.send(108, 0, stage(5, null, null));
    }

    // ---------------------------------------------------------------- a little JSON (flat objects)

    private static String listJson(List<String> list) {
        StringBuilder sb = new StringBuilder("{\"list\":[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i > 0 ? "," : "").append(quote(list.get(i)));
        }
        return sb.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static int num(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Reads one flat JSON object (string, number and literal values) into a map of texts. */
    static Map<String, String> parse(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        int[] pos = {text.indexOf('{') + 1};
        while (pos[0] > 0 && pos[0] < text.length()) {
            skip(text, pos);
            if (pos[0] >= text.length() || text.charAt(pos[0]) == '}') {
                break;
            }
            String key = readString(text, pos);
            skip(text, pos);
            pos[0]++; // ':'
            skip(text, pos);
            String value;
            if (text.charAt(pos[0]) == '"') {
                value = readString(text, pos);
            } else {
                int start = pos[0];
                while (pos[0] < text.length() && ",}".indexOf(text.charAt(pos[0])) < 0) {
                    pos[0]++;
                }
                value = text.substring(start, pos[0]).trim();
            }
            m.put(key, value);
            skip(text, pos);
            if (pos[0] < text.length() && text.charAt(pos[0]) == ',') {
                pos[0]++;
            }
        }
        return m;
    }

    private static void skip(String t, int[] pos) {
        while (pos[0] < t.length() && Character.isWhitespace(t.charAt(pos[0]))) {
            pos[0]++;
        }
    }

    private static String readString(String t, int[] pos) {
        StringBuilder sb = new StringBuilder();
        pos[0]++; // opening quote
        while (pos[0] < t.length()) {
            char ch = t.charAt(pos[0]++);
            if (ch == '"') {
                break;
            }
            if (ch == '\\') {
                char e = t.charAt(pos[0]++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(t.substring(pos[0], pos[0] + 4), 16));
                        pos[0] += 4;
                        break;
                    default: sb.append(e);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
