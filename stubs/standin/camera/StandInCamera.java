// Stand-in that plays a dash camera of the given family (Hi, Nova or MStar) on this machine: it answers the app's requests from its own state.
package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * One HTTP port answers the paths of the family being played (Hi /cgi-bin/hisnet/*.cgi, Nova
 * /?custom=1&cmd=N, MStar /cgi-bin/Config.cgi) and serves its files; every other path gets 404.
 * Hi events go to the phone's port (9002); Nova notifications go to the clients of its own port.
 */
public class StandInCamera {
    public enum Family { HI, NOVA, MSTAR }

    /** A 16x12 JPEG, the content of every photo and thumbnail. */
    private static final byte[] JPEG = Base64.getDecoder().decode("/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDABsSFBcUERsXFhceHBsgKEMrKCUlKFI6PjBDYVVmZF9VXVxreJmCa3GRc1xdhbaHkZ6jrK2sZ4C8yrunyJmorKX/2wBDARweHigjKE4rK06lbl1upaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaX/wAARCAAMABADASIAAhEBAxEB/8QAFgABAQEAAAAAAAAAAAAAAAAAAAQG/8QAFBABAAAAAAAAAAAAAAAAAAAAAP/EABQBAQAAAAAAAAAAAAAAAAAAAAP/xAAWEQADAAAAAAAAAAAAAAAAAAAAE2H/2gAMAwEAAhEDEQA/AIhqwzYGun//2Q==");
    /** A 2 s 160x120 H.264 MP4 that the machine's ffmpeg makes once: the content of every video. */
    private static final byte[] MP4 = video();
    private static final long SD_BYTES = 32L << 30;

    private static final String HI_DEFAULTS = "workmode=NORM_REC;camera=0;NORM_REC.MEDIAMODE=1440P30;"
            + "NORM_REC.ENC_PAYLOAD_TYPE=H265;NORM_REC.LDC=ON;NORM_REC.OSD=1;NORM_REC.BLACK_VIEW=ON;AUDIO=1;"
            + "BOOTSOUND=1;GSR_SENSITIVITY=MIDDLE;GSR_PARKING=OFF;SCREEN_DORMANT=OFF;LAPSE_INTERVAL=OFF;"
            + "REC_SPLIT_TIME=1MIN;CAR_NUM=;APP_SET_PAGE=0;wifissid=DashCam-Hi;wifikey=12345678;wifichannel=6";
    /** Choices of the Hi list settings (getcamparamcapability and the settings menu). */
    private static final Map<String, String> HI_CAPS = pairs("workmode=NORM_REC,LAPSE_REC;"
            + "NORM_REC.MEDIAMODE=2160P30,1440P30,1080P30;NORM_REC.ENC_PAYLOAD_TYPE=H264,H265;"
            + "GSR_SENSITIVITY=OFF,LOW,MIDDLE,HIGH;GSR_PARKING=OFF,LOW,MIDDLE,HIGH;REC_SPLIT_TIME=1MIN,3MIN,5MIN");
    /** Hi settings menu: topic, cmd, item name, setting key ("" for rows that only act). */
    private static final String[][] HI_MENU = {
            {"Video", "1001", "WorkMode", "workmode"}, {"Video", "1002", "Resolution", "NORM_REC.MEDIAMODE"},
            {"Video", "1003", "VideoEncode", "NORM_REC.ENC_PAYLOAD_TYPE"}, {"Video", "1006", "WaterMark", "NORM_REC.OSD"},
            {"Voice", "1009", "Audio", "AUDIO"}, {"Voice", "1012", "BootSound", "BOOTSOUND"},
            {"Parking monitoring", "1013", "G-Sensor", "GSR_SENSITIVITY"},
            {"Parking monitoring", "1014", "ParkingMonitor", "GSR_PARKING"},
            {"Administration", "1018", "LoopRecord", "REC_SPLIT_TIME"}, {"Administration", "1023", "DateTimeSetting", ""},
            {"Administration", "1026", "GPS", ""}, {"Administration", "1027", "PlateNumber", "CAR_NUM"},
            {"Administration", "1028", "StorageSpace", ""},
            {"Administration", "1029", "Format SD", ""}, {"Administration", "1030", "ResetSystem", ""},
            {"Administration", "1031", "Wifi", ""}, {"Administration", "1032", "About", ""}};
    private static final String NOVA_DEFAULTS = "2001=0;2002=0;2003=1;2007=1;2011=2;3001=1;3028=0;"
            + "SSID=DashCam-Nova;PASSPHRASE=12345678";
    /** Nova settings menu (cmd 3031): cmd, name, option ids (the value is the option's index; 2002's follow the app's cam_settings_resolution_z). */
    private static final String[][] NOVA_MENU = {
            {"2002", "MOVIE_SIZE", "1920x1080P60", "1920x1080P30", "1280x720P30", "848x480P30", "640x480P30"},
            {"2003", "CYCLIC_REC", "OFF", "1MIN", "3MIN", "5MIN"},
            {"2007", "MOVIE_AUDIO", "OFF", "ON"}, {"2011", "GSENSOR", "OFF", "LOW", "MED", "HIGH"},
            {"3028", "DUAL_DISPLAY", "FRONT", "BEHIND", "FRONT IS MAJOR", "BEHIND IS MAJOR"}};
    private static final String MSTAR_DEFAULTS = "Camera.Menu.VideoRes=1080P30;Camera.Menu.EV=EV0;"
            + "Camera.Preview.RTSP.av=1;Camera.Preview.Source.1.Camid=front;Camera.Preview.MJPEG.status.mode=Videomode;"
            + "Camera.Preview.MJPEG.status.record=Standby;Net.WIFI_AP.SSID=DashCam-MStar;Net.WIFI_AP.CryptoKey=12345678";

    private final Family family;
    private final HttpServer http;
    private final ServerSocket events;
    private final List<Socket> listeners = new CopyOnWriteArrayList<>();
    private final int phonePort;
    private final Map<String, String> settings = new LinkedHashMap<>();
    /** Files by URL path, with the camera time they were made at. */
    private final TreeMap<String, LocalDateTime> files = new TreeMap<>();
    private Duration clockOffset = Duration.ZERO;
    private long recordingSince = -1;
    /**
     * The card state is reported by Hi getsdstatus and Nova 3024, and only MStar Video and
     * Playback refuse without it; with the card out, files stay listed and downloadable, whereas a
     * camera without its card has none to give.
     */
    private boolean sdCard = true;
    private String client;
    /** Hi model and software version (also Nova's 3012); whether the Nova live link is http (MJPEG) rather than rtsp. */
    private String model = "DC-01", version = "1.0.3";
    private boolean httpLive;
    /** Hi GPS fix (degrees, km/h) and the satellites in view with their signal strengths. */
    private double latitude = 22.5431, longitude = 113.9345, speed;
    private final Map<String, String> satellites = pairs("s03=30;s11=42;s19=25;s27=18");
    private final Timer gps = new Timer("hi-gps", true);

    /** Free HTTP and notification ports; Hi events go to 127.0.0.1:9002. */
    public static StandInCamera start(Family family, int port) throws IOException {
        return start(family, port, 0, 9002);
    }

    public static StandInCamera start(Family family, int port, int eventPort, int phonePort) throws IOException {
        return new StandInCamera(family, port, eventPort, phonePort);
    }

    private StandInCamera(Family family, int port, int eventPort, int phonePort) throws IOException {
        this.family = family;
        this.phonePort = phonePort;
        reset();
        LocalDateTime t = LocalDateTime.of(2024, 5, 1, 8, 0);
        files.put(path(0, false, t), t);
        files.put(path(0, false, t.plusMinutes(1)), t.plusMinutes(1));
        files.put(path(0, true, t), t);
        files.put(path(1, false, t.plusMinutes(2)), t.plusMinutes(2));
        files.put(path(2, false, t.plusMinutes(3)), t.plusMinutes(3));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.start();
        if (family == Family.HI) gps.schedule(new TimerTask() {
            public void run() { gpsTick(); }
        }, 1000, 1000);
        events = family == Family.NOVA ? new ServerSocket(eventPort, 50, loopback) : null;
        if (events != null) {
            Thread accept = new Thread(() -> {
                try {
                    while (true) listeners.add(events.accept());
                } catch (IOException closed) {
                    // stop() closed the port
                }
            }, "nova-notifications");
            accept.setDaemon(true);
            accept.start();
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The Nova notification port (the app's 3333), -1 for the other families. */
    public int eventPort() { return events == null ? -1 : events.getLocalPort(); }

    public void stop() throws IOException {
        http.stop(0);
        gps.cancel();
        if (events != null) events.close();
        for (Socket s : listeners) s.close();
    }

    public synchronized boolean recording() { return recordingSince >= 0; }

    /** Another camera of the family: the Hi model (e.g. "GS63S-ZX") and the software version. */
    public synchronized void setModel(String model, String version) {
        this.model = model;
        this.version = version;
    }

    /** A Nova camera whose live link is http (MJPEG on port 8192) rather than rtsp. */
    public synchronized void setHttpLive(boolean http) { httpLive = http; }

    /** Where the Hi camera is and how fast it drives (northward), as its GPS receiver reports. */
    public synchronized void setGps(double latitude, double longitude, double kmh) {
        this.latitude = latitude;
        this.longitude = longitude;
        speed = kmh;
    }

    /** Settings under the family's own keys, e.g. Hi "wifissid", Nova "2002" or "SSID", MStar "Camera.Menu.VideoRes". */
    public synchronized Map<String, String> settings() { return new LinkedHashMap<>(settings); }

    public synchronized List<String> files() { return new ArrayList<>(files.keySet()); }

    public synchronized LocalDateTime clock() { return LocalDateTime.now().plus(clockOffset); }

    /** Puts the SD card in or takes it out; without one MStar answers Video and Playback with "SD card error". */
    public synchronized void setSdCard(boolean present) { sdCard = present; }

    /** Starts or stops recording as the camera's own button does; a stop adds the recorded video. */
    public synchronized void setRecording(boolean on) {
        if (on == recording()) return;
        if (on) {
            recordingSince = System.currentTimeMillis();
        } else {
            LocalDateTime begin = clock().minusSeconds(recordSeconds());
            files.put(path(0, false, begin), begin);
            recordingSince = -1;
        }
        switch (family) {
            case HI -> tellPhone("{\"eventid\":\"STATEMNG_" + (on ? "START" : "STOP") + "\",\"arg1\":\"0\",\"arg2\":\"0\",\"result\":\"0\"}");
            case NOVA -> {
                settings.put("2001", on ? "1" : "0");
                notifyListeners(on ? 1 : 2);
            }
            case MSTAR -> settings.put("Camera.Preview.MJPEG.status.record", on ? "Recording" : "Standby");
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String[]> q = query(ex.getRequestURI().getRawQuery());
        Object reply = switch (family) {
            case HI -> path.startsWith("/cgi-bin/hisnet/") ? hi(path.substring(16).replace(".cgi", ""), q)
                    : path.endsWith(".THM") ? thumb(files.keySet().stream().filter(f -> f.startsWith(path.substring(0, path.length() - 3))).findFirst().orElse(null))
                    : content(path);
            case NOVA -> path.equals("/") && arg(q, "custom") != null
                    ? nova(Integer.parseInt(arg(q, "cmd")), arg(q, "par"), arg(q, "str"), ex.getRequestHeaders().getFirst("Host"))
                    : "4001".equals(arg(q, "cmd")) ? thumb(path) : content(path);
            case MSTAR -> path.equals("/cgi-bin/Config.cgi") ? mstar(q)
                    : path.startsWith("/thumb/") ? thumb("/SD/" + path.substring(7)) : content(path);
        };
        byte[] body = reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8) : (byte[]) reply;
        ex.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/plain; charset=UTF-8"
                : reply == JPEG ? "image/jpeg" : "video/mp4");
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    // ---- Hi: text replies of var key="value"; lines, "Success" or "Failure" last ----

    private String hi(String cgi, List<String[]> q) {
        String mode = arg(q, "workmode"), key = mode == null ? arg(q, "type") : mode + "." + arg(q, "type");
        String ok = "Success\r\n", dir = "/sd//" + arg(q, "dir") + "/";
        switch (cgi) {
            case "client":
                if (!"register".equals(arg(q, "operation"))) client = null;
                else if (client != null && !client.equals(arg(q, "ip"))) return var("result", "7777") + "Failure\r\n";
                else client = arg(q, "ip");
                return ok;
            case "setworkmode":
                settings.put("workmode", arg(q, "workmode"));
                return ok;
            case "workmodecmd":
                if (arg(q, "cmd").equals("trigger")) capture();
                else setRecording(arg(q, "cmd").equals("start"));
                return "SvrFuncResult=\"" + (recording() ? "recording" : "ready") + "\";\r\n" + ok;
            case "getworkstate":
                return var("brecing", String.valueOf(recording())) + var("workmode", settings.get("workmode")) + ok;
            case "getpreviewcamid":
                return var("previewcamid", settings.get("camera")) + ok;
            case "getcamchnl":
                settings.put("camera", "0".equals(arg(q, "camid")) ? "1" : "0");
                return var("camera", settings.get("camera")) + ok;
            case "getcamparam": case "getcommparam":
                return settings.containsKey(key) ? var("value", settings.get(key)) + ok : "Failure\r\n";
            case "setcamparam": case "setcommparam":
                settings.put(key, arg(q, "value"));
                return ok;
            case "getcamparamcapability":
                return HI_CAPS.containsKey(key) ? var("capability", HI_CAPS.get(key)) + ok : "Failure\r\n";
            case "getdircapability":
                return var("capability", "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo") + ok;
            case "getdirfilecount":
                return var("count", String.valueOf(inDir(dir).size())) + ok;
            case "getdirfilelist":
                List<String> all = inDir(dir);
                int from = Math.min(Integer.parseInt(arg(q, "start")), all.size());
                return all.subList(from, Math.max(from, Math.min(Integer.parseInt(arg(q, "end")) + 1, all.size())))
                        .stream().map(f -> f.substring(1) + ";").collect(Collectors.joining());
            case "deletefile":
                return files.remove("/" + arg(q, "name")) != null ? ok : "Failure\r\n";
            case "getdeviceattr":
                return var("model", model) + var("softversion", version) + ok;
            case "getsdstatus":
                return var("sdstatus", sdCard ? "1" : "0") + var("sdtotalspace", String.valueOf(SD_BYTES >> 20))
                        + var("sdfreespace", String.valueOf(free() >> 20)) + ok;
            case "getwifi":
                return var("wifissid", settings.get("wifissid")) + var("wifikey", settings.get("wifikey"))
                        + var("wifichannel", settings.get("wifichannel")) + ok;
            case "setwifi":
                for (String k : new String[]{"wifissid", "wifikey", "wifichannel"}) {
                    if (arg(q, k) != null) settings.put(k, arg(q, k));
                }
                return ok;
            case "sdcommand":
                files.clear();
                return ok;
            case "setsystime":
                setClock(LocalDateTime.parse(arg(q, "time"), DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                return ok;
            case "reset":
                reset();
                return ok;
            case "getrecordtimecounter":
                return var("recordTimeCouter", String.valueOf(recordSeconds())) + ok;
            case "getcameracapability":
                return hiMenu();
            case "getcameravalues":
                return hiValues();
            default:
                return null;
        }
    }

    /** JSON of HiSettingListBean: topics, their items, and the choices of list items. */
    private String hiMenu() {
        StringBuilder sb = new StringBuilder("{\"MainTopic\":[");
        String topic = null;
        for (String[] row : HI_MENU) {
            if (!row[0].equals(topic)) {
                sb.append(topic == null ? "" : "]},").append("{\"SubTopic\":").append(json(row[0])).append(",\"Item\":[");
                topic = row[0];
            } else {
                sb.append(',');
            }
            boolean toggle = settings.getOrDefault(row[3], "").matches("[01]");
            sb.append("{\"Cmd\":").append(row[1]).append(",\"Name\":").append(json(row[2]))
                    .append(",\"Valid\":\"ON\",\"Switch\":\"").append(toggle ? 1 : 0).append('"');
            if (HI_CAPS.containsKey(row[3])) {
                String[] ids = HI_CAPS.get(row[3]).split(",");
                sb.append(",\"Option\":[");
                for (int i = 0; i < ids.length; i++) {
                    sb.append(i == 0 ? "" : ",").append("{\"Index\":").append(i).append(",\"Id\":").append(json(ids[i])).append('}');
                }
                sb.append(']');
            }
            sb.append('}');
        }
        return sb.append("]}]}").toString();
    }

    /** JSON of HiGetSettingBean: the current value of every menu item. */
    private String hiValues() {
        List<String> values = new ArrayList<>();
        for (String[] row : HI_MENU) {
            String extra = switch (row[1]) {
                case "1026" -> "," + gpsFix("Number");
                case "1028" -> ",\"TotalSpace\":" + json(String.valueOf(SD_BYTES >> 20)) + ",\"Used\":"
                        + json(String.valueOf((SD_BYTES - free()) >> 20)) + ",\"Available\":" + json(String.valueOf(free() >> 20));
                case "1031" -> ",\"WifiSSID\":" + json(settings.get("wifissid")) + ",\"Password\":" + json(settings.get("wifikey"));
                case "1032" -> ",\"Model\":" + json(model) + ",\"SoftWare\":" + json(version) + ",\"Kernel\":\"4.9\"";
                default -> "";
            };
            values.add("{\"Cmd\":" + row[1] + ",\"Id\":" + json(settings.getOrDefault(row[3], "")) + extra + "}");
        }
        return "{\"CurrentValues\":[" + String.join(",", values) + "]}";
    }

    /** The GPS fix as JSON members, the satellite count under the given name. */
    private String gpsFix(String count) {
        return json(count) + ":" + json(String.valueOf(satellites.size())) + ",\"Longitude\":" + json(String.format(Locale.ROOT, "%.5f", longitude))
                + ",\"Latitude\":" + json(String.format(Locale.ROOT, "%.5f", latitude)) + ",\"Speed\":" + json(String.valueOf(Math.round(speed)));
    }

    /** Each second the camera drives on; while the app's settings page is open it sends its GPS data pack. */
    private synchronized void gpsTick() {
        latitude += speed / 3600 / 111.32;
        if (!"1".equals(settings.get("APP_SET_PAGE"))) return;
        tellPhone("{\"eventid\":\"GPS_DATA_PACK\",\"payload\":{" + gpsFix("SatelliteNum") + ",\"StarId\":["
                + satellites.keySet().stream().map(StandInCamera::json).collect(Collectors.joining(",")) + "],\"Strength\":["
                + satellites.values().stream().map(StandInCamera::json).collect(Collectors.joining(",")) + "]}}");
    }

    private void tellPhone(String json) {
        new Thread(() -> {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), phonePort)) {
                s.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            } catch (IOException noListener) {
                // the phone is not listening: the event is lost, as on the device
            }
        }).start();
    }

    // ---- Nova: XML replies ----

    private String nova(int cmd, String par, String str, String host) {
        String name = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        StringBuilder list = new StringBuilder("<LIST>\n");
        switch (cmd) {
            case 1001: case 2017:
                String photo = capture();
                return fn(cmd, 0, cmd == 2017 ? "" : "<File>\n" + el("NAME", photo.substring(photo.lastIndexOf('/') + 1))
                        + el("FPATH", fpath(photo)) + "</File>\n" + el("FREEPICNUM", String.valueOf(free() / JPEG.length)));
            case 2001:
                if (!"1".equals(settings.get("3001"))) return fn(cmd, -13, "");
                setRecording("1".equals(par));
                return fn(cmd, 0, "");
            case 2016:
                return fn(cmd, 0, el("Value", String.valueOf(recordSeconds())));
            case 2019:
                return "<Function>\n" + el("MovieLiveViewLink", httpLive ? "http://" + name + ":8192" : "rtsp://" + name + "/live.mov")
                        + el("PhotoLiveViewLink", "http://" + name + ":8192") + "</Function>\n";
            case 3003: case 3004:
                settings.put(cmd == 3003 ? "SSID" : "PASSPHRASE", str);
                return fn(cmd, 0, "");
            case 3005:
                setClock(LocalDate.parse(str, DateTimeFormatter.ofPattern("y-M-d")).atTime(clock().toLocalTime()));
                return fn(cmd, 0, "");
            case 3006:
                setClock(clock().toLocalDate().atTime(LocalTime.parse(str, DateTimeFormatter.ofPattern("H:m:s"))));
                return fn(cmd, 0, "");
            case 3010:
                files.clear();
                return fn(cmd, 0, "");
            case 3012:
                return fn(cmd, 0, el("String", version) + el("Chip", "NT96670"));
            case 3014:
                settings.forEach((k, v) -> list.append(k.matches("\\d+") ? el("Cmd", k) + el("Status", v) : ""));
                break;
            case 3015:
                files.forEach((f, t) -> list.append("<ALLFile><File>\n").append(el("NAME", f.substring(f.lastIndexOf('/') + 1)))
                        .append(el("FPATH", fpath(f))).append(el("SIZE", String.valueOf(content(f).length)))
                        .append(el("TIMECODE", String.valueOf(t.toEpochSecond(ZoneOffset.UTC))))
                        .append(el("TIME", t.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))))
                        .append(el("ATTR", "32")).append("</File></ALLFile>\n"));
                break;
            case 3017:
                return fn(cmd, 0, el("Value", String.valueOf(free())));
            case 3024:
                return fn(cmd, 0, el("Value", sdCard ? "1" : "0"));
            case 3029:
                list.append(el("SSID", settings.get("SSID"))).append(el("PASSPHRASE", settings.get("PASSPHRASE")));
                break;
            case 3030:
                for (int i = 2; i < NOVA_MENU[0].length; i++) {
                    String[] size = NOVA_MENU[0][i].split("P");
                    list.append("<Item>\n").append(el("Size", size[0])).append(el("FrameRate", size[1])).append("</Item>\n");
                }
                break;
            case 3031:
                for (String[] item : NOVA_MENU) {
                    list.append("<Item>\n").append(el("Cmd", item[0])).append(el("Name", item[1])).append("<MenuList>\n");
                    for (int i = 2; i < item.length; i++) {
                        list.append("<Option>\n").append(el("Index", String.valueOf(i - 2))).append(el("Id", item[i])).append("</Option>\n");
                    }
                    list.append("</MenuList>\n</Item>\n");
                }
                break;
            case 4003:
                return fn(cmd, files.remove(str.substring(2).replace('\\', '/')) != null ? 0 : -1, "");
            default:
                if (par != null) settings.put(String.valueOf(cmd), par);
                return fn(cmd, 0, "");
        }
        return list.append("</LIST>\n").toString();
    }

    private static String fn(int cmd, int status, String more) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n" + el("Cmd", String.valueOf(cmd))
                + el("Status", String.valueOf(status)) + more + "</Function>\n";
    }

    private static String fpath(String path) { return "A:" + path.replace('/', '\\'); }

    /** One 100-byte block per notification, the size the app reads. */
    private void notifyListeners(int status) {
        String block = String.format("%-100s", "<Function>\n<Cmd>3020</Cmd>\n<Status>" + status + "</Status>\n</Function>\n");
        for (Socket s : listeners) {
            try {
                s.getOutputStream().write(block.getBytes(StandardCharsets.US_ASCII));
            } catch (IOException gone) {
                listeners.remove(s);
            }
        }
    }

    // ---- MStar: text replies "OK" plus key=value lines, XML file lists ----

    private String mstar(List<String[]> q) {
        String action = arg(q, "action"), property = arg(q, "property");
        switch (action) {
            case "get":
                String lines = settings.entrySet().stream()
                        .filter(e -> property.endsWith(".*") ? e.getKey().startsWith(property.substring(0, property.length() - 1)) : e.getKey().equals(property))
                        .map(e -> e.getKey() + "=" + e.getValue() + "\n").collect(Collectors.joining());
                return lines.isEmpty() ? "ERROR\n" : "OK\n" + lines;
            case "set": case "setcamid":
                if (!sdCard && (property.equals("Video") || property.equals("Playback"))) return "SD card error\n";
                String p = null;
                for (String[] kv : q) {
                    if (kv[0].equals("property")) p = kv[1];
                    else if (kv[0].equals("value")) mstarSet(p, kv[1]);
                }
                return "OK\n";
            case "dir": case "reardir":
                String dir = "/SD/" + Map.of("DCIM", "Normal", "Photo", "Photo", "Event", "Event").get(property)
                        + (action.equals("dir") ? "/F/" : "/R/");
                List<String> all = inDir(dir);
                int from = Math.min(Integer.parseInt(arg(q, "from")), all.size());
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DCIM>\n");
                List<String> page = all.subList(from, Math.min(from + Integer.parseInt(arg(q, "count")), all.size()));
                for (String f : page) {
                    sb.append("<file>\n").append(el("name", f)).append(el("format", f.endsWith(".JPG") ? "jpeg" : "mp4"))
                            .append(el("size", String.valueOf(content(f).length))).append(el("attr", "RW"))
                            .append(el("time", files.get(f).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))).append("</file>\n");
                }
                return sb.append(el("amount", String.valueOf(page.size()))).append("</DCIM>\n").toString();
            case "del":
                return files.remove(property.replace('$', '/')) != null ? "OK\n" : "ERROR\n";
            default:
                return null;
        }
    }

    private void mstarSet(String property, String value) {
        switch (property + "=" + value) {
            case "Video=record" -> setRecording(!recording());
            case "Video=capture" -> capture();
            case "SD0=format" -> files.clear();
            default -> settings.put(settings.keySet().stream()
                    .filter(k -> k.equalsIgnoreCase(property) || k.toLowerCase().endsWith("." + property.toLowerCase()))
                    .findFirst().orElse(property), value);
        }
    }

    // ---- state shared by the families ----

    private void reset() {
        settings.clear();
        settings.putAll(pairs(family == Family.HI ? HI_DEFAULTS : family == Family.NOVA ? NOVA_DEFAULTS : MSTAR_DEFAULTS));
    }

    /** URL path of a new file; kind 0 video, 1 photo, 2 emergency video. */
    private String path(int kind, boolean rear, LocalDateTime t) {
        String ext = kind == 1 ? ".JPG" : ".MP4";
        return switch (family) {
            case HI -> "/sd//" + (rear ? "back_" : "front_") + new String[]{"norm", "photo", "emr"}[kind] + "/"
                    + t.format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HHmmss")) + "_00" + ext;
            case NOVA -> "/DCIM/" + new String[]{"Video/", "Photo/", "Video/Emergency/"}[kind]
                    + t.format(DateTimeFormatter.ofPattern("yyyy_MMdd_HHmmss")) + "_001" + ext;
            case MSTAR -> "/SD/" + new String[]{"Normal", "Photo", "Event"}[kind] + (rear ? "/R/" : "/F/")
                    + new String[]{"FILE", "IMG", "EMER"}[kind] + t.format(DateTimeFormatter.ofPattern("yyMMdd-HHmmss"))
                    + (rear ? "R" : "F") + ext;
        };
    }

    private String capture() {
        LocalDateTime now = clock();
        files.put(path(1, false, now), now);
        return path(1, false, now);
    }

    private List<String> inDir(String dir) {
        return files.keySet().stream().filter(f -> f.startsWith(dir)).collect(Collectors.toList());
    }

    private byte[] content(String path) {
        return !files.containsKey(path) ? null : path.endsWith(".JPG") ? JPEG : MP4;
    }

    private byte[] thumb(String path) { return path != null && files.containsKey(path) ? JPEG : null; }

    private static byte[] video() {
        try {
            Path file = Files.createTempFile("standin", ".mp4");
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "testsrc=size=160x120:rate=10:duration=2", "-c:v", "libx264", "-pix_fmt", "yuv420p", file.toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() != 0) throw new IOException("ffmpeg exited with " + ffmpeg.exitValue());
            byte[] bytes = Files.readAllBytes(file);
            Files.delete(file);
            return bytes;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("the stand-in's video needs the machine's ffmpeg", e);
        }
    }

    private long free() {
        return SD_BYTES - files.keySet().stream().mapToLong(f -> content(f).length).sum();
    }

    private long recordSeconds() {
        return recordingSince < 0 ? 0 : (System.currentTimeMillis() - recordingSince) / 1000;
    }

    private void setClock(LocalDateTime t) { clockOffset = Duration.between(LocalDateTime.now(), t); }

    private static Map<String, String> pairs(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split(";")) map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        return map;
    }

    /** Query pairs in order, keys without the Hi "-" prefix, URL-decoded. */
    private static List<String[]> query(String raw) {
        List<String[]> pairs = new ArrayList<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            if (!part.isEmpty()) pairs.add(new String[]{decode(eq < 0 ? part : part.substring(0, eq)).replaceFirst("^-", ""),
                    eq < 0 ? "" : decode(part.substring(eq + 1))});
        }
        return pairs;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String arg(List<String[]> q, String key) {
        for (String[] kv : q) if (kv[0].equals(key)) return kv[1];
        return null;
    }

    private static String var(String key, String value) { return "var " + key + "=\"" + value + "\";\r\n"; }

    private static String el(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">\n";
    }

    private static String json(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    /**
     * java -cp target/classes standin.camera.StandInCamera hi|nova|mstar [port=8080] [novaEventPort=3333] [phonePort=9002]
     * [model=DC-01] [version=1.0.3] [live=rtsp|http]; the named options may stand anywhere after the family.
     */
    public static void main(String[] args) throws IOException {
        Family family = Family.valueOf(args[0].toUpperCase());
        int[] ports = {8080, 3333, 9002};
        Map<String, String> opt = new LinkedHashMap<>();
        for (int i = 1, n = 0; i < args.length; i++) {
            if (args[i].contains("=")) opt.putAll(pairs(args[i]));
            else ports[n++] = Integer.parseInt(args[i]);
        }
        StandInCamera cam = start(family, ports[0], ports[1], ports[2]);
        cam.setModel(opt.getOrDefault("model", cam.model), opt.getOrDefault("version", cam.version));
        cam.setHttpLive("http".equals(opt.get("live")));
        System.out.println("Stand-in " + family + " camera on 127.0.0.1:" + cam.port()
                + (family == Family.NOVA ? ", notifications on port " + cam.eventPort() : ""));
    }
}
