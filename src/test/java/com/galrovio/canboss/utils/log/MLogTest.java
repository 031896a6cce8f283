package com.galrovio.canboss.utils.log;

import com.galrovio.canboss.AppTest;

import org.junit.Test;

import cn.galrovio.canboss.log.Info;

import static org.junit.Assert.assertEquals;

public class MLogTest extends AppTest {

    @Test
    public void entriesReachTheLogHostInOrder() throws Exception {
        MLog.INSTANCE.init();
        // the log host is started once: other tests' entries may come first
        int before = logHost.entries().size();
        try {
            for (String type : new String[]{"发起调拨-确认下单", "确认监盘"}) {
                MLog.INSTANCE.setData(Info.LogInfo.newBuilder().setTypeName(type).setStoreId("101")
                        .setUserName("操作人:王老板").build().toByteArray());
            }
            waitFor("two entries", () -> logHost.entries().size() == before + 2);
            Info.LogInfo first = Info.LogInfo.parseFrom(logHost.entries().get(before));
            assertEquals("发起调拨-确认下单", first.getTypeName());
            assertEquals("101", first.getStoreId());
            assertEquals("确认监盘", Info.LogInfo.parseFrom(logHost.entries().get(before + 1)).getTypeName());
        } finally {
            MLog.INSTANCE.terminate();
        }
    }
}
