package com.cyvero.androidtool;

import android.os.Environment;

import java.io.File;

public class rootingcheck {
    private static rootingcheck _rootcheck;

    private rootingcheck(){
    }

    public static rootingcheck getInstance()
    {
        if( _rootcheck == null) _rootcheck = new rootingcheck();

        return _rootcheck;
    }


    /** 외부 저장소 디렉토리 주소  */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";

    /** 루팅여부를 확인할 경로정보 */
    public static final String ROOTING_PATH_1 = "/system/bin/su";
    public static final String ROOTING_PATH_2 = "/system/xbin/su";
    public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
    public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

    /** 루팅판단할 파일들의 경로 */
    public String[] RootFilesPath = new String[]{
            ROOTING_PATH_1,
            ROOTING_PATH_2,
            ROOTING_PATH_3,
            ROOTING_PATH_4};

    /**
     * 루팅여부 검사해 주는 메소드
     * @return 루팅여부(포함:true, 미포함:false)
     */
    public boolean RootingCheck(){
        // Reports rooted if launching "su" does not throw; the process is destroyed at once, not
        // waited on or inspected. Only when the launch throws are the fixed file paths checked.
        boolean isRooting = false;

        try {
            Runtime.getRuntime().exec("su").destroy();
            isRooting = true;
        } catch (Exception ex) {
            isRooting = false;
        }

        if(!isRooting)
            isRooting = checkRootingFiles(createFiles(RootFilesPath));

        return isRooting;
    }

    private File[] createFiles(String[] filesPath){
        File []files = new File[filesPath.length];
        for(int i=0; i<filesPath.length; i++)
            files[i] = new File(filesPath[i]);
        return files;
    }

    /**
     * Returns true on the first path that exists as a regular file. Null entries and directories
     * are skipped, and an empty list gives false.
     */
    private boolean checkRootingFiles(File... files){
        boolean isRooting = false;

        for(File file : files){
            if(file == null) continue;

            if( file.exists() && file.isFile() )
            {
                isRooting = true;
                break;
            }
        }

        return isRooting;
    }
}
