/*
 * Only a static instance field; that object is what writers synchronize on.
 */
package store;

/** The lock the pre-entered texts are written under. */
public final class MissionSaveLock {
	public static MissionSaveLock instance;
}
