/*
 * Requests under /sbt/ go to api(), which either serves the bytes of a stored document for a Docs/
 * path or picks a handler by call name and sends its JsonObject back as the body; requests to the
 * upload path go to upload(), which stores the body as a Document. Both entry points and reset()
 * are synchronized on this object, so the handlers and a test's reset never interleave. One
 * counter, nextId, numbers logins, victims and documents alike, so no two of these share an id;
 * reset() reloads the seed and clears the maps but leaves that counter running.
 */
package com.bribevex.gvkemri108.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend and its document server, which can't be had here: a small JDK
 * HttpServer on a loopback port, working on in-memory state seeded from stubs/seed.json (crews
 * with passwords, vehicles, cases assigned to vehicles). It answers each call the app makes in the
 * shape the app parses, computed from that state; unknown ids, wrong passwords and bad input get
 * the failure replies the app checks for. The app reaches it through the system properties
 * gvkemri108.root_url (rootUrl()) and gvkemri108.docs_url (docsUrl()).
 */
public class Backend {

    public static class Vehicle {
        int PK_Vehicle_ID;
        String VehicleRegNo;
        String CallSign;
    }

    public static class Crew {
        String UserID;
        String CrewSPID;
        String UserName;
        public String Password;
        List<String> Vehicles;
    }

    public static class Victim {
        public String id;
        public String name;
        public String age;
        public String gender;
        public String condition;
        public String remarksId;
    }

    public static class Document {
        public String id;
        public String incidentId;
        public String name;
        public String type;
        public String path;
        public byte[] bytes;
    }

    public static class Case {
        public String CaseID;
        public String VehicleNumber;
        public String Status;
        String GroupType;
        String EmergencyType;
        String CallerName;
        String CallerContact;
        String IncidentLatitude;
        String IncidentLongitude;
        String CallerAddress;
        String ETA;
        String VehicleAssignedTime;
        int Distance;
        int ResponseMinutes;
        public final List<Victim> victims = new ArrayList<>();
    }

    static class Seed {
        List<Vehicle> vehicles;
        List<Crew> crews;
        List<Case> cases;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path seed;
    public List<Vehicle> vehicles;
    public List<Crew> crews;
    public List<Case> cases;
    /** LoginID to the crew's UserID, and to the vehicle chosen for that login. */
    public final Map<String, String> logins = new HashMap<>();
    public final Map<String, String> loginVehicles = new HashMap<>();
    public final Map<String, Document> documents = new LinkedHashMap<>();
    /** VehicleRegNo to its last reported "latitude,longitude". */
    public final Map<String, String> vehicleLocations = new HashMap<>();
    private int nextId = 1;

    public Backend(Path seed) throws IOException {
        this.seed = seed;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sbt/", this::api);
        server.createContext("/docs/AddVictimDocument", this::upload);
        server.start();
    }

    /** Drops all that the calls changed and reads the seed again. */
    public synchronized void reset() throws IOException {
        Seed data = gson.fromJson(Files.newBufferedReader(seed, StandardCharsets.UTF_8), Seed.class);
        vehicles = data.vehicles;
        crews = data.crews;
        cases = data.cases;
        logins.clear();
        loginVehicles.clear();
        documents.clear();
        vehicleLocations.clear();
    }

    /** Starts on a free port with stubs/seed.json, found from the working folder. */
    public static Backend start() throws IOException {
        return new Backend(Paths.get("stubs", "seed.json"));
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sbt/";
    }

    public String docsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/AddVictimDocument";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Case findCase(String caseId) {
        for (Case c : cases) {
            if (c.CaseID.equals(caseId)) {
                return c;
            }
        }
        return null;
    }

    private Crew crewById(String userId) {
        for (Crew crew : crews) {
            if (crew.UserID.equals(userId)) {
                return crew;
            }
        }
        return null;
    }

