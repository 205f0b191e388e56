// Stand-in for the host platform's business object, written from its callers.
package com.matrixone.apps.domain;

import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DomainObject
{
	private final String objectId;

	public DomainObject(String objectId)
	{
		this.objectId = objectId;
	}

	public String getObjectId()
	{
		return objectId;
	}

	//
	// The value of the select on this object, "" when the object lacks it
	//
	public String getInfo(Context context, String select) throws MatrixException
	{
		Map<String, String> object = context.objects().get(objectId);
		if (object == null) {
			throw new MatrixException("Object " + objectId + " does not exist");
		}
		return object.getOrDefault(select, "");
	}
}
