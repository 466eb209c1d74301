package com.tencent.midas.data;

import com.tencent.midas.comm.APLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the payment SDK's timing report: keeps (name, key, milliseconds) rows and logs them. */
public class APPluginReportManager {
    private static final APPluginReportManager instance = new APPluginReportManager();
    private final List<String> rows = new ArrayList<String>();
    private final Map<String, Long> firstRowTimes = new HashMap<String, Long>();

    public static APPluginReportManager getInstance() {
        return instance;
    }

    public synchronized void insertTimeDataEx(String name, String key, long startMillis) {
        insert(name, key, System.currentTimeMillis() - startMillis);
    }

    public synchronized void insertTimeData(String name, String key) {
        Long first = firstRowTimes.get(name);
        insert(name, key, first == null ? 0 : System.currentTimeMillis() - first);
    }

    public synchronized void dataReport(String threadName) {
        for (String row : rows) {
            APLog.i("APPluginReportManager", threadName + " " + row);
        }
        rows.clear();
    }

    private void insert(String name, String key, long millis) {
        if (!firstRowTimes.containsKey(name)) {
            firstRowTimes.put(name, System.currentTimeMillis());
        }
        rows.add(name + " " + key + " " + millis);
    }
}
