// Replacement of the change action library's exception for an id that is no change action,
// written from its callers.
package com.dassault_systemes.enovia.changeaction.exceptions;

public class ChangeActionIdDoesNotExistException extends Exception
{
	public ChangeActionIdDoesNotExistException(String message)
	{
		super(message);
	}
}
