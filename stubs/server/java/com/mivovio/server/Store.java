/*
 * Keeps all state in one parsed JSON object of named arrays, read once by load. Every lookup,
 * removal and nextId scans a whole array in order, so find returns the first match and new ids go
 * one past the largest numeric id. replace swaps in another store's contents while keeping this
 * object, so code that holds this Store sees the new data.
 */
package com.mivovio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's state: named lists of JSON objects (users, goods, carts, orders ...),
 * held in memory and seeded from one data file. Field names are the JSON names the app's models
 * read, so an object goes out as it is stored.
 */
public final class Store {

    private final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(Path data) throws IOException {
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    void replace(Store other) {
        for (String name : new ArrayList<>(root.keySet())) root.remove(name);
        for (Map.Entry<String, JsonElement> entry : other.root.entrySet()) root.add(entry.getKey(), entry.getValue());
    }

    /** A list by name; an unknown name starts empty. */
    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** A plain value (a setting such as the version) by name. */
    public JsonElement value(String name) {
        return root.get(name);
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(name)) {
            JsonObject item = element.getAsJsonObject();
            if (test.test(item)) found.add(item);
        }
        return found;
    }

    public List<JsonObject> where(String name, String key, String value) {
        return where(name, item -> value != null && value.equals(text(item, key)));
    }

    public JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Like find, but a missing item answers 404 with the given message. */
    public JsonObject get(String name, String key, String value, String missing) {
        JsonObject item = find(name, key, value);
        if (item == null) throw new StubServer.ApiError(404, missing);
        return item;
    }

    public JsonObject add(String name, JsonObject item) {
        list(name).add(item);
        return item;
    }

    public boolean remove(String name, Predicate<JsonObject> test) {
        JsonArray items = list(name);
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (test.test(items.get(i).getAsJsonObject())) {
                items.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** The next numeric id of a list: one past the largest id there. */
    public String nextId(String name, String key) {
        long max = 0;
        for (JsonElement element : list(name)) {
            String id = text(element.getAsJsonObject(), key);
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // A non-numeric id doesn't take part.
            }
        }
        return String.valueOf(max + 1);
    }

    /** One page of items: p counts from 1, count items a page. */
    public static JsonArray page(List<JsonObject> items, int p, int count) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (p - 1) * count);
        for (int i = from; i < items.size() && i < from + count; i++) page.add(items.get(i));
        return page;
    }

    /** Whether every keyword (split on spaces) stands in one of the fields. */
    public static boolean matches(JsonObject item, String keywords, String... fields) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        for (String word : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            boolean found = false;
            for (String field : fields) {
                String value = text(item, field);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(word)) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    public static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive()
                ? null : value.getAsString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A copy, so that an answer can be shaped without changing what is stored. */
    public static JsonObject copy(JsonObject item) {
        return item.deepCopy();
    }
}
