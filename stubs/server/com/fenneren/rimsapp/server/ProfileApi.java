package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * the profile, documents, photo and enquiries, and of the moving vehicles with their loads,
 * requirements and matches. The profile fields that the client records lack are kept in
 * "profiles"; the other-enquiries list (leads?type=OTHERS) is answered through DashboardApi's
 * leads route.
 */
final class ProfileApi extends Api {

    /** The record key of each file_type the upload sends: 1 PAN, 2 Aadhaar, 3 registration, 4 others, 5 photo. */
    private static final String[] FILES = {null, "pancard_pic", "adhar_pic", "registration_pic", "other_pic", "profile_pic"};
    private static final String[] ITEMS = {"1bhk", "2bhk", "3bhk", "car", "bike", "single_item"};
    private static final String MOBILE = "[6-9][0-9]{9}|0?4[0-9]{8}";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    ProfileApi(State state) {
        super(state);
    }

    /**
     * POST: the profile as data.data. GET ?clientid= (UpdteProfileActivity): the name as a data
     * array of cl_name; PUT ?clientid= saves the state picked from the list, and email and bname
     * when they are given.
     */
    @Route("user_profile")
    JsonObject userProfile(Req r) {
        if (r.method.equals("POST")) {
            JsonObject d = new JsonObject();
            d.add("data", State.pick(merged(client(r)), "name", "email", "mobile", "business_name=bussiness_name", "city",
                    "state", "country", "address", "gst_address", "gst", "pan_card", "adhar", "profile_pic", "pancard_pic",
                    "adhar_pic", "registration_pic", "other_pic"));
            return ok("Profile", d);
        }
        JsonObject c = state.client(r.need("clientid"));
        if (c == null) {
            throw fail("Unknown client");
        }
        if (r.method.equals("GET")) {
            JsonArray a = new JsonArray();
            a.add(State.pick(c, "cl_name=name"));
            return ok("Profile", a);
        }
        if (state.find("states", "state", r.get("state")) == null) {
            throw fail("Please choose your state");
        }
        if (r.get("email") != null && !r.get("email").matches(EMAIL)) {
            throw fail("Please enter a valid email");
        }
        profile(c).addProperty("state", r.get("state"));
        c.addProperty("email", r.get("email") == null ? State.str(c, "email") : r.get("email"));
        c.addProperty("bussiness_name", r.get("bname") == null ? State.str(c, "bussiness_name") : r.get("bname"));
        return ok("Profile updated successfully", null);
    }

    /** Takes the keys the dialog sends and answers, as data itself, under those the screen reads back. */
    @Route("user-update")
    JsonObject userUpdate(Req r) {
        JsonObject c = client(r);
        if (r.get("name") == null) {
            throw fail("Please enter your name");
        }
        if (r.get("email") != null && !r.get("email").matches(EMAIL)) {
            throw fail("Please enter a valid email");
        }
        JsonObject p = profile(c);
        for (String k : new String[] {"name", "email", "bussiness_name", "pan_card=pancard", "adhar=aadhar", "gst",
            "address", "gst_address"}) {
            String[] names = k.split("=");
            String v = r.get(names[names.length - 1]);
            (State.str(c, names[0]) != null ? c : p).addProperty(names[0], v == null ? "" : v);
        }
        return ok("Profile updated successfully", State.pick(merged(c), "cl_name=name", "cl_email1=email", "pan_card",
                "adhar_card=adhar", "gst", "cl_business_name=bussiness_name", "cl_address=address", "gst_address"));
    }

    /**
     * Multipart: part "file" (its file name) with client_id, session_id and file_type. The stored
     * name comes back as data; for "others" the whole comma list, which the new name ends.
     */
    @Route("upload-document")
    JsonObject uploadDocument(Req r) {
        JsonObject c = client(r);
        String type = r.need("file_type");
        if (!type.matches("[1-5]")) {
            throw fail("Unknown document type");
        }
        if (r.get("file") == null) {
            throw fail("Please choose an image");
        }
        String key = FILES[Integer.parseInt(type)];
        String name = State.str(c, "client_id") + "_" + state.nextId() + "_" + r.get("file");
        String old = State.str(profile(c), key);
        profile(c).addProperty(key, type.equals("4") && old != null && !old.isEmpty() ? old + "," + name : name);
        JsonObject upload = r.record("client_id", "file_type");
        upload.addProperty("file", name);
        state.add("uploads", upload);
        return ok("Image uploaded", new JsonPrimitive(State.str(profile(c), key)));
    }

