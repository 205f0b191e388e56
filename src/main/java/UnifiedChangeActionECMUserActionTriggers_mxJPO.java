/*
 * Trigger entry points for change action objects. Each public method reads the object id and any
 * other trigger inputs from args, then either runs a check from ChangeActionChecks or loads the
 * change action through ChangeActionServices and calls it, and returns an int result with 0 for
 * success. Most methods that change data first call startTransaction, so they join a transaction
 * that is already active or open a new one. Failures are handled in one of two ways: they are
 * logged and rethrown, or they are turned into a localized message sent with an MQL notice, after
 * which the method returns 1. setActualCompletionDate is the one method that pushes the context,
 * and it pops it again in a finally block.
 */
import com.dassault_systemes.enovia.changeaction.impl.ChangeAction;
import com.dassault_systemes.enovia.changeaction.impl.exceptions.ChangeActionObjectAlreadyRevisedOutisdeCaException;
import com.dassault_systemes.enovia.changeaction.servicesimpl.ChangeActionChecks;
import com.dassault_systemes.enovia.changeaction.servicesimpl.ChangeActionServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MessageUtil;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.HashSet;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class UnifiedChangeActionECMUserActionTriggers_mxJPO
{
	//
	// log initialization
	//

	protected final static XLogger _log = XLoggerFactory.getXLogger(ChangeAction.class);
	//
	// Sets the actual start date of the change action to the current time
	//
	public int setActualStartDate(Context context, String[] args) throws Exception
	{
		_log.info("Entering ECM trigger setActualStartDate");
		// args[0] is the change action id. An empty args array throws
		// ArrayIndexOutOfBoundsException before any transaction is started.
		String changeActionId = args[0];
	
		// A transaction is opened only if none is active, so the date update joins any transaction
		// the caller already holds.
		this.startTransaction(context);
		try {
			ChangeAction changeAction = ChangeActionServices.getChangeAction(context, changeActionId);
			changeAction.setActualStartDateToCurrentTime(context);
		} catch (Exception e) {
			_log.catching(e);
			// Rethrowing after logging hands the failure to the caller as an exception instead of
			// a result code.
			throw e;
		}
		_log.info("Exiting ECM trigger setActualStartDate");
		
		// returning 0
		return 0;
	}

	//
	// Sets the actual completion date of the change action to the current time,
	// as super user
	//
	public int setActualCompletionDate(Context context, String[] args) throws Exception
	{
		_log.info("Entering ECM trigger setActualCompletionDate");
		String changeActionId = args[0];

		this.startTransaction(context);
		try {
			_log.trace("Current user before push/pop is : {}", context.getUser());
			// The push uses null user, password and vault arguments before the change action is
			// loaded, so both the load and the date write run under the pushed identity rather
			// than the calling user.
			ContextUtil.pushContext(context, null,null,null);
			ChangeAction changeAction = ChangeActionServices.getChangeAction(context, changeActionId);
			changeAction.setActualCompletionDateToCurrentTime(context);
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}finally {

			// The pop sits in finally so the calling user is restored whether the load and write
			// succeed or throw.
			ContextUtil.popContext(context);	
		}
		_log.info("Exiting ECM trigger setActualCompletionDate");
		return 0;

	}

	//
	// On Hold check Trigger
	//
	public int checkIfCaIsOnHold(Context context, String[] rgsArgs) throws Exception
	{
		
		_log.info("Entering ECM trigger checkIfCaIsOnHold");
		
		try {
			String rgsObjectId = rgsArgs[0];
			// A nonzero on-hold result is returned at once, so the under-CR check runs only when
			// the CA is not on hold.
			int res = ChangeActionChecks.checkIfCaIsOnHold(context, rgsObjectId);
			if (0 != res ) {
				_log.info("Exiting ECM trigger checkIfCaIsOnHold --> CA is on Hold");
				return res;
			}
			// When the CA is not on hold, the trigger result is whatever the under-CR check
			// returns.
			res = ChangeActionChecks.checkIfCaIsOnlyUnderCr(context, rgsObjectId);
			return res;
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}
	}
	//
	// Checks the CO status of the CA, or whether the CA is standalone, for the In Work state
	//
	public int checkCoStatusOrStandaloneInWork(Context context, String[] rgsArgs) throws Exception
	{
		_log.info("Entering ECM trigger checkCoStatusOrStandaloneInWork");
		try {
			// The check's result code is returned unchanged as the trigger result.
			int res = 	ChangeActionChecks.checkCoStatusOrStandaloneInWork(context, rgsArgs[0]);
			_log.info("Exiting ECM trigger checkCoStatusOrStandaloneInWork");
			return  res;
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}

	}
	//
	// Checks the CO status of the CA, or whether the CA is standalone, for the Approved state
	//
	public int checkCoStatusOrStandaloneApproved(Context context, String[] rgsArgs) throws Exception
	{

		_log.info("Entering ECM trigger checkCoStatusOrStandaloneApproved");
		try {
				// This follows the same pattern as the In Work variant; only the state the check
				// targets differs.
				int res = ChangeActionChecks.checkCoStatusOrStandaloneApproved(context, rgsArgs[0]);
				_log.info("Exiting ECM trigger checkCoStatusOrStandaloneApproved");
				return res;
			} catch (Exception e) {
				_log.catching(e);
				throw e;
			}

	}
	//
	// Proposed/realized check of the CA before it gets frozen
	//
	public int checkRealizedFrozenOrApproved(Context context, String[] rgsArgs) throws Exception
	{
		
		_log.info("Entering ECM trigger checkRealizedFrozenOrApproved");
		try {
				String rgsObjectId = rgsArgs[0];
					
				_log.info("Exiting ECM trigger checkRealizedFrozenOrApproved");
				// The result of checkProposedRealizedFrozen becomes the trigger result as is.
				return ChangeActionChecks.checkProposedRealizedFrozen(context, rgsObjectId);
			} catch (Exception e) {
				_log.catching(e);
				throw e;
			}

	}
	//
	// Proposed/realized check of the CA, same check as checkRealizedFrozenOrApproved
	//
	public int checkProposedRealizedApproved(Context context, String[] rgsArgs) throws Exception
	{
		
		_log.info("Entering ECM trigger checkRealizedFrozenOrApproved");
		try {
				String rgsObjectId = rgsArgs[0];
					
				_log.info("Exiting ECM trigger checkRealizedFrozenOrApproved");
				return ChangeActionChecks.checkProposedRealizedFrozen(context, rgsObjectId);
			} catch (Exception e) {
				_log.catching(e);
				throw e;
			}

	}
	//
	// Delegates the last CA check to the change action
	//
	public int checkForLastCA(Context context, String[] rgsArgs) throws Exception
	{
		_log.info("Entering ECM trigger checkForLastCA");
		String rgsObjectId = rgsArgs[0];
		// args[1] to args[3] are passed as attribute name, attribute value and policy, so all four
		// arguments must be present.
		String atteName = rgsArgs[1];
		String atteValue = rgsArgs[2];
		String policy = rgsArgs[3];
		
		this.startTransaction(context);
		try {
			ChangeAction ca = ChangeActionServices.getChangeAction(context, rgsObjectId);
			// checkForLastCa returns no value here, so the trigger returns 0 unless the call
			// throws; a refusal can only reach the caller as an exception.
			ca.checkForLastCa(context, atteName, atteValue, policy);
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}
		_log.info("Exiting ECM trigger checkForLastCA");
		return 0;

	}	
	//
	// Send a complete notice usable in promotion check at complete
	//
	public int notifyOnComplete(Context context, String[] rgsArgs) throws Exception
	{
		_log.info("Entering ECM trigger notifyOnComplete");
		String rgsObjectId = rgsArgs[0];
		// rgsArgs[1] and rgsArgs[2] are resource keys, not text. rgsArgs[3] names the string
		// resource bundle they are resolved in.
		String rgsI18Subject = rgsArgs[1];
		String rgsI18Message = rgsArgs[2];
		String rgsStringResource = rgsArgs[3];
		this.startTransaction(context);
		try {
			// Subject and message are looked up in the context's locale. The bundle name is also
			// passed on to sendMailAtApproval.
			String finalSubject =  EnoviaResourceBundle.getProperty(context, rgsStringResource, context.getLocale(), rgsI18Subject);
			String finalMessage =  EnoviaResourceBundle.getProperty(context, rgsStringResource, context.getLocale(), rgsI18Message);
			ChangeAction ca = ChangeActionServices.getChangeAction(context, rgsObjectId);
			ChangeActionServices.sendMailAtApproval(context, ca, finalSubject, finalMessage, rgsStringResource);
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}
		_log.info("Exiting ECM trigger notifyOnComplete");
		return 0;

	}	

	//
	// Release Obsolete CA Checking
	//
	public int ReleaseObsoleteChangeActionCheck(Context context, String[] args) throws Exception
	{
		// This delegates with the same args, so the release-obsolete check behaves exactly like
		// the generic promote check.
		return ObjectAndChangeActionPromoteCheck(context, args);
	}
	
	//
	// Checks whether the object transition is allowed; does nothing if the change policy is not installed
	//
	public int ObjectAndChangeActionPromoteCheck(Context context, String[] args) throws Exception
	{
		_log.trace("Entry Time in the trigger JPO : {}", System.currentTimeMillis());
		_log.trace("Entering ECM trigger ObjectAndChangeActionPromoteCheck"); 
		String rgsObjectId;
		int res;
		String rgsMatrixState;
		//
		// Get arguments
		rgsObjectId = args[0];
		// args[1] is the target state handed to checkObjectTransitionAllowed.
		rgsMatrixState = args[1];
		// The symbolic name policy_ChangeAction is resolved first. If it comes back null or empty,
		// the change policy is treated as not installed and the trigger returns 0 without running
		// any check.
		String changePolicyName = PropertyUtil.getSchemaProperty(context, "policy_ChangeAction");
		if(null == changePolicyName || changePolicyName.isEmpty() || changePolicyName.equals("")) {
			_log.trace("Change Policy is null or empty, change is not installed get out");
			return 0;
		}
		try {
			res = ChangeActionServices.checkObjectTransitionAllowed(context, rgsObjectId, rgsMatrixState);
			_log.trace("Exit Time in the trigger JPO : {}", System.currentTimeMillis());
			// Any nonzero result raises the generic transition-failure notice, and that same
			// nonzero value is returned.
			if (res != 0) {
				String finalMessage =  EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
						context.getLocale(), "UnifiedChangeMgt.Notice.GenericECMTransitionFailure");
				MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });

			}
			return res;
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}
	}
	//
	// Runs the automatized actions of the change action at promote
	//
	public int ChangeActionAutomatizedActions(Context context, String[] args) throws Exception
	{
		//
		// Get arguments
		// -------------
		String rgsObjectId = args[0];
		String finalMessage;
		_log.info("Entering ECM trigger ChangeActionAutomatizedActions");
		this.startTransaction(context);
		try {
			ChangeAction changeAction = ChangeActionServices.getChangeAction(context, rgsObjectId);
			// A CA whose current state is Complete and that is not standalone is skipped with
			// result 0. A standalone CA, or a CA in any other state, goes on to run its automated
			// actions.
			if (new DomainObject(rgsObjectId).getInfo(context, "current").equals("Complete") && !changeAction.isCaStandalone(context))  {
				return 0;
			}
			changeAction.automatizedActionAtPromote(context, new HashSet<String>(), new HashSet<String>());
		} catch (ChangeActionObjectAlreadyRevisedOutisdeCaException e) {
			// This specific exception is caught before the generic handler, so its object
			// identification can go into a detailed notice.
			_log.catching(e);

			String objectName = e.getObjectIdentification();
			// If the detailed message cannot be built, the plainer revised-outside-CA message is
			// used instead, so a notice is still sent.
			try {
				finalMessage = MessageUtil.getMessage(context, objectName,
						"UnifiedChangeMgt.Notice.ObjectWasRevisedOutsideCurrentCaDetailed", null, null, context.getLocale(),
						"emxEnterpriseChangeMgtStringResource");				
			} catch (Exception ex) {

				finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
						context.getLocale(), "UnifiedChangeMgt.Notice.ObjectWasRevisedOutsideCurrentCa");
			}
			MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
			_log.error("revised outside ca problem: {} ", finalMessage);
			// Returning 1 instead of rethrowing reports the failure through the result code after
			// the user has been notified.
			return 1;

		} catch (Exception e) {
			_log.catching(e);
			String exceptionMessage = e.getMessage();
			// The object name is the text after the first #ObjectName# marker. For example,
			// "Failed #ObjectName#Part-1#ObjectName#" splits into "Failed " and "Part-1", which
			// gives Part-1. A null message gives no parts and therefore no name.
			String[] messageParts = exceptionMessage == null ? new String[0] : exceptionMessage.split("#ObjectName#");		
			String objectName = null;
			if(messageParts.length >= 2 && messageParts[1] != null && !messageParts[1].isEmpty()) {
				objectName = messageParts[1];
			}

			// If there is no name, or the detailed message fails to build, the generic
			// UnableToAutomatizeCa message is used.
			if(objectName != null) {
				try { 
					finalMessage = MessageUtil.getMessage(context, objectName,
							"UnifiedChangeMgt.Notice.UnableToAutomatizeCaDetailed", null, null, context.getLocale(),
							"emxEnterpriseChangeMgtStringResource");
				} catch(Exception ex ) {
					finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
							context.getLocale(), "UnifiedChangeMgt.Notice.UnableToAutomatizeCa");
				}

			} else {
				finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
						context.getLocale(), "UnifiedChangeMgt.Notice.UnableToAutomatizeCa");

			}
			MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
			_log.error("generic exception in automatize: {} ", finalMessage);
			return 1;
		}
		_log.info("Exiting ECM trigger ChangeActionAutomatizedActions");
		//
		// returning 0
		return 0;

	}
	//
	// Officializes the change action
	//
	public int ChangeActionOfficialize(Context context, String[] args) throws Exception
	{
		
		_log.info("Entering ECM trigger ChangeActionOfficialize");
		String rgsObjectId = args[0];
		this.startTransaction(context);
		try {
			ChangeAction changeAction = ChangeActionServices.getChangeAction(context, rgsObjectId);        
			changeAction.officialize(context);
		} catch (Exception e) {
			_log.catching(e);
			// The exception's own message text is sent as the notice, and 1 is returned instead of
			// rethrowing.
			String message  = e.getMessage();
			//
			// If an exception occurs here we stop
			//
			MqlUtil.mqlCommand(context, "notice $1", new String[] { message });
			return 1;

		}
		_log.info("Exiting ECM trigger ChangeActionOfficialize");
		// returning 0
		return 0;

	}
	//
	// Auto promotes the change if the CA is standalone
	//
	public int autopromoteForStandaloneCa(Context context, String[] rgsArgs)
	{
		_log.info("Entering ECM trigger autopromoteForStandaloneCa");
		String completedCaPhysicalId = rgsArgs[0];
		try {
			// Any exception inside the try is logged and mapped to 1. Only the read of rgsArgs[0]
			// sits outside the try, so that is the only failure that can escape this method.
			ChangeActionServices.autoPromoteIfCaStandalone(context, completedCaPhysicalId);
		} catch (Exception e) {
			_log.catching(e);
			return 1;
		}
		_log.info("Exiting ECM trigger autopromoteForStandaloneCa");
		return  0;
	}
	//
	// Check in ca if reviewers or a route template are set for that ca
	//
	public int checkForReviewersOrRouteTemplate(Context context, String[] rgsArgs) throws Exception
	{
		_log.info("Entering ECM trigger checkForReviewersOrRouteTemplate");
		int res = 0;
		String completedCaPhysicalId = rgsArgs[0];
		try {
			// The check is fixed to the Approval purpose, and its result code is returned as is.
			res = ChangeActionChecks.checkChangeActionHasReviewerOrRouteTemplate(context, completedCaPhysicalId, "Approval");
		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}
		
		_log.info("Exiting ECM trigger checkForReviewersOrRouteTemplate");
		return  res;

	}
	//
	// Creates the approval routes of the CA from its route template and reviewers
	//
	public int createAndStartRouteFromTemplateOrReviewers(Context context, String[] args) throws Exception
	{
		
		_log.info("Entering ECM trigger createAndStartRouteFromTemplateOrReviewers");
		this.startTransaction(context);
		String caPhysicalId = args[0];
		// There is no try block here, so a failure while reading the state, loading the CA or
		// creating routes propagates straight to the caller.
		_log.info("CA current state : {}", new DomainObject(caPhysicalId).getInfo(context, "current"));
		ChangeAction ca = ChangeActionServices.getChangeAction(context, caPhysicalId);
		// Routes are created for the Approval purpose. The trigger returns 0 whenever this call
		// does not throw.
		ca.createRoutesFromTemplateAndReviewers(context, "Approval");
		_log.info("Exiting ECM trigger createAndStartRouteFromTemplateOrReviewers");
		return 0;

	}
	//
	// Check that all CA routes are approved
	//
	public int checkAllRoutesAreCompleted(Context context, String[] rgsArgs) throws Exception
	{
		_log.info("Entering ECM trigger checkAllRoutesAreCompleted");
		int res;
		//
		// Get arguments
		//
		String rgsObjectId = rgsArgs[0];
		String rgsState = rgsArgs[1];
		String rgsAction = rgsArgs[2];
		String rgsI18key = rgsArgs[3];
		String rgsI18Resources = rgsArgs[4];
		try {
			res = ChangeActionChecks.checkChangeActionHasAllRoutesApproved(context, rgsObjectId, rgsState, rgsAction);
			// Only a result of exactly 1 raises the notice and fails the trigger. Any other value,
			// including other nonzero codes such as 2, falls through to return 0.
			if(res == 1) {
				String finalMessage =  EnoviaResourceBundle.getProperty(context, rgsI18Resources, context.getLocale(), rgsI18key);
				MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
				return 1;
			}

		} catch (Exception e) {
			_log.catching(e);
			throw e;
		}
		_log.info("Exiting ECM trigger checkAllRoutesAreCompleted");
		return 0;
	}
	//
	// if needed promoteProposedRealizedToApproved
	//
	public int promoteProposedRealizedToApproved(Context context, String[] args) throws Exception
	{
	
		_log.info("Entering ECM trigger promoteProposedRealizedToApproved");
		this.startTransaction(context);
		try {
			ChangeAction ca = ChangeActionServices.getChangeAction(context, args[0]);
			// The promote service receives the object id read back from the loaded CA's business
			// object rather than args[0] itself.
			String caId = ca.getBusinessObject().getObjectId();
			ChangeActionServices.promoteProposedRealizedToApprove(context, caId);
		} catch (Exception e) {
			e.printStackTrace();
			_log.error("Exiting ECM trigger promoteProposedRealizedToApproved with error");
			_log.catching(e);

			// Every failure produces the same generic UnableToAutomatizeCa notice whatever its
			// cause, and the method returns 1.
			String finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
					context.getLocale(), "UnifiedChangeMgt.Notice.UnableToAutomatizeCa");
			//
			// If an exception occurs here we stop
			//
			MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
			return 1;

		}
		_log.info("Exiting ECM trigger promoteProposedRealizedToApproved");
		// returning 0
		return 0;

	}
	//
	// if needed promoteRealizedToApproved
	//
	public int promoteRealizedToApproved(Context context, String[] args) throws Exception
	{
	
		_log.info("entering ECM trigger promoteRealizedToApproved");
		this.startTransaction(context);
		try {
			ChangeAction ca = ChangeActionServices.getChangeAction(context, args[0]);			
			// This runs the same promoteProposedRealizedToApprove service as
			// promoteProposedRealizedToApproved, with the same error handling.
			ChangeActionServices.promoteProposedRealizedToApprove(context, ca.getBusinessObject().getObjectId());
		} catch (Exception e) {
			e.printStackTrace();
			_log.error("Exiting ECM trigger promoteProposedRealizedToApproved with error");
			_log.catching(e);

			String finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
					context.getLocale(), "UnifiedChangeMgt.Notice.UnableToAutomatizeCa");
			//
			// If an exception occurs here we stop
			//
			MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
			return 1;

		}
		_log.info("Exiting ECM trigger promoteRealizedToApproved");
		// returning 0
		return 0;

	}
	//
	// start a matrix transaction
	//
	public void startTransaction(Context context) throws Exception 
	{
		try {
			// start(true) opens an update transaction only when none is active. This method never
			// commits or aborts; ending the transaction is left to whoever owns it.
			if (!context.isTransactionActive()) {
				context.start(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	public int isRealizedDeletionAllowed(Context context, String[] args) throws Exception
	{
		String finalMessage;
		_log.trace("Realized deletion trigger agent");
		// Deletion is allowed only when the ECM_ChangeLogParsing environment variable is exactly
		// TRUE, compared case-sensitively. If it is unset or has any other value, a notice is
		// raised and the method returns 1.
		String isLoadContext = System.getenv("ECM_ChangeLogParsing");
		if (isLoadContext != null && isLoadContext.equals("TRUE"))
			return 0;
		else {
			finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
					context.getLocale(), "UnifiedChangeMgt.Notice.ChangeDeleteRealized");
			MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
			_log.error("Error in Ca deletion: {} ", finalMessage);
			return 1;
		}

	}
	/**
	 * 
	 * @param context
	 * @param args, those arguments are :
	 * args[0] : Object Id
	 * @return 0 if the deletion is allowed, 1 otherwise
	 * @throws Exception
	 */

	public int isCaDeletionAllowed(Context context, String[] args) throws Exception
	{
		String finalMessage;
		_log.trace("Ca deletion trigger user");
		String objectId = args[0];
		//
		// Get the CA
		//
		ChangeAction ca = ChangeActionServices.getChangeAction(context, objectId);
		// A CA that is in work or further along cannot be deleted. Below that stage, deletion is
		// refused only if the CA already has realized changes; otherwise the method returns 0.
		if (ca.isInWorkOrMore(context)) {
			finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
					context.getLocale(), "UnifiedChangeMgt.Notice.ChangeDeleteAfterApproval");
			MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
			_log.error("Error in Ca deletion: {} ", finalMessage);
			return 1;
		} else {
			_log.trace("Ca is prepare state");	
			if (ca.hasRealized(context)) {
				finalMessage = EnoviaResourceBundle.getProperty(context, "emxEnterpriseChangeMgtStringResource",
						context.getLocale(), "UnifiedChangeMgt.Notice.ChangeDeleteRealized");
				MqlUtil.mqlCommand(context, "notice $1", new String[] { finalMessage });
				_log.error("Error in Ca deletion: {} ", finalMessage);
				return 1;
			} else { 
				return 0;
			}
		}
	}
	/**
	 * Only logs the call.
	 * @param context
	 * @param args
	 * @return 0
	 * @throws Exception
	 */
	public int addOwnership(Context context, String[] args) throws Exception
	{
		_log.trace("Ca addOwnership Trigger");
		return 0;
	}
}
