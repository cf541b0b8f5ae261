/*
 * Static Android helpers: relative time text, DownloadManager lookups, external storage paths,
 * action bar and keyboard setup, version and network checks, SharedPreferences long values, file
 * and reflection helpers, and MD5 hashing. Most methods stand alone. isExpired builds on
 * getLongPref, saveTimestamp on saveLongPref, isWifiLike on isWifiLikePreferred and
 * isWifiConnected, md5HasPrefix on md5Hex, and getExternalDatabaseDir on hasStoragePermission.
 * daysBetween is the one method that touches mutable static state, a lazily created Time guarded
 * by the class lock. The static block at the end finishes the formatter and encoder fields.
 */
package com.zenrobex.android.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AndroidUtils
{

    /**
     * Matches a nonempty string with no whitespace and none of ? # % + & . ! ; | , braces,
     * parentheses or brackets, so report_1 matches and a.b does not.
     */
    public static final Pattern safeNamePattern = Pattern.compile("^[^\\s?#%+&.!;|,\\{\\}\\(\\)\\[\\]]+$");
    public static final CharsetEncoder asciiEncoder;
    public static final SimpleDateFormat isoDateFormat;
    /**
     * Always two decimals, so 3 formats as 3.00.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final NumberFormat numberFormat = NumberFormat.getInstance();
    private static final String TAG = AndroidUtils.class.getSimpleName();
    /**
     * Created lazily in daysBetween and reused under the class lock.
     */
    private static Time timeHelper;

    public AndroidUtils()
    {
    }

    /**
     * Returns null for a null date. The number of whole calendar days between now and the date
     * picks the branch. A date on an earlier day gives the positive count with one suffix, and a
     * later day gives the absolute count with another. A date on the same day falls through to
     * hours, minutes or seconds.
     */
    public static String formatRelativeTime(Date date)
    {
        String result;
        if(date == null)
            result = null;
        else
        {
            long days = daysBetween(System.currentTimeMillis(), date.getTime());
            if(days > 0L)
                result = (new StringBuilder()).append(days).append("\u5929\u524D").toString();
            else
            if(days < 0L)
                result = (new StringBuilder()).append(Math.abs(days)).append("\u5929\u540E").toString();
            else
            {
                // Only reached on the same calendar day. An elapsed 90000 ms is under an hour, so
                // the minute branch shows 90000 / 60000 = 1, and 500 ms shows 0 seconds.
                long elapsedMillis = System.currentTimeMillis() - date.getTime();
                // Whole hours, so 5400000 ms elapsed shows 1. A time later
                // today, or exactly now, shows whole hours ahead rounded down, which gives 0 for
                // less than an hour.
                if(elapsedMillis > DateUtils.HOUR_IN_MILLIS)
                    result = (new StringBuilder()).append(elapsedMillis / DateUtils.HOUR_IN_MILLIS).append("\u5C0F\u65F6\u524D").toString();
                else
                if(elapsedMillis > DateUtils.MINUTE_IN_MILLIS)
                    result = (new StringBuilder()).append(elapsedMillis / DateUtils.MINUTE_IN_MILLIS).append("\u5206\u949F\u524D").toString();
                else
                if(elapsedMillis > 0L)
                    result = (new StringBuilder()).append(elapsedMillis / DateUtils.SECOND_IN_MILLIS).append("\u79D2\u524D").toString();
                else
                    result = (new StringBuilder()).append((int)((float)Math.abs(elapsedMillis) / DateUtils.HOUR_IN_MILLIS)).append("\u5C0F\u65F6\u540E").toString();
            }
        }
        return result;
    }

    /**
     * Returns the DownloadManager status column of the first row matching downloadId, or 0 when
     * the query returns no cursor or no row. The finally block closes the cursor even if
     * getColumnIndexOrThrow throws.
     */
    public static int getDownloadStatus(DownloadManager downloadManager, long downloadId)
    {
        Cursor cursor = null;
        android.app.DownloadManager.Query query = (new android.app.DownloadManager.Query()).setFilterById(downloadId);
        int status = 0;
        try
        {
            cursor = downloadManager.query(query);
            if(cursor != null && cursor.moveToFirst())
                status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return status;
    }

    /**
     * Returns the local_uri of a download only when its status is STATUS_SUCCESSFUL; any other
     * status, a missing row or a null cursor gives null.
     */
    public static Uri getDownloadedUri(DownloadManager downloadManager, long downloadId)
    {
        Cursor cursor = null;
        android.app.DownloadManager.Query query = (new android.app.DownloadManager.Query()).setFilterById(downloadId);
        Uri uri = null;
        try
        {
            cursor = downloadManager.query(query);
            if(cursor != null && cursor.moveToFirst())
            {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if(status == DownloadManager.STATUS_SUCCESSFUL)
                {
                    int localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
                    uri = Uri.parse(cursor.getString(localUriColumn));
                }
            }
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return uri;
    }

    /**
     * Synchronized because the shared timeHelper is mutated. Each instant uses its own UTC offset,
     * so a daylight-saving change between the two dates still yields whole calendar days.
     * For endMillis today and startMillis yesterday, the result is 1.
     */
    public static synchronized long daysBetween(long endMillis, long startMillis)
    {
        if(timeHelper == null)
            timeHelper = new Time();
        timeHelper.set(endMillis);
        int endOffset = (int)timeHelper.gmtoff;
        int endDay = Time.getJulianDay(endMillis, endOffset);
        timeHelper.set(startMillis);
        int startOffset = (int)timeHelper.gmtoff;
        return endDay - Time.getJulianDay(startMillis, startOffset);
    }

    /**
     * The extension is taken from the URL text, and getMimeTypeFromExtension returns null for an
     * unknown extension.
     */
    public static String getMimeType(String url)
    {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }

    public static void openUrl(Context context, String url)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Returns Android/data/<package>/databases under external storage and creates it on first use.
     * Returns null when storage is not mounted, write permission is missing, or the directories
     * cannot be created.
     */
    public static String getExternalDatabaseDir(Context context)
    {
        String path = null;
        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
        if(mounted && hasStoragePermission(context))
        {
            File storageRoot = Environment.getExternalStorageDirectory();
            File androidDir = new File(storageRoot, "Android");
            File dataDir = new File(androidDir, "data");
            File packageDir = new File(dataDir, context.getPackageName());
            File databasesDir = new File(packageDir, "databases");
            if(!databasesDir.exists())
            {
                if(!databasesDir.mkdirs())
                    return path;
                try
                {
                    // Only a newly created directory gets an empty .nomedia marker, which tells
                    // media scanners to skip it; an existing directory is left as it is.
                    new File(databasesDir, ".nomedia").createNewFile();
                }
                catch(IOException ignored)
                {
                    // the .nomedia marker is optional
                }
            }
            path = databasesDir.getAbsolutePath();
        }
        return path;
    }

    /**
     * Does nothing for a null bar or a resource id of 0. Replaces the title and home icon with the
     * inflated custom view, then shows the bar.
     */
    public static void setupActionBar(ActionBar actionBar, int layoutResId)
    {
        if(layoutResId != 0 && actionBar != null)
        {
            actionBar.setCustomView(layoutResId);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            ViewParent parent = actionBar.getCustomView().getParent();
            // The parent can only be read after setCustomView; zeroing a Toolbar's content insets
            // lets the custom view span its full width.
            if(parent instanceof Toolbar)
                ((Toolbar)parent).setContentInsetsAbsolute(0, 0);
            actionBar.show();
        }
    }

    public static void hideKeyboard(View view)
    {
        Context context = view.getContext();
        // input_method names the InputMethodManager system service; flag 0 requests no special
        // hide behavior.
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
        IBinder windowToken = view.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Any failure, including a missing package, yields 0 instead of throwing.
     */
    public static int getVersionCode(Context context)
    {
        int versionCode;
        try
        {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        }
        catch(Throwable ignored)
        {
            versionCode = 0;
        }
        return versionCode;
    }

    public static boolean isWifiLike(Context context)
    {
        boolean result;
        // The network_like_wifi preference is checked first, so when it is set the network query
        // is skipped.
        if(!isWifiLikePreferred(context) && !isWifiConnected(context))
            result = false;
        else
            result = true;
        return result;
    }

    public static boolean isOldAndroid()
    {
        boolean result;
        // HONEYCOMB is API 11, so this is true only below 11.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            result = true;
        else
            result = false;
        return result;
    }

    public static boolean isLegacyAndroid()
    {
        boolean result = true;
        // True only for API levels 3 through 17, CUPCAKE to JELLY_BEAN_MR1 inclusive.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.CUPCAKE || android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            result = false;
        return result;
    }

    /**
     * The Enter branch needs IME_NULL and a non-null event and counts only ACTION_DOWN, so one
     * physical press matches once rather than on both down and up.
     */
    public static boolean isSubmitKey(int actionId, KeyEvent event)
    {
        // IME actions done, go and previous, or an Enter key press
        return EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_GO == actionId || EditorInfo.IME_ACTION_PREVIOUS == actionId
                || actionId == EditorInfo.IME_NULL && event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Parses the digits at the start of the text: 42px gives 42, while px or null gives 0. A sign
     * is not a digit, so -5 gives 0, and a digit run too long for a long makes parseLong throw
     * NumberFormatException.
     */
    public static long parseLeadingDigits(String text)
    {
        long value = 0L;
        if(text != null)
        {
            int length = text.length();
            int digitCount;
            for(digitCount = 0; digitCount < length; digitCount++)
            {
                char c = text.charAt(digitCount);
                if(c < '0' || c > '9')
                    break;
            }
            if(digitCount != 0)
                value = Long.parseLong(text.substring(0, digitCount));
        }
        return value;
    }

    public static void saveTimestamp(Context context, String key)
    {
        saveLongPref(context, key, System.currentTimeMillis());
    }

    public static void saveLongPref(Context context, String key, long value)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.commit();
    }

    /**
     * With maxAgeHours = 0.5, this is true once more than 1800000 ms have passed. A key that
     * was never saved reads as 0 and therefore counts as expired.
     */
    public static boolean isExpired(Context context, String key, float maxAgeHours)
    {
        return System.currentTimeMillis() - getLongPref(context, key) > DateUtils.HOUR_IN_MILLIS * maxAgeHours;
    }

    public static boolean hasStoragePermission(Context context)
    {
        // WRITE_EXTERNAL_STORAGE counts only when it is granted to the caller or to this app.
        int permissionState = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean result;
        if(permissionState == PackageManager.PERMISSION_GRANTED)
            result = true;
        else
            result = false;
        return result;
    }

    public static long getLongPref(Context context, String key)
    {
        // A key that was never saved reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static boolean isNonEmptyFile(File file)
    {
        boolean result;
        // A null, missing or zero-length file gives false.
        if(file != null && file.exists() && file.length() > 0L)
            result = true;
        else
            result = false;
        return result;
    }

    /**
     * Returns true when something already exists at the path; otherwise returns whether mkdirs
     * created the directory and its parents.
     */
    public static boolean mkdirsIfAbsent(File file)
    {
        boolean exists = true;
        if(!file.exists())
            exists = file.mkdirs();
        return exists;
    }

    public static boolean ensureDirectory(String path)
    {
        return mkdirsIfAbsent(new File(path));
    }

    /**
     * When includeSuperclasses is true, superclass fields are included, after the class's own
     * fields.
     */
    public static Field[] getAnnotatedFields(Class type, Class<? extends Annotation> annotationType, boolean includeSuperclasses)
    {
        Field fields[] = getFields(type, includeSuperclasses);
        LinkedList matches = new LinkedList();
        for(int j = 0; j < fields.length; j++)
        {
            Field field = fields[j];
            // isAnnotationPresent only finds annotations retained at run time.
            if(field.isAnnotationPresent(annotationType))
                matches.add(field);
        }
        Field result[] = new Field[matches.size()];
        return (Field[])matches.toArray(result);
    }

    /**
     * When includeSuperclasses is true, recurses up through every superclass. A shadowed field
     * appears once for each class that declares it.
     */
    public static Field[] getFields(Class type, boolean includeSuperclasses)
    {
        LinkedList all = new LinkedList();
        // getDeclaredFields includes private fields but not inherited ones, which the recursion
        // adds; it stops at Object, whose superclass is null.
        Field declared[] = type.getDeclaredFields();
        Collections.addAll(all, declared);
        Class superclass = type.getSuperclass();
        if(superclass != null && includeSuperclasses)
        {
            Field inherited[] = getFields(superclass, includeSuperclasses);
            if(inherited.length > 0)
                Collections.addAll(all, inherited);
        }
        Field result[] = new Field[all.size()];
        return (Field[])all.toArray(result);
    }

    /**
     * Returns the file's 32-character lowercase MD5 hex, or null when MD5 is unavailable, the file
     * cannot be opened, or reading fails.
     */
    public static String md5Hex(File file)
    {
        MessageDigest messageDigest;
        String hex = null;
        try
        {
            messageDigest = MessageDigest.getInstance("MD5");
        }
        catch(NoSuchAlgorithmException ignored)
        {
            return hex;
        }
        FileInputStream input;
        try
        {
            input = new FileInputStream(file);
        }
        catch(FileNotFoundException ignored)
        {
            return hex;
        }
        try
        {
            byte buffer[] = new byte[8192];
            // Reads 8192-byte chunks until read returns -1 at end of file.
            do
            {
                int count = input.read(buffer);
                if(count <= 0)
                    break;
                messageDigest.update(buffer, 0, count);
            } while(true);
            byte digestBytes[] = messageDigest.digest();
            // Sign 1 keeps the value positive, so toString(16) has no minus sign but drops leading
            // zero digits; a digest whose first byte is 0x0f gives 31 digits before padding.
            BigInteger number = new BigInteger(1, digestBytes);
            // left-pad the hex digest to 32 characters with zeros
            hex = String.format("%32s", number.toString(16)).replace(' ', '0');
        }
        catch(IOException ignored)
        {
            hex = null;
        }
        finally
        {
            // Once the stream is open, it is closed on every path.
            try
            {
                input.close();
            }
            catch(IOException ignored)
            {
            }
        }
        return hex;
    }

    public static boolean md5HasPrefix(File file, String prefix)
    {
        boolean matches = false;
        // StringUtils.isEmpty treats null and empty alike, so both give false. The match is
        // case-sensitive against lowercase hex, so a prefix with uppercase letters never matches.
        if(!org.apache.commons.lang3.StringUtils.isEmpty(prefix) && file != null)
        {
            String md5 = md5Hex(file);
            if(md5 != null)
                matches = md5.startsWith(prefix);
        }
        return matches;
    }

    public static boolean isWifiLikePreferred(Context context)
    {
        // Defaults to false when the key was never saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("network_like_wifi", false);
    }

    private static boolean isWifiConnected(Context context)
    {
        boolean result;
        // Emulator builds, detected by model name, count as Wi-Fi without a network check.
        if(android.os.Build.MODEL.contains("google_sdk") || android.os.Build.MODEL.contains("Emulator"))
            result = true;
        else
        {
            NetworkInfo networkInfo = getActiveNetwork(context);
            if(networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                result = true;
            else
                result = false;
        }
        return result;
    }

    public static NetworkInfo getActiveNetwork(Context context)
    {
        // connectivity names the ConnectivityManager service; getActiveNetworkInfo returns null
        // when there is no active network.
        return ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    /**
     * Assigns the two static finals that have no inline initializer; static initializers run in
     * source order, so this runs after the fields above.
     */
    static 
    {
        // The pattern prints Z literally, so the UTC zone set below is what makes that suffix
        // accurate.
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        asciiEncoder = Charset.forName("US-ASCII").newEncoder();
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
