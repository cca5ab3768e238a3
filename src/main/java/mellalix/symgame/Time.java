package mellalix.symgame;

/**
 * Assumes rendering happens at 60 FPS
 */
public class Time {
	public static final float FPS = 60;
	/**
	 * Seconds per tick, 1/60; every per-tick timer steps by this amount.
	 */
	public static final float DELTA = 1f / FPS;
}
