/*
 * Keeps a single static list of Log records shared by all callers; setLogs swaps in another list
 * object.
 */
package com.ixratix;

import java.util.ArrayList;

public class rActivityLog {
    
    static ArrayList<Log> logs = new ArrayList<Log>();
    public static ArrayList<Log> getLogs() {
        return logs;
    }
    public static void setLogs(ArrayList<Log> logs) {
        rActivityLog.logs = logs;
    }
    public static int Size(){
        return logs.size();
    }
    
}
