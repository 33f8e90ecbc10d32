package org.evnotro.nike2.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import org.evnotro.nike2.addons.QuestionnaireActivityBase;
import org.evnotro.nike2.addons.Wrapper;
import org.evnotro.nike2.structures.History;
import org.evnotro.nike2.structures.Questionnaire;
import org.evnotro.nike2.structures.Quota;
import org.evnotro.nike2.structures.RestorePoint;
import org.evnotro.nike2.structures.Results;
import org.evnotro.nike2.views.SyncView;

/**
 * Stand-in for the native engine nikecore, which can't be had here: a Robolectric shadow of
 * Wrapper, registered in robolectric.properties. It syncs against SurveyServer and runs
 * questionnaires stored as JSON files (name.quest) in the base path: title, code, version, start,
 * end, modified, questions [{id, text, type, required, min, max, minLength, maxLength}], quotas
 * [{description, target, question, value, closable, enabled}], options {query: [..]}, captions
 * {resource: text} and link. Results are results/code/stamp.json with type and sent state;
 * open and paused interviews are restore/id.json; sends are history/code.json.
 */
@Implements(value = Wrapper.class, isInAndroidSdk = false)
public class ShadowWrapper {
    private static String basePath;
    private static boolean online = true;
    private static volatile boolean cancelled;
    private static String user, lastUser, nonce, deviceId, domainUrl, syncPath;
    private static SyncView syncView;
    private static boolean testMode;

    private static JSONObject loaded;
    private static JSONObject interview;
    private static QuestionnaireActivityBase handler;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The engine's state lives as long as the process: Robolectric starts each test afresh. */
    @Resetter
    public static void reset() {
        online = true;
        testMode = false;
        loaded = null;
        interview = null;
        handler = null;
        syncView = null;
    }

    @Implementation
    public static void init(String path) {
        basePath = path;
        loaded = null;
        interview = null;
    }

    @Implementation
    public static void uninit() {
        interview = null;
    }

    @Implementation
    public static void setCAPath(String path) {
    }

    @Implementation
    public static void nativeLog(String message) {
        System.out.println("nikecore: " + message);
    }

    @Implementation
    public static void moveDatabaseIntoPlace(String dir) {
        File temp = new File(dir, "tempdata.sqlite");
        temp.renameTo(new File(dir, "data.sqlite"));
    }

    // ---- sync ----

    @Implementation
    public static boolean isDomainValid(String url) {
        return SurveyServer.forUrl(url) != null;
    }

    @Implementation
    public static void registerSyncHandlers(Object view) {
        syncView = (SyncView) view;
    }

    @Implementation
    public static void syncSetCredentials(String key) {
        user = key;
    }

    @Implementation
    public static void syncSetLastCredentials(String last, String hash, String lastNonce, String domain) {
        lastUser = last;
        nonce = lastNonce;
    }

    @Implementation
    public static void syncSetDeviceId(String id) {
        deviceId = id;
    }

    @Implementation
    public static void syncSetPaths(String url, String path) {
        domainUrl = url;
        syncPath = path;
        cancelled = false;
    }

    @Implementation
    public static void syncSetOptionals(String name, String value) {
    }

    @Implementation
    public static void syncSetOnline(boolean onLine) {
        online = onLine;
    }

    @Implementation
    public static void syncCancel() {
        cancelled = true;
    }

