/**
 * Empty class with no members, so it provides no trigger methods.
 */
public class UnifiedChangeActionTriggers2_mxJPO
{
}
