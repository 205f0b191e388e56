// Stand-in for the host platform's schema lookup, written from its callers: the names are read
// from the object "schema".
package com.matrixone.apps.domain.util;

import java.util.Map;

import matrix.db.Context;

public class PropertyUtil
{
	public static String getSchemaProperty(Context context, String symbolicName)
	{
		Map<String, String> schema = context.objects().get("schema");
		return schema == null ? "" : schema.getOrDefault(symbolicName, "");
	}
}
