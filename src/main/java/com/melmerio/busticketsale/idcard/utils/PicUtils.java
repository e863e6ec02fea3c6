package com.melmerio.busticketsale.idcard.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The ID-card photo helpers. decodePic would turn the card's encrypted photo into zp.bmp with the licensed photo
 * decoder (base.dat + license.lic); that decoder can't be had here, so it always answers -1 (not decoded).
 * readFile reads a whole file.
 */
public class PicUtils {
    public static int decodePic(String pic) {
        return -1;
    }

    public static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return data;
    }
}
