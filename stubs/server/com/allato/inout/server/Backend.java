// Stands in for the app's REST backend (both RestAPI interfaces) and the issue tracker API of JiraApi, on loopback.
package com.allato.inout.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Backend and issue tracker on 127.0.0.1, with the XMPP launcher; state lives in memory from {@link Seed}. */
public final class Backend {
    private static final int PAGE_SIZE = 5;
    /** The issue tracker's Authorization value, set as inout.jira.token; any other gets 401. */
    private static final String JIRA_TOKEN = "token tracker";
    private static final double RADIUS_METERS = 1000;
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    static final class User {
        int id;
        String name;
        String email;
        String password;
        String token;
        String avatar;
        String userFacebook;
        String phrase;
        int isActivate = 1;
        transient String facebookToken;
        transient String chatKey;
    }

    /** A timeline post; userId 0 is the venue itself. */
    public static final class Post {
        public long id;
        public String foursquareId;
        public int userId;
        public String text;
        public String picture;
        public boolean isCheckin;
        public Set<Integer> likes = new LinkedHashSet<>();
        public Set<Integer> complaints = new LinkedHashSet<>();
        int minutesAgo;
        transient long createdAt;
    }

    public static final class Issue {
        public String key;
        public String project;
        public String summary;
        public String description;
        public final List<byte[]> attachments = new ArrayList<>();
    }

    private final List<User> users = new ArrayList<>();
    private final List<JsonObject> venues = new ArrayList<>();
    private final List<JsonObject> promotions = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Issue> issues = new ArrayList<>();
    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private String sponsor;
    private long nextPostId;
    private int uploads;

