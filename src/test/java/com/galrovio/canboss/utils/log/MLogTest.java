/*
 * Sends two log entries through MLog and waits until the log host has received both, in the order
 * they were sent.
 */
package com.galrovio.canboss.utils.log;

import com.galrovio.canboss.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.galrovio.canboss.log.Info;

import static org.junit.Assert.assertEquals;

public class MLogTest extends AppTest {

    /**
     * Wraps the protobuf parse error so that parse can be called inside the waitFor lambda, which
     * cannot throw checked exceptions.
     */
    private static Info.LogInfo parse(byte[] entry) {
        try {
            return Info.LogInfo.parseFrom(entry);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void entriesReachTheLogHostInOrder() throws Exception {
        // the log host is shared by the run's test classes: other screens' entries may come in between
        int before = logHost.entries().size();
        MLog.INSTANCE.init();
        try {
            for (String type : new String[]{"发起调拨-确认下单", "确认监盘"}) {
                MLog.INSTANCE.setData(Info.LogInfo.newBuilder().setTypeName(type).setStoreId("101")
                        .setUserName("操作人:日志测试").build().toByteArray());
            }
            List<Info.LogInfo> mine = new ArrayList<>();
            waitFor("two entries", () -> {
                // The list is rebuilt on each poll from the entries after before, keeping only
                // those with this test's store id and user name.
                mine.clear();
                List<byte[]> entries = logHost.entries();
                for (byte[] entry : entries.subList(before, entries.size())) {
                    Info.LogInfo info = parse(entry);
                    if ("101".equals(info.getStoreId()) && "操作人:日志测试".equals(info.getUserName())) {
                        mine.add(info);
                    }
                }
                // The count must be exactly two: a third matching entry would keep the wait going
                // until the timeout.
                return mine.size() == 2;
            });
            assertEquals("发起调拨-确认下单", mine.get(0).getTypeName());
            assertEquals("确认监盘", mine.get(1).getTypeName());
        } finally {
            MLog.INSTANCE.terminate();
        }
    }
}