    /** The tempo types in order: the app sends the position in this list + 1 as tempo_type. */
    @Route("tempolist")
    JsonObject tempoList(Req r) {
        client(r);
        return ok("Tempo types", state.list("tempo_types").deepCopy());
    }

    /** savetype "tempo" (Book tempo) or "others" (Add enquiry); both need the places picked from the suggestions. */
    @Route("tempoenquiry")
    JsonObject tempoEnquiry(Req r) {
        JsonObject c = client(r);
        boolean tempo = "tempo".equals(r.get("savetype"));
        if (!tempo && !"others".equals(r.get("savetype"))) {
            throw fail("Unknown enquiry type");
        }
        if (r.get("name") == null) {
            throw fail("Please enter the customer's name");
        }
        if (r.get("phone") == null || !r.get("phone").matches(MOBILE)) {
            throw fail("Please enter a valid 10 digit mobile number");
        }
        if (r.get("moving_from") == null || r.get("moving_to") == null) {
            throw fail("Please pick the " + (r.get("moving_from") == null ? "pickup" : "drop") + " place from the suggestions");
        }
        r.need("moving_date");
        JsonObject e = r.record("savetype", "service_id", "name", "phone", "email", "city_from", "city_to", "moving_from",
                "moving_to", "local_from", "local_to", "lat_from", "long_from", "lat_to", "long_to", "from_state", "to_state",
                "tempo_type", "type", "current_status", "message", "source", "moving_date");
        if (tempo) {
            JsonObject t = state.find("tempo_types", "id", r.get("tempo_type"));
            if (t == null) {
                throw fail("Please choose a tempo type");
            }
            e.addProperty("type", State.str(t, "brand_name"));
        }
        e.addProperty("id", state.nextId());
        e.addProperty("client_id", State.str(c, "client_id"));
        e.addProperty("submit_date", State.now());
        state.add("enquiries", e);
        return ok(tempo ? "Tempo booked, we will call you shortly" : "Enquiry added", null);
    }

    @Route("otherleadslist")
    JsonObject otherLeadsList(Req r) {
        return posted(client(r), "others");
    }

    @Route("tempopostleads")
    JsonObject tempoPostLeads(Req r) {
        return posted(client(r), "tempo");
    }

    /** states/group (UpdteProfileActivity). */
    @Route("states")
    JsonObject states(Req r) {
        return ok("States", state.list("states").deepCopy());
    }

    @Route("metro-city-vehicle")
    JsonObject metroCities(Req r) {
        client(r);
        return ok("Cities", state.list("metro_cities").deepCopy());
    }

    /** The client's vehicles; one added is pending ("0") until approved. */
    @Route("vehicle-listing-moving")
    JsonObject vehicles(Req r) {
        List<JsonObject> list = state.where("vehicles", "client_id", State.str(owner(r, "mv_client"), "client_id"));
        return ok(list.isEmpty() ? "No vehicles" : "Vehicles", State.pickAll(list, "mv_id", "mv_name", "mv_number",
                "mv_added", "require_status"));
    }

    @Route("add-moving-vehicle")
    JsonObject addVehicle(Req r) {
        JsonObject c = owner(r, "mv_client");
        if (r.get("mv_name") == null) {
            throw fail("Please enter the name");
        }
        if (r.get("mv_number") == null || !r.get("mv_number").matches(MOBILE)) {
            throw fail("Please enter a valid 10 digit mobile number");
        }
        JsonObject v = r.record("mv_name", "mv_number");
        v.addProperty("mv_id", state.nextId());
        v.addProperty("client_id", State.str(c, "client_id"));
        v.addProperty("require_status", "0");
        v.addProperty("mv_added", State.now());
        state.add("vehicles", v);
        return ok("Requirement added, it will be approved shortly", null);
    }

