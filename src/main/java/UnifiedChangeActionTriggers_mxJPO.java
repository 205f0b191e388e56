/*
 * Triggers that recompute the realized changes of change actions after a transaction, each running
 * under a pushed context. Both methods push the context and make sure a transaction is open. They
 * then abort it and start a new update transaction tagged with a CE stamp, so the change action
 * work is done under that stamp, then commit, and pop the context in finally. ChangeLogOnFT takes
 * the stamp directly and processes every change action associated with it.
 * ChangeLogCreationActionTransaction2 reads both the stamp and the linked action id from a
 * transaction history record object. Ids that do not resolve to a change action are skipped
 * instead of failing the trigger.
 */
import com.dassault_systemes.enovia.changeaction.exceptions.ChangeActionIdDoesNotExistException;
import com.dassault_systemes.enovia.changeaction.impl.ChangeAction;
import com.dassault_systemes.enovia.changeaction.impl.ChangeActionUtil;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.db.TransactionParameters;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class UnifiedChangeActionTriggers_mxJPO {

	/**
	 * The logger is keyed on ChangeAction's class, so these messages share that logger's category.
	 */
	private static final XLogger _logger = XLoggerFactory.getXLogger(ChangeAction.class);

	/**
	 * Updates the realized changes of every change action associated to the CE stamp.
	 *
	 * @param context
	 * @param args 0: CE stamp of the transaction
	 * @return 0
	 * @throws Exception
	 */
	public int ChangeLogOnFT(Context context, String args[]) throws Exception {
		_logger.trace("Entry Time in the trigger FT JPO : {}", System.currentTimeMillis());
		try{
			// goSuperUser runs before any transaction work and restoreUser runs in finally, so the
			// push and pop stay paired even when processing throws.
			goSuperUser(context);
			//
			// Getting arguments
			//

			String ceStamp = args[0];

			try {
				if (!context.isTransactionActive()) {
					context.start(true);
				}
			} catch (MatrixException e2) {
				e2.printStackTrace();
				throw e2;
			}
			// Start-then-abort guarantees that no transaction is open when the stamped one starts.
			// Any uncommitted work in a transaction that was already open is discarded here.
			context.abort();

			TransactionParameters tParam = new TransactionParameters();
			tParam.setUpdate(true);
			// The CE stamp is set on the new update transaction, so the realized-change updates
			// are made under that stamp.
			tParam.setCeStamp(ceStamp);
			context.start(tParam);


			List<String> unifiedChangeActionIds = ChangeActionUtil.getChangesAssociatedToCeStamp(context, ceStamp);

			// With no changes found, commits the stamped transaction with no change and returns 0.
			if(unifiedChangeActionIds.size() == 0) {
				_logger.error("No Changes this is not necessary");
				context.commit();
				return 0;
			}

			for(String changeActionId : unifiedChangeActionIds) {
				// Null or empty ids in the list are skipped.
				if (changeActionId != null && !changeActionId.isEmpty()) {

					try {
						new ChangeAction(context, changeActionId)
						.processTransactionsAndUpdateRealizedChangeOnFT(context, ceStamp,
								changeActionId);
					} catch (ChangeActionIdDoesNotExistException e) {
						// An id that is not a change action is only logged. The loop continues,
						// and the transaction is still committed afterwards.
						_logger.trace("This is not a ca do not compute realized for it");
					}

				}

			}

			context.commit();
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			restoreUser(context);
		}

		_logger.trace("Exit Time in the trigger FT JPO : {}", System.currentTimeMillis());
		return 0;
	}
	/**
	 * Updates the realized changes of the change action referenced by the
	 * transaction history record object.
	 *
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            an array of string containing on index :<br/>
	 *            [0] id of the transaction history record object.
	 * @return 0
	 * @throws Exception
	 */
	public int ChangeLogCreationActionTransaction2(Context context, String args[]) throws Exception {
		System.out.println("ENTRANCE TRIGGER REALIZED!!!!!!!!");
		_logger.trace("Entry Time in the trigger JPO : {}", System.currentTimeMillis());
		_logger.trace("*********************************************************");
		_logger.trace("ChangeLogCreationActionTransaction2 trigger");
		_logger.trace("*********************************************************");
		_logger.trace("User : " + context.getUser());
		_logger.trace("Role : " + context.getRole());
		// Elevate the context
		try{
			goSuperUser(context);
			try {
				if (!context.isTransactionActive()) {
					context.start(true);
				}
			} catch (MatrixException e2) {
				e2.printStackTrace();
				throw e2;
			}


			// args[0] is the transaction history record id. Its cestamp is read inside the first
			// transaction, before that transaction is aborted.
			String objId = args[0];

			// grab DomainObject from the string
			DomainObject obj = new DomainObject(objId);

			// grab transactionCeStamp from the object
			String changeLogCeStamp = obj.getInfo(context,
					"cestamp");
			context.abort();

			TransactionParameters tParam = new TransactionParameters();
			tParam.setUpdate(true);
			tParam.setCeStamp(changeLogCeStamp);
			context.start(tParam);


			String selLinkToCA = "attribute[VPLMatt/TransactionHistoryRecord/ACTIONPHYSICALID]";
			// The change action is found through the record's ACTIONPHYSICALID attribute. A null
			// or empty value skips processing, but the stamped transaction is still committed.
			String caId = obj.getInfo(context, selLinkToCA);
			if (caId != null && !caId.isEmpty()) {
				_logger.trace("caId is {} " + caId);

				try {
					// The record id is wrapped in a one-element list for
					// processTransactionsAndUpdateRealizedChange.
					List<String> list = new ArrayList<String>();
					list.add(objId);
					ChangeAction ca = new ChangeAction(context, caId);
					long beforeMethod = System.currentTimeMillis();
					_logger.trace("Before CA method: {}", beforeMethod);
					ca.processTransactionsAndUpdateRealizedChange(context, list);
					long afterMethod = System.currentTimeMillis();
					_logger.trace("After CA method: {}", afterMethod);
					_logger.trace("Commiting the transaction");
				} catch (ChangeActionIdDoesNotExistException e) {
					_logger.trace("This is not a ca get out without error");
				}
			}


			try {
				// There is no catch around the processing above, so any exception other than
				// ChangeActionIdDoesNotExistException skips this commit and propagates, while
				// finally still pops the context.
				context.commit();
			} catch (MatrixException e2) {
				e2.printStackTrace();
				throw e2;
			}
		} finally{
			restoreUser(context);
		}

		_logger.trace("Done");
		_logger.trace("Exit Time in the trigger JPO : {}", System.currentTimeMillis());

		return 0;
	}



	private void goSuperUser(Context context) throws MatrixException {
		// The push uses null user, password and vault arguments. Every call must be matched by
		// restoreUser, which both triggers do in finally.
		ContextUtil.pushContext(context, null,null,null);
	}

	private void restoreUser(Context context) throws MatrixException{
		ContextUtil.popContext(context);
	}
}
