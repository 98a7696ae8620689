// Stand-in for jxmpp's XmppStringUtils under its shortened name: hands on to org.jxmpp.util.XmppStringUtils.
package org.b.a;

import org.jxmpp.util.XmppStringUtils;

public final class e {
    public static String a(String jid) {
        return XmppStringUtils.parseLocalpart(jid);
    }

    public static String c(String jid) {
        return XmppStringUtils.parseResource(jid);
    }

    public static String d(String jid) {
        return XmppStringUtils.parseBareJid(jid);
    }
}
