/*
 * Helpers shared by the backup actions to find a named backup file and read it as lines of text.
 */
package com.nd.android.backup.sysdata.action;

import com.nd.android.backup.sysdata.common.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class CommonAction {

	/**
	 * Returns the direct child of backupDir whose name exactly equals fileName. Returns null when
	 * backupDir is not a directory, cannot be listed, or has no such file.
	 */
	protected static File getFile4Dir(File backupDir, String fileName){
		File result=null;
		if(backupDir.isDirectory()){
			File[] fs = backupDir.listFiles();
			for(int i=0;fs!=null&&i<fs.length;i++){
				File f=fs[i];
				if(fileName.equals(f.getName())){
					result=f;
					break;
				}
			}
		}
		return result;
	}
	
	protected static List<String> readStringData4File(File backupFile){
		List<String> result=null;
		try {
			// Decodes the file as GBK. On any I/O error it prints the trace and returns null,
			// which CallAction treats like a missing file.
			result = IoUtils.readLines(new FileInputStream(backupFile), "GBK");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
