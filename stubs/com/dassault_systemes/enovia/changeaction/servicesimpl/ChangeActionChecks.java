// Replacement of the change action library's checks, written from its callers: each gives 0 to
// allow and 1 to block.
package com.dassault_systemes.enovia.changeaction.servicesimpl;

import com.dassault_systemes.enovia.changeaction.impl.ChangeActionUtil;
import com.matrixone.apps.domain.DomainObject;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Each check reads selects of the change action, its parent or its listed items through
 * DomainObject.getInfo, so an id with no object in the context throws MatrixException instead of
 * giving 1.
 */
public class ChangeActionChecks
{
	public static int checkIfCaIsOnHold(Context context, String caId) throws MatrixException
	{
		return new DomainObject(caId).getInfo(context, "current").equals("On Hold") ? 1 : 0;
	}

	public static int checkIfCaIsOnlyUnderCr(Context context, String caId) throws MatrixException
	{
		String parent = new DomainObject(caId).getInfo(context, "parent");
		return !parent.isEmpty() && new DomainObject(parent).getInfo(context, "type").equals("Change Request") ? 1 : 0;
	}

	public static int checkCoStatusOrStandaloneInWork(Context context, String caId) throws MatrixException
	{
		return standaloneOrParentIn(context, caId, "In Work");
	}

	public static int checkCoStatusOrStandaloneApproved(Context context, String caId) throws MatrixException
	{
		return standaloneOrParentIn(context, caId, "In Approval");
	}

	private static int standaloneOrParentIn(Context context, String caId, String state) throws MatrixException
	{
		String parent = new DomainObject(caId).getInfo(context, "parent");
		return parent.isEmpty() || new DomainObject(parent).getInfo(context, "current").equals(state) ? 0 : 1;
	}

	public static int checkProposedRealizedFrozen(Context context, String caId) throws MatrixException
	{
		for (String item : ChangeActionUtil.getProposedAndRealized(context, caId)) {
			if (new DomainObject(item).getInfo(context, "current").equals("In Work")) {
				return 1;
			}
		}
		return 0;
	}

	public static int checkChangeActionHasReviewerOrRouteTemplate(Context context, String caId, String routePurpose)
			throws MatrixException
	{
		DomainObject ca = new DomainObject(caId);
		return ca.getInfo(context, "reviewers").isEmpty() && ca.getInfo(context, "routeTemplate").isEmpty() ? 1 : 0;
	}

	public static int checkChangeActionHasAllRoutesApproved(Context context, String caId, String state, String action)
			throws MatrixException
	{
		for (String route : ChangeActionUtil.getList(context, caId, "routes")) {
			if (!new DomainObject(route).getInfo(context, "current").equals("Complete")) {
				return 1;
			}
		}
		return 0;
	}
}
