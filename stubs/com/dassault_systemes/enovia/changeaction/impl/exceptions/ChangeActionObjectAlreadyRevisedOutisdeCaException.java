// Replacement of the change action library's exception for a proposed item revised outside its
// change action, written from its callers.
package com.dassault_systemes.enovia.changeaction.impl.exceptions;

public class ChangeActionObjectAlreadyRevisedOutisdeCaException extends Exception
{
	private final String objectIdentification;

	public ChangeActionObjectAlreadyRevisedOutisdeCaException(String objectIdentification)
	{
		super("Object " + objectIdentification + " was revised outside the change action");
		this.objectIdentification = objectIdentification;
	}

	public String getObjectIdentification()
	{
		return objectIdentification;
	}
}
