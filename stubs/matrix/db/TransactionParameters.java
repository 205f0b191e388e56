// Stand-in for the host platform's transaction parameters, written from its callers.
package matrix.db;

public class TransactionParameters
{
	boolean update;
	String ceStamp;

	public void setUpdate(boolean update)
	{
		this.update = update;
	}

	public void setCeStamp(String ceStamp)
	{
		this.ceStamp = ceStamp;
	}
}
