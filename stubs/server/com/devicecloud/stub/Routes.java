/*
 * Registers handlers on a DeviceCloudServer for its account, push-setting, device, sharing, alert,
 * location, command, chat-file and health paths, plus a reverse-geocoding path named geocode. Each
 * handler gets the request body and the user object and reads or changes the server's named JSON
 * collections through all, where, first, add and remove. Handlers wrapped in sv.dev also receive
 * the device the request names. Each handler returns an ok or err reply, except geocode, which
 * builds its own status and results object. Private helpers create push and profile records the
 * first time they are asked for, add followers and files, and turn health data into filtered,
 * date-sorted lists and step, distance, energy and sleep figures.
 */
package com.devicecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static com.devicecloud.stub.DeviceCloudServer.*;

/**
 * Part of the stand-in for the device cloud (see DeviceCloudServer): its paths (and Google's
 * reverse geocoding, "geocode") as handlers over the stand-in's state: b is the request body,
 * u the user of the Token header, d the named device.
 */
final class Routes {
    private Routes() {
    }

    static void add(DeviceCloudServer sv) {
        // ---- account ----
        sv.route("User/Login", (b, u) -> {
            List<JsonObject> l = sv.all("users", o -> str(o, "LoginName").equalsIgnoreCase(str(b, "LoginName")));
            if (l.isEmpty() || !str(l.get(0), "Password").equals(str(b, "Password"))) {
                return err(l.isEmpty() ? 1 : 2, l.isEmpty() ? "No such account" : "Wrong password");
            }
            JsonObject user = l.get(0);
            if (str(user, "Token").isEmpty()) {
                user.addProperty("Token", "tok-" + i(user, "UserId") + "-" + sv.newId());
            }
            return ok("Logged in", "UserId", i(user, "UserId"), "Token", str(user, "Token"));
        });
        sv.route("User/CheckSso", (b, u) -> i(b, "UserId") > 0 && i(b, "UserId") != i(u, "UserId")
                ? err(1001, "Token belongs to another account") : ok("Token valid"));
        sv.route("User/Logout", (b, u) -> {
            u.addProperty("Token", "");
            return ok("Logged out");
        });
        sv.route("User/UserInfo", (b, u) -> merge(ok("User info"), u, "Password", "Token"));
        sv.route("User/EditUserInfo", (b, u) -> {
            if (str(b, "NickName").trim().isEmpty()) {
                return err(12, "Nickname is empty");
            }
            put(u, "NickName", str(b, "NickName"), "Phone", str(b, "Phone"));
            return ok("Saved");
        });
        sv.route("Push/GetPushSetting", (b, u) -> merge(ok("Push settings"), push(sv, b), "Id"));
        sv.route("Push/SavePushSetting", (b, u) -> {
            JsonObject p = push(sv, b);
            for (String k : Arrays.asList("Sos", "LowBattery", "Fence")) {
                p.addProperty(k, i(b, k) == 1 ? 1 : 0);
            }
            return ok("Saved");
        });

        // ---- devices and sharing ----
        sv.route("Device/PersonDeviceList", (b, u) -> {
            int uid = i(u, "UserId");
            return ok("Devices", "Items", sv.devicesOf(uid),
                    "ExceptionCount", sv.all("alerts", a -> sv.share(uid, i(a, "DeviceID")) != null).size(),
                    "MessageCount", sv.all("requests", q -> sv.isAdmin(uid, i(q, "DeviceId"))).size());
        });
        sv.route("Device/PersonTracking", sv.dev((b, u, d) -> ok("Position", "Items", Collections.singletonList(sv.deviceView(d, i(u, "UserId"))))));
        sv.route("Device/CheckDevice", (b, u) -> {
            JsonObject d = sv.device(b);
            return d == null ? err(1, "Unknown device code") : sv.share(i(u, "UserId"), i(d, "Id")) != null ? err(2, "Device already on this account")
                    : ok("Device found", "DeviceId", i(d, "Id"), "SN", str(d, "SerialNumber"), "Model", i(d, "Model"),
                    "ModelName", str(d, "ModelName"), "DeviceType", i(d, "DeviceType"), "NeedPhone", false);
        });
        sv.route("Device/AddDeviceAndUserGroup", (b, u) -> {
            JsonObject d = sv.device(b);
            if (d == null || sv.share(i(u, "UserId"), i(d, "Id")) != null) {
                return d == null ? err(1, "Unknown device") : err(2, "Device already on this account");
            }
            follow(sv, u, i(d, "Id"), str(b, "RelationName"), str(b, "RelationPhone"));
            return ok("Device added");
        });
        sv.route("Trunk/ActivationTrunk", sv.dev((b, u, d) -> {
            if (i(d, "DeviceType") != 4 || i(d, "IsActivation") == 1) {
                return i(d, "DeviceType") != 4 ? err(6, "Only trunk devices are activated") : err(7, "Already activated");
            }
            d.addProperty("IsActivation", 1);
            return ok("Activated");
        }));
        sv.route("Person/GetPersonProfile", sv.dev((b, u, d) -> ok("Profile", "Item", put(copy(profile(sv, d)),
                "UserId", i(u, "UserId"), "Nickname", str(d, "NickName"), "Sim", str(d, "Sim"), "Avatar", str(d, "Avatar")))));
        sv.route("Person/SavePersonProfile", sv.dev((b, u, d) -> {
            JsonObject src = b.has("Item") ? b.getAsJsonObject("Item") : b;
            merge(profile(sv, d), src, "DeviceID", "DeviceId", "UserId", "Nickname", "Sim", "Avatar", "Language", "AppId", "Token");
            put(d, "NickName", str(src, "Nickname").isEmpty() ? str(d, "NickName") : str(src, "Nickname"), "Sim", str(src, "Sim"),
                    "Avatar", str(src, "Avatar").isEmpty() ? str(d, "Avatar") : str(src, "Avatar"));
            return ok("Saved");
        }));
        sv.route("AuthShare/ShareList", sv.dev((b, u, d) -> ok("Members", "Items", sv.where("shares", "DeviceId", i(d, "Id")))));
        sv.route("AuthShare/UpdateRelationName", sv.dev((b, u, d) -> {
            JsonObject sh = sv.share(i(b, "UserId") > 0 ? i(b, "UserId") : i(u, "UserId"), i(d, "Id"));
            if (sh == null || str(b, "RelationName").trim().isEmpty()) {
                return sh == null ? err(17, "That user does not follow this device") : err(16, "Relation name is empty");
            }
            sh.addProperty("RelationName", str(b, "RelationName"));
            return ok("Saved");
        }));
        sv.route("User/ChangeMasterUser", sv.dev((b, u, d) -> {
            JsonObject next = sv.share(i(b, "NewUserId"), i(d, "Id"));
            if (!sv.isAdmin(i(u, "UserId"), i(d, "Id")) || next == null) {
                return next == null ? err(17, "That user does not follow this device") : err(5, "Only the administrator can do this");
            }
            sv.where("shares", "DeviceId", i(d, "Id")).forEach(o -> o.addProperty("IsAdmin", o == next));
            return ok("Administrator changed");
        }));
        sv.route("AuthShare/RemoveShare", sv.dev((b, u, d) -> {
            int uid = i(u, "UserId");
            List<JsonObject> l = sv.all("shares", o -> i(o, "DeviceId") == i(d, "Id")
                    && (i(b, "UserGroupId") > 0 ? i(o, "UserGroupId") == i(b, "UserGroupId") : i(o, "UserId") == (i(b, "UserId") > 0 ? i(b, "UserId") : uid)));
            if (l.isEmpty() || (i(l.get(0), "UserId") != uid && !sv.isAdmin(uid, i(d, "Id")))) {
                return l.isEmpty() ? err(17, "That user does not follow this device") : err(5, "Only the administrator can do this");
            }
            sv.remove("shares", o -> o == l.get(0));
            return ok("Removed");
        }));
        sv.route("AuthShare/RequestList", (b, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject q : sv.all("requests", o -> sv.isAdmin(i(u, "UserId"), i(o, "DeviceId")))) {
                items.add(put(copy(q), "UserName", str(sv.first("users", "UserId", i(q, "UserId")), "NickName"),
                        "DeviceName", str(sv.first("devices", "Id", i(q, "DeviceId")), "NickName")));
            }
            return ok("Requests", "Items", sorted(items, "CreateDate", true));
        });

