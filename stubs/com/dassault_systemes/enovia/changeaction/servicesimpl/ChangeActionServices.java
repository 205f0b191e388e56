// Replacement of the change action library's services, written from their callers; they work on
// the objects of the host platform's context.
package com.dassault_systemes.enovia.changeaction.servicesimpl;

import com.dassault_systemes.enovia.changeaction.exceptions.ChangeActionIdDoesNotExistException;
import com.dassault_systemes.enovia.changeaction.impl.ChangeAction;
import com.dassault_systemes.enovia.changeaction.impl.ChangeActionUtil;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The services scan or change the context's object map directly. A mail is added to the context's
 * mail list as owner, subject and message, and a promotion overwrites the current select.
 */
public class ChangeActionServices
{
	public static ChangeAction getChangeAction(Context context, String caId) throws ChangeActionIdDoesNotExistException
	{
		return new ChangeAction(context, caId);
	}

	public static void sendMailAtApproval(Context context, ChangeAction ca, String subject, String message, String resource)
			throws MatrixException
	{
		context.mails().add(List.of(ca.getBusinessObject().getInfo(context, "owner"), subject, message));
	}

	//
	// 1 when the object is proposed or realized in a change action that is not Complete
	//
	public static int checkObjectTransitionAllowed(Context context, String objectId, String state) throws MatrixException
	{
		for (Map.Entry<String, Map<String, String>> entry : context.objects().entrySet()) {
			Map<String, String> object = entry.getValue();
			if ("Change Action".equals(object.get("type")) && !"Complete".equals(object.get("current"))
					&& ChangeActionUtil.getProposedAndRealized(context, entry.getKey()).contains(objectId)) {
				return 1;
			}
		}
		return 0;
	}

	public static void autoPromoteIfCaStandalone(Context context, String caId) throws Exception
	{
		if (getChangeAction(context, caId).isCaStandalone(context)) {
			context.objects().get(caId).put("current", "Complete");
		}
	}

	public static void promoteProposedRealizedToApprove(Context context, String caId) throws MatrixException
	{
		ChangeActionUtil.promote(context, ChangeActionUtil.getProposedAndRealized(context, caId), "Approved");
	}
}
