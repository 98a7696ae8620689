// Stands in for the chat's XMPP server: Apache Vysper 0.7 with its MUC module, STARTTLS with a self-signed test certificate on loopback.
package com.allato.inout.server;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.StanzaWriteInfo;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;

/** Vysper on 127.0.0.1 at a free port, domain "inout", rooms under conference.inout. */
public final class XmppLauncher {
    /** The server's key and self-signed certificate for "inout", also the clients' trust store. */
    public static final String KEYSTORE = "stubs/server/xmpp.p12";
    public static final String KEYSTORE_PASSWORD = "inout-test";
    private final XMPPServer server = new XMPPServer("inout");
    private final MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
    private final LoopbackEndpoint endpoint = new LoopbackEndpoint();

    public static XmppLauncher start() {
        XmppLauncher launcher = new XmppLauncher();
        try {
            launcher.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return launcher;
    }

    private void run() throws Exception {
        storage.add(new MemoryOfflineStorageProvider());
        server.setStorageProviderRegistry(storage);
        server.addEndpoint(endpoint);
        server.setTLSCertificateInfo(new File(KEYSTORE), KEYSTORE_PASSWORD);
        server.start();
        server.addModule(new XmppPingModule());
        server.addModule(new MUCModule("conference"));
    }

    public int port() {
        return endpoint.acceptor.getLocalAddress().getPort();
    }

    public void addUser(String localpart, String key) {
        try {
            ((AccountManagement) storage.retrieve(AccountManagement.class))
                    .addUser(EntityImpl.parseUnchecked(localpart + "@inout"), key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop();
    }

    /** Vysper's TCPEndpoint on 127.0.0.1 with the stream workaround; at STARTTLS Vysper puts its SSL filter ahead of the codec. */
    static final class LoopbackEndpoint implements Endpoint {
        private ServerRuntimeContext context;
        NioSocketAcceptor acceptor;

        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        public void start() throws IOException {
            acceptor = new NioSocketAcceptor();
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            // Vysper 0.7 races on a stream restart and may render a stanza as an unclosed stream
            // opening: only the stream element opens, every other stanza is written whole.
            chain.addLast("streamForm", new IoFilterAdapter() {
                @Override
                public void filterWrite(NextFilter next, IoSession session, WriteRequest request) throws Exception {
                    if (request.getMessage() instanceof StanzaWriteInfo) {
                        Stanza stanza = ((StanzaWriteInfo) request.getMessage()).getStanza();
                        request = new DefaultWriteRequest(new StanzaWriteInfo(stanza, stanza.getName().equals("stream")),
                                request.getFuture(), request.getDestination());
                    }
                    next.filterWrite(session, request);
                }
            });
            acceptor.setFilterChainBuilder(chain);
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
                // Vysper 0.7 predates MINA's inputClosed event: close the session on it as MINA 2.0.2 did.
                @Override
                public void inputClosed(IoSession session) {
                    session.closeNow();
                }
            };
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
        }

        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }
}
