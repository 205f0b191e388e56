// Stand-in for the host platform's message helper, written from its callers.
package com.matrixone.apps.domain.util;

import java.util.Locale;

import matrix.db.Context;

public class MessageUtil
{
	//
	// The text of key in resource, with objectName put in for {0}
	//
	public static String getMessage(Context context, String objectName, String key, String[] keys, String[] values,
			Locale locale, String resource)
	{
		return EnoviaResourceBundle.getProperty(context, resource, locale, key).replace("{0}", objectName);
	}
}
