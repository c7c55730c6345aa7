/*
 * Scans the asset file line by line, tracking the current section header, and returns the trimmed
 * text after the first '=' of the first line whose key matches. The int and float readers build on
 * that string and turn an empty result into zero.
 */
package com.pelranor.yz;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads settings from an asset file of "key=value" lines under "[section]" headers.
 */
public class PokerConf {
	/**
	 * The value of strKey under [strSection], or anywhere in the file when strSection is null.
	 * A missing file or key gives "".
	 */
	public static String AssetsGetValueStr(Context context, String strKey, String strFile, String strSection) {
		String strCurSection = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(strFile), "UTF-8"))) {
			String strLine;
			while ((strLine = reader.readLine()) != null) {
				strLine = strLine.trim();
				// iPos > 0 below skips lines with no '=' and lines whose key is empty, such as
				// "=x".
				int iPos = strLine.indexOf('=');
				if (strLine.startsWith("[") && strLine.endsWith("]")) {
					// A header sets the section for all later lines; keys above the first header
					// have a null section, so they match only when strSection is null.
					strCurSection = strLine.substring(1, strLine.length() - 1).trim();
				} else if (iPos > 0 && strLine.substring(0, iPos).trim().equals(strKey)
						&& (strSection == null || strSection.equals(strCurSection))) {
					// The first match wins and later duplicates are ignored; for example, "k = 5 "
					// trims to "k = 5" and gives "5".
					return strLine.substring(iPos + 1).trim();
				}
			}
		} catch (IOException e) {
			// A missing file or read error is printed, and the method falls through to return "".
			System.out.println("PokerConf: " + strFile + " " + e.getMessage());
		}
		return "";
	}

	public static int AssetsGetValueInt(Context context, String strKey, String strFile) {
		return AssetsGetValueInt(context, strKey, strFile, null);
	}

	public static int AssetsGetValueInt(Context context, String strKey, String strFile, String strSection) {
		String strValue = AssetsGetValueStr(context, strKey, strFile, strSection);
		// An empty value gives 0, but a value that is not numeric makes parseInt throw
		// NumberFormatException.
		return strValue.length() > 0 ? Integer.parseInt(strValue) : 0;
	}

	public static float AssetsGetValueFloat(Context context, String strKey, String strFile) {
		String strValue = AssetsGetValueStr(context, strKey, strFile, null);
		return strValue.length() > 0 ? Float.parseFloat(strValue) : 0f;
	}
}
