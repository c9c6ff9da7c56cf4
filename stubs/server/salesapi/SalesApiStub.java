/*
 * Stand-in for the app's sales API server (the real server can't be had here). It serves the
 * calls of ZentetorSalesAPI under /ZentetorSalesAPI/api and computes every answer from the data
 * file (system property stub.data, default stubs/server/sales-data.json): stores, users, products
 * and per-store patterns from which each (store, date, hour) gets deterministic sales, so the same
 * request always gets the same answer. Plain JDK HttpServer and Gson only.
 */
package salesapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SalesApiStub {

    public static final String BASE = "/ZentetorSalesAPI/api";
    public static final int DEFAULT_PORT = 8089;

    // ---- data file model (field names are the data file's keys) ----
    static final class Data {
        String version;
        int configVersion;
        List<Translation> translations = new ArrayList<>();
        List<Store> stores = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Product> products = new ArrayList<>();
    }

    static final class Translation { String key; String text; }

    static final class Store {
        String id, name;
        double[] hourlyTransactions = new double[24];
        double[] weekdayFactor = {1, 1, 1, 1, 1, 1, 1}; // Sunday .. Saturday
        double visitorsPerTransaction = 3, itemsPerTransaction = 2, budgetFactor = 1;
        transient double expectedPerTransaction; // noise-free sale value of one transaction
    }

    static final class User {
        String userId, password, firstName, lastName, visitorsEnabled, budgetEnabled;
        boolean mustChangePass;
        List<String> stores = new ArrayList<>();
    }

    static final class Product { String name, category, group; double price, cost, weight = 1; }

    // ---- request models (field names are the app's JSON keys) ----
    static final class Period { Date day; String type; }

    static final class Req {
        String userId, password;             // /authenticate, /User
        Period period;                       // /HourlySale, /PeriodTop*
        List<Period> periods;                // /PeriodSale, /PeriodSaleComp
        List<String> storeIds;
        String rqId;                         // /PeriodSale
        int numItems;                        // /PeriodTop*
        String type, category, group;        // /PeriodTop*
    }

    static final class Session {
        final String userId; final long expiresAt;
        Session(String userId, long expiresAt) { this.userId = userId; this.expiresAt = expiresAt; }
    }

    /** Summed figures of some (store, date, hour) lines. */
    static final class Agg {
        double total, quantity, margin, budget; int transactions, visitors;
    }

    /** An HTTP error answer: status and short message. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private static final Gson IN = new Gson();
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Data data;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom tokenRandom = new SecureRandom();
    private final double weightSum;
    private volatile int tokenSeconds;
    private HttpServer server;
    private ExecutorService executor;

    private SalesApiStub(Data data, int tokenSeconds) {
        this.data = data;
        this.tokenSeconds = tokenSeconds;
        for (User u : data.users) users.put(u.userId, u);
        double wsum = 0, valueSum = 0;
        for (Product p : data.products) { wsum += p.weight; valueSum += p.weight * p.price; }
        for (Store s : data.stores) {
            s.expectedPerTransaction = wsum == 0 ? 0 : s.itemsPerTransaction * valueSum / wsum;
            stores.put(s.id, s);
        }
        weightSum = wsum;
    }

    // ---- public API ----

    /** Loads the data file (property stub.data), binds 127.0.0.1:port and starts serving. */
    public static SalesApiStub start(int port) throws IOException {
        Path file = Path.of(System.getProperty("stub.data", "stubs/server/sales-data.json"));
        Data data = IN.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
        SalesApiStub stub = new SalesApiStub(data, Integer.getInteger("stub.tokenSeconds", 600));
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "sales-api-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    /** Stops serving at once and frees the port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The bound port (useful when started on port 0). */
    public int port() { return server.getAddress().getPort(); }

    /** Token lifetime in seconds for tokens issued from now on. */
    public void setTokenSeconds(int seconds) { this.tokenSeconds = seconds; }

    public static void main(String[] args) throws Exception {
        SalesApiStub stub = start(Integer.getInteger("stub.port", DEFAULT_PORT));
        System.out.println("Sales API stub on http://127.0.0.1:" + stub.port() + BASE);
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(ex);
        } catch (HttpError e) {
            status = e.status;
            body = Map.of("Message", e.getMessage());
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            status = 400;
            body = Map.of("Message", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = Map.of("Message", String.valueOf(e));
        }
        byte[] bytes = OUT.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Object route(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        if (!path.regionMatches(true, 0, BASE + "/", 0, BASE.length() + 1)) throw new HttpError(404, "Not found");
        String name = path.substring(BASE.length()).toLowerCase();
        String method = ex.getRequestMethod();
        boolean get = name.equals("/version") || name.equals("/config") || name.equals("/store");
        boolean post = name.equals("/authenticate") || name.equals("/periodsalecomp") || name.equals("/periodsale")
                || name.equals("/hourlysale") || name.equals("/periodtopcategorysale")
                || name.equals("/periodtopgroupsale") || name.equals("/periodtopproductsale") || name.equals("/user");
        if (!get && !post) throw new HttpError(404, "Not found");
        if (!method.equals(get ? "GET" : "POST")) throw new HttpError(405, "Method not allowed");

        if (name.equals("/version")) {
            if (!"method=serverVersion".equals(uri.getQuery())) throw new HttpError(400, "Unknown method");
            return data.version;
        }
        Req req = post ? parse(ex) : null;
        if (name.equals("/authenticate")) {
            User u = req.userId == null ? null : users.get(req.userId);
            synchronized (this) {
                if (u == null || req.password == null || !req.password.equals(u.password))
                    throw new HttpError(401, "Authorization has been denied for this request.");
            }
            String token = newToken();
            sessions.put(token, new Session(u.userId, System.currentTimeMillis() + tokenSeconds * 1000L));
            ex.getResponseHeaders().set("Authorization", token);
            return userJson(u);
        }
        User user = authorise(ex);
        switch (name) {
            case "/config": return config(user);
            case "/store": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store s : visibleStores(user, user.stores)) list.add(map("Name", s.name, "ID", s.id));
                return list;
            }
            case "/user": {
                if (req.password == null || req.password.isEmpty()) throw new HttpError(400, "Password required");
                synchronized (this) { user.password = req.password; user.mustChangePass = false; }
                return userJson(user);
            }
            case "/periodsalecomp": return periodSaleComp(user, req);
            case "/periodsale": return periodSale(user, req);
            case "/hourlysale": return hourlySale(user, req);
            case "/periodtopcategorysale": return top(user, req, 0);
            case "/periodtopgroupsale": return top(user, req, 1);
            default: return top(user, req, 2);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Req req = IN.fromJson(text, Req.class);
        if (req == null) throw new HttpError(400, "Missing body");
        return req;
    }

    private String newToken() {
        byte[] b = new byte[24];
        tokenRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private User authorise(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expiresAt <= System.currentTimeMillis()) {
            sessions.remove(token);
            s = null;
        }
        if (s == null) throw new HttpError(401, "Authorization has been denied for this request.");
        return users.get(s.userId);
    }

    private synchronized Map<String, Object> userJson(User u) {
        return map("userId", u.userId, "firstName", u.firstName, "lastName", u.lastName,
                "mustChangePass", u.mustChangePass);
    }

    private Map<String, Object> config(User u) {
        List<Map<String, Object>> tr = new ArrayList<>();
        for (Translation t : data.translations) tr.add(map("key", t.key, "text", t.text));
        return map("configVersion", data.configVersion, "visitorsEnabled", u.visitorsEnabled,
                "budgetEnabled", u.budgetEnabled, "translations", tr);
    }

    /** The requested stores the user may see, each once, in request order; others are ignored. */
    private List<Store> visibleStores(User u, List<String> ids) {
        List<Store> out = new ArrayList<>();
        if (ids == null) return out;
        for (String id : new LinkedHashSet<>(ids)) {
            Store s = stores.get(id);
            if (s != null && u.stores.contains(id)) out.add(s);
        }
        return out;
    }

    // ---- periods ----

    private static LocalDate dayOf(Period p) {
        if (p == null || p.day == null) throw new HttpError(400, "Period without day");
        return p.day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String typeOf(Period p) {
        String t = p.type == null ? "" : p.type;
        if (!t.equals("day") && !t.equals("week") && !t.equals("month"))
            throw new HttpError(400, "Unknown period type: " + p.type);
        return t;
    }

    /** The days of the period of the given type that holds the day: the day, its Sun-Sat week or its month. */
    private static List<LocalDate> days(LocalDate d, String type) {
        LocalDate from, to;
        switch (type) {
            case "week": from = d.minusDays(d.getDayOfWeek().getValue() % 7); to = from.plusDays(6); break;
            case "month": from = d.withDayOfMonth(1); to = d.withDayOfMonth(d.lengthOfMonth()); break;
            default: from = d; to = d;
        }
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate x = from; !x.isAfter(to); x = x.plusDays(1)) out.add(x);
        return out;
    }

    // ---- the sales model ----

    private static long seed(String storeId, LocalDate d, int hour) {
        long h = 1125899906842597L;
        for (char c : (storeId + "|" + d + "|" + hour).toCharArray()) h = 31 * h + c;
        h ^= h >>> 33; h *= 0xff51afd7ed558ccdL; h ^= h >>> 33; h *= 0xc4ceb9fe1a85ec53L; h ^= h >>> 33;
        return h;
    }

    /**
     * Adds the sales of one store in one hour of one day to agg and, when perProduct is given, to
     * perProduct[i] = {sale, margin, quantity} of product i. Returns the transaction count.
     */
    private int addHour(Store s, LocalDate d, int hour, Agg agg, double[][] perProduct) {
        double base = s.hourlyTransactions[hour] * s.weekdayFactor[d.getDayOfWeek().getValue() % 7];
        if (base <= 0) return 0;
        Random r = new Random(seed(s.id, d, hour));
        int tx = (int) Math.round(base * (0.75 + 0.5 * r.nextDouble()));
        int visitors = (int) Math.round(tx * s.visitorsPerTransaction * (0.85 + 0.3 * r.nextDouble()));
        agg.budget += s.budgetFactor * base * s.expectedPerTransaction;
        if (tx == 0) return 0;
        agg.transactions += tx;
        agg.visitors += visitors;
        for (int i = 0; i < data.products.size(); i++) {
            Product p = data.products.get(i);
            double q = Math.round(tx * s.itemsPerTransaction * p.weight / weightSum * (0.6 + 0.8 * r.nextDouble()));
            double sale = q * p.price, margin = q * (p.price - p.cost);
            agg.total += sale; agg.margin += margin; agg.quantity += q;
            if (perProduct != null) {
                perProduct[i][0] += sale; perProduct[i][1] += margin; perProduct[i][2] += q;
            }
        }
        return tx;
    }

    private Agg sum(List<Store> ss, List<LocalDate> days) {
        Agg a = new Agg();
        for (Store s : ss) for (LocalDate d : days) for (int h = 0; h < 24; h++) addHour(s, d, h, a, null);
        return a;
    }

    private static Map<String, Object> saleJson(Agg a) {
        int tx = a.transactions;
        return map("TotalSaleNoVat", r2(a.total), "TransactionCount", tx, "Quantity", r2(a.quantity),
                "Margin", r2(a.margin),
                "AvgQuantityPerSale", tx == 0 ? r2(0) : r2(a.quantity / tx),
                "AvgAmountPerSale", tx == 0 ? r2(0) : r2(a.total / tx),
                "Visitors", a.visitors,
                "ConversionRate", a.visitors == 0 ? r2(0) : r2(100.0 * tx / a.visitors),
                "Budget", r2(a.budget));
    }

    /** Two decimals, written plainly (no exponent) in the JSON. */
    private static BigDecimal r2(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP); }

    /** One {"period":{"day":"yyyy-MM-dd","type":..},"sale":{..}} item for the period holding day. */
    private Map<String, Object> periodItem(List<Store> ss, LocalDate day, String type) {
        return map("period", map("day", day.toString(), "type", type), "sale", saleJson(sum(ss, days(day, type))));
    }

    private Object periodSaleComp(User u, Req req) {
        if (req.periods == null || req.periods.isEmpty()) throw new HttpError(400, "No period");
        Period p = req.periods.get(0);
        LocalDate d = dayOf(p);
        String type = typeOf(p);
        List<Store> ss = visibleStores(u, req.storeIds);
        List<Object> sales = List.of(periodItem(ss, d.minusYears(1), type), periodItem(ss, d.minusDays(7), type),
                periodItem(ss, d, type));
        return map("sales", sales);
    }

    private Object periodSale(User u, Req req) {
        if (req.periods == null) throw new HttpError(400, "No periods");
        List<Store> ss = visibleStores(u, req.storeIds);
        List<Object> sales = new ArrayList<>();
        for (Period p : req.periods) sales.add(periodItem(ss, dayOf(p), typeOf(p)));
        return map("rqId", req.rqId, "sales", sales);
    }

    private Object hourlySale(User u, Req req) {
        List<LocalDate> days = days(dayOf(req.period), typeOf(req.period));
        List<Store> ss = visibleStores(u, req.storeIds);
        List<Object> sales = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            Agg a = new Agg();
            for (Store s : ss) for (LocalDate d : days) addHour(s, d, h, a, null);
            if (a.transactions > 0) sales.add(map("period", h, "sale", saleJson(a)));
        }
        return map("sales", sales);
    }

    /** level 0: categories, 1: groups (of req.category), 2: products (of req.group). */
    private Object top(User u, Req req, int level) {
        List<LocalDate> days = days(dayOf(req.period), typeOf(req.period));
        String type = req.type == null ? "total" : req.type;
        int key = switch (type) {
            case "total" -> 0;
            case "margin" -> 1;
            case "quantity" -> 2;
            default -> throw new HttpError(400, "Unknown type: " + type);
        };
        List<Product> products = data.products;
        double[][] per = new double[products.size()][3];
        Agg ignored = new Agg();
        for (Store s : visibleStores(u, req.storeIds))
            for (LocalDate d : days) for (int h = 0; h < 24; h++) addHour(s, d, h, ignored, per);

        Map<String, Object[]> rows = new LinkedHashMap<>(); // name -> {category, group, product, double[3]}
        for (int i = 0; i < products.size(); i++) {
            Product p = products.get(i);
            if (level == 1 && req.category != null && !req.category.equals(p.category)) continue;
            if (level == 2 && req.group != null && !req.group.equals(p.group)) continue;
            String name = level == 0 ? p.category : level == 1 ? p.group : p.name;
            String rowKey = level == 0 ? p.category : level == 1 ? p.category + "|" + p.group
                    : p.category + "|" + p.group + "|" + p.name;
            Object[] row = rows.computeIfAbsent(rowKey, k -> new Object[]{
                    name, p.category, level >= 1 ? p.group : null, level == 2 ? p.name : null, new double[3]});
            double[] v = (double[]) row[4];
            for (int j = 0; j < 3; j++) v[j] += per[i][j];
        }
        List<Object[]> sorted = new ArrayList<>(rows.values());
        sorted.sort(Comparator.comparingDouble((Object[] row) -> ((double[]) row[4])[key]).reversed());
        int n = req.numItems > 0 ? Math.min(req.numItems, sorted.size()) : sorted.size();
        List<Object> out = new ArrayList<>();
        for (Object[] row : sorted.subList(0, n)) {
            double[] v = (double[]) row[4];
            out.add(map("Description", row[0], "Category", row[1], "Group", row[2], "Product", row[3],
                    "TotalSaleNoVat", r2(v[0]), "Margin", r2(v[1]), "Quantity", r2(v[2])));
        }
        return map("products", out);
    }

    /** An insertion-ordered map from alternating keys and values (values may be null). */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
