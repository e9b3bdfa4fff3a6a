package com.dorlalia.szpx.student.home;
import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.util.TimeUtils;
import org.junit.Test;
public class TmpProbeTest extends AppTest {
    @Test public void probe() throws Exception {
        System.out.println("PROBE app=" + TimeUtils.getTime2() + " tz=" + java.util.TimeZone.getDefault().getID() + " real=" + new java.util.Date());
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"));
        System.out.println("PROBE2 app=" + TimeUtils.getTime2());
    }
    @Test public void probe2() throws Exception {
        System.out.println("PROBE3 tz=" + java.util.TimeZone.getDefault().getID());
    }
}
