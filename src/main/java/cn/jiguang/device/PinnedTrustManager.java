/*
 * Builds a TLS trust manager that trusts a single certificate held in the class's string table,
 * and also serves as a hostname verifier. The constructor parses that certificate and places it in
 * an empty in-memory key store. It then keeps the first X509TrustManager the platform factory
 * builds for that store. checkServerTrusted checks the leaf certificate's dates and then hands the
 * whole chain to that manager, while verify defers to the platform default hostname verifier
 * unless the static rejectAllHosts flag is set.
 */
package cn.jiguang.device;

import cn.jiguang.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PinnedTrustManager implements HostnameVerifier, X509TrustManager {

    /**
     * Filled once by the static block before any instance exists; the code reads fixed indices
     * from it: 5 as the key store alias, 6 as the certificate text, 7 as the certificate type, and
     * the others as log tags and messages.
     */
    private static final String[] strings;

    /**
     * Public and mutable, so any caller can change it; while true, verify returns false for every
     * host.
     */
    public static boolean rejectAllHosts = false;

    static {
        String[] encoded = {"", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        rejectAllHosts = false;
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        // The key for each char depends on its index mod 5, so index 7 uses the case 2 value; XOR
        // is its own inverse, so decoding twice returns the input.
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 73;
                    break;
            }
            cs[i] = (char) (key ^ cs[i]);
        }
        return new String(cs).intern();
    }

    /**
     * Stays null if any constructor step throws, because the exception is only printed.
     */
    private X509TrustManager defaultTrustManager = null;

    public PinnedTrustManager() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(strings[7]);
            // getBytes uses the platform default charset to turn the certificate text into bytes
            // for the parser.
            InputStream isx = new ByteArrayInputStream(strings[6].getBytes());
            X509Certificate ca = (X509Certificate) cf.generateCertificate(isx);
            isx.close();
            KeyStore.Entry sslCA = new KeyStore.TrustedCertificateEntry(ca);
            KeyStore sslStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, which must happen before setEntry
            // can add the certificate.
            sslStore.load(null, null);
            sslStore.setEntry(strings[5], sslCA, null);
            TrustManagerFactory sslStoreTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            sslStoreTrustManager.init(sslStore);
            TrustManager[] trustManagers = sslStoreTrustManager.getTrustManagers();
            // The factory may return managers of other types, so only the first X509TrustManager
            // is kept.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        Logger.trace(strings[1], strings[4]);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certChain, String s) throws CertificateException {
        Logger.trace(strings[1], strings[2]);
        // A null or empty chain is rejected; a null first element only skips the date check.
        if (certChain != null && certChain.length != 0) {
            if (certChain[0] != null) {
                // Throws a CertificateException subtype when the current time is outside the
                // certificate's validity window.
                certChain[0].checkValidity();
            }
        } else {
            throw new CertificateException(strings[0]);
        }
        // the chain must also lead to the pinned certificate
        if (defaultTrustManager == null) {
            throw new CertificateException();
        }
        defaultTrustManager.checkServerTrusted(certChain, s);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Logger.trace(strings[1], strings[3]);
        return defaultTrustManager.getAcceptedIssuers();
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The && short-circuits, so the default verifier is not consulted while the flag is set.
        return !rejectAllHosts && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
