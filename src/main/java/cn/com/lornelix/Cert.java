package cn.com.lornelix;

import java.util.Arrays;

/**
 * the cert function.
 * including client trust root cert list, client trust root cert store, acquirer cert store.
 */
public final class Cert {
    /**
     * internal posManager.
     */
    PosManager mPosManager = PosManager.create();

    /**
     * for internal use.
     */
    protected Cert() {}

    /**
     * get custom trust root cert list and its info list.
     * @return cert info list
     */
    public CertList getCertList() {
        // Both lists must fit in 256 bytes.
        byte[] temp1 = new byte[0x100];  //cert list
        byte[] temp2 = new byte[0x100]; //certinfo list

        Integer iNum = new Integer(0);
        Integer iNum1 = new Integer(0);
        int ret = mPosManager.certGetAllCertList(iNum, temp1,
                iNum1, temp2);
        // Any non-negative code counts as success; each buffer is trimmed to the length the native
        // call reports.
        if (ret >= 0) {
            byte[] certInfo = Arrays.copyOfRange(temp2, 0, iNum1);
            byte[] certs = Arrays.copyOfRange(temp1, 0, iNum);
            return new CertList(certs, certInfo);
        }
        else {
            return null;
        }
    }

    /**
     * get custom trust root cert.
     * @param id cert id
     * @return cert
     */
    public byte[] getClientTrustRootCert(int id) {
        // Returned untrimmed at 2048 bytes; null if the native call reports an error.
        byte[] cert = new byte[2048];
        int ret = mPosManager.certGetClientTrustRootCert(id, cert);
        if (ret < 0) {
            return null;
        }
        return cert;
    }

    /**
     * store custom trust root cert.
     * @param id cert id
     * @param signcerts signcerts
     * @return result code
     */
    public int storeClientTrustRootCert(int id, byte[] signcerts) {
        return mPosManager.certStoreClientTrustRootCert(id, signcerts);
    }

    /**
     * get acquirer cert.
     * @param id cert id
     * @return cert
     */
    public byte[] getAcquirerCert(int id) {
        // Returned untrimmed at 2048 bytes; null if the native call reports an error.
        byte[] cert = new byte[2048];
        int ret = mPosManager.certGetAllAcquirerCert(id, cert);
        if (ret < 0) {
            return null;
        }
        return cert;
    }

    /**
     * store acquirer cert.
     * @param id cert id
     * @param cert cert
     * @return result code
     */
    public int storeAcquirerCert(int id, byte[] cert) {
        return mPosManager.certStoreAcquirerCert(id, cert);
    }
}
