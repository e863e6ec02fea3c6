package cn.com.lornelix;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Zips a file or folder with zip4j.
 */
public class ZipUtils {
    /**
     * @param srcPath   file or folder to zip
     * @param destPath  zip file to write; null gives srcPath + ".zip" beside the source
     * @param createDir for a folder: true keeps the folder itself as the top entry, false zips only its contents
     * @param password  null or empty for no encryption
     * @return the zip file, or null when zipping failed
     */
    public static File zip(String srcPath, String destPath, boolean createDir, String password) {
        File src = new File(srcPath);
        File dest = new File(destPath == null ? srcPath + ".zip" : destPath);
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        if (password != null && !password.isEmpty()) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password.toCharArray());
        }
        try {
            ZipFile zipFile = new ZipFile(dest);
            if (src.isDirectory() && createDir) {
                zipFile.addFolder(src, parameters);
            } else if (src.isDirectory()) {
                File[] children = src.listFiles();
                for (File child : children == null ? new File[0] : children) {
                    if (child.isDirectory()) {
                        zipFile.addFolder(child, parameters);
                    } else {
                        zipFile.addFiles(new ArrayList<>(Arrays.asList(child)), parameters);
                    }
                }
            } else {
                zipFile.addFile(src, parameters);
            }
            return dest;
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
    }
}
