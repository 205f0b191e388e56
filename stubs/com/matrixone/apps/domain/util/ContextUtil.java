// Stand-in for the host platform's ContextUtil, written from its callers.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ContextUtil
{
	private static final String SUPER_USER = "superuser";

	//
	// Switches the context to the super user, keeping the user before
	//
	public static void pushContext(Context context, String user, String password, String vault)
	{
		// The user, password and vault are ignored here, and the super user is always pushed,
		// unlike the platform's ContextUtil, which pushes the named user.
		context.pushUser(SUPER_USER);
	}

	public static void popContext(Context context) throws MatrixException
	{
		context.popUser();
	}
}
