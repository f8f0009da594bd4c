// In-memory tables of the CRM server stand-in: rows are Gson JsonObjects, seeded from one JSON file
// ({"tableName": [rows...], ...}). Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Table {
    private static final Map<String, Table> ALL = new HashMap<>();
    private final List<JsonObject> rows = new ArrayList<>();
    private int nextId = 1;

    static void load(String file) throws Exception {
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                for (JsonElement row : e.getValue().getAsJsonArray()) of(e.getKey()).insert(row.getAsJsonObject());
        }
    }

    /** The table of that name (created empty if the seed has none). */
    public static synchronized Table of(String name) {
        return ALL.computeIfAbsent(name, n -> new Table());
    }

    public synchronized List<JsonObject> rows() {
        return new ArrayList<>(rows);
    }

    public synchronized List<JsonObject> where(Predicate<JsonObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    /** First row whose field reads as value, or null. */
    public JsonObject find(String field, String value) {
        List<JsonObject> found = where(r -> value != null && value.equals(str(r, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row, giving it the next "id" when it has none; returns it. */
    public synchronized JsonObject insert(JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId);
        nextId = Math.max(nextId, row.get("id").getAsInt() + 1);
        rows.add(row);
        return row;
    }

    public synchronized boolean delete(JsonObject row) {
        return rows.remove(row);
    }

    /**
     * The app's list call: rows matching every given field the request sends non-empty, then the
     * page it asks for (currentPage or pageNum, pageSize).
     */
    public JsonObject list(JsonObject datas, String... filterFields) {
        return page(where(r -> {
            for (String f : filterFields) {
                String want = str(datas, f);
                if (want != null && !want.isEmpty() && !want.equals(str(r, f))) return false;
            }
            return true;
        }), datas);
    }

    /** {totalRow, totalPage, pageSize, currentPage, datas:[...]} of the requested page. */
    public static JsonObject page(List<JsonObject> matched, JsonObject datas) {
        String p = str(datas, "currentPage") != null ? str(datas, "currentPage") : str(datas, "pageNum");
        int page = Math.max(1, p == null ? 1 : Integer.parseInt(p));
        int size = str(datas, "pageSize") == null ? 10 : Math.max(1, Integer.parseInt(str(datas, "pageSize")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) out.add(matched.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("totalRow", matched.size());
        result.addProperty("totalPage", (matched.size() + size - 1) / size);
        result.addProperty("pageSize", size);
        result.addProperty("currentPage", page);
        result.add("datas", out);
        return result;
    }

    /** A field as text (numbers and booleans as written), or null when absent. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field holding an array, as strings (empty when absent). */
    public static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }
}
