/*
 * Estimates CPU load as a percentage in two ways. One method takes the difference between
 * aggregate jiffy counts in /proc/stat on successive calls. The other places each core's current
 * sysfs frequency between that core's minimum and maximum, then averages over all cores. The
 * public getCpuUsage uses only the frequency method. The two methods keep static state: the
 * previous /proc/stat sample and a lazily built per-core Freq array. Both are synchronized on the
 * class, so updates to that state do not interleave.
 */
package com.lorrafen.edm;

import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.Keep;

import java.io.RandomAccessFile;

@Keep
public final class CpuUtils {
    /**
     * Each of these three prefixes is joined with "_freq" in getCpuFreq to name a cpufreq file.
     */
    @Keep
    private static final String FREC_CUR = "scaling_cur";
    @Keep
    private static final String FREC_MAX = "cpuinfo_max";
    @Keep
    private static final String FREC_MIN = "cpuinfo_min";
    @Keep
    private static Freq[] coresFreq = null;
    @Keep
    private static long totalPrev = 0;
    @Keep
    private static long workPrev = 0;

    public static int readCpuFreq(int i, String str) {
        return getCpuFreq(i, str);
    }

    @Keep
    private static synchronized int getCoresUsageFromStat() {
        int r = 0;

        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // On the "cpu" line, toks[1..3] are user, nice and system, and toks[4..7] are idle,
            // iowait, irq and softirq. A limit of 9 leaves the rest in toks[8].
            String[] toks = reader.readLine().split("[ ]+", 9);
            reader.close();

            long workTime = sum(toks, 1, 3);
            long total = workTime + sum(toks, 4, 7);

            // The first call only records a baseline and returns 0.
            if (totalPrev != 0) {
                float totalDiff = total - totalPrev;
                float workDiff = workTime - workPrev;

                // If work rose by 30 and total by 120 since the last call, the result is 25.
                r = (workDiff > 0 && totalDiff > 0) ? (int) ((workDiff * 100) / totalDiff) : 0;
                if (r > 100) r = 100;
                if (r < 0)   r = 0;
            }

            workPrev = workTime;
            totalPrev = total;

        } catch (Exception ex) {
            // usage stays 0 when /proc/stat cannot be read
        }

        return r;
    }

    @Keep
    private static synchronized int getCoresUsageGuessFromFreq() {
        if (coresFreq == null) {
            // The array is sized once from the configured processor count and then reused on every
            // later call.
            coresFreq = new Freq[(int) Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)];
            for (byte i = 0; i < coresFreq.length; i++) {
                coresFreq[i] = new Freq();
            }
        }

        int r = 0;

        for (int i = 0; i < coresFreq.length; i++) {
            r += coresFreq[i].update(i);
        }

        // This averages the per-core percentages, for example cores at 40 and 80 give 60. The
        // guard avoids dividing by zero.
        if (coresFreq.length > 0) r /= coresFreq.length;

        return r;
    }

    @Keep
    private static int getCpuFreq(int i, String str) {
        // For core 0 and "scaling_cur", this is
        // /sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq.
        String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/" + str + "_freq";

        int r = 0;

        try {
            RandomAccessFile reader = new RandomAccessFile(path, "r");
            String line = reader.readLine();
            reader.close();

            // A missing file or a line that is not a number leaves the result at 0.
            r = Integer.parseInt(line);

        } catch (Exception ex) {
            // frequency stays 0 when it cannot be read
        }

        return r;
    }

    @Keep
    public static int getCpuUsage() {
        return getCoresUsageGuessFromFreq();
    }

    @Keep
    private static long sum(String[] strArr, int i, int i2) throws NumberFormatException {
        long sum = 0;
        while (i <= i2) {
            sum += Long.parseLong(strArr[i]);
            i++;
        }
        return sum;
    }

    @Keep
    public static class Freq {
        @Keep private int cur;
        @Keep private int max;
        @Keep private int min;

        private Freq() {}

        @Keep
        public int update(int i) {
            cur = readCpuFreq(i, FREC_CUR);

            // A value of 0 means not yet read or unreadable, so the read is retried on the next
            // update.
            if (min == 0) {
                min = readCpuFreq(i, FREC_MIN);
            }

            if (max == 0) {
                max = readCpuFreq(i, FREC_MAX);
            }

            int diff = max - min;

            // With min 300000, max 1800000 and cur 1050000, the result is 750000*100/1500000 = 50.
            // Any zero value gives 0.
            return (diff > 0 && max > 0 && cur > 0 && min > 0) ? ((cur - min) * 100) / (diff) : 0;
        }
    }
}
