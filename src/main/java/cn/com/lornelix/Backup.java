package cn.com.lornelix;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * the function of Backup and Restore.
 */
public class Backup {
    /**
     * Relative prefix with no leading slash; "data/data/" + "com.example.app" gives
     * "data/data/com.example.app".
     */
    private static final String dataPath="data/data/";//the prefix of package path
    private static final String  TAG="backup";
    /**
     * Static, so every Backup instance shares one result; each call resets it to -1 first.
     */
    public static int ret=-1;
    private final PosManager posManager=PosManager.create();
    protected Backup(){}
    
    /**
     * backup the data of the given apps.
     * @param pkgList app package name list
     * @param outFilePath target path of backup file generated
     * @return result code
     */
    public int  backup(final List<String> pkgList,final String outFilePath) throws RuntimeException {
        // Reset so an early return never reports the previous call's result.
        synchronized (Backup.class) { ret=-1; }
        if(posManager==null){
            Log.e(TAG,"pos服务构建初始化失败；");
            return ret;
        }
        if(pkgList==null||pkgList.size()==0){
            Log.e(TAG,"传递进来的列表为空，或者没有数据；");
            return ret;
        } 
        if(outFilePath==null||outFilePath.equals("")){
            Log.e(TAG,"目标路径不能为空；");
            return ret;
        } 
        synchronized (Backup.class) {
            ret=-1;
            // -100 means the native backup was never reached; only the code from the last package
            // reached decides whether the zipping below runs.
            int tret=-100;
            String aimToZipPath=null;
            try{
                Iterator<String> iterator=pkgList.iterator();
                while(iterator.hasNext()){
                    final String  pkg=iterator.next();
                    final String srcPath=dataPath+pkg;
                    final byte[] srcPathByte=srcPath.getBytes();
                    // Each package gets its own folder under the target, e.g. "/sdcard/backup" and
                    // "com.example.app" give "/sdcard/backup/com.example.app".
                    aimToZipPath=outPath(outFilePath,pkg);
                    final byte[] outPathByte=aimToZipPath.getBytes();
                    Log.i(TAG,"srcPath : "+srcPath+"; outPath : "+aimToZipPath);
                    tret=posManager.backup(srcPathByte, outPathByte, 0);
                    Log.i(TAG,"return code : "+tret);
                    // Every package but the last is zipped and its folder removed here.
                    if(tret==0&&iterator.hasNext()){
                        File pkgZipFile=ZipUtils.zip(aimToZipPath,null , true, null);
                        deleteDir(new File(aimToZipPath));
                        if(pkgZipFile==null){tret=-1;break;}
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                ret=-1;
            }
            //开始压缩成zip文件
            if(tret==0){
                try{
                    // Zips the folder of the last package processed.
                    File aimZipFile=ZipUtils.zip(aimToZipPath,null , true, null);
                    if(aimZipFile==null) {ret=-1;return ret;}
                    // 1 is the only success code; every failure gives -1.
                    ret=1;
                }catch(Exception e){
                    e.printStackTrace();
                    ret=-1;
             }
                //操作完成就删除目标文件夹
                try{
                    File aimDeleteFile=new File(aimToZipPath);
                    deleteDir(aimDeleteFile);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }
    }

    /**
     * restore the app data from a backup zip file.
     * @param backupFilePath path of the backup zip file
     * @return result code
     */
    public int  restore(final String backupFilePath) throws RuntimeException{
        synchronized (Backup.class) { ret=-1; }
        if(posManager==null){
            Log.e(TAG,"pos服务构建初始化失败；");
            return ret;
        }
        if(backupFilePath==null||backupFilePath.equals("")){
            Log.e(TAG,"目标路径不能为空；");
            return ret;
        } 
        // Only checks that ".zip" appears somewhere in the path.
        if(!backupFilePath.contains(".zip")){
            Log.e(TAG,"路径必须是zip格式文件；");
            return ret;
         }
         File file=new File(backupFilePath);
         if(!file.exists()){
              Log.e(TAG,"压缩包文件不存在；");
              return ret;
         }
         if(file.isDirectory()){
             Log.e(TAG,"目标是一个文件夹；");
             return ret;
         }
        synchronized (Backup.class) {
            ret=-1;
            /*
             * 从压缩包路径中截取目标Zip路径，和要解压的压缩包程序的名字
             * 如backupFilePath=/sdcard/backup/com.example.app.zip;
             * 则aimToZipPath=/sdcard/backup/com.example.app;
             */
            int tret=-100;
            try{
                ZipFile zipFile=new ZipFile(backupFilePath);
                // Only "/" is taken as the separator; a path without one is rejected.
                int index=backupFilePath.lastIndexOf("/");
                if(index<0) {ret= -1;return ret;}
                //存放zip压缩包路径
                final String frontPath=backupFilePath.substring(0,index);
                //截取掉压缩包的名字
                final String backName=backupFilePath.substring(index+1,backupFilePath.length());
                //去掉zip后缀名
                final String tempstr[]=backName.split("\\.zip$");
                // split removes only a trailing ".zip", e.g.
                // "com.example.app.zip" gives "com.example.app". Empty, ".", ".." or a name with a
                // separator is rejected so the target stays under dataPath.
                if(tempstr.length==0||tempstr[0].length()==0||tempstr[0].equals(".")
                        ||tempstr[0].equals("..")||tempstr[0].contains(File.separator)){
                    ret= -1;return ret;
                }
                if(frontPath.length()>0){
                    final File frontDir=new File(frontPath);
                    // Every entry is checked before anything is written, so one bad entry rejects
                    // the whole archive.
                    for(Object header:zipFile.getFileHeaders()){
                        if(!(header instanceof FileHeader)
                                ||!isInsideDir(frontDir,((FileHeader)header).getFileName())){
                            Log.e(TAG,"压缩包条目路径无效；");
                            ret= -1;return ret;
                        }
                    }
                    // Extracts beside the archive; the archive must hold a folder named like it
                    // for the next step.
                    zipFile.extractAll(frontPath);//解压路径，可以解相对路径
                }else {ret= -1;return ret;}
                
                String aimToZipPath=frontPath+File.separator+tempstr[0];
                
                //要解压的目标文件同包名的缓存文件
                final byte[] srcPathByte=aimToZipPath.getBytes();
                //要恢复的缓存文件路径
                final String outPath=dataPath+tempstr[0];
                final byte[] outPathByte=outPath.getBytes();
                Log.i(TAG,"srcPath : "+aimToZipPath+"; outPath : "+outPath);
                // Same native call as backup with source and target swapped: copies the extracted
                // folder into the app data path.
                tret=posManager.backup(srcPathByte, outPathByte, 0);
            }catch(ZipException e){
                e.printStackTrace();
                ret=-1;
                // Forces -100 so nothing is deleted; exceptions other than ZipException are not
                // caught here.
                tret= -100;
            }
            if(tret==-100){
                ret=-1;
                return ret;
            }
            // On success the archive and its extracted folder are removed; ret becomes 1 even if
            // either delete fails, which is only logged.
            if(tret==0){
                try{
                    //操作完成就删除目标文件夹缓存包
                    File aimDeleteFile2=new File(backupFilePath);
                    boolean delete1=deleteDir(aimDeleteFile2);
                    final String tempstr[]=backupFilePath.split("\\.zip$");
                    File aimDeleteFile3=new File(tempstr[0]);
                    boolean delete2=deleteDir(aimDeleteFile3);
                    Log.i(TAG,"delete1 ： "+delete1+"  delete2 : "+delete2);
                    ret=1;
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }
    }
    
    /**
     * 拼接输出文件路径.
     * @param outFilePath 输出路径
     * @param pkgname 包名
     */
    private String outPath(String outFilePath,String pkgname){
        // Adds a separator only when the path lacks a trailing one; outFilePath must be non-empty,
        // which backup checks first.
        if(TextUtils.equals(outFilePath.substring(outFilePath.length()-1, outFilePath.length()),File.separator)){
            return outFilePath + pkgname;
        }else{
           return outFilePath + File.separator + pkgname;
        }
    }

    /**
     * check that an entry name resolves to a location inside the given dir.
     * @param baseDir base dir
     * @param name entry name
     */
    private boolean isInsideDir(File baseDir, String name) {
        if (name == null) {
            return false;
        }
        try {
            // Canonical paths resolve "..", so an entry like "../x" lands outside and fails.
            String basePath = baseDir.getCanonicalPath();
            String path = new File(baseDir, name).getCanonicalPath();
            // Appending the separator keeps "/sdcard/backupX" from matching base "/sdcard/backup".
            return path.equals(basePath) || path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * delete all files in dir ,then delete this dir.
     * @param dir need delete dir
     */
    private boolean deleteDir(File dir) {
        // A missing file counts as deleted.
        if (!dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted, leaving the rest in place.
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
