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
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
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

/**
 * Static helpers. Only daysBetween keeps shared state, a reused Time object.
 */
public class AndroidUtils
{

    /**
     * Matches names with no whitespace and none of the listed punctuation, such as dot, comma or
     * brackets. An empty string does not match.
     */
    public static final Pattern safeNamePattern = Pattern.compile("^[^\\s?#%+&.!;|,\\{\\}\\(\\)\\[\\]]+$");
    public static final CharsetEncoder asciiEncoder;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance needs external synchronisation
     * when used from several threads.
     */
    public static final SimpleDateFormat isoDateFormat;
    /**
     * Always two decimals: 3.14159 formats as "3.14" and 2 as "2.00".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final NumberFormat numberFormat = NumberFormat.getInstance();
    private static final String TAG = AndroidUtils.class.getSimpleName();
    private static Time timeHelper;

    public AndroidUtils()
    {
    }

    /**
     * Returns null for a null date. It compares calendar days first, and only on the same day
     * falls back to hours, minutes or seconds, each followed by its own fixed suffix.
     */
    public static String formatRelativeTime(Date date)
    {
        String s;
        if(date == null)
            s = null;
        else
        {
            // Positive when the date lies on an earlier calendar day than today, negative when it
            // lies on a later one.
            long l = daysBetween(System.currentTimeMillis(), date.getTime());
            if(l > 0L)
                s = (new StringBuilder()).append(l).append("\u5929\u524D").toString();
            else
            if(l < 0L)
                s = (new StringBuilder()).append(Math.abs(l)).append("\u5929\u540E").toString();
            else
            {
                // Between 0 and 60000 ms the count is in seconds, truncated, so 500 ms elapsed
                // shows 0.
                long l1 = System.currentTimeMillis() - date.getTime();
                // 0x36ee80 is 3600000 ms, one hour, so 5400000 ms elapsed shows 1. A time later
                // today, or exactly now, shows whole hours ahead rounded down, which gives 0 for
                // less than an hour.
                if(l1 > 0x36ee80L)
                    s = (new StringBuilder()).append(l1 / 0x36ee80L).append("\u5C0F\u65F6\u524D").toString();
                else
                if(l1 > 60000L)
                    s = (new StringBuilder()).append(l1 / 60000L).append("\u5206\u949F\u524D").toString();
                else
                if(l1 > 0L)
                    s = (new StringBuilder()).append(l1 / 1000L).append("\u79D2\u524D").toString();
                else
                    s = (new StringBuilder()).append((int)((float)Math.abs(l1) / 3600000F)).append("\u5C0F\u65F6\u540E").toString();
            }
        }
        return s;
    }

    /**
     * Returns the status column of the download, or 0 when no row is found. The cursor is always
     * closed.
     */
    public static int getDownloadStatus(DownloadManager downloadmanager, long l)
    {
        Object obj = null;
        android.app.DownloadManager.Query query = (new android.app.DownloadManager.Query()).setFilterById(l);
        int i = 0;
        try
        {
            Cursor cursor = downloadmanager.query(query);
            obj = cursor;
            if(obj != null && ((Cursor) (obj)).moveToFirst())
                i = ((Cursor) (obj)).getInt(((Cursor) (obj)).getColumnIndexOrThrow("status"));
        }
        finally
        {
            if(obj != null)
                ((Cursor) (obj)).close();
        }
        return i;
    }

