/*
 * Stand-in for the Domob ad SDK's AdManager: only its error codes, which the stand-in ads never report.
 */
package cn.domob.android.ads;

public class AdManager
{
	public enum ErrorCode
	{
	}
}