    @Implementation
    public static void syncStart(String password, int scope) {
        SyncView view = syncView;
        String stage = "connect";
        try {
            SurveyServer server = SurveyServer.forUrl(domainUrl);
            if (!online) {
                view.onResult(1, false, stage, "the device is offline");
                return;
            }
            if (server == null) {
                view.onResult(2, false, stage, "unknown domain " + domainUrl);
                return;
            }
            stage = "login";
            view.onHandle(10, 0, stage);
            if (!server.hasUser(user) || !server.accepts(user, password, user.equals(lastUser) ? nonce : null)) {
                view.onResult(3, false, stage, "wrong user or password for " + user);
                return;
            }
            view.onSaveCredentials(user, server.code(user), domainUrl, server.issueNonce(user), server.interviewerId(user));
            String links = server.links();
            if (links != null) {
                view.onLinkList(links);
            }
            stage = "questionnaires";
            File[] files = server.questionnaires();
            for (int i = 0; i < files.length; i++) {
                if (cancelled) {
                    view.onResult(4, false, stage, "cancelled");
                    return;
                }
                Files.copy(files[i].toPath(), new File(syncPath, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                view.onHandle(40, 100 * (i + 1) / files.length, stage);
            }
            stage = "results";
            File[] codes = new File(basePath, "results").listFiles();
            for (File code : codes == null ? new File[0] : codes) {
                int sent = 0;
                for (File file : resultFiles(code.getName())) {
                    JSONObject result = read(file);
                    if (scope == SyncView.SCOPE_IGNORE_STATE || !result.optBoolean("sent")) {
                        server.receive(deviceId, code.getName(), file);
                        write(file, result.put("sent", true));
                        sent++;
                    }
                }
                File history = historyFile(code.getName());
                JSONArray entries = history(history);
                entries.put(new JSONObject().put("stamp", stamp()).put("send", sent).put("lastError", "").put("result", 0));
                history.getParentFile().mkdirs();
                Files.write(history.toPath(), entries.toString().getBytes("UTF-8"));
            }
            view.onHandle(100, 100, "done");
            view.onResult(0, true, "done", "");
        } catch (IOException | JSONException e) {
            view.onResult(5, false, stage, e.toString());
        }
    }

    @Implementation
    public static History[] getHistory() {
        try {
            JSONArray entries = history(historyFile(loaded.optString("code")));
            History[] history = new History[entries.length()];
            for (int i = 0; i < history.length; i++) {
                JSONObject entry = entries.getJSONObject(i);
                history[i] = new History();
                history[i].stamp = entry.getString("stamp");
                history[i].send = entry.getInt("send");
                history[i].lastError = entry.getString("lastError");
                history[i].result = entry.getInt("result");
            }
            return history;
        } catch (IOException | JSONException e) {
            return new History[0];
        }
    }

    // ---- questionnaires ----

    @Implementation
    public static ArrayList<Questionnaire> getQuestionnaires(String path) {
        ArrayList<Questionnaire> list = new ArrayList<>();
        File[] files = new File(path).listFiles((dir, name) -> name.endsWith(".quest"));
        for (File file : files == null ? new File[0] : files) {
            try {
                JSONObject q = read(file);
                Questionnaire questionnaire = new Questionnaire(q.getString("title"), q.getString("code"), q.getString("version"), file.getPath(), 0);
                questionnaire.setDates(q.optString("start"), q.optString("end"), q.optString("modified"));
                list.add(questionnaire);
            } catch (IOException | JSONException e) {
                nativeLog("unreadable questionnaire " + file);
            }
        }
        list.sort((a, b) -> a.title.compareTo(b.title));
        return list;
    }

    @Implementation
    public static boolean exists(String file) {
        return new File(file).exists();
    }

    @Implementation
    public static boolean loadQuestionnaire(String file) {
        try {
            loaded = read(new File(file));
            return true;
        } catch (IOException | JSONException e) {
            loaded = null;
            return false;
        }
    }

    @Implementation
    public static void closeQuestionnaire() {
        loaded = null;
    }

    @Implementation
    public static boolean isSelfCompletion() {
        return loaded != null && loaded.optBoolean("selfCompletion");
    }

    @Implementation
    public static boolean hasProgress() {
        return loaded != null && loaded.optBoolean("progress", true);
    }

    @Implementation
    public static boolean hasPrevious() {
        return loaded != null && loaded.optBoolean("previous", true);
    }

    @Implementation
    public static boolean inTestMode() {
        return testMode;
    }

    @Implementation
    public static void setTestMode(boolean enable) {
        testMode = enable;
    }

    @Implementation
    public static String getDefaultCaption(String type) {
        return loaded == null ? "" : loaded.optJSONObject("captions") == null ? "" : loaded.optJSONObject("captions").optString(type);
    }

    /** The options of the query's table whose text holds the filter, as a JSON array. */
    @Implementation
    public static String getDatabaseOptions(String query, String filter, String formName) {
        JSONArray all = loaded.optJSONObject("options") == null ? null : loaded.optJSONObject("options").optJSONArray(query);
        JSONArray options = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optString(i).toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) {
                options.put(all.optString(i));
            }
        }
        return options.toString();
    }

