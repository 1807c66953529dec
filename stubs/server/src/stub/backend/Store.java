// Stands in for the app's backend database: one generic record store, collections of JSON objects
// kept in memory, first filled from seed.json. Every record gets a string "id".
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /**
     * Numbers in records stay whole numbers (Long) unless they have a fraction; NULL in an answer
     * is written as null (other null values are left out).
     */
    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapter(Null.class, new TypeAdapter<Null>() {
                @Override
                public void write(JsonWriter out, Null value) throws IOException {
                    boolean serializeNulls = out.getSerializeNulls();
                    out.setSerializeNulls(true);
                    out.nullValue();
                    out.setSerializeNulls(serializeNulls);
                }

                @Override
                public Null read(JsonReader in) throws IOException {
                    in.nextNull();
                    return NULL;
                }
            })
            .disableHtmlEscaping()
            .create();

    /** An answer's field that is there with the value null. */
    static final Null NULL = new Null();

    static final class Null {
    }

    private final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<>();
    /** Next id per collection: above every numeric id it holds, from 1000 on. */
    private final Map<String, Long> nextIds = new HashMap<>();

    synchronized void load(Path seed) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> data = GSON.fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
                for (Map<String, Object> record : entry.getValue()) {
                    add(entry.getKey(), record);
                }
            }
        }
    }

    /** Stores the record (a new id is given when it has none) and returns it. */
    synchronized Map<String, Object> add(String collection, Map<String, Object> record) {
        Map<String, Object> stored = new LinkedHashMap<>();
        Object id = record.get("id");
        long next = nextIds.containsKey(collection) ? nextIds.get(collection) : 1000L;
        if (id == null || String.valueOf(id).isEmpty()) {
            stored.put("id", String.valueOf(next++));
        } else {
            stored.put("id", Actions.text(id));
            try {
                next = Math.max(next, Long.parseLong(Actions.text(id)) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric ids don't move the counter
            }
        }
        nextIds.put(collection, next);
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            if (!entry.getKey().equals("id")) {
                stored.put(entry.getKey(), entry.getValue());
            }
        }
        list(collection).add(stored);
        return stored;
    }

    /** The live records of a collection; callers hold the store's lock while they use it. */
    synchronized List<Map<String, Object>> list(String collection) {
        List<Map<String, Object>> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(collection, list);
        }
        return list;
    }

    /** Deep copies of a collection's records, for tests and answers. */
    synchronized List<Map<String, Object>> copy(String collection) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> record : list(collection)) {
            copies.add(copy(record));
        }
        return copies;
    }

    static Map<String, Object> copy(Map<String, Object> record) {
        return GSON.fromJson(GSON.toJson(record), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
