/*
 * Splits one string holding a ';'-separated list of picture paths or descriptions.
 */
package com.wellemex.schoolhi.common.util;

public class PictureSub {

	public static String subPath(String url){
		if(url.contains(";")){
			int index = url.indexOf(";");
			// "a.jpg;b.jpg" gives "a.jpg"; text without ';' is returned unchanged.
			url =  (String) url.subSequence(0, index);
		}
		return url;
	}
	
	public static String[] getPaths(String url){
		if(url.contains(";")){
			return url.split(";");
		}
		return new String[]{url};
	}
	
	public static String[] getDescs(String url){
		if(url.contains(";")){
			return url.split(";");
		}
		return new String[]{url};
	}
}