    private final XmppLauncher xmpp;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private Backend(XmppLauncher xmpp) throws IOException {
        this.xmpp = xmpp;
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the XMPP server and this one, points the app's settings at them and the JVM's trust store at the XMPP certificate. */
    public static Backend start() {
        XmppLauncher xmpp = XmppLauncher.start();
        try {
            Backend backend = new Backend(xmpp);
            System.setProperty("inout.api.url", backend.url());
            System.setProperty("inout.jira.url", backend.jiraUrl());
            System.setProperty("inout.jira.token", JIRA_TOKEN);
            System.setProperty("javax.net.ssl.trustStore", XmppLauncher.KEYSTORE);
            System.setProperty("javax.net.ssl.trustStorePassword", XmppLauncher.KEYSTORE_PASSWORD);
            return backend;
        } catch (IOException e) {
            xmpp.stop();
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The issue tracker's REST endpoint (inout.jira.url). */
    public String jiraUrl() {
        return url() + "/rest/api";
    }

    public XmppLauncher xmpp() {
        return xmpp;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        xmpp.stop();
    }

    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    public synchronized boolean blocks(int userId, int targetId) {
        return blocked.getOrDefault(userId, Set.of()).contains(targetId);
    }

    public synchronized List<Issue> issues() {
        return new ArrayList<>(issues);
    }

    private void seed() {
        JsonObject seed = new JsonParser().parse(Seed.JSON).getAsJsonObject();
        for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
            media.put(image.getKey(), png(Integer.parseInt(image.getValue().getAsString().substring(1), 16)));
        }
        users.addAll(GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType()));
        seed.getAsJsonArray("venues").forEach(v -> venues.add(v.getAsJsonObject()));
        seed.getAsJsonArray("promotions").forEach(p -> promotions.add(p.getAsJsonObject()));
        seed.getAsJsonArray("ads").forEach(a -> ads.add(a.getAsJsonObject()));
        sponsor = seed.get("sponsor").getAsString();
        List<Post> seeded = GSON.fromJson(seed.get("posts"), new TypeToken<List<Post>>() { }.getType());
        for (Post p : seeded) {
            p.createdAt = System.currentTimeMillis() - p.minutesAgo * 60_000L;
            nextPostId = Math.max(nextPostId, p.id);
            posts.add(p);
        }
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // HTTP plumbing

    /** A request as read off the exchange; its body is what commons-fileupload parses as multipart. */
    private static final class Request implements RequestContext {
        String method;
        String path;
        Map<String, String> query;
        HttpExchange exchange;
        byte[] body;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        boolean isMultipart() {
            String type = header("Content-Type");
            return type != null && type.startsWith("multipart/");
        }

        Map<String, String> form() {
            return decode(new String(body, StandardCharsets.UTF_8));
        }

        Map<String, FileItem> parts() {
            Map<String, FileItem> parts = new HashMap<>();
            try {
                new FileUpload(new DiskFileItemFactory(Integer.MAX_VALUE, null)).parseParameterMap(this)
                        .forEach((name, items) -> parts.put(name, items.get(0)));
            } catch (FileUploadException e) {
                throw new IllegalArgumentException(e);
            }
            return parts;
        }

        @Override
        public String getCharacterEncoding() {
            return StandardCharsets.UTF_8.name();
        }

        @Override
        public String getContentType() {
            return header("Content-Type");
        }

        @Override
        public int getContentLength() {
            return body.length;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(body);
        }
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request r = new Request();
            r.exchange = exchange;
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getPath();
            r.query = decode(exchange.getRequestURI().getRawQuery());
            r.body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                answer = route(r);
            }
        } catch (RuntimeException e) {
            answer = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        exchange.getResponseBody().write(answer.body);
        exchange.close();
    }

    /** Form fields and query strings alike. */
    private static Map<String, String> decode(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static Answer json(int status, Object value) {
        String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
        return new Answer(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Answer json(Object value) {
        return json(200, value);
    }

    /** For the Callback<String> calls: a JSON string. */
    private static Answer ok() {
        return json("ok");
    }

    private static Answer error(int status, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", detail);
        return json(status, o);
    }

    private static Matcher match(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.matches() ? m : null;
    }

    private Answer route(Request r) {
        String call = r.method + " " + r.path;
        Matcher m;
        if ((m = match("GET /media/([\\w.-]+)", call)) != null) {
            byte[] data = media.get(m.group(1));
            return data == null ? error(404, "Not found") : new Answer(200, mediaType(m.group(1)), data);
        }
        if (r.path.startsWith("/rest/api/2/issue")) {
            return jira(r, call);
        }
        switch (call) {
            case "POST /api/v1/login/":
                return login(r.form());
            case "POST /api/v1/facebook/":
                return facebookAuth(r.form().get("facebook_token"));
            case "POST /api/v1/access/users/":
                return createUser(r.parts());
            case "POST /api/v1/access/email/":
                return verifyEmail(r.form().get("email"));
            case "POST /api/v1/access/resetpass/":
                return userByEmail(r.form().get("email")) == null ? error(404, "E-mail desconhecido") : ok();
            case "GET /api/v1/advertising/general/":
                JsonObject logo = new JsonObject();
                logo.addProperty("picture", mediaUrl(sponsor));
                return json(logo);
            default:
                break;
        }
        User me = caller(r.header("Authorization"));
        if (me == null) {
            return error(401, "Token inválido");
        }
        switch (call) {
            case "GET /api/v1/access/find":
                return findCustomers(Double.parseDouble(r.query.get("latitude")), Double.parseDouble(r.query.get("longitude")));
            case "GET /api/v1/access/users/":
                return listUsers(me, r.query.get("user_id_list"));
            case "POST /api/v1/access/block/":
                return block(me, r.form().get("target_user"), true);
            case "POST /api/v1/access/unblock/":
                return block(me, r.form().get("target_user"), false);
            case "GET /api/v1/access/checkin":
                return chatAccess(me, r.query.get("foursquare_id"));
            case "GET /api/v1/promotions/":
                return json(ofVenue(promotions, r.query.get("foursquare_id"), false));
            case "GET /api/v1/advertising/":
                return json(ofVenue(ads, r.query.get("foursquare_id"), true));
            case "GET /api/v1/timeline/find":
                return timeline(me, r.query);
            case "POST /api/v1/timeline/":
                return createPost(me, r.parts());
            case "POST /api/v1/timeline/complaint/":
                return complaint(me, r.form().get("post_id"));
            case "POST /api/v1/upload/images/":
                FileItem image = r.parts().get("image");
                if (image == null || image.getSize() == 0) {
                    return error(400, "Imagem vazia");
                }
                JsonObject message = new JsonObject();
                message.addProperty("image", store(image));
                return json(message);
            default:
                break;
        }
        if ((m = match("PATCH /api/v1/access/users/(\\d+)/", call)) != null) {
            if (Integer.parseInt(m.group(1)) != me.id) {
                return error(403, "Só o próprio perfil");
            }
            return r.isMultipart() ? updateUser(me, r.parts()) : updatePassword(me, r.form());
        }
        if ((m = match("GET /api/v1/access/users/(\\d+)", call)) != null) {
            User u = userById(Integer.parseInt(m.group(1)));
            return u == null ? error(404, "Usuário desconhecido") : json(userJson(u, me, u == me));
        }
        if ((m = match("(POST|DELETE) /api/v1/timeline/like/(\\d+)/", call)) != null) {
            Post p = postById(Long.parseLong(m.group(2)));
            if (p == null) {
                return error(404, "Post desconhecido");
            }
            if (m.group(1).equals("POST")) {
                p.likes.add(me.id);
            } else {
                p.likes.remove(me.id);
            }
            return ok();
        }
        if ((m = match("DELETE /api/v1/timeline/(\\d+)/", call)) != null) {
            Post p = postById(Long.parseLong(m.group(1)));
            if (p == null) {
                return error(404, "Post desconhecido");
            }
            if (p.userId != me.id) {
                return error(403, "Só o autor apaga o post");
            }
            posts.remove(p);
            return ok();
        }
        return error(404, "Not found");
    }

    // Accounts

    private Answer login(Map<String, String> form) {
        User u = userByEmail(form.get("username"));
        if (u == null || u.password == null || !u.password.equals(form.get("password"))) {
            return error(400, "E-mail ou senha inválidos");
        }
        if (u.isActivate == 0) {
            return error(403, "Sem acesso");
        }
        return json(userJson(u, null, true));
    }

    /** The sign-in token names the Facebook account: a token never seen before opens a new account. */
    private Answer facebookAuth(String facebookToken) {
        if (facebookToken == null || facebookToken.isEmpty()) {
            return error(400, "Token do Facebook ausente");
        }
        for (User u : users) {
            if (facebookToken.equals(u.facebookToken)) {
                return json(userJson(u, null, true));
            }
        }
        User u = newUser("Usuário do Facebook", null);
        u.facebookToken = facebookToken;
        u.userFacebook = facebookToken;
        return json(userJson(u, null, true));
    }

    private Answer verifyEmail(String email) {
        User u = userByEmail(email);
        if (u == null) {
            return error(404, "E-mail desconhecido");
        }
        if (u.isActivate == 0) {
            return error(403, "Sem acesso");
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_facebook", u.password == null);
        return json(o);
    }

    private Answer createUser(Map<String, FileItem> parts) {
        String name = text(parts, "name");
        String email = text(parts, "email");
        String password = text(parts, "password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty() || !password.equals(text(parts, "repassword"))) {
            return error(400, "Dados inválidos");
        }
        if (userByEmail(email) != null) {
            return error(400, "E-mail já cadastrado");
        }
        User u = newUser(name, email);
        u.password = password;
        FileItem avatar = parts.get("avatar");
        if (avatar != null && avatar.getSize() > 0) {
            u.avatar = storeName(avatar);
        }
        return json(201, userJson(u, null, true));
    }

    private Answer updateUser(User me, Map<String, FileItem> parts) {
        if (!text(parts, "name").isEmpty()) {
            me.name = text(parts, "name");
        }
        FileItem avatar = parts.get("avatar");
        if (avatar != null && avatar.getSize() > 0) {
            me.avatar = storeName(avatar);
        }
        return json(userJson(me, null, true));
    }

    private Answer updatePassword(User me, Map<String, String> form) {
        String newPassword = form.get("new_password");
        if (me.password == null || !me.password.equals(form.get("old_password"))
                || newPassword == null || newPassword.isEmpty()) {
            return error(400, "Senha antiga incorreta");
        }
        me.password = newPassword;
        return json(new JsonObject());
    }

    private Answer listUsers(User me, String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            User u = id.trim().matches("\\d+") ? userById(Integer.parseInt(id.trim())) : null;
            if (u != null) {
                JsonObject o = userJson(u, me, false);
                o.addProperty("jid", "u." + u.id + "@inout");
                o.addProperty("is_activate", u.isActivate);
                list.add(o);
            }
        }
        return json(list);
    }

    private Answer block(User me, String target, boolean block) {
        User u = target != null && target.matches("\\d+") ? userById(Integer.parseInt(target)) : null;
        if (u == null) {
            return error(404, "Usuário desconhecido");
        }
        if (u == me) {
            return error(400, "Não é possível bloquear a si mesmo");
        }
        Set<Integer> mine = blocked.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if (block) {
            mine.add(u.id);
        } else {
            mine.remove(u.id);
        }
        return ok();
    }

    private User newUser(String name, String email) {
        User u = new User();
        u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.name = name;
        u.email = email;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.add(u);
        return u;
    }

    private JsonObject userJson(User u, User viewer, boolean withToken) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("avatar", avatarUrl(u.avatar));
        o.addProperty("user_facebook", u.userFacebook);
        o.addProperty("phrase", u.phrase);
        if (withToken) {
            o.addProperty("token", u.token);
        }
        if (viewer != null) {
            o.addProperty("is_blocked_by_me", blocks(viewer.id, u.id));
            o.addProperty("has_blocked_me", blocks(u.id, viewer.id));
        }
        return o;
    }

    private User caller(String authorization) {
        if (authorization == null || !authorization.startsWith("token ")) {
            return null;
        }
        String token = authorization.substring(6);
        return users.stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return users.stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private User userById(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    // Venues

    private JsonObject venue(String foursquareId) {
        return venues.stream().filter(v -> v.get("foursquare_id").getAsString().equals(foursquareId)).findFirst().orElse(null);
    }

    private JsonObject venueJson(JsonObject v) {
        JsonObject o = copy(v);
        o.remove("banned");
        o.addProperty("logo", mediaUrl(v.get("logo").getAsString()));
        return o;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private Answer findCustomers(double latitude, double longitude) {
        List<JsonObject> near = new ArrayList<>();
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonObject v : venues) {
            JsonObject at = v.getAsJsonObject("location");
            double d = meters(latitude, longitude, at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
            if (d <= RADIUS_METERS) {
                near.add(v);
                distance.put(v, d);
            }
        }
        near.sort(Comparator.comparing(distance::get));
        JsonArray list = new JsonArray();
        near.forEach(v -> list.add(venueJson(v)));
        return json(list);
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Opens the venue's room to the caller: an XMPP account made on first entry, and where to connect. */
    private Answer chatAccess(User me, String foursquareId) {
        JsonObject v = venue(foursquareId);
        if (v == null) {
            return error(404, "Local desconhecido");
        }
        for (JsonElement banned : v.getAsJsonArray("banned")) {
            if (banned.getAsInt() == me.id) {
                return error(403, "Bloqueado neste local");
            }
        }
        if (me.chatKey == null) {
            me.chatKey = UUID.randomUUID().toString().replace("-", "");
            xmpp.addUser("u." + me.id, me.chatKey);
        }
        JsonObject o = new JsonObject();
        o.addProperty("server_address", "127.0.0.1");
        o.addProperty("server_port", String.valueOf(xmpp.port()));
        o.addProperty("username", "u." + me.id + "@inout");
        o.addProperty("key", me.chatKey);
        o.addProperty("room", foursquareId + "@conference.inout");
        return json(o);
    }

    /** Promotions or ads of one venue; an ad's picture is served by URL, its link is the stored one. */
    private JsonArray ofVenue(List<JsonObject> items, String foursquareId, boolean ads) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            if (item.get("foursquare_id").getAsString().equals(foursquareId)) {
                JsonObject o = copy(item);
                if (ads) {
                    o.addProperty("picture", mediaUrl(item.get("picture").getAsString()));
                }
                list.add(o);
            }
        }
        return list;
    }

    // Timeline

    private Answer timeline(User me, Map<String, String> query) {
        String foursquareId = query.get("foursquare_id");
        String userId = query.get("user_id");
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            if ((foursquareId == null || foursquareId.equals(p.foursquareId))
                    && (userId == null || userId.equals(String.valueOf(p.userId)))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingLong((Post p) -> p.createdAt).thenComparingLong(p -> p.id).reversed());
        JsonArray data = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            data.add(postJson(found.get(i), me));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("has_next", from + PAGE_SIZE < found.size());
        return json(o);
    }

    private JsonObject postJson(Post p, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("post_id", p.id);
        o.addProperty("user_id", p.userId);
        User author = userById(p.userId);
        JsonObject v = venue(p.foursquareId);
        o.addProperty("user_name", author != null ? author.name : v.get("name").getAsString());
        o.addProperty("user_avatar", author != null ? avatarUrl(author.avatar) : mediaUrl(v.get("logo").getAsString()));
        o.addProperty("user_facebook", author != null ? author.userFacebook : null);
        o.addProperty("is_customer", author == null);
        o.addProperty("text", p.text);
        o.addProperty("picture", mediaUrl(p.picture));
        o.addProperty("is_checkin", p.isCheckin);
        o.addProperty("likes_count", p.likes.size());
        o.addProperty("already_liked", p.likes.contains(me.id));
        JsonArray likers = new JsonArray();
        p.likes.stream().map(this::userById).filter(u -> u != null).forEach(u -> likers.add(new JsonPrimitive(u.name)));
        o.add("likes", likers);
        o.addProperty("created_at", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(p.createdAt)));
        return o;
    }

    private Answer createPost(User me, Map<String, FileItem> parts) {
        String foursquareId = text(parts, "foursquare_id");
        if (venue(foursquareId) == null) {
            return error(404, "Local desconhecido");
        }
        FileItem picture = parts.get("picture");
        boolean hasPicture = picture != null && picture.getSize() > 0;
        if (text(parts, "text").trim().isEmpty() && !hasPicture) {
            return error(400, "Mensagem vazia");
        }
        Post p = new Post();
        p.id = ++nextPostId;
        p.foursquareId = foursquareId;
        p.userId = me.id;
        p.text = text(parts, "text");
        p.picture = hasPicture ? storeName(picture) : null;
        p.isCheckin = "true".equals(text(parts, "is_checkin"));
        p.createdAt = System.currentTimeMillis();
        posts.add(p);
        return json(201, postJson(p, me));
    }

    private Answer complaint(User me, String postId) {
        Post p = postId != null && postId.matches("\\d+") ? postById(Long.parseLong(postId)) : null;
        if (p == null) {
            return error(404, "Post desconhecido");
        }
        p.complaints.add(me.id);
        return ok();
    }

    private Post postById(long id) {
        return posts.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    // Issue tracker

    private Answer jira(Request r, String call) {
        if (!JIRA_TOKEN.equals(r.header("Authorization"))) {
            // Jira reports failures in errorMessages and errors fields, not the single detail
            // field this stub sends.
            return error(401, "Unauthorized");
        }
        Matcher m;
        // Only project and summary are required here; Jira also requires an issue type and answers
        // 400 without one.
        if (call.equals("POST /rest/api/2/issue")) {
            JsonObject fields = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("fields");
            if (fields == null || !fields.has("project") || !fields.has("summary")) {
                return error(400, "project and summary are required");
            }
            Issue issue = new Issue();
            issue.project = fields.getAsJsonObject("project").get("key").getAsString();
            issue.summary = fields.get("summary").getAsString();
            issue.description = fields.has("description") ? fields.get("description").getAsString() : null;
            // Keys are numbered across all projects here, whereas Jira counts each project's
            // issues separately.
            issue.key = issue.project + "-" + (issues.size() + 1);
            issues.add(issue);
            // Jira's reply also carries a self URL, which this one leaves out.
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(10000 + issues.size()));
            o.addProperty("key", issue.key);
            return json(201, o);
        }
        if ((m = match("POST /rest/api/2/issue/([\\w-]+)/attachments", call)) != null) {
            if (!"nocheck".equals(r.header("X-Atlassian-Token"))) {
                return error(403, "XSRF check failed");
            }
            String key = m.group(1);
            Issue issue = issues.stream().filter(i -> i.key.equals(key)).findFirst().orElse(null);
            // Only the first part named file is kept, whereas Jira attaches every file sent in one
            // request.
            FileItem file = r.parts().get("file");
            if (issue == null) {
                return error(404, "Issue does not exist");
            }
            if (file == null) {
                return error(400, "No file");
            }
            issue.attachments.add(file.get());
            // Jira answers with full attachment records (id, self, author, MIME type, content URL
            // and more); here only the filename and size come back.
            JsonObject o = new JsonObject();
            o.addProperty("filename", file.getName());
            o.addProperty("size", file.getSize());
            JsonArray list = new JsonArray();
            list.add(o);
            return json(list);
        }
        return error(404, "Not found");
    }

    // Media

    private String storeName(FileItem part) {
        String name = part.getName();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String stored = "upload-" + (++uploads) + extension.toLowerCase();
        media.put(stored, part.get());
        return stored;
    }

    private String store(FileItem part) {
        return mediaUrl(storeName(part));
    }

    private String mediaUrl(String name) {
        return name == null ? null : url() + "/media/" + name;
    }

    /** A user's avatar: "" for none, as the app reads it. */
    private String avatarUrl(String name) {
        return name == null ? "" : mediaUrl(name);
    }

    private static String mediaType(String name) {
        return name.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    private static String text(Map<String, FileItem> parts, String name) {
        FileItem part = parts.get(name);
        return part == null ? "" : new String(part.get(), StandardCharsets.UTF_8);
    }
}
