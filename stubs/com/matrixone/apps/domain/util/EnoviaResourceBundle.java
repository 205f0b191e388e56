// Stand-in for the host platform's resource-bundle helper, written from its callers.
package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle
{
	public static String getProperty(Context context, String resource, Locale locale, String key)
	{
		return ResourceBundle.getBundle(resource, locale).getString(key);
	}
}
