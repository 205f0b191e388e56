// Replacement of the change action library's ChangeAction, written from its callers; it works on
// the objects of the host platform's context.
package com.dassault_systemes.enovia.changeaction.impl;

import com.dassault_systemes.enovia.changeaction.exceptions.ChangeActionIdDoesNotExistException;
import com.dassault_systemes.enovia.changeaction.impl.exceptions.ChangeActionObjectAlreadyRevisedOutisdeCaException;
import com.matrixone.apps.domain.DomainObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Holds only the id, which must name a context object whose type is "Change Action". Reads go
 * through DomainObject.getInfo, and writes put values straight into that object's map. Lists such
 * as realized, proposed, reviewers and routes are stored as comma-joined ids:
 * ChangeActionUtil.getList splits them, and the whole string is written back after a change. For
 * example, realized "a,b" plus a new record for object c becomes "a,b,c".
 */
public class ChangeAction
{
	private final String id;

	public ChangeAction(Context context, String id) throws ChangeActionIdDoesNotExistException
	{
		Map<String, String> object = context.objects().get(id);
		if (object == null || !"Change Action".equals(object.get("type"))) {
			throw new ChangeActionIdDoesNotExistException(id + " is no change action");
		}
		this.id = id;
	}

	public DomainObject getBusinessObject()
	{
		return new DomainObject(id);
	}

	public void setActualStartDateToCurrentTime(Context context)
	{
		set(context, "attribute[Actual Start Date]", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
	}

	public void setActualCompletionDateToCurrentTime(Context context)
	{
		set(context, "attribute[Actual Completion Date]", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
	}

	public boolean isCaStandalone(Context context) throws MatrixException
	{
		return get(context, "parent").isEmpty();
	}

	public boolean isInWorkOrMore(Context context) throws MatrixException
	{
		return !get(context, "current").equals("Prepare");
	}

	public boolean hasRealized(Context context) throws MatrixException
	{
		return !get(context, "realized").isEmpty();
	}

	//
	// Adds the object changed by each transaction history record to the realized items, once
	//
	public void processTransactionsAndUpdateRealizedChange(Context context, List<String> recordIds) throws MatrixException
	{
		List<String> realized = ChangeActionUtil.getList(context, id, "realized");
		for (String recordId : recordIds) {
			String changed = new DomainObject(recordId).getInfo(context, ChangeActionUtil.OBJECT);
			if (!realized.contains(changed)) {
				realized.add(changed);
			}
		}
		set(context, "realized", String.join(",", realized));
	}

	public void processTransactionsAndUpdateRealizedChangeOnFT(Context context, String ceStamp, String caId) throws MatrixException
	{
		List<String> recordIds = new ArrayList<String>();
		context.objects().forEach((recordId, record) -> {
			if (ceStamp.equals(record.get("cestamp")) && caId.equals(record.get(ChangeActionUtil.ACTION))) {
				recordIds.add(recordId);
			}
		});
		processTransactionsAndUpdateRealizedChange(context, recordIds);
	}

	//
	// Sets the attribute of the parent once every other change action of it with that policy is Complete
	//
	public void checkForLastCa(Context context, String attributeName, String attributeValue, String policy) throws MatrixException
	{
		String parent = get(context, "parent");
		if (parent.isEmpty()) {
			return;
		}
		for (Map.Entry<String, Map<String, String>> entry : context.objects().entrySet()) {
			Map<String, String> other = entry.getValue();
			if (!entry.getKey().equals(id) && parent.equals(other.get("parent")) && policy.equals(other.get("policy"))
					&& !"Complete".equals(other.get("current"))) {
				return;
			}
		}
		context.objects().get(parent).put("attribute[" + attributeName + "]", attributeValue);
	}

	//
	// Freezes the realized items, unless a proposed item was revised outside this change action;
	// the two sets are not read here
	//
	public void automatizedActionAtPromote(Context context, Set<String> first, Set<String> second)
			throws ChangeActionObjectAlreadyRevisedOutisdeCaException, MatrixException
	{
		List<String> realized = ChangeActionUtil.getList(context, id, "realized");
		for (String proposed : ChangeActionUtil.getList(context, id, "proposed")) {
			String next = new DomainObject(proposed).getInfo(context, "next");
			if (!next.isEmpty() && !realized.contains(next)) {
				throw new ChangeActionObjectAlreadyRevisedOutisdeCaException(proposed);
			}
		}
		ChangeActionUtil.promote(context, realized, "Frozen");
	}

	public void officialize(Context context) throws MatrixException
	{
		ChangeActionUtil.promote(context, ChangeActionUtil.getList(context, id, "realized"), "Released");
	}

	//
	// Creates a route of the purpose for the reviewers of this change action and of its route template
	//
	public void createRoutesFromTemplateAndReviewers(Context context, String purpose) throws MatrixException
	{
		Set<String> reviewers = new LinkedHashSet<String>(ChangeActionUtil.getList(context, id, "reviewers"));
		String routeTemplate = get(context, "routeTemplate");
		if (!routeTemplate.isEmpty()) {
			reviewers.addAll(ChangeActionUtil.getList(context, routeTemplate, "reviewers"));
		}
		List<String> routes = ChangeActionUtil.getList(context, id, "routes");
		String routeId = id + "-route" + (routes.size() + 1);
		Map<String, String> route = new TreeMap<String, String>();
		route.put("type", "Route");
		route.put("current", "In Process");
		route.put("purpose", purpose);
		route.put("reviewers", String.join(",", reviewers));
		context.objects().put(routeId, route);
		routes.add(routeId);
		set(context, "routes", String.join(",", routes));
	}

	private String get(Context context, String select) throws MatrixException
	{
		return new DomainObject(id).getInfo(context, select);
	}

	private void set(Context context, String select, String value)
	{
		context.objects().get(id).put(select, value);
	}
}