        // ---- alerts ----
        sv.route("ExceptionMessage/ExcdeptionListWhitoutCode", (b, u) -> {
            if (sv.where("shares", "UserId", i(u, "UserId")).isEmpty()) {
                return err(3, "No such device on this account");
            }
            boolean byDevice = i(b, "TypeID", "TypeId") == 2;
            List<JsonObject> l = sorted(sv.all("alerts", a -> sv.share(i(u, "UserId"), i(a, "DeviceID")) != null
                    && (!byDevice || i(a, "DeviceID") == i(b, "Id"))), "DeviceDate", true);
            int page = Math.max(1, i(b, "PageNo"));
            int size = i(b, "PageCount") > 0 ? i(b, "PageCount") : 20;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size))) {
                JsonObject d = sv.first("devices", "Id", i(a, "DeviceID"));
                items.add(put(copy(a), "SerialNumber", str(d, "SerialNumber"), "DeviceName", str(d, "Name"), "Nickname", str(d, "NickName"),
                        "Avatar", str(d, "Avatar"), "ModelName", str(d, "ModelName"), "CreateDate", str(a, "DeviceDate"), "OLat", a.get("Lat"),
                        "OLng", a.get("Lng"), "Address", sv.nearest(a.get("Lat").getAsDouble(), a.get("Lng").getAsDouble()), "Deleted", 0));
            }
            return items.isEmpty() ? err(100, "No alerts") : ok("Alerts", "Items", items, "Total", l.size(), "Page", page);
        });
        // Deletes alerts (ExceptionID) and share requests (RequestId) alike: their ids never meet.
        sv.route("AuthShare/DelMessage", (b, u) -> {
            List<String> ids = Arrays.asList(str(b, "Ids").split(","));
            int uid = i(u, "UserId");
            int n = sv.remove("alerts", a -> ids.contains(str(a, "ExceptionID")) && sv.share(uid, i(a, "DeviceID")) != null)
                    + sv.remove("requests", q -> ids.contains(str(q, "RequestId")) && sv.isAdmin(uid, i(q, "DeviceId")));
            return n == 0 ? err(15, "Nothing to delete") : ok("Deleted " + n);
        });

        // ---- location ----
        sv.route("Location/Address", (b, u) -> ok("Address", "Address", sv.nearest(b.get("Lat").getAsDouble(), b.get("Lng").getAsDouble())));
        // Google's Geocoding API requires an API key, answers a missing or malformed latlng with
        // INVALID_REQUEST and usually returns several results, each with address_components,
        // geometry, place_id and types. This handler reads only latlng and ignores any key. It
        // answers with ZERO_RESULTS when latlng does not split into exactly two parts or when no
        // nearest address is found. Otherwise it returns one result that holds only
        // formatted_address.
        sv.route("geocode", (b, u) -> {
            String[] ll = str(b, "latlng").split(",");
            String address = ll.length == 2 ? sv.nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])) : "";
            JsonArray results = new JsonArray();
            if (!address.isEmpty()) {
                results.add(put(new JsonObject(), "formatted_address", address));
            }
            return put(new JsonObject(), "status", address.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
        });
        sv.route("Location/History", sv.dev((b, u, d) -> ok("History", "Items", sorted(sv.all("history", p -> i(p, "DeviceId") == i(d, "Id")
                && str(p, "DeviceUtcTime").compareTo(str(b, "StartTime")) >= 0
                && (str(b, "EndTime").isEmpty() || str(p, "DeviceUtcTime").compareTo(str(b, "EndTime")) < 0)), "DeviceUtcTime", false))));
        sv.route("Geofence/GeofenceList", sv.dev((b, u, d) -> ok("Fences", "Items", sv.where("fences", "DeviceId", i(d, "Id")))));

        // ---- commands ----
        sv.route("Command/CommandList", sv.dev((b, u, d) -> ok("Commands", "Items", sv.where("commands", "DeviceId", i(d, "Id")))));
        sv.route("Command/SendCommand", sv.dev((b, u, d) -> {
            String code = str(b, "CmdCode");
            String value = str(b, "CmdValue");
            boolean online = i(d, "Status") != 0;
            if (code.isEmpty()) {
                return err(9, "No command code");
            }
            sv.add("sent", put(new JsonObject(), "DeviceId", i(d, "Id"), "UserId", i(u, "UserId"), "CmdCode", code, "CmdValue", value, "Time", now()));
            // The watch answers a WiFi search with the networks it sees; a locate changes no value.
            String stored = online && code.equals(str(sv.state(), "WifiCode")) && value.isEmpty() ? sv.state().get("wifi").toString() : value;
            sv.all("commands", c -> i(c, "DeviceId") == i(d, "Id") && code.equals(str(c, "Code")) && !code.equals(str(sv.state(), "LocateCode")))
                    .forEach(c -> c.addProperty("CmdValue", stored));
            return online ? ok("Command sent") : err(1803, "Device offline, the command is sent when it connects");
        }));
        sv.route("DataList/LanguageZoneList", sv.dev((b, u, d) -> ok("Languages and time zones", "Languages", sv.state().get("Languages"), "TimeZones", sv.state().get("TimeZones"))));

        // ---- chat files ----
        sv.route("Files/VoiceFileListByTime", sv.dev((b, u, d) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : sv.all("files", f -> i(f, "DeviceId") == i(d, "Id") && (i(b, "ChatType") < 0 || i(f, "ChatType") == i(b, "ChatType")))) {
                items.add(put(copy(f), "NickName", i(f, "UserId") == 0 ? str(d, "NickName") : str(sv.first("users", "UserId", i(f, "UserId")), "NickName")));
            }
            return ok("Chat", "Items", sorted(items, "CreateTime", false));
        }));
        sv.route("Files/VoiceUpload", sv.dev((b, u, d) -> file(sv, b, u, d, "Length", Math.max(1, i(b, "Length")),
                "Bytes", Base64.getDecoder().decode(str(b, "VoiceData")).length)));
        sv.route("Files/DeleteFileByIds", (b, u) -> {
            List<String> ids = Arrays.asList(str(b, "FileIds").split(","));
            int n = sv.remove("files", f -> ids.contains(str(f, "FileId")) && sv.share(i(u, "UserId"), i(f, "DeviceId")) != null);
            return n == 0 ? err(11, "No such file") : ok("Deleted " + n);
        });
        sv.route("Files/DelFileAllByImei", sv.dev((b, u, d) -> ok("Deleted " + sv.remove("files", f -> i(f, "DeviceId") == i(d, "Id")
                && (i(b, "ChatType") < 0 || i(f, "ChatType") == i(b, "ChatType"))))));

        // ---- health ----
        sv.route("Device/HealthInfo", sv.dev((b, u, d) -> {
            JsonObject h = sv.health(i(d, "Id"));
            JsonObject today = day(h, LocalDate.now().toString());
            int steps = today == null ? 0 : i(today, "Steps");
            JsonObject heart = latest(h, "Heartbeat");
            JsonObject blood = latest(h, "Shrink");
            JsonArray sleep = h.getAsJsonArray("Sleep");
            JsonObject night = sleep.size() == 0 ? new JsonObject() : sleep.get(sleep.size() - 1).getAsJsonObject();
            int deep = Math.max(0, i(night, "DeepSleepSec"));
            int light = Math.max(0, i(night, "LightSleepSec"));
            return ok("Health", "DeviceId", i(d, "Id"), "SerialNumber", str(d, "SerialNumber"), "LastUpdateTime", str(d, "DeviceUtcTime"),
                    "HealthHeartTime", str(heart, "LastUpdate"), "HealthBloodTime", str(blood, "LastUpdate"), "HeartRate", Math.max(0, i(heart, "Heartbeat")),
                    "BloodMax", Math.max(0, i(blood, "Shrink")), "BloodMin", Math.max(0, i(blood, "Diastolic")), "Step", steps, "Distance", km(steps),
                    "Energy", kcal(steps), "DeepSleep", hours(deep), "LightSleep", hours(light), "SleepAll", hours(deep + light), "Note", "");
        }));
        sv.route("Health/GetStepsForDay", sv.dev((b, u, d) -> {
            List<JsonObject> items = new ArrayList<>();
            days(sv, d, str(b, "StartDate"), str(b, "EndDate")).forEach(day -> items.add(steps(i(day, "Steps"), "Date", str(day, "Date"))));
            return totals(items);
        }));
        sv.route("Health/GetHealthByType", sv.dev((b, u, d) -> {
            JsonObject h = sv.health(i(d, "Id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject rec : records(h, i(b, "Type") == 2 ? "Shrink" : "Heartbeat")) {
                if (inDays(str(rec, "LastUpdate"), str(b, "StartTime"), str(b, "EndTime"))) {
                    items.add(put(copy(rec), "Steps", 0, "Heartbeat", Math.max(0, i(rec, "Heartbeat")), "Diastolic", Math.max(0, i(rec, "Diastolic")),
                            "Shrink", Math.max(0, i(rec, "Shrink")), "BloodSugar", 0));
                }
            }
            JsonObject heart = latest(h, "Heartbeat");
            JsonObject blood = latest(h, "Shrink");
            return ok("Readings", "Items", items, "HeartRate", str(heart, "Heartbeat"), "Blood", blood == null ? "" : str(blood, "Shrink") + "/" + str(blood, "Diastolic"));
        }));
        sv.route("Health/GetHealth", sv.dev((b, u, d) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : list(sv.health(i(d, "Id")).getAsJsonArray("Sleep"))) {
                if (inDays(str(n, "EndTime"), str(b, "StartTime"), str(b, "EndTime"))) {
                    items.add(put(copy(n), "Imei", str(d, "SerialNumber"), "TotalSec", i(n, "DeepSleepSec") + i(n, "LightSleepSec"), "LastUpdated", str(n, "EndTime")));
                }
            }
            int steps = days(sv, d, str(b, "StartTime"), str(b, "EndTime")).stream().mapToInt(day -> i(day, "Steps")).sum();
            return ok("Sleep", "SleepItems", items, "StepCount", steps);
        }));
        sv.route("Health/GetHealthInfoConfig", sv.dev((b, u, d) -> config(sv, d)));
        sv.route("Health/SetHealthInfoConfig", sv.dev((b, u, d) -> {
            JsonObject c = sv.health(i(d, "Id")).getAsJsonObject("Config");
            for (String k : Arrays.asList("MinBlood", "MaxBlood", "MinBloodTwo", "MaxBloodTwo", "MinHeartRate", "MaxHeartRate")) {
                if (b.has(k)) {
                    c.add(k, b.get(k));
                }
            }
            return config(sv, d);
        }));
    }

    /** user follows the device; the first follower is its administrator. */
    private static void follow(DeviceCloudServer sv, JsonObject user, int deviceId, String relation, String phone) {
        sv.add("shares", put(new JsonObject(), "UserGroupId", sv.newId(), "UserId", i(user, "UserId"), "DeviceId", deviceId, "RelationName", relation,
                "Phone", phone.isEmpty() ? str(user, "Phone") : phone, "IsAdmin", sv.all("shares", o -> i(o, "DeviceId") == deviceId && o.get("IsAdmin").getAsBoolean()).isEmpty()));
    }

    private static JsonObject push(DeviceCloudServer sv, JsonObject b) {
        JsonObject p = sv.first("push", "Id", i(b, "Id"));
        if (p == null) {
            p = put(new JsonObject(), "Id", i(b, "Id"), "Sos", 1, "LowBattery", 1, "Fence", 1);
            sv.add("push", p);
        }
        return p;
    }

    private static JsonObject profile(DeviceCloudServer sv, JsonObject d) {
        JsonObject p = sv.first("profiles", "DeviceID", i(d, "Id"));
        if (p == null) {
            p = put(new JsonObject(), "DeviceID", i(d, "Id"));
            sv.add("profiles", p);
        }
        return p;
    }

    private static JsonObject file(DeviceCloudServer sv, JsonObject b, JsonObject u, JsonObject d, Object... kv) {
        sv.add("files", put(put(new JsonObject(), "FileId", sv.newId(), "DeviceId", i(d, "Id"), "ChatType", i(b, "ChatType"),
                "UserId", i(u, "UserId"), "Length", 0, "CreateTime", now(), "IsRead", true), kv));
        return ok("Sent");
    }

    private static List<JsonObject> days(DeviceCloudServer sv, JsonObject d, String start, String end) {
        List<JsonObject> l = list(sv.health(i(d, "Id")).getAsJsonArray("Days"));
        l.removeIf(day -> !inDays(str(day, "Date"), start, end));
        return sorted(l, "Date", false);
    }

    private static List<JsonObject> records(JsonObject h, String field) {
        List<JsonObject> l = list(h.getAsJsonArray("Records"));
        l.removeIf(r -> i(r, field) <= 0);
        return sorted(l, "LastUpdate", false);
    }

    private static JsonObject latest(JsonObject h, String field) {
        List<JsonObject> l = records(h, field);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static JsonObject steps(int n, String key, String value) {
        return put(new JsonObject(), "Steps", n, key, value, "Distance", km(n), "Cariello", kcal(n));
    }

    private static JsonObject totals(List<JsonObject> items) {
        int n = items.stream().mapToInt(o -> i(o, "Steps")).sum();
        return ok("Steps", "Items", items, "Step", String.valueOf(n), "Distance", String.valueOf(km(n)), "Cariello", String.valueOf(kcal(n)));
    }

    private static JsonObject config(DeviceCloudServer sv, JsonObject d) {
        return put(merge(ok("Health config"), sv.health(i(d, "Id")).getAsJsonObject("Config")), "DeviceId", i(d, "Id"));
    }

    private static double km(int steps) {
        return Math.round(steps * 0.007) / 10.0;
    }

    private static double kcal(int steps) {
        return Math.round(steps * 0.35) / 10.0;
    }

    private static double hours(int seconds) {
        return Math.round(seconds / 360.0) / 10.0;
    }
}