    @Route("add-moving-load")
    JsonObject addLoad(Req r) {
        JsonObject c = owner(r, "mv_client_id");
        add(r, c, "mvl", "vehicle_loads", vehicle(c, r.get("mv_idr")));
        return ok("Load added", null);
    }

    @Route("add-requirement-vehicle")
    JsonObject addRequirement(Req r) {
        JsonObject c = owner(r, "mvr_client_id");
        add(r, c, "mvr", "vehicle_requirements", vehicle(c, r.get("mvr_idr")));
        return ok("Requirement added", null);
    }

    /** LoadActivity flag 2: the loads of a vehicle. */
    @Route("vehicle-load-moving")
    JsonObject vehicleLoads(Req r) {
        return ofVehicle(owner(r, "mv_client"), r.get("mv_idr"), "mvl", "vehicle_loads");
    }

    /** LoadActivity flag 4: the requirements of a vehicle. */
    @Route("vehicle-requirement-moving")
    JsonObject vehicleRequirements(Req r) {
        return ofVehicle(owner(r, "mvr_client_id"), r.get("mvr_idr"), "mvr", "vehicle_requirements");
    }

    /** Other clients' requirements on a route (origin and destination) that one of the client's loads takes. */
    @Route("show-match-vehicle")
    JsonObject matches(Req r) {
        List<JsonObject> list = matches(client(r));
        JsonArray a = new JsonArray();
        for (JsonObject m : list) {
            JsonObject o = State.pick(named(m, "mvr"), "mvr_id", "sourcecity=mvr_source", "destcity=mvr_destination",
                    "mvr_1bhk_count", "mvr_2bhk_count", "mvr_3bhk_count", "mvr_car_count", "mvr_bike_count",
                    "mvr_added_date", "mvr_date");
            o.addProperty("cl_business_name", State.str(state.client(State.str(m, "client_id")), "bussiness_name"));
            a.add(o);
        }
        return ok(list.isEmpty() ? "No matching requirements" : "Matching requirements", a);
    }

    /** An application to a matching requirement (mvm_req_id) with the comment typed. */
    @Route("match-store-data")
    JsonObject applyToMatch(Req r) {
        JsonObject c = owner(r, "mvm_client_id");
        JsonObject match = null;
        for (JsonObject m : matches(c)) {
            match = State.has(m, "mvr_id", r.get("mvm_req_id")) ? m : match;
        }
        if (match == null) {
            throw fail("Requirement not found");
        }
        if (r.get("mvm_comment_appli") == null) {
            throw fail("Kindly fill a comment");
        }
        JsonObject a = r.record(keys("mvm", "mvm_comment_appli"));
        a.addProperty("client_id", State.str(c, "client_id"));
        a.addProperty("mvr_id", State.str(match, "mvr_id"));
        state.add("match_applications", a);
        return ok("Applied to the requirement of " + State.str(state.client(State.str(match, "client_id")), "bussiness_name"), null);
    }

    /** OtherEnquiryActivity's leads?clientid=&type=OTHERS, under the keys its list reads. */
    static JsonObject otherLeads(State state, JsonObject c) {
        List<JsonObject> list = enquiries(state, c, "others");
        return ok(list.isEmpty() ? "No enquiries" : "Other enquiries", State.pickAll(list, "id", "u_name=name",
                "from_location=moving_from", "to_location=moving_to", "type", "moving_date", "items_list=message", "phone",
                "source", "current_status"));
    }

    private JsonObject posted(JsonObject c, String savetype) {
        List<JsonObject> list = enquiries(state, c, savetype);
        return ok(list.isEmpty() ? "No enquiries" : "Posted enquiries", State.pickAll(list, "id", "name", "phone",
                "moving_from", "moving_to", "type", "submit_date"));
    }

    /** The client's enquiries of a savetype, newest first. */
    private static List<JsonObject> enquiries(State state, JsonObject c, String savetype) {
        List<JsonObject> list = state.where("enquiries", "client_id", State.str(c, "client_id"));
        list.removeIf(e -> !State.has(e, "savetype", savetype));
        list.sort((a, b) -> State.str(b, "submit_date").compareTo(State.str(a, "submit_date")));
        return list;
    }

