package cn.com.lornelix;

/**
 * The custom trust root certificates read from the device: the certificate list and its info list, as returned.
 */
public class CertList {
    public final byte[] certs;
    public final byte[] certInfo;

    public CertList(byte[] certs, byte[] certInfo) {
        this.certs = certs;
        this.certInfo = certInfo;
    }
}
