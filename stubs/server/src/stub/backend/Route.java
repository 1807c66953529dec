// Stands in for one endpoint of the app's backend: which collection a path works on, with which
// action, and which request keys it reads and which record fields it answers. Routes.java holds
// the table; Actions.java carries the actions out.
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Route {

    enum Action {
        /** Matching records, newest first, paged by page/rows: data = {total, rows}. */
        LIST,
        /** The first matching record; none matching is a failure. */
        DETAIL,
        /** The newest matching record (e.g. the current app version). */
        LATEST,
        /** Stores the request's fields (and uploaded files' URLs) as a new record. */
        ADD,
        /** Changes the matching records; none matching is a failure. */
        UPDATE,
        /** Removes the matching records. */
        DELETE,
        /** data = the number of matching records, as a string. */
        COUNT,
        /** Keeps the uploaded files: data = their served URL(s), comma separated. */
        UPLOAD,
        /** UPDATE of the record with the sent id when there is one, else ADD (a form that adds and edits). */
        SAVE,
        /**
         * An outside service the app calls beside its backend (e.g. the ID-card OCR): the route's
         * service function answers the request in that service's own shape, without the envelope.
         */
        SERVICE
    }

    final String path;
    final Action action;
    final String collection;

    /** {record field, request key}: the record's field must equal the request value. */
    final List<String[]> where = new ArrayList<>();
    /** {record field, request key}: as where, but only when the request sends a non-empty value. */
    final List<String[]> whereIf = new ArrayList<>();
    /** record field = fixed value (a list: any of its values). */
    final Map<String, Object> is = new LinkedHashMap<>();
    /** {record field, request key}: stored on ADD / UPDATE ("a.b" stores into the nested object a; key "k[]" = the sent list as comma-joined text, "k.0" = its first item). */
    final List<String[]> set = new ArrayList<>();
    /** record field = fixed value, stored on ADD / UPDATE. */
    final Map<String, Object> setValue = new LinkedHashMap<>();
    /** {record field, template}: on ADD / UPDATE the field is the template with each {field} replaced by the record's value. */
    final List<String[]> compose = new ArrayList<>();
    /** LIST puts the rows into data under this key instead of "rows". */
    String rowsKey = "rows";
    /** {record field, values...}, see countBy. */
    String[] countBy;
    /** {record field, collection, its key field, its value field, request key}: on ADD / UPDATE the field
     *  takes the value field of the collection's record whose key field equals the request value. */
    final List<String[]> lookup = new ArrayList<>();
    /** record fields stamped with the current time on ADD / UPDATE. */
    final List<String> stamp = new ArrayList<>();
    /** record fields that get a random 6-digit code on ADD. */
    final List<String> generate = new ArrayList<>();
    /** {request key, remark}: the request is refused with the remark when the key is empty. */
    final List<String[]> required = new ArrayList<>();

    /** {record field, user field}: stored on ADD / UPDATE from the signed-in user (the user whose key is sent). */
    final List<String[]> user = new ArrayList<>();
    /** When set, only records whose field holds the signed-in user's id match. */
    String mine;
    /** {answer field, collection, record field holding the id, field of that record or null for all of it}. */
    final List<String[]> joinAs = new ArrayList<>();
    /**
     * {answer field, collection, foreign key, "list" or "count"}: the records of the collection whose
     * foreign key holds this record's id (oldest first), or their number.
     */
    final List<String[]> children = new ArrayList<>();
    /** Carried out with the same request after this route succeeds (one request, two changes). */
    Route also;

    /** When set, only these record fields are answered. */
    String[] fields;
    final Set<String> hide = new HashSet<>();
    /** When set, data is this one field of the (first) record instead of the record. */
    String answer;
    /** When set, data on success is this fixed value instead of the record. */
    Object data;
    /** data on failure. */
    Object failData;
    String fail = "操作失败";
    String ok = "操作成功";
    boolean oldestFirst;
    /** {record field, request key}: the record's field contains the sent text (when sent non-empty). */
    final List<String[]> like = new ArrayList<>();
    /** {record field, request key}: the record's field is one of the sent comma-separated values (when sent). */
    final List<String[]> whereIn = new ArrayList<>();
    /** {collection, record field}: the record answered with the fields of the record whose id is in that field. */
    String[] join;
    /** answer field = record field. */
    final Map<String, String> alias = new LinkedHashMap<>();
    /** LIST answers data = the rows only, no total. */
    boolean rowsOnly;
    /** No envelope: DETAIL answers the record, LIST the rows. */
    boolean bare;
    /** LIST also puts the total into this envelope key. */
    String totalKey;
    /** {request key, value or null for any non-empty value, Route}: that route answers instead. */
    final List<Object[]> when = new ArrayList<>();
    /** The request's fields come inside this object of a JSON body. */
    String body;
    /** data = {wrap: the record} (COUNT: {wrap: the number}). */
    String wrap;
    /** {name, title}: LIST answers data = {name: {number: the total, title, table: what it would answer}} (a to-do section). */
    String[] section;
    /** {answer field, COUNT route}: LIST answers in the field what that route counts for the request; none counted, no rows. */
    final Map<String, Route> tally = new LinkedHashMap<>();
    /**
     * {collection, field, answer field}: a record's members are that collection's records whose field starts with
     * the record's id (e.g. persons of an area); their number is answered in the answer field.
     */
    String[] members;
    /**
     * {name, collection, foreign key}: the members split by whether a record of the collection points at them:
     * name / "no"+Name (counts), name+"List" / "no"+Name+"List" (the members), name+"Lv" (the share that has one).
     */
    final List<String[]> partitions = new ArrayList<>();
    /** When set, each answered record is {its value of this field: the record}. */
    String nest;
    /**
     * {request key, pattern, request keys...}: on ADD the key (and so the stored field) takes the first
     * sent value of those keys that matches the pattern: its first group (e.g. "201" from "d201").
     */
    final List<String[]> derive = new ArrayList<>();
    /** DETAIL: none matching is a success with data null. */
    boolean noneOk;
    /** For SERVICE: computes the whole answer from the request. */
    Function<Request, Map<String, Object>> service;

    private Route(String path, Action action, String collection) {
        this.path = path;
        this.action = action;
        this.collection = collection;
    }

    static Route of(String path, Action action, String collection) {
        return new Route(path, action, collection);
    }

    Route where(String field, String key) {
        where.add(new String[]{field, key});
        return this;
    }

    Route whereIf(String field, String key) {
        whereIf.add(new String[]{field, key});
        return this;
    }

    Route like(String field, String key) {
        like.add(new String[]{field, key});
        return this;
    }

    Route lookup(String field, String collection, String keyField, String valueField, String key) {
        lookup.add(new String[]{field, collection, keyField, valueField, key});
        return this;
    }

    Route stamp(String... fields) {
        stamp.addAll(Arrays.asList(fields));
        return this;
    }

    Route is(String field, Object value) {
        is.put(field, value);
        return this;
    }

    Route set(String field, String key) {
        set.add(new String[]{field, key});
        return this;
    }

    Route setValue(String field, Object value) {
        setValue.put(field, value);
        return this;
    }

    Route generate(String field) {
        generate.add(field);
        return this;
    }

    Route compose(String field, String template) {
        compose.add(new String[]{field, template});
        return this;
    }

    Route require(String key, String remark) {
        required.add(new String[]{key, remark});
        return this;
    }

    Route user(String field, String userField) {
        user.add(new String[]{field, userField});
        return this;
    }

    Route mine(String field) {
        this.mine = field;
        return this;
    }

    Route joinAs(String field, String collection, String idField, String otherField) {
        joinAs.add(new String[]{field, collection, idField, otherField});
        return this;
    }

    Route children(String field, String collection, String foreignKey) {
        children.add(new String[]{field, collection, foreignKey, "list"});
        return this;
    }

    Route countChildren(String field, String collection, String foreignKey) {
        children.add(new String[]{field, collection, foreignKey, "count"});
        return this;
    }

    Route also(Route route) {
        this.also = route;
        return this;
    }

    Route fields(String... fields) {
        this.fields = fields;
        return this;
    }

    Route hide(String... fields) {
        hide.addAll(Arrays.asList(fields));
        return this;
    }

    Route answer(String field) {
        this.answer = field;
        return this;
    }

    Route data(Object data) {
        this.data = data;
        return this;
    }

    Route failData(Object failData) {
        this.failData = failData;
        return this;
    }

    Route fail(String remark) {
        this.fail = remark;
        return this;
    }

    Route ok(String remark) {
        this.ok = remark;
        return this;
    }


    Route whereIn(String field, String key) {
        whereIn.add(new String[]{field, key});
        return this;
    }

    /** As whereIn; a sent list holding allValue (e.g. "-1" = 全部) matches every record. */
    Route whereIn(String field, String key, String allValue) {
        whereIn.add(new String[]{field, key, allValue});
        return this;
    }

    /** COUNT answers data = the numbers of matching records whose field holds each value, in order. */
    Route countBy(String field, String... values) {
        this.countBy = new String[values.length + 1];
        this.countBy[0] = field;
        System.arraycopy(values, 0, this.countBy, 1, values.length);
        return this;
    }

    Route members(String collection, String field, String countAs) {
        members = new String[]{collection, field, countAs};
        return this;
    }

    Route partition(String name, String collection, String foreignKey) {
        partitions.add(new String[]{name, collection, foreignKey});
        return this;
    }

    Route join(String collection, String field) {
        join = new String[]{collection, field};
        return this;
    }

    Route alias(String answerField, String recordField) {
        alias.put(answerField, recordField);
        return this;
    }

    Route rowsOnly() {
        rowsOnly = true;
        return this;
    }

    Route bare() {
        bare = true;
        rowsOnly = true;
        return this;
    }

    Route rowsAs(String key) {
        rowsKey = key;
        return this;
    }

    Route totalAs(String key) {
        totalKey = key;
        return this;
    }

    Route when(String key, String value, Route route) {
        when.add(new Object[]{key, value, route});
        return this;
    }

    Route body(String key) {
        this.body = key;
        return this;
    }

    Route wrap(String name) {
        this.wrap = name;
        return this;
    }

    Route section(String name, String title) {
        this.section = new String[]{name, title};
        return this;
    }

    Route tally(String field, Route count) {
        tally.put(field, count);
        return this;
    }

    Route service(Function<Request, Map<String, Object>> service) {
        this.service = service;
        return this;
    }

    Route nest(String field) {
        this.nest = field;
        return this;
    }

    Route derive(String key, String pattern, String... keys) {
        String[] d = new String[keys.length + 2];
        d[0] = key;
        d[1] = pattern;
        System.arraycopy(keys, 0, d, 2, keys.length);
        derive.add(d);
        return this;
    }

    Route noneOk() {
        this.noneOk = true;
        return this;
    }

    Route oldestFirst() {
        this.oldestFirst = true;
        return this;
    }
}
