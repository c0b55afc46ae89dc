/*
 * Each request is routed by the last segment of its path, lower-cased and with .aspx removed, to a
 * handler that reads the posted form fields without regard to case and answers rows under
 * "result"; if no handler answers, stored bytes are returned for a GET, and anything else gets a
 * 404. All handlers share the in-memory maps. Members saved by device id are looked up by PAN for
 * Form 16. Uploaded images get ids that categories refer to, and deleting an image removes its id
 * from every category and drops any category left empty. Because start() sets JVM-wide proxy
 * properties and the default socket factory, it must run before the app's requests.
 */
package com.zennerex.sudhakar_advisors.stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's servers (api.example, backend.example, service.example, taxportal.example, portal.example,
 * docs-service.example, plans.example, calc.example, premium-rates.example, premium-service.example), which can't be
 * reached from here. It speaks their protocol (shared/PROJECT.md): form posts to .../Name.aspx, whatever the host,
 * answered with {"result":[...]} worked out from the posted values; uploads are stored and served back by GET.
 * State is kept in memory: a new instance starts from standin-data.json beside this class (departments, cities,
 * sessions, quarters, policy terms, Tarun options and the rate table), with no members, documents or categories.
 * Tests and the start call start(), which serves HTTPS on a free loopback port, with a key made by the JDK's keytool
 * whose certificate names the hosts above and which the JVM alone trusts, and points the JVM's https.proxyHost/
 * https.proxyPort at a tunnel to it, so the app's https:// URLs reach it unchanged; stop() ends both and clears them;
 * requests() lists the requests.
 */
public class StandInServer {
    private static final String MSG = "Message "; // the key the app reads, trailing space included
    private static final String[] ITR_DOCS = {"Aadhar", "Pan", "Passbook", "Form16"};
    private static final String HOSTS = "api.example,backend.example,service.example,taxportal.example,portal.example,"
            + "docs-service.example,plans.example,calc.example,premium-rates.example,premium-service.example";
    private static SSLContext tls; // one key for the JVM

    private record Category(String keyword, List<Integer> docIds) {}

    private final HttpsServer server;
    private final ServerSocket proxy; // answers CONNECT and tunnels to the server
    private final JsonObject data;
    private final List<String> log = new CopyOnWriteArrayList<>(); // the rest is used by the one dispatcher thread only
    private final Map<String, Map<String, String>> members = new LinkedHashMap<>(); // DeviceId -> posted fields
    private final Map<String, byte[]> files = new HashMap<>(); // lower-case URL path -> bytes served by GET
    private final Map<String, String[]> itr = new HashMap<>(); // DeviceId|SessionId -> the four ITR file names
    private final TreeMap<Integer, String> docs = new TreeMap<>(); // greeting DocID -> file name
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private int nextDocId = 1, nextCatId = 1;
    private volatile long lastAnswer; // ms, when the latest request was answered

