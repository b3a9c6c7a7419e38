/*
 * Sends log lines to logcat, to a crash-reporting log through CrashlyticsWrapper, and to a
 * timestamped file under the app's external files directory. updateLogfile must run first to
 * choose the file; until it succeeds logfile is null and file writes fail silently. l(String)
 * sends the crash log chunks of LOG_SIZE characters but gives logcat and the file the whole line.
 * The shared SimpleDateFormat prefix is used only inside the synchronized toFile, which serialises
 * access to it.
 */
package ru.privitro.wrs.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    static int LOG_SIZE = 1000;
    static String TAG = "WRS";
    static boolean isLogging = true;
    public static File logDir;
    public static File logfile;
    public static final String logNameFormat = "yyyyMMddHHmmss";
    static SimpleDateFormat logprefix = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Both fields are reset first, so a failure at any step leaves them null. The file name is the
     * current time in the 14-digit logNameFormat, so each call starts a new file.
     */
    public static synchronized void updateLogfile(Context context) {
        logfile = null;
        logDir = null;
        try {
            File base = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, which leaves
            // file logging off.
            if (base == null) return;
            logDir = new File(base, "wrs_logs");
            // The result of mkdirs is ignored; the checks that follow decide. If one of them
            // fails, logDir stays set while logfile stays null.
            logDir.mkdirs();
            if (!logDir.exists()) return;
            if (!logDir.isDirectory()) return;
            if (!logDir.canWrite()) return;
            SimpleDateFormat nf = new SimpleDateFormat(logNameFormat, Locale.US);
            logfile = new File(logDir, nf.format(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
            logfile = null;
            logDir = null;
        }
    }

    /**
     * A null message reaches only the crash log, as the text "null"; logcat and the file get
     * nothing.
     */
    public static void l(String log) {
        if(log == null){
            log("null");
			return;
        }
        taggedLog(log);
        String s = "PID->" + android.os.Process.myPid() + " TID->" + android.os.Process.myTid() + " " + log;
        // For example, with LOG_SIZE 1000, a 2500-character line reaches the crash log as chunks
        // of 1000, 1000 and 500 characters.
        while (s.length() > LOG_SIZE) {
            log(s.substring(0, LOG_SIZE));
            s = s.substring(LOG_SIZE);
        }
        log(s);
        toFile(s);
    }

    private static void taggedLog(String log) {
        Log.d(TAG, log);
    }

    private static synchronized void toFile(String s) {
        // The file is opened in append mode and closed for every line, also after a failed write.
        // A null logfile makes FileWriter throw, and the exception is ignored.
        try (FileWriter fw = new FileWriter(logfile, true)) {
            fw.write(logprefix.format(new Date()));
            fw.write(" ");
            fw.write(s);
            fw.write("\n");
        } catch (Exception ignored) {

            // Ignore log-file writes errors
        }
    }

    public static synchronized void log(String log) {
        CrashlyticsWrapper.log(log);
    }

    /**
     * Writes to the file only, and only while isLogging is true. The text is the PID and TID
     * followed by the whole exception chain.
     */
    public static void l(Throwable e) {
        if (isLogging) {
            StringBuilder stb = new StringBuilder();
            stb.append("PID-> ").append(android.os.Process.myPid()).append(" TID-> ").append(android.os.Process.myTid());
            processThrowable(e, stb);
            toFile(stb.toString());
        }
    }

    /**
     * Recurses on getCause, so each nested cause is appended after the exception that wraps it,
     * and stops when the cause is null.
     */
    private static void processThrowable(final Throwable e, StringBuilder stb) {
        if (e == null) {
            return;
        }
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        stb.append("Exception: ").append(e.getClass().getName()).append("\n");
        stb.append("Message: ").append(e.getMessage()).append("\n");
        stb.append("Stacktrace:").append("\n");
        for (StackTraceElement ste : stackTraceElements) {
            stb.append("\t").append(ste.toString()).append("\n");
        }
        processThrowable(e.getCause(), stb);
    }
}
