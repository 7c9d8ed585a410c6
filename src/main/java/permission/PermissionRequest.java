/*
 * A plain holder. minSdk and maxSdk bound the SDK levels, and requested, which starts false, is
 * the only field that can change.
 */
package permission;

/** A permission of the start-up table, the SDK levels on which it is asked, and whether it was. */
public final class PermissionRequest {
	public final String name;
	public final int minSdk;
	public final int maxSdk;
	public boolean requested;

	public PermissionRequest(String name, int minSdk, int maxSdk) {
		this.name = name;
		this.minSdk = minSdk;
		this.maxSdk = maxSdk;
	}
}
