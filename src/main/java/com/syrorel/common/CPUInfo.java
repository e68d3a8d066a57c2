package com.syrorel.common;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CPUInfo {
  /**
   * Returns the whole /proc/cpuinfo text, or null if the command throws IOException.
   */
  public static String getCPUInfo(Context ctx) {
    String resultStr = null;
    CMDExecute cmdexe = new CMDExecute();
    try {
      String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
      resultStr = cmdexe.run(args, "/system/bin/");
    } catch (IOException ex) {
      Log.i("Unity", "ex=" + ex.toString());
    }
    
    Log.i("Unity", "result: " + resultStr);            
    
    return resultStr;
  }
  
  /*
   *  Gets CPU speed by reading /proc/cpuinfo and returns the whole MHz value 
   *  e.g. 880 for "cpu MHz : 880.000"
   */
  public static String getSingleCPUSpeed(Context ctx)
  {	  
	  String returnStr = CPUInfo.getCPUInfo(ctx);
	  String totalClockSpeed = "0";
	  if (returnStr == null)
	  {
		  return totalClockSpeed;
	  }
	  
	  // Result is "0" if reading failed or no line contains "cpu MHz". If several lines match, the
	  // last one wins.
	  String[] splitResultArray  = returnStr.split("\\n");
	  for(int i=0; i<splitResultArray.length; i++)
	  {
		  String splitResult = splitResultArray[i];
		  
		  if( splitResult.contains("cpu MHz") ) 
		  {
			  // Only the digits before the decimal point are taken, e.g. "cpu MHz : 880.000" gives
			  // "880".
			  Pattern p = Pattern.compile("\\d+");
			  Matcher m = p.matcher(splitResult);
			  // first number is the integer part of the MHz value
			  if (m.find()) {
				  totalClockSpeed = m.group();
			  }		  
		  }
		  
	  }
	  
	  return totalClockSpeed;
  }
}
