// Stand-in for the host platform's session context, written from its callers: the user, the
// transaction, the notices and mails posted in it, and the objects of a stand-in database.
package matrix.db;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import matrix.util.MatrixException;

public class Context
{
	private final Deque<String> users = new ArrayDeque<String>();
	private final Map<String, Map<String, String>> objects = new TreeMap<String, Map<String, String>>();
	private final List<String> notices = new ArrayList<String>();
	private final List<List<String>> mails = new ArrayList<List<String>>();
	// The objects as they were when the active transaction started; null when none is active
	private Map<String, Map<String, String>> atStart;

	//
	// Opens a context for the user on the objects of data, whose keys are <id>.<select>
	//
	public Context(String user, Properties data)
	{
		users.push(user);
		for (String key : data.stringPropertyNames()) {
			int dot = key.indexOf('.');
			objects.computeIfAbsent(key.substring(0, dot), id -> new TreeMap<String, String>())
					.put(key.substring(dot + 1), data.getProperty(key));
		}
	}

	public String getUser()
	{
		return users.peek();
	}

	public String getRole()
	{
		return "";
	}

	public Locale getLocale()
	{
		return Locale.getDefault();
	}

	public void pushUser(String user)
	{
		users.push(user);
	}

	public void popUser() throws MatrixException
	{
		if (users.size() == 1) {
			throw new MatrixException("No context was pushed");
		}
		users.pop();
	}

	public boolean isTransactionActive()
	{
		return atStart != null;
	}

	/**
	 * The update flag is never read here, so a transaction started with false still allows changes
	 * to the objects and abort still restores them, unlike the platform, where start(false) opens
	 * a read-only transaction.
	 */
	public void start(boolean update) throws MatrixException
	{
		if (atStart != null) {
			throw new MatrixException("A transaction is already active");
		}
		atStart = new TreeMap<String, Map<String, String>>();
		objects.forEach((id, object) -> atStart.put(id, new TreeMap<String, String>(object)));
	}

	public void start(TransactionParameters parameters) throws MatrixException
	{
		start(parameters.update);
	}

	public void abort() throws MatrixException
	{
		Map<String, Map<String, String>> before = end();
		objects.clear();
		objects.putAll(before);
	}

	public void commit() throws MatrixException
	{
		end();
	}

	private Map<String, Map<String, String>> end() throws MatrixException
	{
		if (atStart == null) {
			throw new MatrixException("No transaction is active");
		}
		Map<String, Map<String, String>> before = atStart;
		atStart = null;
		return before;
	}

	//
	// The stand-in database: each object by id, a map from a select expression to its value
	//
	public Map<String, Map<String, String>> objects()
	{
		return objects;
	}

	public List<String> notices()
	{
		return notices;
	}

	//
	// Each mail as recipient, subject and message
	//
	public List<List<String>> mails()
	{
		return mails;
	}
}
