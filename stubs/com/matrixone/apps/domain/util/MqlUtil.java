// Stand-in for the host platform's command runner, written from its callers: it knows only
// "notice TEXT", which posts TEXT to the context.
package com.matrixone.apps.domain.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MatrixException;

public class MqlUtil
{
	private static final Pattern ARGUMENT = Pattern.compile("\\$(\\d+)");

	public static String mqlCommand(Context context, String command, String[] args) throws MatrixException
	{
		// Every other command throws here, whereas the platform's MqlUtil would run it as MQL.
		if (!command.startsWith("notice ")) {
			throw new MatrixException("Unknown command: " + command);
		}
		// $1, $2... stand for the args
		String text = ARGUMENT.matcher(command.substring("notice ".length()))
				.replaceAll(m -> Matcher.quoteReplacement(args[Integer.parseInt(m.group(1)) - 1]));
		context.notices().add(text);
		return "";
	}
}
