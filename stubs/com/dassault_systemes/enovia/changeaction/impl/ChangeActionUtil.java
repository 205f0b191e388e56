// Replacement of the change action library's ChangeActionUtil, written from its callers; it works
// on the objects of the host platform's context.
package com.dassault_systemes.enovia.changeaction.impl;

import com.matrixone.apps.domain.DomainObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ChangeActionUtil
{
	static final String ACTION = "attribute[VPLMatt/TransactionHistoryRecord/ACTIONPHYSICALID]";
	static final String OBJECT = "attribute[VPLMatt/TransactionHistoryRecord/OBJECTPHYSICALID]";

	//
	// The distinct change actions of the transaction history records of the CE stamp
	//
	public static List<String> getChangesAssociatedToCeStamp(Context context, String ceStamp)
	{
		Set<String> changeActionIds = new LinkedHashSet<String>();
		for (Map<String, String> object : context.objects().values()) {
			if (ceStamp.equals(object.get("cestamp")) && object.containsKey(ACTION)) {
				changeActionIds.add(object.get(ACTION));
			}
		}
		return new ArrayList<String>(changeActionIds);
	}

	//
	// The ids held by a select of the object, which lists them comma-separated
	//
	public static List<String> getList(Context context, String objectId, String select) throws MatrixException
	{
		String value = new DomainObject(objectId).getInfo(context, select);
		return value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split(",")));
	}

	public static List<String> getProposedAndRealized(Context context, String changeActionId) throws MatrixException
	{
		List<String> items = getList(context, changeActionId, "proposed");
		items.addAll(getList(context, changeActionId, "realized"));
		return items;
	}

	//
	// Moves every object to the state; a missing one throws, its message naming it
	//
	public static void promote(Context context, List<String> objectIds, String state) throws MatrixException
	{
		for (String objectId : objectIds) {
			Map<String, String> object = context.objects().get(objectId);
			if (object == null) {
				throw new MatrixException("Unable to promote to " + state + ", missing object#ObjectName#" + objectId);
			}
			object.put("current", state);
		}
	}
}
