package com.hp.mx.test;
import static org.junit.Assert.*;
import org.junit.Test;
public class HarnessTest {
  @Test public void t() throws Exception {
    PortalServer.Client c = new PortalServer.Client();
    String s = c.get("/mxportal/home/MxNotPriv.html");
    assertEquals(200, c.status); assertTrue(s.contains("privilege"));
    c.get("/mxportal/home/MxLogout.jsp");
    assertEquals(302, c.status); assertTrue(c.location, c.location.endsWith("/mxportal/home/MxPortal.jsp"));
  }
}
