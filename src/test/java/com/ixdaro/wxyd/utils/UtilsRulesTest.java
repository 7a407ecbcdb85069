/*
 * Checks the rules of TimeUtil, WeatherUtils and ZipUtils: when a list's last load counts as
 * stale, and how past times are put into words relative to now. It also checks how weather URLs
 * are signed, how weather and wind codes are named, and how a draft folder is zipped with progress
 * reports. The class first moves the default time zone so that the local clock reads about half
 * past noon, and puts the zone back after the last test.
 */
package com.ixdaro.wxyd.utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the list refresh, weather and tip upload jobs rest on: when a list is stale, how
 * times are described, how weather URLs are signed and codes named, and the zip of a tip draft.
 */
public class UtilsRulesTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static TimeZone savedZone;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * TimeUtil compares clock fields, so the default zone is chosen to put "now" at about
     * 12:30:30 local time: every relative time below then stays within the same day, hour and minute.
     */
    @BeforeClass
    public static void noonZone() {
        savedZone = TimeZone.getDefault();
        // Target time of day, 12:30:30.5, in milliseconds after midnight: 45,030,500.
        long target = (12 * 60 + 30) * MINUTE + 30500;
        // The epoch starts at midnight UTC, so floorMod gives the shift that turns the UTC time of
        // day into the target. At 20:00:00.000 UTC it gives 59,430,500, which the next step turns
        // into -26,969,500, about minus 7:29:30.
        long offset = Math.floorMod(target - System.currentTimeMillis(), 24 * HOUR);
        // Keeps the shift between -12 and +12 hours, the span real zones use.
        if (offset > 12 * HOUR) {
            offset -= 24 * HOUR;
        }
        // SimpleTimeZone keeps an offset with seconds; an ID such as "GMT-01:34:30" would fall back to GMT
        TimeZone.setDefault(new SimpleTimeZone((int) (offset / 1000 * 1000), "GMT"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void listIsStaleAfterOneHourOrWhenNeverLoaded() {
        long now = System.currentTimeMillis();
        // A time of 0 means the list was never loaded.
        assertTrue(TimeUtil.needsRefresh(0));
        // Exactly one hour old already counts as stale; 59 minutes old does not.
        assertTrue(TimeUtil.needsRefresh(now - HOUR));
        assertFalse(TimeUtil.needsRefresh(now - HOUR + MINUTE));
    }

    @Test
    public void timesAreDescribedRelativeToNow() {
        assertEquals("未知时间", TimeUtil.describeTimeMillis(0));
        Calendar twoYearsAgo = Calendar.getInstance();
        twoYearsAgo.add(Calendar.YEAR, -2);
        assertEquals("2年前", TimeUtil.describeTimeMillis(twoYearsAgo.getTimeInMillis()));
        while (System.currentTimeMillis() % 1000 > 800) {
            // "刚刚" needs the same second on both clocks: start clear of a second's end
        }
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.describeTimeMillis(now));
        assertEquals("3秒前", TimeUtil.describeTimeMillis(now - 3000));
        assertEquals("5分钟前", TimeUtil.describeTimeMillis(now - 5 * MINUTE));
        assertEquals("2小时前", TimeUtil.describeTimeMillis(now - 2 * HOUR));

        // Weibo's created_at form
        SimpleDateFormat weibo = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        // describeTime parses this text form and then follows the same rules as
        // describeTimeMillis.
        assertEquals("2小时前", TimeUtil.describeTime(weibo.format(now - 2 * HOUR)));
        assertEquals("2年前", TimeUtil.describeTime(weibo.format(twoYearsAgo.getTime())));
        // The made-up month Foo fails to parse and gives the unknown-time text.
        assertEquals("未知时间", TimeUtil.describeTime("Tue Foo 04 10:15:30 +0800 2014"));
    }

    @Test
    public void weatherUrlCarriesTheUrlEncodedSignatureOfTheFullAppIdUrl() throws Exception {
        // RFC 2202 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", WeatherUtils.hmacSha1("what do ya want for nothing?", "Jefe"));

        String url = WeatherUtils.buildSignedUrl("101290101", "observe", "201501011230");
        String unsigned = "http://open.weather.com.cn/data/?areaid=101290101&type=observe&date=201501011230&appid=";
        String key = WeatherUtils.hmacSha1(unsigned + "YOUR_APP_ID", "YOUR_PRIVATE_KEY");
        // The signature covers the URL with the whole app id, but the URL itself carries only the
        // id's first six characters, then &key=. The Base64 signature is URL-encoded because it
        // may hold +, / and =.
        assertEquals(unsigned + "YOUR_A&key=" + URLEncoder.encode(key, "UTF-8"), url);
    }

    @Test
    public void weatherAndWindCodesAreNamed() {
        assertEquals("晴", WeatherUtils.weatherDescription("00"));
        assertEquals("霾", WeatherUtils.weatherDescription("53"));
        // Unknown and null weather codes give 未知, while an unknown wind code gives an empty
        // string.
        assertEquals("未知", WeatherUtils.weatherDescription("1"));
        assertEquals("未知", WeatherUtils.weatherDescription(null));
        assertEquals("无持续风向", WeatherUtils.windDirection("0"));
        assertEquals("北风", WeatherUtils.windDirection("8"));
        assertEquals("", WeatherUtils.windDirection("9"));
    }

    @Test
    public void draftFolderIsZippedWithItsSubfolderAndProgressPerFile() throws Exception {
        File draft = tmp.newFolder("draft");
        write(new File(draft, "n1_N001001.xml"), "<news/>");
        File sub = new File(draft, "assets");
        sub.mkdir();
        write(new File(sub, "a.txt"), "hello");
        write(new File(sub, "现场.txt"), "照片");   // a Chinese name, kept as it is in the zip
        File zip = new File(tmp.getRoot(), "n1.zip");
        final List<String> started = new ArrayList<>();
        final List<Long> written = new ArrayList<>();

        List<File> files = Arrays.asList(draft.listFiles());
        // listFiles has no fixed order, so sorting makes the order of onFileStart calls checkable.
        Collections.sort(files);
        ZipUtils.zipFiles(files, zip, new ZipUtils.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten) {
                written.add(bytesWritten);
            }

            @Override
            public void onFileStart(String fileName, long fileSize) {
                started.add(fileName);
            }
        });

        // Only the two top-level items start a file report, and the subfolder counts as one item
        // named assets.
        assertEquals(Arrays.asList("assets", "n1_N001001.xml"), started);
        // A single progress report of 7 bytes, the length of <news/>; the files inside the
        // subfolder report no progress.
        assertEquals(Collections.singletonList(7L), written);
        try (ZipFile read = new ZipFile(zip)) {
            // Three entries: the subfolder's files are stored under assets/, and the folder has no
            // entry of its own.
            assertEquals(3, read.size());
            assertEquals("<news/>", text(read.getInputStream(read.getEntry("n1_N001001.xml"))));
            assertEquals("hello", text(read.getInputStream(read.getEntry("assets/a.txt"))));
            assertEquals("照片", text(read.getInputStream(read.getEntry("assets/现场.txt"))));
        }
    }

    private static void write(File file, String content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    private static String text(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; next() throws on an empty stream.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