    @Implementation
    public static void setHandler(Object activity) {
        handler = (QuestionnaireActivityBase) activity;
    }

    @Implementation
    public static void startQuestionnaire(String code, String version, String intId, String baseFilePath, String path, boolean enableLinks) {
        try {
            interview = new JSONObject().put("id", nextRestoreId()).put("code", code).put("version", version)
                    .put("name", loaded.getString("title")).put("interviewer", intId).put("index", 0)
                    .put("answers", new JSONObject()).put("open", true);
            if (enableLinks && loaded.has("link")) {
                interview.getJSONObject("answers").put("_link_", handler.handleMessage(1, loaded.getString("link")));
            }
            save();
        } catch (JSONException e) {
            interview = null;
        }
    }

    @Implementation
    public static boolean restoreRestorePoint(String restoreId) {
        try {
            interview = read(restoreFile(restoreId)).put("open", true);
            save();
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    @Implementation
    public static int getRestoreFromCrashId() {
        for (JSONObject point : restorePoints()) {
            if (point.optBoolean("open")) {
                return point.optInt("id");
            }
        }
        return 0;
    }

    @Implementation
    public static RestorePoint[] enumRestorePoints() {
        ArrayList<RestorePoint> list = new ArrayList<>();
        for (JSONObject point : restorePoints()) {
            if (!point.optBoolean("open")) {
                RestorePoint restorePoint = new RestorePoint();
                restorePoint.id = point.optString("id");
                restorePoint.name = point.optString("name");
                restorePoint.timeStamp = point.optString("stamp");
                list.add(restorePoint);
            }
        }
        return list.toArray(new RestorePoint[0]);
    }

    @Implementation
    public static boolean removeRestorePoint(String restoreId) {
        return restoreFile(restoreId).delete();
    }

    /** Keeps the running interview as a saved restore point. */
    @Implementation
    public static void pause() {
        if (interview != null) {
            interview.remove("open");
            save();
        }
    }

    @Implementation
    public static void resume() {
        if (interview != null) {
            set(interview, "open", true);
            save();
        }
    }

    private static JSONArray questions() {
        return loaded.optJSONArray("questions");
    }

    private static JSONObject question() {
        return questions().optJSONObject(interview.optInt("index"));
    }

    @Implementation
    public static String getPage() {
        return interview == null ? "" : question().optString("id");
    }

    @Implementation
    public static int getProgress() {
        return interview == null ? 100 : 100 * interview.optInt("index") / questions().length();
    }

    /** The current question, its answer, a refusal's caption and the page's doNext and doPrevious. */
    @Implementation
    public static String getHtml() {
        if (interview == null) {
            return "<html><body></body></html>";
        }
        JSONObject q = question();
        String id = q.optString("id");
        String type = q.optString("type", "text");
        String value = interview.optJSONObject("answers").optString(id).replace("\"", "&quot;");
        StringBuilder html = new StringBuilder("<html><body><h3>").append(q.optString("text")).append("</h3>");
        if (type.equals("photo") || type.equals("video") || type.equals("audio")) {
            html.append("<button onclick=\"messageInterface.sendMessage('media', JSON.stringify({id: '").append(id)
                    .append("', type: '").append(type).append("'}))\">").append(type).append("</button>");
            if (!type.equals("audio")) {
                handler.handleMessage(20, id);
            }
        } else {
            html.append("<input id=\"answer\" type=\"").append(type).append("\" value=\"").append(value)
                    .append("\" oninput=\"messageInterface.sendMessage('value', JSON.stringify({id: '").append(id)
                    .append("', value: this.value}))\">");
        }
        JSONObject refusal = interview.optJSONObject("refusal");
        if (refusal != null) {
            html.append("<p id=\"refusal\"></p><script>document.getElementById('refusal').textContent = messageInterface.sendCommand('getText', '")
                    .append(refusal).append("');</script>");
        }
        return html.append("<script>function doNext() { messageInterface.sendMessage('next', JSON.stringify({id: '").append(id)
                .append("'})); }\nfunction doPrevious() { messageInterface.sendMessage('previous', ''); }</script></body></html>").toString();
    }

    @Implementation
    public static void pushValue(String itemId, String value) {
        set(interview.optJSONObject("answers"), itemId, value);
        save();
    }

    @Implementation
    public static void addValue(String itemId, String value) {
        JSONObject answers = interview.optJSONObject("answers");
        set(answers, itemId, answers.optString(itemId).isEmpty() ? value : answers.optString(itemId) + "," + value);
        save();
    }

    @Implementation
    public static void removeValue(String itemId) {
        interview.optJSONObject("answers").remove(itemId);
        save();
    }

    @Implementation
    public static void addMedia(String itemId, int mediaType, String mediaExtension, String mediaPath) {
        pushValue(itemId, mediaPath);
    }

    /** The caption resource and value of the first rule the answer breaks, or null. */
    private static JSONObject refusal(JSONObject q, String answer) throws JSONException {
        if (answer.isEmpty()) {
            return q.optBoolean("required") ? new JSONObject().put("resource", 1) : null;
        }
        if (q.has("maxLength") && answer.length() > q.getInt("maxLength")) {
            return new JSONObject().put("resource", 3).put("value", q.getInt("maxLength"));
        }
        if (q.has("minLength") && answer.length() < q.getInt("minLength")) {
            return new JSONObject().put("resource", 10).put("value", q.getInt("minLength"));
        }
        if (q.optString("type").equals("number")) {
            double number;
            try {
                number = Double.parseDouble(answer);
            } catch (NumberFormatException e) {
                return new JSONObject().put("resource", 17);
            }
            if (q.has("min") && number < q.getDouble("min")) {
                return new JSONObject().put("resource", 5).put("value", q.getInt("min"));
            }
            if (q.has("max") && number > q.getDouble("max")) {
                return new JSONObject().put("resource", 7).put("value", q.getInt("max"));
            }
        }
        return null;
    }

    /** Checks the question's rules; after the last question the interview is stored as complete. */
    @Implementation
    public static boolean onNext(String itemId) {
        JSONObject refusal;
        try {
            refusal = refusal(question(), interview.optJSONObject("answers").optString(question().optString("id")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        set(interview, "refusal", refusal);
        if (refusal != null) {
            return false;
        }
        set(interview, "index", interview.optInt("index") + 1);
        if (interview.optInt("index") < questions().length()) {
            save();
        } else {
            finish("complete");
        }
        return true;
    }

    @Implementation
    public static boolean onPrevious() {
        if (interview.optInt("index") == 0) {
            return false;
        }
        set(interview, "index", interview.optInt("index") - 1);
        interview.remove("refusal");
        save();
        return true;
    }

    @Implementation
    public static void breakInterview(String cause) {
        set(interview, "cause", cause);
        finish("breaks");
    }

    private static void finish(String type) {
        try {
            String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
            JSONObject result = new JSONObject().put("type", type).put("sent", false).put("stamp", stamp)
                    .put("interviewer", interview.getString("interviewer")).put("answers", interview.getJSONObject("answers"));
            File file = new File(basePath, "results" + File.separator + interview.getString("code") + File.separator + stamp + ".json");
            file.getParentFile().mkdirs();
            write(file, result);
            removeRestorePoint(interview.getString("id"));
            if (loaded.has("link") && handler != null) {
                handler.handleMessage(2, loaded.getString("link"));
            }
        } catch (IOException | JSONException e) {
            nativeLog("result not stored: " + e);
        }
        interview = null;
    }

    /** Row 0 counts the results not yet sent, row 1 all of them; crashed and saved count restore points. */
    @Implementation
    public static Results[] getResults() {
        if (loaded == null) {
            return null;
        }
        Results[] results = {new Results(), new Results()};
        for (File file : resultFiles(loaded.optString("code"))) {
            try {
                JSONObject result = read(file);
                for (int row = result.optBoolean("sent") ? 1 : 0; row < 2; row++) {
                    Results r = results[row];
                    switch (result.getString("type")) {
                        case "complete": r.complete++; break;
                        case "breaks": r.breaks++; break;
                        case "criteria": r.criteria++; break;
                        case "refusals": r.refusals++; break;
                    }
                }
            } catch (IOException | JSONException e) {
                nativeLog("unreadable result " + file);
            }
        }
        for (JSONObject point : restorePoints()) {
            if (point.optString("code").equals(loaded.optString("code"))) {
                for (Results r : results) {
                    if (point.optBoolean("open")) r.crashed++; else r.saved++;
                }
            }
        }
        return results;
    }

    /** Each quota of the loaded questionnaire; achieved counts completed results with its answer. */
    @Implementation
    public static Quota[] getQuotaOverView() {
        JSONArray quotas = loaded == null ? null : loaded.optJSONArray("quotas");
        if (quotas == null) {
            return null;
        }
        ArrayList<JSONObject> completed = new ArrayList<>();
        for (File file : resultFiles(loaded.optString("code"))) {
            try {
                JSONObject result = read(file);
                if (result.getString("type").equals("complete")) {
                    completed.add(result.getJSONObject("answers"));
                }
            } catch (IOException | JSONException e) {
                nativeLog("unreadable result " + file);
            }
        }
        Quota[] list = new Quota[quotas.length()];
        for (int i = 0; i < list.length; i++) {
            JSONObject q = quotas.optJSONObject(i);
            list[i] = new Quota();
            list[i].description = q.optString("description");
            list[i].target = q.optInt("target");
            list[i].closable = q.optBoolean("closable");
            list[i].enabled = q.optBoolean("enabled", true);
            for (JSONObject answers : completed) {
                if (answers.optString(q.optString("question")).equals(q.optString("value"))) {
                    list[i].achieved++;
                }
            }
        }
        return list;
    }

    @Implementation
    public static boolean hasResults(String path) {
        File[] codes = new File(path, "results").listFiles();
        for (File code : codes == null ? new File[0] : codes) {
            if (resultFiles(code.getName()).length > 0) {
                return true;
            }
        }
        return false;
    }

    // ---- files ----

    private static File[] resultFiles(String code) {
        File[] files = new File(basePath, "results" + File.separator + code).listFiles((dir, name) -> name.endsWith(".json"));
        return files == null ? new File[0] : files;
    }

    private static File historyFile(String code) {
        return new File(basePath, "history" + File.separator + code + ".json");
    }

    /** The sends recorded in the file, none when there is no file yet. */
    private static JSONArray history(File file) throws IOException, JSONException {
        return file.exists() ? new JSONArray(text(file)) : new JSONArray();
    }

    private static File restoreFile(String id) {
        return new File(basePath, "restore" + File.separator + id + ".json");
    }

    private static ArrayList<JSONObject> restorePoints() {
        ArrayList<JSONObject> list = new ArrayList<>();
        File[] files = new File(basePath, "restore").listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                list.add(read(file));
            } catch (IOException | JSONException e) {
                nativeLog("unreadable restore point " + file);
            }
        }
        return list;
    }

    private static int nextRestoreId() {
        int id = 0;
        for (JSONObject point : restorePoints()) {
            id = Math.max(id, point.optInt("id"));
        }
        return id + 1;
    }

    private static void save() {
        try {
            interview.put("stamp", stamp());
            File file = restoreFile(interview.getString("id"));
            file.getParentFile().mkdirs();
            write(file, interview);
        } catch (IOException | JSONException e) {
            nativeLog("restore point not stored: " + e);
        }
    }

    /** org.json's put refuses only numbers that are not finite, which these never are. */
    private static void set(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static JSONObject read(File file) throws IOException, JSONException {
        return new JSONObject(text(file));
    }

    private static void write(File file, JSONObject json) throws IOException {
        Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
    }
}
