package android.content.pm;

public class PackageManager {
    
    /**
     * get the information of a package.
     * @param msiBasePath path of the package archive file
     * @param flag flags
     * @return information of the package archive file
     */
    public PackageInfo getPackageArchiveInfo(String msiBasePath, int flag) {
       // Always returns null here, whatever the path and flags.
       return null;
    }
    
    public static final int GET_ACTIVITIES = 0x00000001;
    /**
     * interface to get touchscreen data.
     * @param count the count of touchscreen data of (action, y, x)
     * @return touchscreen data
     */
    public int[] touchRead(int count) {
        // Always returns null here; the count asks for (action, y, x) triples.
        return null;
    }
}
