package com.sysatix.logochallenge;

/**
 * The logos to find: logoNumbers[i] names the asset "<number>.png" of the logo called
 * logoNames[i]. Each placeholder logo is one solid colour, named after it.
 */
public class LogoInfo {
	public static final int[] logoNumbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
	public static final String[] logoNames = {"Red", "Green", "Blue", "Yellow", "Orange", "Purple",
			"Pink", "Brown", "Black", "Grey", "Cyan", "Magenta", "Lime", "Navy", "Teal", "Maroon"};
}
