// Stands in for the app's backend logic: carries out a Route's action on the record store and
// answers the app's envelope {"code": "0000" on success, "remark": text, "data": ...}.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Actions {

    static final String OK = "0000";
    static final String FAIL = "0001";

    /** Request keys that carry the session, not record data. */
    private static final List<String> TRANSPORT_KEYS = Arrays.asList("key", "_");

    private static final Random RANDOM = new Random();

    private final Store store;
    private final Backend backend;

    Actions(Store store, Backend backend) {
        this.store = store;
        this.backend = backend;
    }

    Object execute(Route route, Request request) {
        Map<String, Object> answer = carryOut(route, request);
        if (route.bare && OK.equals(answer.get("code"))) {
            return answer.get("data");
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> carryOut(Route route, Request request) {
        if (route.body != null && request.params.get(route.body) instanceof Map) {
            request.params.putAll((Map<String, Object>) request.params.remove(route.body));
        }
        for (Object[] w : route.when) {
            String sent = request.str((String) w[0]);
            if (w[1] == null ? sent != null && !sent.isEmpty() : w[1].equals(sent)) {
                return carryOut((Route) w[2], request);
            }
        }
        for (String[] required : route.required) {
            String value = request.str(required[0]);
            if (value == null || value.trim().isEmpty()) {
                return envelope(FAIL, required[1], null);
            }
        }
        Map<String, Object> answer = run(route, request);
        if (route.also != null && OK.equals(answer.get("code"))) {
            execute(route.also, request);
        }
        return answer;
    }

    private Map<String, Object> run(Route route, Request request) {
        switch (route.action) {
            case DETAIL:
                return detail(route, request, false);
            case LATEST:
                return detail(route, request, true);
            case LIST:
                return list(route, request);
            case ADD:
                return add(route, request);
            case UPDATE:
                return update(route, request);
            case DELETE:
                return delete(route, request);
            case COUNT:
                return count(route, request);
            case UPLOAD:
                return upload(route, request);
            case SAVE:
                String id = request.str("id");
                return id == null || id.isEmpty() ? add(route, request) : update(route, request);
            case SERVICE:
                return route.service.apply(request);
            default:
                throw new IllegalStateException("unknown action " + route.action);
        }
    }

    private Map<String, Object> detail(Route route, Request request, boolean latest) {
        Map<String, Object> found = null;
        synchronized (store) {
            for (Map<String, Object> record : store.list(route.collection)) {
                if (matches(record, route, request)) {
                    found = joined(route, record);
                    if (!latest) {
                        break;
                    }
                }
            }
            if (found == null) {
                return route.noneOk ? envelope(OK, route.ok, null) : envelope(FAIL, route.fail, route.failData);
            }
            return envelope(OK, route.ok, answer(route, found));
        }
    }

    private Map<String, Object> list(Route route, Request request) {
        synchronized (store) {
            List<Map<String, Object>> matched = new ArrayList<>();
            for (Map<String, Object> record : store.list(route.collection)) {
                if (matches(record, route, request)) {
                    matched.add(record);
                }
            }
            if (!route.oldestFirst) {
                Collections.reverse(matched);
            }
            Map<String, Object> tally = new LinkedHashMap<>();
            for (Map.Entry<String, Route> c : route.tally.entrySet()) {
                tally.put(c.getKey(), count(c.getValue(), request).get("data"));
                if ("0".equals(tally.get(c.getKey()))) {
                    matched.clear();
                }
            }
            int total = matched.size();
            int rows = number(request.str("rows"), 0);
            int page = Math.max(number(request.str("page"), 1), 1);
            if (rows > 0) {
                int from = Math.min((page - 1) * rows, total);
                matched = matched.subList(from, Math.min(from + rows, total));
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> record : matched) {
                Map<String, Object> row = project(route, joined(route, record));
                row.putAll(tally);
                out.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", total);
            data.put(route.rowsKey, out);
            Object answer = route.rowsOnly ? out : data;
            if (route.section != null) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("number", total);
                section.put("title", route.section[1]);
                section.put("table", answer);
                answer = Collections.singletonMap(route.section[0], section);
            }
            Map<String, Object> envelope = envelope(OK, route.ok, answer);
            if (route.totalKey != null) {
                envelope.put(route.totalKey, total);
            }
            return envelope;
        }
    }

    private Map<String, Object> add(Route route, Request request) {
        for (String[] d : route.derive) {
            for (int i = 2; i < d.length; i++) {
                Matcher m = Pattern.compile(d[1]).matcher(String.valueOf(request.str(d[i])));
                if (m.matches()) {
                    request.params.put(d[0], m.group(1));
                    break;
                }
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : request.params.entrySet()) {
            if (!TRANSPORT_KEYS.contains(entry.getKey())) {
                record.put(entry.getKey(), entry.getValue());
            }
        }
        record.remove("id");
        apply(route, request, record);
        for (String field : route.generate) {
            record.put(field, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        }
        if (!record.containsKey("createTime")) {
            record.put("createTime", now());
        }
        Map<String, Object> stored = backend.add(route.collection, record);
        synchronized (store) {
            return envelope(OK, route.ok, answer(route, stored));
        }
    }

    private Map<String, Object> update(Route route, Request request) {
        synchronized (store) {
            Map<String, Object> first = null;
            for (Map<String, Object> record : store.list(route.collection)) {
                if (!matches(record, route, request)
                        || route.action == Route.Action.SAVE && !text(record.get("id")).equals(request.str("id"))) {
                    continue;
                }
                if (route.set.isEmpty() && route.setValue.isEmpty() && route.user.isEmpty() && route.lookup.isEmpty()) {
                    // no named fields: every sent field except the ones that chose the record
                    for (Map.Entry<String, Object> entry : request.params.entrySet()) {
                        if (!TRANSPORT_KEYS.contains(entry.getKey()) && !entry.getKey().equals("id")
                                && !isMatchKey(route, entry.getKey())) {
                            record.put(entry.getKey(), entry.getValue());
                        }
                    }
                    for (String field : route.stamp) {
                        record.put(field, now());
                    }
                } else {
                    apply(route, request, record);
                }
                if (first == null) {
                    first = record;
                }
            }
            if (first == null) {
                return envelope(FAIL, route.fail, route.failData);
            }
            return envelope(OK, route.ok, answer(route, first));
        }
    }

    private Map<String, Object> delete(Route route, Request request) {
        synchronized (store) {
            int removed = 0;
            Iterator<Map<String, Object>> it = store.list(route.collection).iterator();
            while (it.hasNext()) {
                if (matches(it.next(), route, request)) {
                    it.remove();
                    removed++;
                }
            }
            if (removed == 0) {
                return envelope(FAIL, route.fail, route.failData);
            }
            return envelope(OK, route.ok, String.valueOf(removed));
        }
    }

    private Map<String, Object> count(Route route, Request request) {
        synchronized (store) {
            int count = 0;
            for (Map<String, Object> record : store.list(route.collection)) {
                if (matches(record, route, request)) {
                    count++;
                }
            }
            if (route.countBy != null) {
                List<String> counts = new ArrayList<>();
                for (int i = 1; i < route.countBy.length; i++) {
                    int n = 0;
                    for (Map<String, Object> record : store.list(route.collection)) {
                        if (matches(record, route, request) && route.countBy[i].equals(text(record.get(route.countBy[0])))) {
                            n++;
                        }
                    }
                    counts.add(String.valueOf(n));
                }
                return envelope(OK, route.ok, counts);
            }
            String number = String.valueOf(count);
            return envelope(OK, route.ok, route.wrap != null ? Collections.singletonMap(route.wrap, number) : number);
        }
    }

    private Map<String, Object> upload(Route route, Request request) {
        if (request.uploadUrls.isEmpty()) {
            return envelope(FAIL, "请选择文件", null);
        }
        for (int i = 0; i < request.uploads.size(); i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : request.params.entrySet()) {
                if (!TRANSPORT_KEYS.contains(entry.getKey())) {
                    record.put(entry.getKey(), entry.getValue());
                }
            }
            record.put("field", request.uploads.get(i).field);
            record.put("name", request.uploads.get(i).filename);
            record.put("url", request.uploadUrls.get(i));
            record.put("createTime", now());
            backend.add(route.collection, record);
        }
        return envelope(OK, route.ok, join(request.uploadUrls));
    }

    // ------------------------------------------------------------------------------------------

    private boolean matches(Map<String, Object> record, Route route, Request request) {
        if (route.mine != null) {
            Map<String, Object> user = find("users", "key", request.str("key") != null ? request.str("key") : request.str("appKey"));
            if (user == null || !text(user.get("id")).equals(text(record.get(route.mine)))) {
                return false;
            }
        }
        for (String[] w : route.where) {
            String sent = request.str(w[1]);
            Object value = record.get(w[0]);
            if (sent == null || value == null || !sent.equals(text(value))) {
                return false;
            }
        }
        for (String[] w : route.whereIf) {
            String sent = request.str(w[1]);
            if (sent != null && !sent.isEmpty()) {
                Object value = record.get(w[0]);
                if (value == null || !sent.equals(text(value))) {
                    return false;
                }
            }
        }
        for (Map.Entry<String, Object> is : route.is.entrySet()) {
            Object value = record.get(is.getKey());
            List<?> any = is.getValue() instanceof List ? (List<?>) is.getValue() : Collections.singletonList(is.getValue());
            boolean found = false;
            for (Object v : any) {
                found |= value != null && text(v).equals(text(value));
            }
            if (!found) {
                return false;
            }
        }
        for (String[] w : route.like) {
            String sent = request.str(w[1]);
            if (sent != null && !sent.isEmpty() && (record.get(w[0]) == null || !text(record.get(w[0])).contains(sent))) {
                return false;
            }
        }
        for (String[] w : route.whereIn) {
            Object value = sent(request, w[1]);
            List<String> sent = value == null ? null : Arrays.asList(text(value).split(","));
            if (sent != null && !(w.length > 2 && sent.contains(w[2])) && !sent.contains(text(record.get(w[0])))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isMatchKey(Route route, String key) {
        for (String[] w : route.where) {
            if (w[1].equals(key)) {
                return true;
            }
        }
        for (String[] w : route.whereIf) {
            if (w[1].equals(key)) {
                return true;
            }
        }
        for (String[] w : route.like) {
            if (w[1].equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** Stores the signed-in user's fields, then the sent ones, then the fixed ones. */
    @SuppressWarnings("unchecked")
    private void apply(Route route, Request request, Map<String, Object> record) {
        Map<String, Object> user = route.user.isEmpty() ? null
                : find("users", "key", request.str("key") != null ? request.str("key") : request.str("appKey"));
        for (String[] u : route.user) {
            if (user != null) {
                record.put(u[0], user.get(u[1]));
            }
        }
        for (String[] s : route.set) {
            Object sent = sent(request, s[1]);
            if (sent != null) {
                Map<String, Object> into = record;
                String field = s[0];
                int dot = field.indexOf('.');
                if (dot > 0) {
                    Object nested = record.get(field.substring(0, dot));
                    into = nested instanceof Map ? (Map<String, Object>) nested : new LinkedHashMap<>();
                    record.put(field.substring(0, dot), into);
                    field = field.substring(dot + 1);
                }
                into.put(field, sent);
            }
        }
        record.putAll(route.setValue);
        for (String field : route.stamp) {
            record.put(field, now());
        }
        for (String[] l : route.lookup) {
            String sent = request.str(l[4]);
            synchronized (store) {
                for (Map<String, Object> other : store.list(l[1])) {
                    if (sent != null && sent.equals(text(other.get(l[2])))) {
                        record.put(l[0], other.get(l[3]));
                    }
                }
            }
        }
        for (String[] c : route.compose) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)}").matcher(c[1]);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                Object value = record.get(m.group(1));
                m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(value == null ? "" : text(value)));
            }
            m.appendTail(sb);
            record.put(c[0], sb.toString());
        }
    }

    private Object answer(Route route, Map<String, Object> record) {
        if (route.data != null) {
            return route.data;
        }
        if (route.answer != null) {
            return record.get(route.answer);
        }
        if (route.wrap != null) {
            return Collections.singletonMap(route.wrap, project(route, record));
        }
        return project(route, record);
    }

    /** A request value: "k" as sent, "k[]" the sent list as comma-joined text, "k.0" the list's first item. */
    private static Object sent(Request request, String key) {
        String name = key.replaceFirst("(\\[]|\\[]\\.\\w+|\\.\\d+)$", "");
        Object value = request.params.get(name);
        if (!(value instanceof List) || name.equals(key)) {
            return value;
        }
        List<?> list = (List<?>) value;
        if (key.startsWith(name + "[].")) {
            // "k[].f": the field f of each item of the sent list k, comma-joined
            StringBuilder sb = new StringBuilder();
            for (Object item : list) {
                Object field = item instanceof Map ? ((Map<?, ?>) item).get(key.substring(name.length() + 3)) : null;
                sb.append(sb.length() > 0 ? "," : "").append(field == null ? "" : text(field));
            }
            return sb.toString();
        }
        if (key.endsWith("[]")) {
            StringBuilder sb = new StringBuilder();
            for (Object item : list) {
                sb.append(sb.length() > 0 ? "," : "").append(text(item));
            }
            return sb.toString();
        }
        int index = Integer.parseInt(key.substring(name.length() + 1));
        return index < list.size() ? list.get(index) : null;
    }

    /** The record with the fields of the joined record it points at (its own fields win). */
    private Map<String, Object> joined(Route route, Map<String, Object> record) {
        if (route.join == null || record.get(route.join[1]) == null) {
            return record;
        }
        Map<String, Object> out = new LinkedHashMap<>(record);
        for (Map<String, Object> other : store.list(route.join[0])) {
            if (text(other.get("id")).equals(text(record.get(route.join[1])))) {
                for (Map.Entry<String, Object> e : other.entrySet()) {
                    out.putIfAbsent(e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }

    private Map<String, Object> project(Route route, Map<String, Object> record) {
        Map<String, Object> out = Store.copy(record);
        for (Map.Entry<String, String> a : route.alias.entrySet()) {
            out.put(a.getKey(), record.get(a.getValue()));
        }
        // a joined field the other record lacks is answered as null; a joined record it lacks is left out
        for (String[] j : route.joinAs) {
            Object id = record.get(j[2]);
            Map<String, Object> other = id == null ? null : find(j[1], "id", text(id));
            if (j[3] != null) {
                Object value = other == null ? null : other.get(j[3]);
                out.put(j[0], value == null ? Store.NULL : value);
            } else if (other != null) {
                Map<String, Object> copy = Store.copy(other);
                copy.remove("password");
                copy.remove("key");
                out.put(j[0], copy);
            }
        }
        for (String[] c : route.children) {
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> other : store.list(c[1])) {
                    if (text(record.get("id")).equals(text(other.get(c[2])))) {
                        found.add(Store.copy(other));
                    }
                }
            }
            out.put(c[0], "count".equals(c[3]) ? (Object) String.valueOf(found.size()) : found);
        }
        if (route.members != null) {
            partition(route, record, out);
        }
        if (route.fields != null) {
            out.keySet().retainAll(Arrays.asList(route.fields));
        }
        out.keySet().removeAll(route.hide);
        // a password is stored, never answered
        out.remove("password");
        if (route.nest != null) {
            return Collections.singletonMap(text(record.get(route.nest)), (Object) out);
        }
        return out;
    }

    /** The record's members split by each partition (see Route.partitions). */
    private void partition(Route route, Map<String, Object> record, Map<String, Object> out) {
        synchronized (store) {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> other : store.list(route.members[0])) {
                if (text(other.get(route.members[1])).startsWith(text(record.get("id")))) {
                    members.add(other);
                }
            }
            out.put(route.members[2], members.size());
            for (String[] p : route.partitions) {
                List<Object> with = new ArrayList<>();
                List<Object> without = new ArrayList<>();
                for (Map<String, Object> member : members) {
                    boolean marked = false;
                    for (Map<String, Object> mark : store.list(p[1])) {
                        marked |= text(member.get("id")).equals(text(mark.get(p[2])));
                    }
                    (marked ? with : without).add(Store.copy(member));
                }
                String no = "no" + Character.toUpperCase(p[0].charAt(0)) + p[0].substring(1);
                out.put(p[0], with.size());
                out.put(p[0] + "List", with);
                out.put(no, without.size());
                out.put(no + "List", without);
                out.put(p[0] + "Lv", members.isEmpty() ? 0 : (double) with.size() / members.size());
            }
        }
    }

    /** The first record of the collection whose field has the value (null for none). */
    private Map<String, Object> find(String collection, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        synchronized (store) {
            for (Map<String, Object> record : store.list(collection)) {
                if (record.get(field) != null && value.equals(text(record.get(field)))) {
                    return record;
                }
            }
        }
        return null;
    }

    static Map<String, Object> envelope(String code, String remark, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("remark", remark);
        envelope.put("data", data);
        return envelope;
    }

    /** A stored or sent value as the text the app compares: 1 not 1.0, true, or the string. */
    static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