    private Vehicle vehicleByRegNo(String regNo) {
        for (Vehicle v : vehicles) {
            if (v.VehicleRegNo.equals(regNo)) {
                return v;
            }
        }
        return null;
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/sbt/".length());
        Map<String, String> query = query(exchange);
        if (call.startsWith("Docs/")) {
            for (Document doc : documents.values()) {
                if (call.equals("Docs/" + doc.path)) {
                    exchange.getResponseHeaders().set("Content-Type",
                            "image".equalsIgnoreCase(doc.type) ? "image/jpeg" : "video/mp4");
                    send(exchange, 200, doc.bytes);
                    return;
                }
            }
            send(exchange, 404, new byte[0]);
            return;
        }
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        if (body == null) {
            body = new JsonObject();
        }
        JsonObject reply;
        switch (call) {
            case "VerifyLoginData": reply = verifyLogin(text(body, "UserName"), text(body, "Password")); break;
            case "Login/UpdateCrewLoginVehicle": reply = chooseVehicle(text(body, "LoginID"), text(body, "CurrentVehicleID")); break;
            case "Logout": reply = logout(text(body, "ID")); break;
            case "PilotHome": reply = pilotHome(text(body, "VehicleNumber")); break;
            case "ActiveCases": reply = activeCases(text(body, "VehicleNumber")); break;
            case "ActiveCasesClick": reply = activeCaseDetails(text(body, "VehicleNumber")); break;
            case "api/Driver/AddVictim": reply = addVictim(body); break;
            case "api/Driver/RemoveVictim": reply = removeVictim(query.get("victimDetailsID")); break;
            case "api/Driver/RemoveVictimDoc": reply = removeDocument(query.get("victimDocsID")); break;
            case "api/Driver/CloseCase": reply = closeCase(text(body, "IncidentID")); break;
            case "api/Driver/UpdateVehicleLocation": reply = updateLocation(body); break;
            case "Login/ChangePassword": reply = changePassword(text(body, "PreviousPassword"), text(body, "IPSSMedicalRescueCrew4")); break;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject verifyLogin(String userName, String password) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        reply.addProperty("UserID", "");
        reply.add("VehicleList", list);
        for (Crew crew : crews) {
            if (crew.UserName.equalsIgnoreCase(userName) && crew.Password.equals(password)) {
                String loginId = String.valueOf(nextId++);
                logins.put(loginId, crew.UserID);
                reply.addProperty("CustomAuthToken", UUID.randomUUID().toString());
                reply.addProperty("UserID", crew.UserID);
                reply.addProperty("CrewSPID", crew.CrewSPID);
                reply.addProperty("LoginID", loginId);
                for (String regNo : crew.Vehicles) {
                    list.add(gson.toJsonTree(vehicleByRegNo(regNo)));
                }
            }
        }
        return reply;
    }

    private JsonObject chooseVehicle(String loginId, String vehicleId) {
        Crew crew = crewById(String.valueOf(logins.get(loginId)));
        if (crew != null) {
            for (String regNo : crew.Vehicles) {
                if (String.valueOf(vehicleByRegNo(regNo).PK_Vehicle_ID).equals(vehicleId)) {
                    loginVehicles.put(loginId, regNo);
                    return status("Success", loginId);
                }
            }
        }
        return status("Failure", "");
    }

    private JsonObject logout(String userId) {
        JsonObject reply = new JsonObject();
        logins.values().removeIf(userId::equals);
        reply.addProperty("res", crewById(userId) != null ? "1" : "0");
        return reply;
    }

    private JsonObject pilotHome(String regNo) {
        JsonArray rows = new JsonArray();
        if (vehicleByRegNo(regNo) != null) {
            int active = 0, closed = 0, distance = 0, slaMet = 0, slaOver = 0;
            for (Case c : cases) {
                if (!c.VehicleNumber.equals(regNo)) {
                    continue;
                }
                if ("Active".equals(c.Status)) {
                    active++;
                } else {
                    closed++;
                    distance += c.Distance;
                    if (c.ResponseMinutes <= Integer.parseInt(c.ETA)) {
                        slaMet++;
                    } else {
                        slaOver++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("ActiveCount", String.valueOf(active));
            row.addProperty("ClosedCount", String.valueOf(closed));
            row.addProperty("TotalDistance", distance + " km");
            row.addProperty("SLAmeetCount", String.valueOf(slaMet));
            row.addProperty("SLAoverCount", String.valueOf(slaOver));
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Pilot_Home", rows.toString());
        return reply;
    }

    private List<Case> activeCasesOf(String regNo) {
        List<Case> list = new ArrayList<>();
        for (Case c : cases) {
            if (c.VehicleNumber.equals(regNo) && "Active".equals(c.Status)) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject activeCases(String regNo) {
        JsonArray rows = new JsonArray();
        for (Case c : activeCasesOf(regNo)) {
            JsonObject row = new JsonObject();
            row.addProperty("EmergencyType", c.EmergencyType);
            row.addProperty("CaseID", c.CaseID);
            row.addProperty("VehicleAssignedTime", c.VehicleAssignedTime);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Active_Cases", rows.toString());
        return reply;
    }

    private JsonObject activeCaseDetails(String regNo) {
        JsonArray rows = new JsonArray();
        for (Case c : activeCasesOf(regNo)) {
            JsonObject row = new JsonObject();
            row.addProperty("CaseID", c.CaseID);
            row.addProperty("GroupType", c.GroupType);
            row.addProperty("EmergencyType", c.EmergencyType);
            row.addProperty("CallerName", c.CallerName);
            row.addProperty("CallerContact", c.CallerContact);
            row.addProperty("IncidentLatitude", c.IncidentLatitude);
            row.addProperty("IncidentLongitude", c.IncidentLongitude);
            row.addProperty("CallerAddress", c.CallerAddress);
            row.addProperty("ETA", c.ETA);
            row.addProperty("VehicleNumber", c.VehicleNumber);
            row.addProperty("VehicleAssignedTime", c.VehicleAssignedTime);
            rows.add(row);
        }
        return status("Success", rows.toString());
    }

    private JsonObject addVictim(JsonObject body) {
        Case c = findCase(text(body, "IncidentID"));
        if (c == null || !"Active".equals(c.Status) || !c.VehicleNumber.equals(text(body, "VehicleID"))
                || text(body, "Name").isEmpty() || text(body, "Age").isEmpty()) {
            return status("Failure", "");
        }
        Victim victim = new Victim();
        victim.id = String.valueOf(nextId++);
        victim.name = text(body, "Name");
        victim.age = text(body, "Age");
        victim.gender = text(body, "Gender");
        victim.condition = text(body, "CurrentMedicalCondition");
        victim.remarksId = text(body, "StandardRemarksID");
        c.victims.add(victim);
        return status("Success", victim.id);
    }

    private JsonObject removeVictim(String victimId) {
        for (Case c : cases) {
            if (c.victims.removeIf(v -> v.id.equals(victimId))) {
                return status("Success", victimId);
            }
        }
        return status("Failure", "");
    }

    private JsonObject removeDocument(String docId) {
        return documents.remove(String.valueOf(docId)) != null ? status("Success", docId) : status("Failure", "");
    }

    private JsonObject closeCase(String caseId) {
        Case c = findCase(caseId);
        if (c == null || !"Active".equals(c.Status) || c.victims.isEmpty()) {
            return status("Failure", "");
        }
        c.Status = "Closed";
        return status("Success", caseId);
    }

    private JsonObject updateLocation(JsonObject body) {
        String regNo = text(body, "VehicleNumber");
        if (vehicleByRegNo(regNo) == null) {
            return status("Failure", "");
        }
        vehicleLocations.put(regNo, text(body, "Latitude") + "," + text(body, "Longitude"));
        return status("Success", regNo);
    }

    private JsonObject changePassword(String previous, String next) {
        for (Crew crew : crews) {
            if (crew.Password.equals(previous) && !next.isEmpty()) {
                crew.Password = next;
                return status("SUCCESS", crew.UserID);
            }
        }
        return status("FAILURE", "");
    }

    /**
     * The document server: the body is the file. An incidentID that names no case is refused;
     * an empty one stores the file unattached.
     */
    private synchronized void upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        byte[] bytes = readAll(exchange.getRequestBody());
        String incidentId = query.getOrDefault("incidentID", "");
        String fileName = query.getOrDefault("FileName", "");
        JsonObject reply;
        if (bytes.length == 0 || fileName.isEmpty() || (!incidentId.isEmpty() && findCase(incidentId) == null)) {
            reply = status("Failure", "");
        } else {
            Document doc = new Document();
            doc.id = String.valueOf(nextId++);
            doc.incidentId = incidentId;
            doc.name = fileName;
            doc.type = query.getOrDefault("docType", "");
            doc.path = (incidentId.isEmpty() ? "unattached" : incidentId) + "/" + doc.id + "_" + fileName;
            doc.bytes = bytes;
            documents.put(doc.id, doc);
            JsonObject data = new JsonObject();
            data.addProperty("DocName", doc.name);
            data.addProperty("VictimDocsID", doc.id);
            data.addProperty("DocType", doc.type);
            data.addProperty("FilePath", doc.path);
            reply = status("Success", data.toString());
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject status(String status, String data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Data", data);
        return reply;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