    /**
     * Returns the local URI only when the download's status is successful, otherwise null.
     */
    public static Uri getDownloadedUri(DownloadManager downloadmanager, long l)
    {
        Cursor cursor = null;
        android.app.DownloadManager.Query query = (new android.app.DownloadManager.Query()).setFilterById(l);
        Uri uri = null;
        try
        {
            cursor = downloadmanager.query(query);
            if(cursor != null && cursor.moveToFirst())
            {
                // 8 is DownloadManager.STATUS_SUCCESSFUL
                int i = 8;
                int k = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if(i == k)
                {
                    int j = cursor.getColumnIndexOrThrow("local_uri");
                    uri = Uri.parse(cursor.getString(j));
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
     * so a daylight-saving change between the two dates still yields whole calendar days. For l
     * today and l1 yesterday, the result is 1.
     */
    public static synchronized long daysBetween(long l, long l1)
    {
        if(timeHelper == null)
            timeHelper = new Time();
        timeHelper.set(l);
        int i = (int)timeHelper.gmtoff;
        int j = Time.getJulianDay(l, i);
        timeHelper.set(l1);
        int k = (int)timeHelper.gmtoff;
        return j - Time.getJulianDay(l1, k);
    }

    public static String getMimeType(String s)
    {
        MimeTypeMap mimetypemap = MimeTypeMap.getSingleton();
        String s1 = MimeTypeMap.getFileExtensionFromUrl(s);
        return mimetypemap.getMimeTypeFromExtension(s1);
    }

    public static void openUrl(Context context, String s)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        context.startActivity(intent);
    }

    /**
     * Returns Android/data/<package>/databases on external storage and creates it if needed.
     * Returns null when storage is not mounted, the write permission is missing, or mkdirs fails.
     */
    public static String getExternalDatabaseDir(Context context)
    {
        String s = null;
        boolean flag = "mounted".equals(Environment.getExternalStorageState());
        if(flag && hasStoragePermission(context))
        {
            File file = Environment.getExternalStorageDirectory();
            File file1 = new File(file, "Android");
            File file2 = new File(file1, "data");
            File file3 = new File(file2, context.getPackageName());
            File file4 = new File(file3, "databases");
            if(!file4.exists())
            {
                if(!file4.mkdirs())
                    return s;
                try
                {
                    // A .nomedia file keeps the media scanner from indexing this folder.
                    new File(file4, ".nomedia").createNewFile();
                }
                catch(IOException ioexception)
                {
                    // the .nomedia marker is optional
                }
            }
            s = file4.getAbsolutePath();
        }
        return s;
    }

    /**
     * Does nothing for a zero resource id or a null action bar.
     */
    public static void setupActionBar(ActionBar actionbar, int i)
    {
        if(i != 0 && actionbar != null)
        {
            actionbar.setCustomView(i);
            actionbar.setDisplayOptions(16);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setDisplayShowHomeEnabled(false);
            ViewParent parent = actionbar.getCustomView().getParent();
            if(parent instanceof Toolbar)
                ((Toolbar)parent).setContentInsetsAbsolute(0, 0);
            actionbar.show();
        }
    }

    public static void hideKeyboard(View view)
    {
        Context context = view.getContext();
        InputMethodManager inputmethodmanager = (InputMethodManager)context.getSystemService("input_method");
        IBinder ibinder = view.getWindowToken();
        inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
    }

    /**
     * Returns 0 whenever the package info cannot be read, because any Throwable is swallowed.
     */
    public static int getVersionCode(Context context)
    {
        int i;
        try
        {
            PackageManager packagemanager = context.getPackageManager();
            String s = context.getPackageName();
            PackageInfo packageinfo = packagemanager.getPackageInfo(s, 0);
            i = packageinfo.versionCode;
        }
        catch(Throwable _ex)
        {
            i = 0;
        }
        return i;
    }

    /**
     * True when the user preference treats the network like Wi-Fi, or when Wi-Fi is actually
     * connected.
     */
    public static boolean isWifiLike(Context context)
    {
        boolean flag;
        if(!isWifiLikePreferred(context) && !isWifiConnected(context))
            flag = false;
        else
            flag = true;
        return flag;
    }

    public static boolean isOldAndroid()
    {
        boolean flag;
        // 0xb is API level 11.
        if(android.os.Build.VERSION.SDK_INT < 0xb)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static boolean isLegacyAndroid()
    {
        boolean flag = true;
        // True only for API levels 3 through 17 inclusive.
        if(android.os.Build.VERSION.SDK_INT < 3 || android.os.Build.VERSION.SDK_INT > 17)
            flag = false;
        return flag;
    }

    public static boolean isSubmitKey(int i, KeyEvent keyevent)
    {
        // IME actions done, go and previous, or an Enter key press
        return 6 == i || 2 == i || 7 == i
                || i == 0 && keyevent != null && 66 == keyevent.getKeyCode() && keyevent.getAction() == 0;
    }

    /**
     * Parses the leading run of digits: "42abc" gives 42, while "abc", "" or null give 0. A run
     * beyond the long range throws NumberFormatException.
     */
    public static long parseLeadingDigits(String s)
    {
        long l = 0L;
        if(s != null)
        {
            int i = s.length();
            int j;
            for(j = 0; j < i; j++)
            {
                char c = s.charAt(j);
                if(c < '0' || c > '9')
                    break;
            }
            if(j != 0)
                l = Long.parseLong(s.substring(0, j));
        }
        return l;
    }

    public static void saveTimestamp(Context context, String s)
    {
        long l = System.currentTimeMillis();
        saveLongPref(context, s, l);
    }

    public static void saveLongPref(Context context, String s, long l)
    {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(s, l);
        // commit writes synchronously and returns only after the write finishes.
        editor.commit();
    }

    /**
     * f is in hours: with f = 0.5, this is true once more than 1800000 ms have passed. A key that
     * was never saved reads as 0 and therefore counts as expired.
     */
    public static boolean isExpired(Context context, String s, float f)
    {
        return System.currentTimeMillis() - getLongPref(context, s) > 3600000F * f;
    }

    public static boolean hasStoragePermission(Context context)
    {
        int i = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED.
        int j = 0;
        boolean flag;
        if(i == j)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static long getLongPref(Context context, String s)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(s, 0L);
    }

    public static boolean isNonEmptyFile(File file)
    {
        boolean flag;
        if(file != null && file.exists() && file.length() > 0L)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static boolean mkdirsIfAbsent(File file)
    {
        boolean flag = true;
        if(!file.exists())
            flag = file.mkdirs();
        return flag;
    }

    public static boolean ensureDirectory(String s)
    {
        File file = new File(s);
        return mkdirsIfAbsent(file);
    }

    /**
     * When flag is true, superclass fields are included, after the class's own fields.
     */
    public static Field[] getAnnotatedFields(Class class1, Class<? extends Annotation> class2, boolean flag)
    {
        Field afield[] = getFields(class1, flag);
        LinkedList linkedlist = new LinkedList();
        for(int j = 0; j < afield.length; j++)
        {
            Field afield2 = afield[j];
            if(afield2.isAnnotationPresent(class2))
                linkedlist.add(afield2);
        }
        Field afield3[] = new Field[linkedlist.size()];
        return (Field[])linkedlist.toArray(afield3);
    }

    /**
     * When flag is true, recurses up through every superclass. A shadowed field appears once for
     * each class that declares it.
     */
    public static Field[] getFields(Class class1, boolean flag)
    {
        LinkedList linkedlist = new LinkedList();
        Field afield[] = class1.getDeclaredFields();
        Collections.addAll(linkedlist, afield);
        Class class2 = class1.getSuperclass();
        if(class2 != null && flag)
        {
            Field afield1[] = getFields(class2, flag);
            if(afield1.length > 0)
                Collections.addAll(linkedlist, afield1);
        }
        Field afield2[] = new Field[linkedlist.size()];
        return (Field[])linkedlist.toArray(afield2);
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex digits, or null if the file cannot be opened or
     * read.
     */
    public static String md5Hex(File file)
    {
        MessageDigest messagedigest;
        String s = null;
        try
        {
            messagedigest = MessageDigest.getInstance("MD5");
        }
        catch(NoSuchAlgorithmException _ex)
        {
            return s;
        }
        FileInputStream fileinputstream;
        try
        {
            fileinputstream = new FileInputStream(file);
        }
        catch(FileNotFoundException _ex)
        {
            return s;
        }
        try
        {
            byte abyte0[] = new byte[8192];
            do
            {
                int i = fileinputstream.read(abyte0);
                // A read result of 0 or -1 ends the loop.
                if(i <= 0)
                    break;
                messagedigest.update(abyte0, 0, i);
            } while(true);
            byte abyte2[] = messagedigest.digest();
            BigInteger biginteger = new BigInteger(1, abyte2);
            // left-pad the hex digest to 32 characters with zeros
            s = String.format("%32s", biginteger.toString(16)).replace(' ', '0');
        }
        catch(IOException _ex)
        {
            s = null;
        }
        finally
        {
            try
            {
                fileinputstream.close();
            }
            catch(IOException ioexception)
            {
            }
        }
        return s;
    }

    /**
     * False for a null file or when the digest cannot be computed.
     */
    public static boolean md5HasPrefix(File file, String s)
    {
        boolean flag1 = false;
        if(!org.apache.commons.lang3.StringUtils.isEmpty(s) && file != null)
        {
            String s1 = md5Hex(file);
            if(s1 != null)
                flag1 = s1.startsWith(s);
        }
        return flag1;
    }

    public static boolean isWifiLikePreferred(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("network_like_wifi", false);
    }

    private static boolean isWifiConnected(Context context)
    {
        boolean flag;
        // Emulator model names count as a Wi-Fi connection.
        if(android.os.Build.MODEL.contains("google_sdk") || android.os.Build.MODEL.contains("Emulator"))
            flag = true;
        else
        {
            NetworkInfo networkinfo = getActiveNetwork(context);
            // type 1 is ConnectivityManager.TYPE_WIFI
            if(networkinfo != null && networkinfo.isConnected() && networkinfo.getType() == 1)
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public static NetworkInfo getActiveNetwork(Context context)
    {
        return ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    static 
    {
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        asciiEncoder = Charset.forName("US-ASCII").newEncoder();
        // The pattern writes a literal Z, so the zone must stay UTC for the text to be correct.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
