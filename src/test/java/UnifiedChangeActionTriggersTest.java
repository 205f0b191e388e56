/*
 * Tests the change-log triggers of UnifiedChangeActionTriggers_mxJPO, which are expected to add
 * the objects named by transaction history records to the realized list of each record's change
 * action. The class also provides open, which the other trigger test uses to build its fixture.
 * Records carry a CE stamp, and their action and object ids sit under the ACTION and OBJECT
 * selects. Besides the realized lists, the tests check that no transaction is left open and that
 * the user is restored.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

class UnifiedChangeActionTriggersTest
{
	/**
	 * These must equal ChangeActionUtil's selects, which read records through them. They are
	 * formatted into the fixture as %1$s and %2$s.
	 */
	private static final String ACTION = "attribute[VPLMatt/TransactionHistoryRecord/ACTIONPHYSICALID]";
	private static final String OBJECT = "attribute[VPLMatt/TransactionHistoryRecord/OBJECTPHYSICALID]";

	private final UnifiedChangeActionTriggers_mxJPO triggers = new UnifiedChangeActionTriggers_mxJPO();
	/**
	 * Stamp s1 has records naming ca1 with p2, ca2 with p3 and co1 with p4. Stamp s2 has ca2 with
	 * p5, plus r5, a record that names no change action.
	 */
	private final Context context = open("""
			ca1.type=Change Action
			ca1.realized=p1
			ca2.type=Change Action
			co1.type=Change Order
			r1.cestamp=s1
			r1.%1$s=ca1
			r1.%2$s=p2
			r2.cestamp=s1
			r2.%1$s=ca2
			r2.%2$s=p3
			r3.cestamp=s1
			r3.%1$s=co1
			r3.%2$s=p4
			r4.cestamp=s2
			r4.%1$s=ca2
			r4.%2$s=p5
			r5.cestamp=s2
			r5.%2$s=p6
			""".formatted(ACTION, OBJECT));

	//
	// Opens a context for the user "tester" on id.select=value lines
	//
	static Context open(String lines)
	{
		// Properties.load parses the text as a properties file. A key ends at the first unescaped
		// '=', ':' or whitespace, so fixture selects must contain none of these, and a repeated
		// key keeps its last value.
		Properties data = new Properties();
		try {
			data.load(new StringReader(lines));
		} catch (IOException e) {
			// A StringReader does no real I/O, so the checked exception is rethrown unchecked to
			// keep callers free of it.
			throw new IllegalStateException(e);
		}
		return new Context("tester", data);
	}

	private String get(String id, String select)
	{
		return context.objects().get(id).get(select);
	}

	@Test
	void changeLogOnFtUpdatesEveryChangeActionOfTheStamp() throws Exception
	{
		// For s1, ca1's p1 gets p2 appended and ca2 gets p3. co1, named by r3, is no change action
		// and stays without realized items.
		assertEquals(0, triggers.ChangeLogOnFT(context, new String[] { "s1" }));
		assertEquals("p1,p2", get("ca1", "realized"));
		assertEquals("p3", get("ca2", "realized"));
		assertNull(get("co1", "realized"));
		assertFalse(context.isTransactionActive());
		assertEquals("tester", context.getUser());

		// An unknown stamp finds no records and still succeeds.
		assertEquals(0, triggers.ChangeLogOnFT(context, new String[] { "s9" }));
		assertFalse(context.isTransactionActive());
	}

	@Test
	void changeLogOnFtAbortsTheTransactionOfItsCaller() throws Exception
	{
		// The caller opens a transaction and writes ca1's owner inside it. The trigger is expected
		// to abort that transaction, so the owner is gone afterwards.
		context.start(true);
		context.objects().get("ca1").put("owner", "bob");
		triggers.ChangeLogOnFT(context, new String[] { "s1" });
		assertNull(get("ca1", "owner"));
	}

	@Test
	void changeLogCreationActionTransaction2UpdatesTheChangeActionOfTheRecord() throws Exception
	{
		// r4 names ca2 and p5, so only ca2 changes.
		assertEquals(0, triggers.ChangeLogCreationActionTransaction2(context, new String[] { "r4" }));
		assertEquals("p5", get("ca2", "realized"));
		assertEquals("p1", get("ca1", "realized"));
		assertFalse(context.isTransactionActive());

		// r5 has no action id, so the whole object map must read the same after the call.
		String before = context.objects().toString();
		assertEquals(0, triggers.ChangeLogCreationActionTransaction2(context, new String[] { "r5" }));
		assertEquals(before, context.objects().toString());
		assertFalse(context.isTransactionActive());
		assertEquals("tester", context.getUser());
	}
}