    private StandInServer() throws IOException {
        try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("standin-data.json"), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
        daemon(() -> {
            try {
                while (true) {
                    Socket client = s.proxy.accept();
                    daemon(() -> s.tunnel(client));
                }
            } catch (IOException closed) {
                // stop()
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(s.proxy.getLocalPort()));
        return s;
    }

    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try {
            Path store = Files.createTempDirectory("standin").resolve("key.p12");
            store.getParent().toFile().deleteOnExit();
            store.toFile().deleteOnExit();
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storepass", "standin", "-alias", "standin",
                    "-keyalg", "EC", "-validity", "2", "-dname", "CN=standin", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"))
                    .redirectErrorStream(true).start();
            String out = new String(keytool.getInputStream().readAllBytes(), UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
            KeyStore keys = KeyStore.getInstance(store.toFile(), "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return tls = context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Reads the client's CONNECT head, answers it, then copies bytes both ways between the client and the server. */
    private void tunnel(Socket client) {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = client.getInputStream();
            for (int c, ends = 0; ends < 4 && (c = in.read()) >= 0; ) ends = c == '\r' || c == '\n' ? ends + 1 : 0;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            Thread back = daemon(() -> {
                try {
                    target.getInputStream().transferTo(client.getOutputStream());
                    client.shutdownOutput();
                } catch (IOException closed) {
                    // either end went away
                }
            });
            in.transferTo(target.getOutputStream());
            target.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException closed) {
            // either end went away
        }
    }

    private static Thread daemon(Runnable work) {
        Thread t = new Thread(work);
        t.setDaemon(true);
        t.start();
        return t;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Waits (up to 2 s) until no request has come for 200 ms, so that no answer of a test reaches the next one. */
    public void stop() {
        try {
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end
                    && System.currentTimeMillis() - lastAnswer < 200; ) Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
            // closed already
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** One line per request: the file name in lower case (without .aspx), a space, the posted fields as k=v&... */
    public List<String> requests() {
        return new ArrayList<>(log);
    }

    private void handle(HttpExchange ex) throws IOException {
        lastAnswer = Long.MAX_VALUE; // busy
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT).replaceFirst("\\.aspx$", "");
            StringBuilder line = new StringBuilder();
            if (name.equals("savedocs")) {
                byte[] reply = saveDocs(ex.getRequestHeaders().getFirst("Content-Type"), body, line);
                log.add(name + " " + line);
                send(ex, 200, "application/json; charset=utf-8", reply);
                return;
            }
            Map<String, String> f = form(body, line);
            log.add(name + " " + line);
            JsonArray result = switch (name) {
                case "filldept", "fillcity", "session", "fillquarter", "fillpolicyterm", "filltarunplan" -> table(name);
                case "licagent" -> licAgent(f);
                case "licagentdetail" -> licAgentDetail(f);
                case "matchdeviceid" -> matchDeviceId(f);
                case "form16quarterly" -> form16(f, quarter(v(f, "Quarter")), "Select a valid quarter");
                case "parta_partbform16" -> form16(f, v(f, "Part").matches("[ABab]") ? "Part" + v(f, "Part").toUpperCase(Locale.ROOT) : null,
                        "Part must be A or B");
                case "itrrequest" -> itrRequest(f);
                case "getitrrequest" -> getItrRequest(f);
                case "displaydocs" -> displayDocs(f);
                case "deldocs" -> delDocs(f);
                case "addcategory" -> addCategory(f);
                case "getcategoriesforuser" -> categoriesForUser();
                case "getdatadispcatwise" -> categoryImages(f);
                case "licdetail" -> rate("LICDetail", f);
                case "licpercentage" -> rate("LICPercentage", f);
                case "getlicjeevanper" -> rate("GetLICJeevanPer", f);
                case "gettarunplan" -> rate("GetTarunPlan", f);
                default -> null;
            };
            byte[] file = files.get(path.toLowerCase(Locale.ROOT));
            if (result != null) {
                JsonObject reply = new JsonObject();
                reply.add("result", result);
                send(ex, 200, "application/json; charset=utf-8", json(reply));
            } else if (file != null && ex.getRequestMethod().equals("GET")) {
                send(ex, 200, contentType(file), file);
            } else {
                send(ex, 404, "text/plain", ("Not found: " + path).getBytes(UTF_8));
            }
        } finally {
            lastAnswer = System.currentTimeMillis();
        }
    }

    // ---- lists, members, Form 16 ----

    private JsonArray table(String name) {
        for (String key : data.keySet()) {
            if (key.equalsIgnoreCase(name)) return data.getAsJsonArray(key);
        }
        return null;
    }

    private JsonArray licAgent(Map<String, String> f) {
        String device = v(f, "DeviceId");
        if (device.isEmpty()) return one(false, "Device id is missing");
        if (v(f, "Pan").isEmpty()) return one(false, "PAN is required");
        boolean known = members.containsKey(device);
        Map<String, String> m = new HashMap<>();
        for (String k : new String[] {"Name", "MobileNo", "Pan", "M25_DepartmentId", "M04_CityId", "EmailId", "IsLicAgent"}) {
            m.put(k, v(f, k));
        }
        members.put(device, m);
        return one(true, known ? "Updated Successfully" : "Registration Done");
    }

    private JsonArray licAgentDetail(Map<String, String> f) {
        Map<String, String> m = members.get(v(f, "DeviceId"));
        if (m == null) return one(false, "No record found");
        return rows(row("IsFound", "True", "AgentName", m.get("Name"), "MobileNo", m.get("MobileNo"), "Email", m.get("EmailId"),
                "Pan", m.get("Pan"), "M25_DepartmentId", m.get("M25_DepartmentId"), "M04_CityId", m.get("M04_CityId"),
                "IsLicAgent", m.get("IsLicAgent")));
    }

    private JsonArray matchDeviceId(Map<String, String> f) {
        Map<String, String> m = members.get(v(f, "DeviceId"));
        return m == null ? one(false, "Device not registered") : one(true, m.get("Name") + "," + m.get("Pan"));
    }

    /** Form16Quarterly and PartA_PartBForm16: label is the quarter or "PartA"/"PartB", null when not valid. */
    private JsonArray form16(Map<String, String> f, String label, String labelError) {
        String pan = v(f, "Pan").toUpperCase(Locale.ROOT);
        if (pan.isEmpty()) return one(false, "Enter PAN card no.");
        Map<String, String> member = null;
        for (Map<String, String> m : members.values()) {
            if (m.get("Pan").equalsIgnoreCase(pan)) member = m;
        }
        if (member == null) return one(false, "No Form 16 found for this PAN");
        JsonObject session = session(v(f, "SessionId"));
        if (session == null) return one(false, "No Form 16 found for this session");
        if (label == null) return one(false, labelError);
        String text = session.get("Session").getAsString();
        String file = safe(pan) + "_" + text.substring(0, 4) + "_" + safe(label) + ".pdf";
        files.put(("/Uploads/Form16/" + file).toLowerCase(Locale.ROOT),
                pdf("Form 16 " + label + "  " + text, "PAN " + pan, "Name " + member.get("Name")));
        return rows(row("IsFound", "True", "Path", "https://api.example/Uploads/Form16/" + file));
    }

    private String quarter(String value) {
        for (JsonElement e : data.getAsJsonArray("FillQuarter")) {
            String type = e.getAsJsonObject().get("Type").getAsString();
            if (type.equalsIgnoreCase(value)) return type;
        }
        return null;
    }

    /** The session whose SessionId is the value, else whose Session text starts with it (4 characters at least). */
    private JsonObject session(String value) {
        JsonObject byStart = null;
        for (JsonElement e : data.getAsJsonArray("Session")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("SessionId").getAsString().equals(value)) return s;
            if (byStart == null && value.length() >= 4 && s.get("Session").getAsString().startsWith(value)) byStart = s;
        }
        return byStart;
    }

    // ---- ITR documents ----

    private JsonArray itrRequest(Map<String, String> f) {
        String device = v(f, "DeviceId");
        JsonObject session = session(v(f, "SessionId"));
        if (device.isEmpty()) return one(false, "Device id is missing");
        if (session == null) return one(false, "Select a valid session");
        byte[][] images = new byte[ITR_DOCS.length][];
        for (int i = 0; i < ITR_DOCS.length; i++) {
            String b64 = v(f, ITR_DOCS[i]).replaceAll("\\s", "");
            if (b64.isEmpty()) return one(false, ITR_DOCS[i] + " image is missing");
            try {
                images[i] = Base64.getDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                return one(false, ITR_DOCS[i] + " image is not valid base64");
            }
        }
        String key = device + "|" + session.get("SessionId").getAsString();
        String[] names = new String[ITR_DOCS.length];
        for (String old : itr.getOrDefault(key, new String[0])) files.remove(("/Uploads/ITR/" + old).toLowerCase(Locale.ROOT));
        for (int i = 0; i < ITR_DOCS.length; i++) {
            String type = imageType(images[i]);
            names[i] = safe(device) + "_" + session.get("SessionId").getAsString() + "_" + ITR_DOCS[i] + "."
                    + (type == null || type.equals("jpeg") ? "jpg" : type);
            files.put(("/Uploads/ITR/" + names[i]).toLowerCase(Locale.ROOT), images[i]);
        }
        itr.put(key, names);
        return one(true, "Request sent successfully");
    }

    private JsonArray getItrRequest(Map<String, String> f) {
        JsonObject session = session(v(f, "SessionId"));
        String[] n = session == null ? null : itr.get(v(f, "DeviceId") + "|" + session.get("SessionId").getAsString());
        if (n == null) return one(false, "No documents found for this session");
        return rows(row("IsFound", "True", "AdharPath", "../Uploads/ITR/" + n[0], "PanPath", "../Uploads/ITR/" + n[1],
                "PassbookPath", "../Uploads/ITR/" + n[2], "Form16Path", "../Uploads/ITR/" + n[3]));
    }

    // ---- greetings ----

    private byte[] saveDocs(String contentType, byte[] body, StringBuilder line) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        List<String[]> parts = new ArrayList<>(); // {file name, content as ISO-8859-1 text}
        if (boundary.find()) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!fn.find()) continue; // preamble, closing "--" or a plain field
                Matcher pn = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part.substring(0, head));
                String file = fn.group(1).replaceAll(".*[/\\\\]", "");
                line.append(line.length() > 0 ? "&" : "").append(pn.find() ? pn.group(1) : "").append('=').append(file);
                parts.add(new String[] {file, part.substring(head + 4, Math.max(head + 4, part.length() - 2))});
            }
        }
        JsonObject reply = new JsonObject();
        String refused = parts.isEmpty() ? "No file received" : null;
        for (String[] p : parts) {
            if (refused == null && p[1].isEmpty()) refused = p[0] + " is empty";
            if (refused == null && imageType(p[1].getBytes(ISO_8859_1)) == null) {
                refused = p[0] + " is not an image (PNG, JPEG or GIF)";
            }
        }
        for (int i = 0; refused == null && i < parts.size(); i++) {
            int id = nextDocId++;
            String file = id + "_" + safe(parts.get(i)[0].isEmpty() ? "image" : parts.get(i)[0]);
            docs.put(id, file);
            files.put(("/Uploads/Greetings/" + file).toLowerCase(Locale.ROOT), parts.get(i)[1].getBytes(ISO_8859_1));
        }
        reply.addProperty("isUploaded", refused == null);
        reply.addProperty("message",
                refused != null ? refused : parts.size() + (parts.size() == 1 ? " file uploaded" : " files uploaded"));
        return json(reply);
    }

    private String docUrl(int id) {
        return "https://api.example/Uploads/Greetings/" + docs.get(id);
    }

    private JsonArray displayDocs(Map<String, String> f) {
        String id = v(f, "DocID"), type = v(f, "TypeNm").toLowerCase(Locale.ROOT);
        JsonArray r = new JsonArray();
        for (Map.Entry<Integer, String> d : docs.entrySet()) {
            if ((id.equals("-1") || id.equals(String.valueOf(d.getKey())))
                    && (type.isEmpty() || d.getValue().toLowerCase(Locale.ROOT).endsWith("." + type))) {
                r.add(row("IsFound", "True", "DocID", String.valueOf(d.getKey()), "ImgURL", docUrl(d.getKey())));
            }
        }
        return r.size() > 0 ? r : one(false, "No image found");
    }

    private JsonArray delDocs(Map<String, String> f) {
        int deleted = 0;
        for (String s : v(f, "DocIDs").split(",")) {
            Integer id = number(s);
            String file = id == null ? null : docs.remove(id);
            if (file == null) continue;
            files.remove(("/Uploads/Greetings/" + file).toLowerCase(Locale.ROOT));
            for (Category c : categories.values()) c.docIds().remove(id);
            deleted++;
        }
        categories.values().removeIf(c -> c.docIds().isEmpty());
        return deleted == 0 ? one(false, "No matching image to delete") : one(true, deleted + " Deleted Successfully");
    }

    private JsonArray addCategory(Map<String, String> f) {
        String keyword = v(f, "Keyword");
        if (keyword.isEmpty()) return one(false, "Enter a keyword");
        List<Integer> ids = new ArrayList<>();
        for (String s : v(f, "IMGIDs").split(",")) {
            Integer id = number(s);
            if (id != null && docs.containsKey(id) && !ids.contains(id)) ids.add(id);
        }
        if (ids.isEmpty()) return one(false, "Select at least one image");
        categories.put(nextCatId++, new Category(keyword, ids));
        return one(true, "Category Added");
    }

    private JsonArray categoriesForUser() {
        JsonArray r = new JsonArray();
        categories.forEach((id, c) -> r.add(row("IsFound", "True", "CatID", String.valueOf(id), "Keyword", c.keyword(),
                "Image", docUrl(c.docIds().get(0)))));
        return r.size() > 0 ? r : one(false, "No category found");
    }

    private JsonArray categoryImages(Map<String, String> f) {
        Integer id = number(v(f, "CatID"));
        Category c = id == null ? null : categories.get(id);
        if (c == null) return one(false, "No image found in this category");
        JsonArray r = new JsonArray();
        for (int doc : c.docIds()) r.add(row("IsFound", "True", "CatID", String.valueOf(id), "ImgUrl", docUrl(doc)));
        return r;
    }

    // ---- rates ----

    /** The first row of the product's table whose age range holds Age and whose term range or type holds its key. */
    private JsonArray rate(String product, Map<String, String> f) {
        JsonObject table = data.getAsJsonObject("rates").getAsJsonObject(product);
        Integer age = number(v(f, "Age"));
        String key = v(f, table.get("by").getAsString());
        for (JsonElement e : table.getAsJsonArray("rows")) {
            JsonObject r = e.getAsJsonObject();
            boolean match = age != null && within(r.getAsJsonArray("age"), age)
                    && (r.has("type") ? r.get("type").getAsString().equals(key)
                            : number(key) != null && within(r.getAsJsonArray("term"), number(key)));
            if (match) {
                String per = r.get("per").getAsString();
                return rows(product.equals("GetTarunPlan") ? row("IsFound", "True", "per", per) : row("per", per));
            }
        }
        return new JsonArray();
    }

    private static boolean within(JsonArray range, int n) {
        return range.get(0).getAsInt() <= n && n <= range.get(1).getAsInt();
    }

    // ---- small helpers ----

    private static Map<String, String> form(byte[] body, StringBuilder line) {
        Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : new String(body, UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            f.put(k, value);
            line.append(line.length() > 0 ? "&" : "").append(k).append('=')
                    .append(value.length() > 40 ? value.substring(0, 16) + "...(" + value.length() + ")" : value);
        }
        return f;
    }

    private static String v(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value.trim();
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String safe(String s) {
        return s.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonArray rows(JsonObject... r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : r) a.add(o);
        return a;
    }

    private static JsonArray one(boolean found, String message) {
        return rows(row("IsFound", found ? "True" : "False", MSG, message));
    }

    private static byte[] json(JsonElement e) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(e).getBytes(UTF_8);
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) return "jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "gif";
        return null;
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && new String(b, 0, 4, ISO_8859_1).equals("%PDF")) return "application/pdf";
        String type = imageType(b);
        return "image/" + (type == null ? "jpeg" : type);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A one-page PDF showing the given lines. */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 40 170 Td 20 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "?").replaceAll("[()\\\\]", "\\\\$0")).append(") '");
        text.append(" ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>stream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }
}