    /** The client whose session the request carries, its id sent under the call's own key. */
    private JsonObject owner(Req r, String key) {
        JsonObject c = state.sessionClient(r.get(key), r.get("session_id"));
        if (c == null) {
            throw new Fail(reply(0, 0, "Session expired, please login again", null));
        }
        return c;
    }

    /** The client's profile record, made empty for a client the seed has none for. */
    private JsonObject profile(JsonObject c) {
        JsonObject p = state.find("profiles", "client_id", State.str(c, "client_id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("client_id", State.str(c, "client_id"));
            state.add("profiles", p);
        }
        return p;
    }

    /** A copy of the client record with its profile fields. */
    private JsonObject merged(JsonObject c) {
        JsonObject o = profile(c).deepCopy();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private JsonObject vehicle(JsonObject c, String id) {
        for (JsonObject v : state.where("vehicles", "client_id", State.str(c, "client_id"))) {
            if (State.has(v, "mv_id", id)) {
                return v;
            }
        }
        throw fail("Vehicle not found");
    }

    /** The item flags and counts of a prefix (mvl, mvr, mvm) and the extra keys. */
    private static String[] keys(String p, String... extra) {
        List<String> keys = new ArrayList<>();
        for (String item : ITEMS) {
            keys.add(p + "_" + item);
            keys.add(p + "_" + item + "_count");
        }
        for (String k : extra) {
            keys.add(k);
        }
        return keys.toArray(new String[0]);
    }

    /** A load (mvl) or requirement (mvr) of the vehicle: at least one item, each with its count, two cities and a date. */
    private void add(Req r, JsonObject c, String p, String list, JsonObject vehicle) {
        boolean any = false;
        for (String item : ITEMS) {
            boolean chosen = "1".equals(r.get(p + "_" + item));
            if (chosen && !item.equals("single_item") && !(State.num(r.get(p + "_" + item + "_count")) >= 1)) {
                throw fail("Please enter how many of each item");
            }
            any |= chosen;
        }
        if (!any) {
            throw fail("Please choose what is to be moved");
        }
        String from = r.get(p + "_source");
        String to = r.get(p + "_destination");
        if (state.find("metro_cities", "city_id", from) == null || state.find("metro_cities", "city_id", to) == null
                || from.equals(to)) {
            throw fail("Please choose two different cities");
        }
        r.need(p + "_date");
        JsonObject o = r.record(keys(p, p + "_source", p + "_destination", p + "_date"));
        o.addProperty(p + "_id", state.nextId());
        o.addProperty("client_id", State.str(c, "client_id"));
        o.addProperty("mv_id", State.str(vehicle, "mv_id"));
        o.addProperty(p + "_added_date", State.now());
        state.add(list, o);
    }

    private JsonObject ofVehicle(JsonObject c, String vehicleId, String p, String list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : state.where(list, "mv_id", State.str(vehicle(c, vehicleId), "mv_id"))) {
            a.add(State.pick(named(o, p), p + "_source", p + "_destination", p + "_1bhk_count", p + "_2bhk_count",
                    p + "_3bhk_count", p + "_car_count", p + "_bike_count", p + "_added_date", p + "_date"));
        }
        return ok(a.size() == 0 ? "Nothing added yet" : "List", a);
    }

    /** A copy with the city names in place of the city ids. */
    private JsonObject named(JsonObject o, String p) {
        JsonObject n = o.deepCopy();
        for (String k : new String[] {p + "_source", p + "_destination"}) {
            n.addProperty(k, State.str(state.find("metro_cities", "city_id", State.str(o, k)), "city_name"));
        }
        return n;
    }

    private List<JsonObject> matches(JsonObject c) {
        List<String> routes = new ArrayList<>();
        for (JsonObject l : state.where("vehicle_loads", "client_id", State.str(c, "client_id"))) {
            routes.add(State.str(l, "mvl_source") + ">" + State.str(l, "mvl_destination"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("vehicle_requirements")) {
            JsonObject q = e.getAsJsonObject();
            if (!State.has(q, "client_id", State.str(c, "client_id"))
                    && routes.contains(State.str(q, "mvr_source") + ">" + State.str(q, "mvr_destination"))) {
                out.add(q);
            }
        }
        return out;
    }
}
