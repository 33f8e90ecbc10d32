/*
 * Declares the Java entry points of the nikecore native library, which holds the questionnaire
 * engine, its sync logic and its data storage. Every member is a static native method, so calls go
 * straight to the library, and the static block loads it when this class is first used.
 * QuestionnaireActivityBase calls setHandler with itself in onCreate, asks hasProgress and
 * hasPrevious while building the screen, and later fetches getHtml, getProgress, getDefaultCaption
 * and getDatabaseOptions. The sync methods set credentials, paths, device id and online state
 * before syncStart.
 */
package org.evnotro.nike2.addons;

import java.util.ArrayList;

import org.evnotro.nike2.structures.History;
import org.evnotro.nike2.structures.Questionnaire;
import org.evnotro.nike2.structures.Quota;
import org.evnotro.nike2.structures.RestorePoint;
import org.evnotro.nike2.structures.Results;

public class Wrapper {

    /**
     * Takes the base path the engine works from.
     */
    public static native void init(String basePath);

    public static native void uninit();

    /**
     * Starts a sync with a password and an integer scope; syncCancel stops it.
     */
    public static native void syncStart(String password, int scope);

    public static native void syncCancel();

    public static native void syncSetCredentials(String userCredentials);

    public static native void syncSetLastCredentials(String user, String hash, String nonce, String domain);

    public static native void syncSetDeviceId(String devId);

    public static native void syncSetPaths(String domain, String path);

    public static native void syncSetOptionals(String name, String value);

    public static native void syncSetOnline(boolean onLine);

    public static native void nativeLog(String message);

    /**
     * Returns the questionnaires found for a database path, the same type the list adapter shows.
     */
    public static native ArrayList<Questionnaire> getQuestionnaires(String dbPath);

    /**
     * Returns the current page HTML that the activity passes on to the page.
     */
    public static native String getHtml();

    public static native void pushValue(String itemId, String value);

    public static native void addValue(String itemId, String value);

    public static native void removeValue(String itemId);

    public static native void addTimeout(String src);

    /**
     * The activity passes this value straight to ProgressBar.setProgress.
     */
    public static native int getProgress();

    public static native boolean onNext(String itemId);

    public static native boolean onPrevious();

    public static native String getPage();

    public static native boolean exists(String value);

    public static native void setFilterText(String itemId, String value);

    public static native void addMedia(String itemId, int mediaType, String mediaExtension, String mediaPath);

    public static native boolean removeRestorePoint(String restoreId);

    public static native boolean isDomainValid(String domain);

    public static native RestorePoint[] enumRestorePoints();

    public static native boolean hasResults(String filePath);

    public static native void setCAPath(String path);

    public static native String getMachineRespId();

    public static native History[] getHistory();

    public static native void resume();

    public static native void pause();

    public static native Results[] getResults();

    public static native String getFormName();

    public static native boolean canSave();

    public static native boolean canBack();

    public static native void closeQuestionnaire();

    public static native void moveDatabaseIntoPlace(String dir);

    public static native boolean removeQuestionnaire(String questionnaireFile);

    public static native boolean loadQuestionnaire(String questionnaireFile);

    public static native void startQuestionnaire(String code, String version, String intId, String baseFilePath, String path, boolean enableLinks);

    /**
     * The activity fills these three arguments from the query, filter and formName keys of a JSON
     * request.
     */
    public static native String getDatabaseOptions(String query, String filter, String formName);

    /**
     * The activity hides its progress bar when this returns false.
     */
    public static native boolean hasProgress();

    public static native boolean hasPrevious();

    public static native boolean isSelfCompletion();

    public static native void breakInterview(String cause);

    /**
     * Called with a number as text; the activity treats an empty result as no caption and falls
     * back to its own strings.
     */
    public static native String getDefaultCaption(String type);

    public static native boolean inTestMode();

    public static native void setTestMode(boolean enable);

    public static native boolean itemsChanged();

    public static native Quota[] getQuotaOverView();

    public static native void clearQuota();

    /**
     * Receives the activity in onCreate, so the engine has an object to call back.
     */
    public static native void setHandler(Object handler);

    public static native int getRestoreFromCrashId();

    public static native boolean restoreRestorePoint(String restoreId);

    public static native void registerSyncHandlers(Object handler);

    static {
        // Loads the library by name; if it cannot be found, the first use of this class fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("nikecore");
    }
}
