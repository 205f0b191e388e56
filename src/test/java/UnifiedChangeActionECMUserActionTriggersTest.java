/*
 * Exercises the user-action triggers of UnifiedChangeActionECMUserActionTriggers_mxJPO on a small
 * object graph that UnifiedChangeActionTriggersTest.open builds for the user "tester". Each test
 * checks the 0 (allow) or 1 (block) result and what the trigger leaves on objects, notices and
 * mails. JUnit makes a new instance for every test method, so each test starts from the fixture
 * below, and edits made with set never reach another test. Expected texts come from the same
 * resource bundle the triggers read, so the tests follow its wording instead of fixing it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.ResourceBundle;

import matrix.db.Context;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class UnifiedChangeActionECMUserActionTriggersTest
{
	/**
	 * This is the bundle handed to the triggers that take one, and text() reads it too. It must be
	 * on the test classpath, or every lookup throws MissingResourceException.
	 */
	private static final String RESOURCE = "emxEnterpriseChangeMgtStringResource";

	private final UnifiedChangeActionECMUserActionTriggers_mxJPO triggers = new UnifiedChangeActionECMUserActionTriggers_mxJPO();
	// ca1 standalone, ca2 and ca3 under co1, ca4 under cr1
	private final Context context = UnifiedChangeActionTriggersTest.open("""
			schema.policy_ChangeAction=Change Action
			ca1.type=Change Action
			ca1.current=In Work
			ca1.owner=alice
			ca1.proposed=p1
			ca1.realized=p2
			ca2.type=Change Action
			ca2.current=Complete
			ca2.parent=co1
			ca2.policy=Change Action
			ca2.realized=p3
			ca3.type=Change Action
			ca3.current=In Work
			ca3.parent=co1
			ca3.policy=Change Action
			ca3.reviewers=bob
			ca3.routeTemplate=rt1
			ca4.type=Change Action
			ca4.current=Prepare
			ca4.parent=cr1
			co1.type=Change Order
			co1.current=In Work
			cr1.type=Change Request
			cr1.current=Create
			rt1.reviewers=carol
			p1.current=Released
			p1.next=p2
			p2.current=In Work
			p3.current=Approved
			""");

	/**
	 * Lets call sites list the trigger arguments inline as the String[] the triggers take.
	 */
	private static String[] args(String... args)
	{
		return args;
	}

	/**
	 * Resolves a key in the default locale to the exact text a notice or mail is expected to
	 * carry.
	 */
	private static String text(String key)
	{
		return ResourceBundle.getBundle(RESOURCE).getString(key);
	}

	/**
	 * Reads a select straight from the fixture map. It gives null when the select was never set,
	 * unlike the "" that DomainObject.getInfo gives, and a NullPointerException for an unknown id.
	 */
	private String get(String id, String select)
	{
		return context.objects().get(id).get(select);
	}

	/**
	 * Edits a fixture object in place, so a test can move an object to another state or point a
	 * list at another id before a trigger runs.
	 */
	private void set(String id, String select, String value)
	{
		context.objects().get(id).put(select, value);
	}

	@Test
	void setActualStartDate() throws Exception
	{
		// The value is the current time, so only its presence is checked.
		assertEquals(0, triggers.setActualStartDate(context, args("ca1")));
		assertFalse(get("ca1", "attribute[Actual Start Date]").isEmpty());
	}

	@Test
	void setActualCompletionDateGivesTheUserBack() throws Exception
	{
		assertEquals(0, triggers.setActualCompletionDate(context, args("ca1")));
		assertFalse(get("ca1", "attribute[Actual Completion Date]").isEmpty());
		// open gives the user "tester", so a push of another user without the matching pop would
		// show here.
		assertEquals("tester", context.getUser());
	}

	@Test
	void checkIfCaIsOnHold() throws Exception
	{
		set("ca3", "current", "On Hold");
		// ca3, forced On Hold, blocks. ca4 is only in Prepare but still blocks, because its parent
		// cr1 is a Change Request. The standalone ca1 in In Work passes.
		assertEquals(1, triggers.checkIfCaIsOnHold(context, args("ca3")));
		assertEquals(1, triggers.checkIfCaIsOnHold(context, args("ca4")));
		assertEquals(0, triggers.checkIfCaIsOnHold(context, args("ca1")));
	}

	@Test
	void checkCoStatusOrStandaloneInWork() throws Exception
	{
		// The standalone ca1 passes, and so does ca3, whose parent co1 is In Work. ca4 blocks
		// because its parent cr1 is in Create.
		assertEquals(0, triggers.checkCoStatusOrStandaloneInWork(context, args("ca1")));
		assertEquals(0, triggers.checkCoStatusOrStandaloneInWork(context, args("ca3")));
		assertEquals(1, triggers.checkCoStatusOrStandaloneInWork(context, args("ca4")));
	}

	@Test
	void checkCoStatusOrStandaloneApproved() throws Exception
	{
		assertEquals(0, triggers.checkCoStatusOrStandaloneApproved(context, args("ca1")));
		// ca3 blocks while co1 is In Work and passes once co1 reaches In Approval.
		assertEquals(1, triggers.checkCoStatusOrStandaloneApproved(context, args("ca3")));
		set("co1", "current", "In Approval");
		assertEquals(0, triggers.checkCoStatusOrStandaloneApproved(context, args("ca3")));
	}

	@Test
	void checkRealizedFrozenOrApprovedAndCheckProposedRealizedApproved() throws Exception
	{
		// ca1's realized p2 is In Work, so both checks block. ca2's only item, p3, is Approved, so
		// both pass.
		assertEquals(1, triggers.checkRealizedFrozenOrApproved(context, args("ca1")));
		assertEquals(0, triggers.checkRealizedFrozenOrApproved(context, args("ca2")));
		assertEquals(1, triggers.checkProposedRealizedApproved(context, args("ca1")));
		assertEquals(0, triggers.checkProposedRealizedApproved(context, args("ca2")));
	}

	@Test
	void checkForLastCaSetsTheParentOnlyForTheLast() throws Exception
	{
		// ca2 is Complete, but its sibling ca3 is In Work, so co1's attribute must stay unset.
		assertEquals(0, triggers.checkForLastCA(context, args("ca2", "Status", "Done", "Change Action")));
		assertNull(get("co1", "attribute[Status]"));
		// The only other child of co1, ca2, is Complete, so co1 gets Done although ca3 itself is
		// still In Work. The calling change action is not counted.
		assertEquals(0, triggers.checkForLastCA(context, args("ca3", "Status", "Done", "Change Action")));
		assertEquals("Done", get("co1", "attribute[Status]"));
	}

	@Test
	void notifyOnCompleteMailsTheOwner() throws Exception
	{
		// The arguments are the change action, the subject and message keys, and the bundle.
		// Exactly one mail is expected, to ca1's owner alice, and it carries the resolved texts
		// rather than the keys.
		assertEquals(0, triggers.notifyOnComplete(context,
				args("ca1", "UnifiedChangeMgt.Mail.CompleteSubject", "UnifiedChangeMgt.Mail.CompleteMessage", RESOURCE)));
		assertEquals(List.of(List.of("alice", text("UnifiedChangeMgt.Mail.CompleteSubject"),
				text("UnifiedChangeMgt.Mail.CompleteMessage"))), context.mails());
	}

	@Test
	void objectAndChangeActionPromoteCheckAndReleaseObsoleteChangeActionCheck() throws Exception
	{
		// p2 is realized in ca1, which is not Complete, so promoting p2 to Frozen blocks with the
		// generic notice. Likewise p1, proposed in ca1, cannot be obsoleted, while p3 sits only in
		// the Complete ca2.
		assertEquals(1, triggers.ObjectAndChangeActionPromoteCheck(context, args("p2", "Frozen")));
		assertEquals(List.of(text("UnifiedChangeMgt.Notice.GenericECMTransitionFailure")), context.notices());
		assertEquals(1, triggers.ReleaseObsoleteChangeActionCheck(context, args("p1", "Obsolete")));
		assertEquals(0, triggers.ReleaseObsoleteChangeActionCheck(context, args("p3", "Obsolete")));
		// Without the schema object, every schema lookup gives "", and the check is then expected
		// to allow p2. The count of two means exactly one of the three calls after the first
		// notice posted another.
		context.objects().remove("schema");
		assertEquals(0, triggers.ObjectAndChangeActionPromoteCheck(context, args("p2", "Frozen")));
		assertEquals(2, context.notices().size());
	}

	@Test
	void changeActionAutomatizedActionsFreezesTheRealized() throws Exception
	{
		// p1.next is p2, which ca1 realizes, so p1 counts as revised inside ca1. Only the realized
		// p2 is frozen, and the proposed p1 stays Released.
		assertEquals(0, triggers.ChangeActionAutomatizedActions(context, args("ca1")));
		assertEquals("Frozen", get("p2", "current"));
		assertEquals("Released", get("p1", "current"));
	}

	@Test
	void changeActionAutomatizedActionsSkipsOnlyACompleteChangeActionUnderAParent() throws Exception
	{
		// ca2 is Complete under co1, so nothing is promoted and p3 stays Approved. A Complete ca1
		// is still processed because it has no parent.
		assertEquals(0, triggers.ChangeActionAutomatizedActions(context, args("ca2")));
		assertEquals("Approved", get("p3", "current"));
		set("ca1", "current", "Complete");
		assertEquals(0, triggers.ChangeActionAutomatizedActions(context, args("ca1")));
		assertEquals("Frozen", get("p2", "current"));
	}

	@Test
	void changeActionAutomatizedActionsFailureNotices() throws Exception
	{
		set("p1", "next", "p9");
		// p1's next revision p9 is not realized by ca1, so ca1 fails with the detailed notice
		// naming p1. ca3's realized p8 does not exist, which gives the notice naming p8. co1 is no
		// change action and gets the generic notice.
		assertEquals(1, triggers.ChangeActionAutomatizedActions(context, args("ca1")));
		set("ca3", "realized", "p8");
		assertEquals(1, triggers.ChangeActionAutomatizedActions(context, args("ca3")));
		assertEquals(1, triggers.ChangeActionAutomatizedActions(context, args("co1")));
		assertEquals(List.of(text("UnifiedChangeMgt.Notice.ObjectWasRevisedOutsideCurrentCaDetailed").replace("{0}", "p1"),
				text("UnifiedChangeMgt.Notice.UnableToAutomatizeCaDetailed").replace("{0}", "p8"),
				text("UnifiedChangeMgt.Notice.UnableToAutomatizeCa")), context.notices());
		// The revision check fails ca1 before anything is promoted, so p2 keeps In Work.
		assertEquals("In Work", get("p2", "current"));
	}

	@Test
	void changeActionOfficialize() throws Exception
	{
		// ca1's realized p2 is released. ca3's realized p8 is no object, so that call blocks with
		// a notice naming p8.
		assertEquals(0, triggers.ChangeActionOfficialize(context, args("ca1")));
		assertEquals("Released", get("p2", "current"));
		set("ca3", "realized", "p8");
		assertEquals(1, triggers.ChangeActionOfficialize(context, args("ca3")));
		assertTrue(context.notices().get(0).contains("p8"));
	}

	@Test
	void autopromoteForStandaloneCa()
	{
		// This test has no throws clause, so this trigger declares no checked exception. The
		// standalone ca1 is completed. ca3 under co1 is left In Work yet still gives 0, and co1,
		// which is no change action, gives 1.
		assertEquals(0, triggers.autopromoteForStandaloneCa(context, args("ca1")));
		assertEquals(0, triggers.autopromoteForStandaloneCa(context, args("ca3")));
		assertEquals(1, triggers.autopromoteForStandaloneCa(context, args("co1")));
		assertEquals("Complete", get("ca1", "current"));
		assertEquals("In Work", get("ca3", "current"));
	}

	@Test
	void checkForReviewersOrRouteTemplate() throws Exception
	{
		// ca1 has neither reviewers nor a route template, so it blocks; ca3 has both and passes.
		assertEquals(1, triggers.checkForReviewersOrRouteTemplate(context, args("ca1")));
		assertEquals(0, triggers.checkForReviewersOrRouteTemplate(context, args("ca3")));
	}

	@Test
	void createAndStartRouteFromTemplateOrReviewersThenCheckAllRoutesAreCompleted() throws Exception
	{
		// The route check takes the change action, state, action, notice key and bundle, and this
		// array is reused for both calls.
		String[] check = args("ca3", "In Work", "promote", "UnifiedChangeMgt.Notice.RoutesNotCompleted", RESOURCE);
		// The route id is the change action id plus "-route" plus the count of existing routes
		// plus one. The reviewers are ca3's own bob followed by rt1's carol, without duplicates.
		assertEquals(0, triggers.createAndStartRouteFromTemplateOrReviewers(context, args("ca3")));
		assertEquals("ca3-route1", get("ca3", "routes"));
		assertEquals("bob,carol", get("ca3-route1", "reviewers"));
		assertEquals("In Process", get("ca3-route1", "current"));
		// The new route is still In Process, so the check blocks with the RoutesNotCompleted text.
		assertEquals(1, triggers.checkAllRoutesAreCompleted(context, check));
		assertEquals(List.of(text("UnifiedChangeMgt.Notice.RoutesNotCompleted")), context.notices());
		set("ca3-route1", "current", "Complete");
		assertEquals(0, triggers.checkAllRoutesAreCompleted(context, check));
	}

	@Test
	void promoteProposedRealizedToApprovedAndPromoteRealizedToApproved() throws Exception
	{
		// Both the proposed p1 and the realized p2 move to Approved.
		assertEquals(0, triggers.promoteProposedRealizedToApproved(context, args("ca1")));
		assertEquals("Approved", get("p1", "current"));
		assertEquals("Approved", get("p2", "current"));
		set("p2", "current", "In Work");
		// Only realized items move this time. co1 is no change action and gets the generic notice,
		// which is the only notice posted in this test.
		assertEquals(0, triggers.promoteRealizedToApproved(context, args("ca1")));
		assertEquals("Approved", get("p2", "current"));
		assertEquals(1, triggers.promoteRealizedToApproved(context, args("co1")));
		assertEquals(List.of(text("UnifiedChangeMgt.Notice.UnableToAutomatizeCa")), context.notices());
	}

	@Test
	void isRealizedDeletionAllowedBlocksWithoutTheVariable() throws Exception
	{
		// The test is skipped when the variable ECM_ChangeLogParsing is set, since only its
		// absence is covered.
		Assumptions.assumeTrue(System.getenv("ECM_ChangeLogParsing") == null);
		assertEquals(1, triggers.isRealizedDeletionAllowed(context, args("ca1")));
		assertEquals(List.of(text("UnifiedChangeMgt.Notice.ChangeDeleteRealized")), context.notices());
	}

	@Test
	void isCaDeletionAllowedThreeOutcomes() throws Exception
	{
		// ca1, in In Work, blocks with ChangeDeleteAfterApproval. ca4, in Prepare with nothing
		// realized, passes, but once ca4 realizes p3 it blocks with ChangeDeleteRealized. The
		// notices keep call order.
		assertEquals(1, triggers.isCaDeletionAllowed(context, args("ca1")));
		assertEquals(0, triggers.isCaDeletionAllowed(context, args("ca4")));
		set("ca4", "realized", "p3");
		assertEquals(1, triggers.isCaDeletionAllowed(context, args("ca4")));
		assertEquals(List.of(text("UnifiedChangeMgt.Notice.ChangeDeleteAfterApproval"),
				text("UnifiedChangeMgt.Notice.ChangeDeleteRealized")), context.notices());
	}

	@Test
	void addOwnershipAllows() throws Exception
	{
		assertEquals(0, triggers.addOwnership(context, args("ca1")));
	}
}
